/*
 * Checks web authorization for users of an official account. Each test authorizes APPID first. A
 * consent page is fetched and the user's consent is simulated. The code and state that come back
 * are then followed through code exchange, user info, the redirect endpoint, and the state passed
 * on to the destination URL.
 */
package com.jaldatec.wechatopen.gateway.controller.wechat.mp;

import com.alibaba.fastjson.JSONObject;
import com.jaldatec.wechatopen.GatewayTestBase;

import java.net.URI;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.springframework.http.ResponseEntity;
import org.springframework.web.util.HtmlUtils;

import static org.assertj.core.api.Assertions.assertThat;

/** Job 7: web authorization of users of official accounts */
class MpWebAuthControllerTest extends GatewayTestBase {

    /**
     * Authorized again before every test by authorizeOfficialAccount.
     */
    private static final String APPID = "wx70a1b2c3d4e5f605";

    /**
     * Runs before each test so every test starts with APPID authorized as an official account.
     */
    @BeforeEach
    void authorizeOfficialAccount() throws Exception {
        authorize(APPID, 1);
    }

    /** The user opens the link of the page and consents; answers WeChat's redirect */
    private static String userConsents(String page, String user) throws Exception {
        // Takes the href out of the answer, or the whole answer if there is no anchor. It
        // unescapes HTML entities and adds user=<name> before the '#' fragment. For example, a#b
        // becomes a&user=alice#b. It returns the redirect that consent gives back.
        return consent(HtmlUtils.htmlUnescape(page.replaceAll(".*href='([^']*)'.*", "$1")).replace("#", "&user=" + user + "#"));
    }

    @Test
    void oauthGetExchangesTheCodeAndGetUserInfoReadsTheUser() throws Exception {
        String redirect = userConsents(ok(rest.getForEntity("/mp/v1.0/webauth/oauth2_auth?app_id=" + APPID, String.class)), "alice");
        assertThat(redirect).startsWith("http://localhost:" + PORT + "/notify/oauth2_redirect_uri?code=");
        // state starts with the appid and an underscore; it is passed back unchanged to oauth_get
        // with the code.
        assertThat(param(redirect, "state")).startsWith(APPID + "_");

        JSONObject token = get("/mp/v1.0/webauth/oauth_get?state=" + param(redirect, "state") + "&code=" + param(redirect, "code"));
        assertThat(token.getString("accessToken")).isNotBlank();
        // The token object from oauth_get is posted back as-is to read the user, whose nickname
        // matches the name given at consent.
        assertThat(post("/mp/v1.0/webauth/get_user_info?app_id=" + APPID, token).getString("nickname")).isEqualTo("alice");
    }

    @Test
    void redirectUriTakesTheCode() throws Exception {
        String redirect = userConsents(ok(rest.getForEntity("/mp/v1.0/webauth/oauth2_auth?app_id=" + APPID, String.class)), "bob");

        ok(rest.getForEntity(URI.create(redirect), String.class));
        // The same code is accepted once; replaying the redirect gets 500.
        assertThat(rest.getForEntity(URI.create(redirect), String.class).getStatusCodeValue()).isEqualTo(500);
    }

    @Test
    void userAuthRedirectHandsTheStateOnWithTheOpenid() throws Exception {
        // state packs comma-separated key=value pairs. url gives the destination, and the other
        // pairs are handed on as query parameters.
        String page = ok(rest.getForEntity("/mp/v1.0/webauth/web_oauth2?app_id={a}&state={s}", String.class, APPID,
                "type=quan,url=http://shop.example/home,sex=2"));
        String redirect = userConsents(page, "carol");
        // The redirect points at another host, so below it is rewritten to reach the running
        // gateway.
        assertThat(redirect).startsWith("http://openwx.example/notify/user_auth_redirect?code=");

        String url = ok(rest.getForEntity(URI.create(redirect.replace("openwx.example", "localhost:" + PORT)), String.class));
        // The destination gets the other state pairs plus appid and openid, but not url itself.
        assertThat(url).startsWith("http://shop.example/home?").contains("type=quan", "sex=2", "appid=" + APPID, "openid=o")
                .doesNotContain("url=");
    }

    @Test
    void oauthGetRefusesABlankState() {
        // The state is a single space, which counts as blank.
        ResponseEntity<String> response = rest.getForEntity("/mp/v1.0/webauth/oauth_get?state= &code=c", String.class);

        assertThat(response.getStatusCodeValue()).isEqualTo(500);
        assertThat(response.getBody()).contains("参数为空");
    }
}
