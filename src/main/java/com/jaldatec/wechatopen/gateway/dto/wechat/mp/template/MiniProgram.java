/*
 * Describes the mini program that a template message jumps to: its appid, a page path, and a
 * usePath flag that defaults to true.
 */
package com.jaldatec.wechatopen.gateway.dto.wechat.mp.template;

import io.swagger.annotations.ApiModelProperty;

import lombok.Data;

/**
 * 跳转小程序
 */
@Data
public class MiniProgram {

    // 小程序卡片 appid
    @ApiModelProperty(name = "appid", value = "小程序卡片 appid")
    private String appid;
    // 页面路径
    @ApiModelProperty(name = "pagePath", value = "页面路径")
    private String pagePath;

    @ApiModelProperty(name = "use_path", value = "是否使用路径")
    private boolean usePath = true;
}
