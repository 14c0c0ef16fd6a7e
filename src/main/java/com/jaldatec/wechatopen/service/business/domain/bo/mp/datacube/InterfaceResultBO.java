/*
 * Read-only wrapper for a list of WxJava interface-call statistics; Lombok generates only the
 * getter and toString, so the list starts as null.
 */
package com.jaldatec.wechatopen.service.business.domain.bo.mp.datacube;

import io.swagger.annotations.ApiModelProperty;

import java.util.List;

import lombok.Getter;
import lombok.ToString;
import me.chanjar.weixin.mp.bean.datacube.WxDataCubeInterfaceResult;

@Getter
@ToString
public class InterfaceResultBO {
    @ApiModelProperty(value = "访问数据概况", name = "list")
    private List<WxDataCubeInterfaceResult> list;
}
