/*
 * Carries the task id for rebinding an account administrator.
 */
package com.jaldatec.wechatopen.service.business.domain.bo.mini.base;

import io.swagger.annotations.ApiModelProperty;
import lombok.Getter;
import lombok.ToString;

/**
 * With no setter or constructor, taskid stays null unless filled reflectively.
 */
@Getter
@ToString
public class RebindAdminBO {


    /**
     * 任务序列号
     */
    @ApiModelProperty(value = "换绑管理员任务序列号(公众平台最终点击提交回跳到第三方平台时携带),空为仍待填写",name = "taskid")
    private String taskid;

}
