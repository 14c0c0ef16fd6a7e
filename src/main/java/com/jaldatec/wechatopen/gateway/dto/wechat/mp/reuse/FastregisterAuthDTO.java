/*
 * Request body for reusing an official account's qualifications in fast registration. Validation
 * requires a non-blank appid and a copyWxVerify flag of exactly 0 or 1.
 */
package com.jaldatec.wechatopen.gateway.dto.wechat.mp.reuse;

import io.swagger.annotations.ApiModelProperty;

import lombok.Data;

import javax.validation.constraints.Max;
import javax.validation.constraints.Min;
import javax.validation.constraints.NotBlank;
import javax.validation.constraints.NotNull;

@Data
public class FastregisterAuthDTO {

    @ApiModelProperty(name = "appid", value = "公众号的 appid")
    @NotNull
    @NotBlank
    private String appid;

    @ApiModelProperty(name = "copy_wx_verify", value = "是否复用公众号的资质进行微信认证(1:申请复用资质进行微信 认证 0:不申请)")
    @NotNull
    @Min(0)
    @Max(1)
    private Integer copyWxVerify;
}
