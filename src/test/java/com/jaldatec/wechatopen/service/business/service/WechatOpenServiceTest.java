/*
 * Checks two things a host uses directly: the access token handed out for an authorized appid, and
 * the @EnumValue constraint as applied by the injected bean validator.
 */
package com.jaldatec.wechatopen.service.business.service;

import cn.hutool.http.HttpUtil;

import com.alibaba.fastjson.JSON;
import com.jaldatec.wechatopen.GatewayTestBase;
import com.jaldatec.wechatopen.gateway.config.WxOpenConfiguration;
import com.jaldatec.wechatopen.service.business.annotation.EnumValue;
import com.jaldatec.wechatopen.service.business.annotation.MsgType;

import javax.validation.Validator;

import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;

import static org.assertj.core.api.Assertions.assertThat;

/** Job 22: the calls a host makes itself */
class WechatOpenServiceTest extends GatewayTestBase {

    @Autowired
    private IWechatOpenService wechatOpenService;

    @Autowired
    private Validator validator;

    /**
     * The validator reads the annotation on the field itself, so no getter is needed.
     */
    static class Message {
        @EnumValue(enumClass = MsgType.class, enumMethod = "isValidType")
        String msgType;

        Message(String msgType) {
            this.msgType = msgType;
        }
    }

    @Test
    void accessTokenOfAnAuthorizerServesWechatsApi() throws Exception {
        String appid = "wx22a1b2c3d4e5f623";
        authorize(appid, 2);
        WxOpenConfiguration.setDomain("localhost");

        // The token is tested by calling account basic info with it, and the answer must name the
        // same appid.
        String token = wechatOpenService.getAccessTokenByAppId(appid);

        String info = HttpUtil.get("https://api.weixin.qq.com/cgi-bin/account/getaccountbasicinfo?access_token=" + token);
        assertThat(JSON.parseObject(info).getString("appid")).isEqualTo(appid);
    }

    @Test
    void enumValueAcceptsTheMsgTypesAndNull() {
        assertThat(validator.validate(new Message("miniprogrampage"))).isEmpty();
        // null passes, so @EnumValue alone does not make a field required.
        assertThat(validator.validate(new Message(null))).isEmpty();
        // A value outside the accepted set gives exactly one violation, carrying the annotation's
        // message.
        assertThat(validator.validate(new Message("TEXT"))).extracting(v -> v.getMessage()).containsExactly("【输入的值不在要求范围内】");
    }
}
