/*
 * Drives the open-platform account endpoints over HTTP after authorizing test appids through the
 * base class's authorize helper. The first test creates an open account from one authorizer, then
 * binds, reads and unbinds a second authorizer against it, and checks two refusals reported as
 * WeChat error codes in the response body. The second test reads the authorizer list as a single
 * page.
 */
package com.jaldatec.wechatopen.gateway.controller.wechat.open;

import com.alibaba.fastjson.JSONObject;
import com.jaldatec.wechatopen.GatewayTestBase;

import org.junit.jupiter.api.Test;
import org.springframework.http.ResponseEntity;

import static org.assertj.core.api.Assertions.assertThat;

/** Job 8: open platform accounts */
class WxOpenAccountControllerTest extends GatewayTestBase {

    @Test
    void createBindUnbindAndGet() throws Exception {
        String created = "wx80a1b2c3d4e5f606";
        String bound = "wx80a1b2c3d4e5f607";
        authorize(created, 2);
        authorize(bound, 2);

        String openAppid = post("/open/create?appid=" + created, null).getString("openAppid");
        assertThat(openAppid).startsWith("wx");
        assertThat(post("/open/get?appid=" + created, null).getString("openAppid")).isEqualTo(openAppid);

        // A bind to an open_appid other than the one just created must be refused with error code
        // 40013 in the body.
        ResponseEntity<String> componentRefused = rest.postForEntity("/open/bind?appid=" + bound + "&open_appid=wx3c2a5e8f1d9b7a64", null, String.class);
        assertThat(componentRefused.getBody()).contains("【微信错误码】:40013");
        post("/open/bind?appid=" + bound + "&open_appid=" + openAppid, null);
        assertThat(post("/open/get?appid=" + bound, null).getString("openAppid")).isEqualTo(openAppid);
        post("/open/unbind?appid=" + bound + "&open_appid=" + openAppid, null);
        // After the unbind, get answers HTTP 500 with error 89002 in the body instead of an
        // openAppid.
        ResponseEntity<String> unbound = rest.postForEntity("/open/get?appid=" + bound, null, String.class);
        assertThat(unbound.getStatusCodeValue()).isEqualTo(500);
        assertThat(unbound.getBody()).contains("【微信错误码】:89002");
    }

    @Test
    void authorizerListHoldsTheAuthorizedAccounts() throws Exception {
        authorize("wx80a1b2c3d4e5f608", 1);
        authorize("wx842547d946f8fd88", 2);

        JSONObject list = get("/open/api_get_authorizer_list?offset=0&count=500");
        // count=500 asks for the whole list in one page, so totalCount must equal the returned
        // list length, and it must be at least the two appids authorized above.
        assertThat(list.getIntValue("totalCount")).isEqualTo(list.getJSONArray("list").size()).isGreaterThanOrEqualTo(2);
        assertThat(list.getJSONArray("list").toJavaList(JSONObject.class)).extracting(a -> a.getString("authorizerAppid"))
                .contains("wx80a1b2c3d4e5f608", "wx842547d946f8fd88");
    }
}
