/*
 * Checks scan-to-focus. It authorizes a mini program and an official account. It lists the
 * official accounts that can be shown, and the list includes the official account but not the mini
 * program itself. It then chooses the account to show and reads back the choice.
 */
package com.jaldatec.wechatopen.gateway.controller.wechat.mini;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.jaldatec.wechatopen.GatewayTestBase;

import java.util.Map;

import org.junit.jupiter.api.Test;

import static org.assertj.core.api.Assertions.assertThat;

/** Job 18: scan to focus */
class MiniScanToFocusControllerTest extends GatewayTestBase {

    private static final String BASE = "/mini/v1.0/scantofocus/";

    @Test
    void shownOfficialAccountIsChosenFromTheList() throws Exception {
        String appid = "wx18a1b2c3d4e5f618";
        String officialAccount = "wx18a1b2c3d4e5f619";
        authorize(appid, 2);
        // Type 1 authorizes the second appid as an official account, so it can appear in the list.
        authorize(officialAccount, 1);

        // Paging is sent as a JSON body on a GET, so getWithBody is used and its body is parsed.
        JSONObject list = JSON.parseObject(getWithBody(BASE + "getwxamplinkforshow?appid=" + appid, Map.of("page", 0, "num", 20)).body());
        assertThat(list.getJSONArray("bizInfoList").toJavaList(JSONObject.class)).extracting(b -> b.getString("appid"))
                .contains(officialAccount).doesNotContain(appid);

        // wxaSubsrcibeBizFlag 1 turns showing on; it is read back as isOpen 1.
        post(BASE + "updateshowwxaitem?appid=" + appid, Map.of("wxaSubsrcibeBizFlag", 1, "appid", officialAccount));
        JSONObject shown = get(BASE + "getshowwxaitem?appid=" + appid);
        assertThat(shown.getIntValue("isOpen")).isEqualTo(1);
        assertThat(shown.getString("appid")).isEqualTo(officialAccount);
    }
}
