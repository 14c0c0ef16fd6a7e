/*
 * Read-only list of WxMaVisitTrend entries; Lombok adds a getter and toString, and no setter is
 * generated for the field.
 */
package com.jaldatec.wechatopen.service.business.domain.bo.mini.datacube;

import cn.binarywang.wx.miniapp.bean.analysis.WxMaVisitTrend;

import io.swagger.annotations.ApiModelProperty;

import java.util.List;

import lombok.Getter;
import lombok.ToString;

/**
 * @Description 小程序数据访问BO
 */
@ToString
@Getter
public class VisitTrendBO {
    @ApiModelProperty(value = "数据趋势列表", name = "list")
    private List<WxMaVisitTrend> list;
}
