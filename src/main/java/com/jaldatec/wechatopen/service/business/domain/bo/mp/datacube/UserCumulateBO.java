/*
 * Read-only wrapper for a list of WxJava cumulative-user statistics; toString prints the list
 * using the elements' own string form.
 */
package com.jaldatec.wechatopen.service.business.domain.bo.mp.datacube;

import io.swagger.annotations.ApiModelProperty;

import java.util.List;

import lombok.Getter;
import lombok.ToString;
import me.chanjar.weixin.mp.bean.datacube.WxDataCubeUserCumulate;

@Getter
@ToString
public class UserCumulateBO {
    @ApiModelProperty(value = "访问数据概况", name = "list")
    private List<WxDataCubeUserCumulate> list;
}
