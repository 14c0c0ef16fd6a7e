/*
 * Checks that jscode2session turns a js_code into an openid and a session key, and that different
 * codes give different openids.
 */
package com.jaldatec.wechatopen.gateway.controller.wechat.mini;

import com.alibaba.fastjson.JSONObject;
import com.jaldatec.wechatopen.GatewayTestBase;

import org.junit.jupiter.api.Test;

import static org.assertj.core.api.Assertions.assertThat;

/** Job 15: mini program login */
class MiniLoginControllerTest extends GatewayTestBase {

    @Test
    void jsCodeGivesTheUsersSession() throws Exception {
        String appid = "wx15a1b2c3d4e5f615";
        authorize(appid, 2);

        JSONObject session = post("/mini/v1.0/login/jscode2session?appid=" + appid + "&js_code=code15", null);
        // The openid is expected to begin with "o".
        assertThat(session.getString("openid")).startsWith("o");
        assertThat(session.getString("sessionKey")).isNotBlank();
        // A different js_code must give a different openid.
        assertThat(post("/mini/v1.0/login/jscode2session?appid=" + appid + "&js_code=code15b", null).getString("openid"))
                .isNotEqualTo(session.getString("openid"));
    }
}
