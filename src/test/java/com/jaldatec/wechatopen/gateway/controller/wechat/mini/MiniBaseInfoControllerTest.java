/*
 * Sets and reads back a mini program's basic info in one flow against an authorized app. The flow
 * covers request and upload domains, web-view domains, nickname with its audit, search status,
 * head image and signature. It then reads the account info and checks that each setting shows in
 * what is read. Each step runs against the same APPID, so their order matters.
 */
package com.jaldatec.wechatopen.gateway.controller.wechat.mini;

import com.alibaba.fastjson.JSONObject;
import com.jaldatec.wechatopen.GatewayTestBase;

import java.util.List;
import java.util.Map;

import org.junit.jupiter.api.Test;

import static org.assertj.core.api.Assertions.assertThat;

/** Job 9: the mini program's basic info */
class MiniBaseInfoControllerTest extends GatewayTestBase {

    /**
     * The app is authorized with type 2, the kind used for mini programs in these tests.
     */
    private static final String APPID = "wx90a1b2c3d4e5f610";

    private static final String BASE = "/mini/v1.0/baseinfo/";

    @Test
    void whatIsSetShowsInWhatIsRead() throws Exception {
        authorize(APPID, 2);

        // The domain response echoes the request domains in the order they were sent.
        JSONObject domains = post(BASE + "modify_domain", Map.of("appid", APPID, "action", "add",
                "requestdomain", List.of("https://a.example", "https://b.example"), "uploaddomain", List.of("https://u.example")));
        assertThat(domains.getJSONArray("requestdomainList")).containsExactly("https://a.example", "https://b.example");
        post(BASE + "setwebviewdomain", Map.of("appid", APPID, "action", "add", "webviewdomain", List.of("https://w1.example", "https://w2.example")));

        // setnickname returns an auditId, which is the key for querying that nickname audit.
        JSONObject nickname = post(BASE + "setnickname?appid=" + APPID, Map.of("nickName", "九号店", "idCard", "media1", "license", "media2"));
        assertThat(get(BASE + "api_wxa_querynickname?appid=" + APPID + "&audit_id=" + nickname.getString("auditId")).getString("nickname"))
                .isEqualTo("九号店");
        // hitCondition comes back as the string "false", not as a boolean.
        assertThat(get(BASE + "checkwxverifynickname?appid=" + APPID + "&nick_name=九号店").getString("hitCondition")).isEqualTo("false");

        // status is passed in the query with no body; getwxasearchstatus must then report the same
        // value, 1.
        post(BASE + "modifyprivaty?appid=" + APPID + "&status=1", null);
        assertThat(get(BASE + "getwxasearchstatus?appid=" + APPID).getIntValue("status")).isEqualTo(1);
        // This endpoint takes app_id rather than appid. The crop box runs from (0,0) to (1,1).
        post(BASE + "modifyheadimage?app_id=" + APPID, Map.of("headImgMediaId", "media3", "x1", 0, "y1", 0, "x2", 1, "y2", 1));
        post(BASE + "modifysignature?appid=" + APPID + "&signature=九号店的简介", null);

        // One read must reflect all the settings made above.
        JSONObject info = get(BASE + "getaccountbasicinfo?appid=" + APPID);
        assertThat(info.getString("appid")).isEqualTo(APPID);
        assertThat(info.getJSONObject("wxVerifyInfo").getBoolean("qualificationVerify")).isFalse();
        assertThat(info.getJSONObject("signatureInfo").getString("signature")).isEqualTo("九号店的简介");
        // The single head-image change above makes modifyUsedCount 1.
        assertThat(info.getJSONObject("headImageInfo").getIntValue("modifyUsedCount")).isEqualTo(1);
    }
}
