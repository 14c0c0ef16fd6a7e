/*
 * Adds to WxResultBaseBO the appid of the open platform account that an official account or mini
 * program is bound to. Its Lombok toString prints only openAppid, not inherited fields.
 */
package com.jaldatec.wechatopen.service.business.domain.bo.open;

import com.jaldatec.wechatopen.service.business.domain.bo.WxResultBaseBO;

import io.swagger.annotations.ApiModelProperty;

import lombok.Getter;
import lombok.ToString;

@Getter
@ToString
public class MpMiniAccountBO extends WxResultBaseBO {

    @ApiModelProperty("公众号或小程序所绑定的开放平台帐号的 appid")
    private String openAppid;

}
