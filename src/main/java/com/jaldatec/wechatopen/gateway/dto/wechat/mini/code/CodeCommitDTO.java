/*
 * Request body for uploading mini program code from a template; it is also the base of the
 * one-step upload-and-audit body.
 */
package com.jaldatec.wechatopen.gateway.dto.wechat.mini.code;

import io.swagger.annotations.ApiModelProperty;
import lombok.Getter;
import lombok.Setter;

/**
 * 上传小程序代码
 */
@Getter
@Setter
public class CodeCommitDTO {

    @ApiModelProperty(value = "小程序appid", name = "appid")
    private String appid;

    @ApiModelProperty(value = "代码库中的代码模版ID", name = "template_id")
    private Long templateId;

    /**
     * Must be the text of a JSON object; the one-step upload parses it and adds extAppid before
     * sending.
     */
    @ApiModelProperty(value = "第三方自定义的配置(json对象字符串)", name = "ext_json")
    private String extJson;

    @ApiModelProperty(value = "代码版本号", name = "user_version")
    private String userVersion;

    @ApiModelProperty(value = "代码描述", name = "user_desc")
    private String userDesc;
}
