/*
 * Lombok @Data gives this result holder getters, setters, equals, hashCode and toString for the
 * new mini program's appid, its authorization code and two success flags, all held as strings.
 */
package com.jaldatec.wechatopen.service.business.domain.bo.mp.reuse;

import io.swagger.annotations.ApiModelProperty;

import lombok.Data;

/**
 * description 公众号能力复用 结果
 **/
@Data
public class RegisterBO {
    @ApiModelProperty(value = "新创建小程序的appid", name = "appid")
    private String appid;

    @ApiModelProperty(value = "新创建小程序的授权码", name = "authorization_code")
    private String authorizationCode;

    @ApiModelProperty(value = "复用公众号微信认证小程序是否成功", name = "is_wx_verify_succ")
    private String isWxVerifySucc;

    @ApiModelProperty(value = "小程序是否和公众号关联成功", name = "is_link_succ")
    private String isLinkSuc;

}
