/*
 * Holds an account's function introduction text with this month's used and total modification
 * counts, each field documented for Swagger under its snake_case name.
 */
package com.jaldatec.wechatopen.service.business.domain.bo.mini.base;

import io.swagger.annotations.ApiModelProperty;
import lombok.EqualsAndHashCode;
import lombok.Getter;
import lombok.Setter;

/**
 * Lombok generates getters, setters and equals/hashCode over all three fields; the Integer
 * counters stay null until set.
 */
@Getter
@Setter
@EqualsAndHashCode
public class SignatureInfo {
    /**
     * 功能介绍
     */
    @ApiModelProperty(value = "功能介绍",name = "signature")
    private String signature;
    /**
     * 功能介绍已使用修改次数（本月）
     */
    @ApiModelProperty(value = " 功能介绍已使用修改次数（本月）",name = "modify_used_count")
    private Integer modifyUsedCount;
    /**
     * 功能介绍修改次数总额度（本月）
     */
    @ApiModelProperty(value = "功能介绍修改次数总额度（本月）",name = "modify_quota")
    private Integer modifyQuota;

}
