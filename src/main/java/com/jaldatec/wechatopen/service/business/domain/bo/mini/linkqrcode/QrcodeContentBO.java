/*
 * Answer carrying the verification file for QR code rules as a name and text content; it has no
 * setters, so it can only be filled reflectively, as Gson does.
 */
package com.jaldatec.wechatopen.service.business.domain.bo.mini.linkqrcode;

import com.jaldatec.wechatopen.service.business.domain.bo.WxResultBaseBO;

import io.swagger.annotations.ApiModelProperty;
import lombok.Getter;
import lombok.ToString;

/**
 * 二维码规则校验文件
 */
@Getter
@ToString
public class QrcodeContentBO extends WxResultBaseBO {

    @ApiModelProperty(value = "文件名称", name = "file_name")
    private String fileName;

    @ApiModelProperty(value = "文件内容", name = "file_content")
    private String fileContent;
}
