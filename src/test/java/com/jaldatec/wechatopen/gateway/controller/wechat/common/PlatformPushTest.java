/*
 * Checks how the gateway handles WeChat's pushes to the component. A pushed verify ticket replaces
 * the stored one, and the component can then get a fresh access token. An authorization push
 * leaves a refresh token stored for the authorizer. A push with a wrong signature, or one without
 * encryption, is refused. The tests call the running gateway through rest and read the shared
 * component configuration for the localhost domain.
 */
package com.jaldatec.wechatopen.gateway.controller.wechat.common;

import com.jaldatec.example.ComponentConfigProvider;
import com.jaldatec.wechatopen.GatewayTestBase;

import me.chanjar.weixin.common.util.crypto.SHA1;
import me.chanjar.weixin.open.api.WxOpenConfigStorage;

import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.http.ResponseEntity;

import static org.assertj.core.api.Assertions.assertThat;

/** Job 4: WeChat's pushes to /notify/receive_ticket */
class PlatformPushTest extends GatewayTestBase {

    /**
     * Shared component configuration; its state carries over between tests because it is injected,
     * not rebuilt.
     */
    @Autowired
    private ComponentConfigProvider provider;

    @Test
    void pushedTicketGetsTheComponentItsToken() {
        // The ticket is set to a known value and the token is expired first, so the checks below
        // can only pass on state that STAND_IN.pushTicket() produced.
        WxOpenConfigStorage storage = provider.getConfigByDomain("localhost");
        storage.setComponentVerifyTicket("stale");
        storage.expireComponentAccessToken();
        STAND_IN.pushTicket();

        assertThat(storage.getComponentVerifyTicket()).isNotEqualTo("stale");
        // A pre-auth code in the login URL shows that a new component token was fetched after the
        // push.
        assertThat(ok(rest.getForEntity("/wechat_open_auth/web_auth_url", String.class)))
                .startsWith("https://mp.weixin.qq.com/cgi-bin/componentloginpage?component_appid=wx3c2a5e8f1d9b7a64&pre_auth_code=preauthcode@@@");
    }

    @Test
    void authorizedPushLeavesTheAuthorizersTokens() throws Exception {
        String appid = "wx40a1b2c3d4e5f601";
        consent(ok(rest.getForEntity("/wechat_open_auth/web_auth_url?biz_appid=" + appid, String.class)));

        // The refresh token may not be stored right after consent, so eventually retries the
        // assertion instead of checking once.
        eventually(() -> assertThat(provider.getConfigByDomain("localhost").getAuthorizerRefreshToken(appid)).isNotBlank());
        assertThat(get("/mini/v1.0/baseinfo/getaccountbasicinfo?appid=" + appid).getString("appid")).isEqualTo(appid);
    }

    @Test
    void refusesAWrongSignatureAndAPlainPush() {
        // The signature does not match the token, timestamp and nonce, so the push fails signature
        // checking.
        ResponseEntity<String> forged = rest.postForEntity("/notify/receive_ticket?timestamp=1&nonce=2&signature=forged"
                + "&encrypt_type=aes&msg_signature=x", "<xml/>", String.class);
        // This signature is valid for token exampletoken, timestamp 1 and nonce 2, but
        // encrypt_type is absent, so the push is plain.
        ResponseEntity<String> plain = rest.postForEntity("/notify/receive_ticket?timestamp=1&nonce=2&signature="
                + SHA1.gen("exampletoken", "1", "2"), "<xml/>", String.class);

        // Both refusals come back as HTTP 500 with the same error text.
        assertThat(forged.getStatusCodeValue()).isEqualTo(500);
        assertThat(forged.getBody()).contains("非法请求");
        assertThat(plain.getStatusCodeValue()).isEqualTo(500);
        assertThat(plain.getBody()).contains("非法请求");
    }
}
