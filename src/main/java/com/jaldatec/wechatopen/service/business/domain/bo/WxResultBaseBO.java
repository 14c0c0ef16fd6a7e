/*
 * Fields shared by every WeChat answer; subclasses add their payload, and errcode stays null when
 * an answer omits it.
 */
package com.jaldatec.wechatopen.service.business.domain.bo;

import io.swagger.annotations.ApiModelProperty;
import lombok.Data;

/**
 * 微信接口返回的公共部分
 */
@Data
public class WxResultBaseBO {

    @ApiModelProperty(value = "错误码，0为成功", name = "errcode")
    private Integer errcode;

    @ApiModelProperty(value = "错误信息", name = "errmsg")
    private String errmsg;
}
