/*
 * Holds the result of a nickname audit query as a mutable bean, with getters, setters, equals,
 * hashCode and toString from Lombok @Data plus an empty constructor.
 */
package com.jaldatec.wechatopen.service.business.domain.bo.mini.baseinfo;

import io.swagger.annotations.ApiModelProperty;

import lombok.Data;
import lombok.NoArgsConstructor;

/**
 * @Description 查询小程序改名审核状态返回BO
 */
@Data
@NoArgsConstructor
public class WxaQueryNickname {
    @ApiModelProperty(value = "审核昵称", name = "nickname")
    private String nickname;
    @ApiModelProperty(value = "审核状态，1：审核中，2：审核失败，3：审核成功", name = "audit_stat")
    private Integer auditStat;
    @ApiModelProperty(value = "失败原因", name = "fail_reason")
    private String failReason;
    @ApiModelProperty(value = "审核提交时间", name = "create_time")
    private Long createTime;
    @ApiModelProperty(value = "审核完成时间", name = "audit_time")
    private Long auditTime;

}
