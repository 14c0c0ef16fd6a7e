/*
 * Mutable bean for one phased-release plan, held inside GrayReleasePlanResultBO, with accessors
 * and an empty constructor from Lombok.
 */
package com.jaldatec.wechatopen.service.business.domain.bo.mini.code;

import io.swagger.annotations.ApiModelProperty;

import lombok.Data;
import lombok.NoArgsConstructor;

/**
 * @Description 分阶段发布计划详情BO
 */
@NoArgsConstructor
@Data
public class GrayReleasePlanBO {
    @ApiModelProperty(value = "0:初始状态 1:执行中 2:暂停中 3:执行完毕 4:被删除", name = "status")
    private Integer status;
    @ApiModelProperty(value = "创建时间", name = "create_timestamp")
    private Long createTimestamp;
    @ApiModelProperty(value = "灰度的百分比，1到100的整数", name = "gray_percentage")
    private Integer grayPercentage;
}
