/*
 * Holds WxMaVisitPage rows behind a Lombok getter and toString; with no setter or constructor
 * argument, nothing shown here fills the list.
 */
package com.jaldatec.wechatopen.service.business.domain.bo.mini.datacube;

import cn.binarywang.wx.miniapp.bean.analysis.WxMaVisitPage;

import io.swagger.annotations.ApiModelProperty;

import java.util.List;

import lombok.Getter;
import lombok.ToString;

/**
 * @Description 小程序数据访问页面BO
 */
@ToString
@Getter
public class VisitPageBO {
    @ApiModelProperty(value = "访问页面数据", name = "list")
    private List<WxMaVisitPage> list;
}
