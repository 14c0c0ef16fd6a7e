/*
 * Checks account authorization. Building the consent URL carries callparams into the callback. The
 * callback answers with the authorizer's nickname and passes the authorizer to authCallService
 * together with those params. The web and mobile entry pages are also checked for the consent
 * links they give.
 */
package com.jaldatec.wechatopen.gateway.controller.wechat.common;

import com.jaldatec.wechatopen.GatewayTestBase;

import org.junit.jupiter.api.Test;

import static org.assertj.core.api.Assertions.assertThat;
import static org.mockito.ArgumentMatchers.argThat;
import static org.mockito.ArgumentMatchers.eq;
import static org.mockito.Mockito.verify;

/** Job 5: account authorization */
class WechatAuthControllerTest extends GatewayTestBase {

    @Test
    void callbackAnswersTheNickNameAndHandsTheAuthorizerToTheHost() throws Exception {
        String appid = "wx50a1b2c3d4e5f602";
        // callparams comes back URL-encoded as param inside redirect_uri, while auth_type and
        // biz_appid are appended at the end.
        String url = ok(rest.getForEntity("/wechat_open_auth/web_auth_url?auth_type=2&biz_appid={a}&callparams=shop7", String.class, appid));
        assertThat(url).contains("redirect_uri=http%3A%2F%2Flocalhost%2Fwechat_open_auth%2Fcallback%3Fparam%3Dshop7")
                .endsWith("&auth_type=2&biz_appid=" + appid);

        // The auth_code is read from the redirect URL that consent returns.
        String authCode = param(consent(url), "auth_code");
        String answer = ok(rest.getForEntity("/wechat_open_auth/callback?auth_code={c}&param=shop7", String.class, authCode));

        assertThat(answer).isEqualTo("小程序e5f602授权成功");
        // The host handler must get the authorizer's appid and nickname, plus the original
        // callparams value shop7 as a separate argument.
        verify(authCallService).authHandler(argThat(info -> appid.equals(info.getAuthorizationInfo().getAuthorizerAppid())
                && "小程序e5f602".equals(info.getAuthorizerInfo().getNickName())), eq("shop7"));
    }

    @Test
    void webAndMobilePagesLinkTheConsentPages() {
        // The web page wraps the link in an anchor, so the ampersands inside it are HTML-escaped.
        assertThat(ok(rest.getForEntity("/wechat_open_auth/web_auth?auth_type=1", String.class)))
                .startsWith("<div style='margin:0 auto;'><a href='https://mp.weixin.qq.com/cgi-bin/componentloginpage?")
                .contains("&amp;auth_type=1'>");
        // The mobile endpoint returns the bind link itself, with the biz_appid passed through.
        assertThat(ok(rest.getForEntity("/wechat_open_auth/mobile_auth?biz_appid=wx50a1b2c3d4e5f602", String.class)))
                .startsWith("https://mp.weixin.qq.com/safe/bindcomponent?action=bindcomponent&no_scan=1&auth_type=3&component_appid=")
                .contains("&biz_appid=wx50a1b2c3d4e5f602");
    }
}
