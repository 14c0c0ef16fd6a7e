/*
 * Checks messages and events that WeChat pushes to /notify/{appId}/callback. Each test builds an
 * XML message, and STAND_IN.push delivers it and returns the gateway's passive reply. The tests
 * cover the SCAN reply, empty replies for routed messages, audit-driven release, the full-network
 * check account's replies, and the rebind callback.
 */
package com.jaldatec.wechatopen.gateway.controller.wechat.common;

import com.jaldatec.wechatopen.GatewayTestBase;

import org.junit.jupiter.api.Test;

import static org.assertj.core.api.Assertions.assertThat;

/** Job 6: messages and events pushed to /notify/{appId}/callback */
class WechatNotifyControllerTest extends GatewayTestBase {

    /**
     * type and content are inserted verbatim, so content must already be well-formed XML elements.
     */
    private static String message(String type, String content) {
        return "<xml><ToUserName>gh_6a</ToUserName><FromUserName>user6</FromUserName><CreateTime>1</CreateTime><MsgType>" + type + "</MsgType>"
                + content + "</xml>";
    }

    @Test
    void scanWithAnFzyKeyIsAnsweredWithTheWebAuthorizationLink() {
        // A SCAN event whose key starts with fzy_ gets a text reply addressed back to the sender,
        // user6, containing an OAuth link.
        String reply = STAND_IN.push("wx60a1b2c3d4e5f603", message("event", "<Event>SCAN</Event><EventKey>fzy_shop</EventKey>"));

        assertThat(reply).contains("<ToUserName><![CDATA[user6]]></ToUserName>").contains("<MsgType><![CDATA[text]]></MsgType>")
                .contains("https://open.weixin.qq.com/connect/oauth2/authorize?appid=");
    }

    @Test
    void messagesAndEventsWithoutKeyGoToTheRouter() {
        // An empty reply means the gateway answered without a passive message.
        assertThat(STAND_IN.push("wx60a1b2c3d4e5f603", message("text", "<Content>hello</Content>"))).isEmpty();
        assertThat(STAND_IN.push("wx60a1b2c3d4e5f603", message("event", "<Event>subscribe</Event>"))).isEmpty();
    }

    @Test
    void auditSuccessReleasesTheAuditedVersion() throws Exception {
        String appid = "wx60a1b2c3d4e5f604";
        authorize(appid, 2);

        // Authorizing as a mini program and then releasing drives an audit through to release
        // version 6.0.0.
        release(appid, "6.0.0");
    }

    @Test
    void fullNetworkCheckAccountIsAnswered() throws Exception {
        // For this appid, the expected replies are different from other accounts, as the
        // assertions below show.
        String appid = "wxd101a85aa106f53e";
        authorize(appid, 1);

        assertThat(STAND_IN.push(appid, message("text", "<Content>TESTCOMPONENT_MSG_TYPE_TEXT</Content>")))
                .contains("<Content><![CDATA[TESTCOMPONENT_MSG_TYPE_TEXT_callback]]></Content>");
        // QUERY_AUTH_CODE gets no passive reply; its answer arrives later as a custom message.
        assertThat(STAND_IN.push(appid, message("text", "<Content>QUERY_AUTH_CODE:code6</Content>")))
                .isEmpty();
        assertThat(STAND_IN.push(appid, message("event", "<Event>LOCATION</Event>"))).isEmpty();
        // The custom messages are expected in order: the API answer for code6 first, then the
        // answer to the LOCATION event.
        assertThat(STAND_IN.customMessages(appid)).containsExactly("code6_from_api", "LOCATIONfrom_callback");
    }

    @Test
    void adminRebindCallbackAnswers() {
        // ok only requires a successful status; the body is not checked.
        ok(rest.getForEntity("/notify/auth/wx60a1b2c3d4e5f603/callback?taskid=t6", String.class));
    }
}
