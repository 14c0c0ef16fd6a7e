/*
 * Gets a paid user's unionid by transaction id and by merchant id with order number. Both must
 * give the same unionid. A merchant id without an order number is refused.
 */
package com.jaldatec.wechatopen.gateway.controller.wechat.mini;

import com.jaldatec.wechatopen.GatewayTestBase;

import java.util.Map;

import org.junit.jupiter.api.Test;
import org.springframework.http.ResponseEntity;

import static org.assertj.core.api.Assertions.assertThat;

/** Job 20: the paid user's unionid */
class MiniUserPayUnionControllerTest extends GatewayTestBase {

    @Test
    void unionidByTransactionOrByMerchantOrder() throws Exception {
        String appid = "wx20a1b2c3d4e5f621";
        authorize(appid, 2);
        // The openid comes from a login of the same app, so the payment lookup is for a real
        // session user.
        String openid = post("/mini/v1.0/login/jscode2session?appid=" + appid + "&js_code=code20", null).getString("openid");
        String path = "/mini/v1.0/union/getpaidunionid?appid=" + appid;

        String unionid = post(path, Map.of("openid", openid, "transactionId", "4200000020")).getString("unionid");
        assertThat(unionid).isNotBlank();
        // The merchant id with order number must identify the same user as the transaction id.
        assertThat(post(path, Map.of("openid", openid, "mchId", "1900000020", "outTradeNo", "order20")).getString("unionid")).isEqualTo(unionid);
        // outTradeNo is missing, so the request fails with HTTP 500 and the empty-order message.
        ResponseEntity<String> noOrder = rest.postForEntity(path, Map.of("openid", openid, "mchId", "1900000020"), String.class);
        assertThat(noOrder.getStatusCodeValue()).isEqualTo(500);
        assertThat(noOrder.getBody()).contains("商户订单号相关数据为空");
    }
}
