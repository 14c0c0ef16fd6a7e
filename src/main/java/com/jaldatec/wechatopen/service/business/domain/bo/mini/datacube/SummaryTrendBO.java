/*
 * Read-only wrapper for a list of WxMaSummaryTrend entries; only a getter and toString are
 * generated, and no shown code assigns the field.
 */
package com.jaldatec.wechatopen.service.business.domain.bo.mini.datacube;

import cn.binarywang.wx.miniapp.bean.analysis.WxMaSummaryTrend;

import io.swagger.annotations.ApiModelProperty;

import java.util.List;

import lombok.Getter;
import lombok.ToString;

/**
 * @Description 小程序访问数据概况BO
 */
@ToString
@Getter
public class SummaryTrendBO {
    @ApiModelProperty(value = "访问数据概况", name = "list")
    private List<WxMaSummaryTrend> list;
}
