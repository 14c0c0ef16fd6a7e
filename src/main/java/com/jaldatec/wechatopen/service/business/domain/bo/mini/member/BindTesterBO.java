/*
 * Adds userstr, the unique string that identifies the bound tester, to the common WeChat result
 * fields; it is read-only through getters.
 */
package com.jaldatec.wechatopen.service.business.domain.bo.mini.member;

import com.jaldatec.wechatopen.service.business.domain.bo.WxResultBaseBO;

import io.swagger.annotations.ApiModelProperty;
import lombok.Getter;
import lombok.ToString;

/**
 * 绑定用户为小程序体验者，需要用到的BO类
 *
 */
@Getter
@ToString
public class BindTesterBO extends WxResultBaseBO{

    @ApiModelProperty(value = "人员对应的唯一字符串", name = "userstr")
    private String userstr;

}
