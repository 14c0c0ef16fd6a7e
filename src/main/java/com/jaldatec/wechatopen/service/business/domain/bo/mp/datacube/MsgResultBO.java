/*
 * Read-only wrapper for a list of WxJava message statistics; the list is null until set
 * reflectively, because no setter exists.
 */
package com.jaldatec.wechatopen.service.business.domain.bo.mp.datacube;

import io.swagger.annotations.ApiModelProperty;

import java.util.List;

import lombok.Getter;
import lombok.ToString;
import me.chanjar.weixin.mp.bean.datacube.WxDataCubeMsgResult;

@Getter
@ToString
public class MsgResultBO {
    @ApiModelProperty(value = "访问数据概况", name = "list")
    private List<WxDataCubeMsgResult> list;
}
