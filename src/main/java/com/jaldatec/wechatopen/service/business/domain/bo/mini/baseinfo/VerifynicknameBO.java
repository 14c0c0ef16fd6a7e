/*
 * Reports a nickname check: whether a keyword rule was hit and its explanatory wording.
 */
package com.jaldatec.wechatopen.service.business.domain.bo.mini.baseinfo;

import com.jaldatec.wechatopen.service.business.domain.bo.WxResultBaseBO;

import io.swagger.annotations.ApiModelProperty;
import lombok.EqualsAndHashCode;
import lombok.Getter;
import lombok.Setter;

/**
 * With callSuper false, equals/hashCode compare only wording and hitCondition, ignoring inherited
 * WxResultBaseBO fields; hitCondition is a String, not a Boolean.
 */
@Getter
@Setter
@EqualsAndHashCode(callSuper = false)
public class VerifynicknameBO extends WxResultBaseBO {
    /**
     * 命中关键字的说明描述
     */
    @ApiModelProperty("命中关键字的说明描述")
    private String wording;
    /**
     * 是否命中关键字策略。若命中，可以选填关键字材料
     */
    @ApiModelProperty("是否命中关键字策略。若命中，可以选填关键字材料")
    private String hitCondition;

}
