/*
 * Carries the unionid returned after a successful call and extends WxResultBaseBO; Lombok adds
 * getters only, and the generated toString leaves out inherited fields.
 */
package com.jaldatec.wechatopen.service.business.domain.bo.mini.union;

import com.jaldatec.wechatopen.service.business.domain.bo.WxResultBaseBO;

import io.swagger.annotations.ApiModelProperty;
import lombok.Getter;
import lombok.ToString;

@Getter
@ToString
public class UnionBO extends WxResultBaseBO {

    @ApiModelProperty(value = "用户唯一标识，调用成功后返回",name = "unionid")
    private String unionid;
}
