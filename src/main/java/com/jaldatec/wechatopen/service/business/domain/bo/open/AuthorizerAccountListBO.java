/*
 * Mutable record for one authorized account: its appid, refresh token and authorization time. The
 * time is a boxed Integer. Lombok equals and hashCode compare all three fields.
 */
package com.jaldatec.wechatopen.service.business.domain.bo.open;

import io.swagger.annotations.ApiModelProperty;

import lombok.EqualsAndHashCode;
import lombok.Getter;
import lombok.Setter;

/**
 * description 授权帐号信息
 **/
@Getter
@Setter
@EqualsAndHashCode
public class AuthorizerAccountListBO {

    @ApiModelProperty("已授权的 appid")
    private String authorizerAppid;
    @ApiModelProperty("刷新令牌")
    private String refreshToken;
    @ApiModelProperty("授权的时间")
    private Integer authTime;

}
