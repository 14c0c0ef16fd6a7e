/*
 * Read-only holder for the third party's contact phone number, with a getter and toString but no
 * setter.
 */
package com.jaldatec.wechatopen.service.business.domain.bo.mini.fast;

import io.swagger.annotations.ApiModelProperty;
import lombok.Getter;
import lombok.ToString;

/**
 * 获取第三方填写的客服电话BO类
 *
 */
@Getter
@ToString
public class KfPhoneBO {

    @ApiModelProperty(value = "第三方联系电话", name = "component_phone")
    private String componentPhone;
}
