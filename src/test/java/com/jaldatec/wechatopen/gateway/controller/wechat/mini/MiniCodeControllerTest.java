/*
 * Runs a mini program through commit, preview QR code, audit, release, revert, support version and
 * gray release. It also runs a commit that is withdrawn from audit. Checks on visit status and
 * gray percentage are shown to run before any WeChat call. Every WeChat error surfaces as HTTP 500
 * with the error code in the body, which assertWechatError checks.
 */
package com.jaldatec.wechatopen.gateway.controller.wechat.mini;

import com.alibaba.fastjson.JSONObject;
import com.jaldatec.wechatopen.GatewayTestBase;

import java.util.Base64;
import java.util.List;
import java.util.Map;

import org.junit.jupiter.api.Test;
import org.springframework.http.ResponseEntity;

import static org.assertj.core.api.Assertions.assertThat;

/** Job 11: code, audits and releases */
class MiniCodeControllerTest extends GatewayTestBase {

    /**
     * All endpoints in this class sit under this prefix.
     */
    private static final String BASE = "/mini/v1.0/code/";

    /**
     * Audit items for the two pages that the committed extJson declares.
     */
    private static final List<Map<String, String>> ITEMS = List.of(Map.of("pagePath", "pages/index", "tag", "教育", "title", "首页"),
            Map.of("pagePath", "pages/mine", "tag", "教育", "title", "我的"));

    /**
     * Checks for a 500 status and for the WeChat error code in the fixed label the gateway writes
     * into the body.
     */
    private void assertWechatError(ResponseEntity<String> response, int errcode) {
        assertThat(response.getStatusCodeValue()).isEqualTo(500);
        assertThat(response.getBody()).contains("【微信错误码】:" + errcode);
    }

    @Test
    void commitAuditReleaseAndRevert() throws Exception {
        String appid = "wx11a1b2c3d4e5f612";
        authorize(appid, 2);
        // No code is committed yet, so the preview QR code request fails.
        assertThat(rest.getForEntity(BASE + "get_qrcode?appid=" + appid, String.class).getStatusCodeValue()).isEqualTo(500);

        // The pages array in extJson sets the page list that get_page reads back.
        post(BASE + "commit", Map.of("appid", appid, "templateId", templateId(), "extJson", "{\"pages\":[\"pages/index\",\"pages/mine\"]}",
                "userVersion", "1.1.0", "userDesc", "first"));
        assertThat(get(BASE + "get_page?appid=" + appid).getJSONArray("pageList")).containsExactly("pages/index", "pages/mine");
        // The path has a query string, so it is passed as a URI variable to be encoded.
        byte[] qrcode = Base64.getDecoder().decode(ok(rest.getForEntity(BASE + "get_qrcode?appid={a}&path={p}", String.class, appid, "pages/index?id=1")));
        // A PNG file starts with one byte and then the ASCII letters PNG, so bytes 1 to 3 read as
        // "PNG".
        assertThat(new String(qrcode, 1, 3)).isEqualTo("PNG");

        long auditId = post(BASE + "submit_audit", Map.of("appid", appid, "itemList", ITEMS)).getLongValue("auditId");
        // The pass of the audit shows up as release of 1.1.0 and may take time, hence eventually.
        eventually(() -> assertThat(STAND_IN.releasedVersion(appid)).isEqualTo("1.1.0"));
        assertThat(get(BASE + "get_auditstatus?appid=" + appid + "&auditid=" + auditId).getIntValue("status")).isZero();
        // Releasing again after the audited version is already out fails with error 85052.
        assertWechatError(rest.postForEntity(BASE + "release?appid=" + appid, null, String.class), 85052);
        // close is one of the two values the visit-status check accepts.
        post(BASE + "change_visitstatus?appid=" + appid + "&action=close", null);

        release(appid, "1.2.0");
        post(BASE + "revertcoderelease?appid=" + appid, null);
        // After releasing 1.2.0, reverting goes back to the previous release, 1.1.0.
        assertThat(STAND_IN.releasedVersion(appid)).isEqualTo("1.1.0");

        post(BASE + "setweappsupportversion?appid=" + appid + "&version=2.10.0", null);
        // getweappsupportversion is called with POST here.
        assertThat(post(BASE + "getweappsupportversion?appid=" + appid, null).getString("nowVersion")).isEqualTo("2.10.0");
        // 20 passes the 1-to-100 check, so the failure comes from WeChat as error 85080.
        assertWechatError(rest.postForEntity(BASE + "grayrelease?appid=" + appid + "&gray_percentage=20", null, String.class), 85080);
        post(BASE + "revertgrayrelease?appid=" + appid, null);
        // After the revert, the gray plan status reads 0.
        assertThat(get(BASE + "getgrayreleaseplan?appid=" + appid).getJSONObject("grayReleasePlan").getIntValue("status")).isZero();
    }

    @Test
    void auditWithdrawnBeforeItPasses() throws Exception {
        String appid = "wx11a1b2c3d4e5f613";
        authorize(appid, 2);

        // onekey_upload_code commits and submits for audit in one call, returning the auditId.
        JSONObject audit = post(BASE + "onekey_upload_code", Map.of("appid", appid, "templateId", templateId(), "extJson", "{}",
                "userVersion", "1.0.0", "userDesc", "first", "itemList", ITEMS));
        post(BASE + "undocodeaudit?appid=" + appid, null);

        JSONObject latest = get(BASE + "get_latest_auditstatus?appid=" + appid);
        assertThat(latest.getLongValue("auditId")).isEqualTo(audit.getLongValue("auditId"));
        // After the withdrawal, the latest audit is the same one, its status is 3, and nothing is
        // released.
        assertThat(latest.getIntValue("status")).isEqualTo(3);
        assertThat(STAND_IN.releasedVersion(appid)).isNull();
    }

    @Test
    void visitStatusAndGrayPercentageAreCheckedBeforeWechat() {
        // The appid is unknown, so these errors can only come from checks made before WeChat is
        // called: hide is neither close nor open, and 101 is above 100.
        ResponseEntity<String> visit = rest.postForEntity(BASE + "change_visitstatus?appid=wx11unknown&action=hide", null, String.class);
        ResponseEntity<String> gray = rest.postForEntity(BASE + "grayrelease?appid=wx11unknown&gray_percentage=101", null, String.class);

        assertThat(visit.getStatusCodeValue()).isEqualTo(500);
        assertThat(visit.getBody()).contains("设置的可访问状态,只能是close不可见或open可见");
        assertThat(gray.getStatusCodeValue()).isEqualTo(500);
        assertThat(gray.getBody()).contains("灰度的百分比，1到100的整数");
    }
}
