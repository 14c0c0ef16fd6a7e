/*
 * Request for a mini program's trial QR code, with the page path and parameters that a scan opens
 * directly.
 */
package com.jaldatec.wechatopen.gateway.dto.wechat.mini.code;

import io.swagger.annotations.ApiModelProperty;
import lombok.Getter;
import lombok.Setter;

/**
 * 获取体验二维码
 */
@Getter
@Setter
public class QrcodeDTO {

    @ApiModelProperty(value = "小程序appid", name = "appid")
    private String appid;

    @ApiModelProperty(value = "指定二维码扫码后直接进入的页面及参数", name = "path")
    private String path;
}
