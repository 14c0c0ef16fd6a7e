/*
 * Read-only wrapper for a list of WxJava user-summary statistics; its Swagger label describes
 * new-user growth.
 */
package com.jaldatec.wechatopen.service.business.domain.bo.mp.datacube;

import io.swagger.annotations.ApiModelProperty;

import java.util.List;

import lombok.Getter;
import lombok.ToString;
import me.chanjar.weixin.mp.bean.datacube.WxDataCubeUserSummary;

@Getter
@ToString
public class UserSummaryBO {
    @ApiModelProperty(value = "用户新增情况", name = "list")
    private List<WxDataCubeUserSummary> list;
}
