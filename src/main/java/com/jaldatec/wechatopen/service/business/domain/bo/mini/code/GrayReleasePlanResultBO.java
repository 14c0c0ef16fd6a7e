/*
 * Read-only holder that pairs one GrayReleasePlanBO with the fields inherited from WxResultBaseBO;
 * only getters are generated.
 */
package com.jaldatec.wechatopen.service.business.domain.bo.mini.code;

import com.jaldatec.wechatopen.service.business.domain.bo.WxResultBaseBO;

import io.swagger.annotations.ApiModelProperty;

import lombok.Getter;
import lombok.ToString;

/**
 * @Description 查询分阶段发布详情返回BO
 */
@ToString
@Getter
public class GrayReleasePlanResultBO extends WxResultBaseBO {
    @ApiModelProperty(value = "分阶段发布计划详情", name = "gray_release_plan")
    private GrayReleasePlanBO grayReleasePlan;
}
