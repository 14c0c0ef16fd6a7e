/*
 * Adds two link QR code rules to a released mini program, publishes one and deletes the other. The
 * test then checks that one published rule remains, with its debug URLs, and that a download of
 * the verification file is offered.
 */
package com.jaldatec.wechatopen.gateway.controller.wechat.mini;

import com.alibaba.fastjson.JSONObject;
import com.jaldatec.wechatopen.GatewayTestBase;

import java.util.List;
import java.util.Map;

import org.junit.jupiter.api.Test;

import static org.assertj.core.api.Assertions.assertThat;

/** Job 17: link QR code rules */
class MiniQRCodeControllerTest extends GatewayTestBase {

    private static final String BASE = "/mini/v1.0/qrcode/";

    @Test
    void rulesAreAddedPublishedAndDeleted() throws Exception {
        String appid = "wx17a1b2c3d4e5f617";
        authorize(appid, 2);
        // A version is released first, since the rules point at a live page.
        release(appid, "1.7.0");

        // Both rules share the same settings and differ only in prefix and in the debug URLs built
        // from it.
        for (String prefix : List.of("https://shop17.example/a", "https://shop17.example/b")) {
            post(BASE + "qrcodejumpadd?appid=" + appid, Map.of("prefix", prefix, "permitSubRule", "1", "path", "pages/index",
                    "openVersion", "3", "debugUrl", List.of(prefix + "?id=1", prefix + "?id=2"), "isEdit", 0));
        }
        // Only rule a is published, and only rule b is deleted.
        post(BASE + "qrcodejumppublish?appid=" + appid + "&prefix=https://shop17.example/a", null);
        post(BASE + "qrcodejumpdelete?appid=" + appid + "&prefix=https://shop17.example/b", null);

        JSONObject rules = get(BASE + "qrcodejumpget?appid=" + appid);
        assertThat(rules.getIntValue("listSize")).isEqualTo(1);
        JSONObject rule = rules.getJSONArray("ruleList").getJSONObject(0);
        assertThat(rule.getString("prefix")).isEqualTo("https://shop17.example/a");
        // The published rule is expected in state 2.
        assertThat(rule.getIntValue("state")).isEqualTo(2);
        assertThat(rule.getJSONArray("debugUrl")).hasSize(2);
        // The download answer names a .txt file.
        assertThat(get(BASE + "qrcodejumpdownload?appid=" + appid).getString("fileName")).endsWith(".txt");
    }
}
