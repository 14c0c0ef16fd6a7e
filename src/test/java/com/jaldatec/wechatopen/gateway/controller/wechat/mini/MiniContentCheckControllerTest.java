/*
 * Checks content security for an authorized mini program. Text and image that pass get a
 * successful answer. A forbidden word or image fails with WeChat error 87014, returned as HTTP
 * 500.
 */
package com.jaldatec.wechatopen.gateway.controller.wechat.mini;

import com.jaldatec.wechatopen.GatewayTestBase;

import org.junit.jupiter.api.Test;
import org.springframework.http.ResponseEntity;

import static org.assertj.core.api.Assertions.assertThat;

/** Job 13: content security */
class MiniContentCheckControllerTest extends GatewayTestBase {

    private static final String BASE = "/mini/v1.0/content/";

    @Test
    void textAndImageAreChecked() throws Exception {
        String appid = "wx13a1b2c3d4e5f614";
        authorize(appid, 2);

        ok(rest.postForEntity(BASE + "msg_sec_check?appid={a}&msgString={m}", null, String.class, appid, "hello"));
        // Only the message text differs from the passing call above.
        ResponseEntity<String> text = rest.postForEntity(BASE + "msg_sec_check?appid={a}&msgString={m}", null, String.class, appid, "a forbidden word");
        ok(rest.postForEntity(BASE + "img_sec_check?appid=" + appid, "PNG image bytes".getBytes(), String.class));
        // The image is sent as the raw request body; the forbidden marker in those bytes is what
        // makes it fail.
        ResponseEntity<String> image = rest.postForEntity(BASE + "img_sec_check?appid=" + appid, "PNG FORBIDDEN-IMAGE".getBytes(), String.class);

        assertThat(text.getStatusCodeValue()).isEqualTo(500);
        assertThat(text.getBody()).contains("【微信错误码】:87014");
        assertThat(image.getStatusCodeValue()).isEqualTo(500);
        assertThat(image.getBody()).contains("【微信错误码】:87014");
    }
}
