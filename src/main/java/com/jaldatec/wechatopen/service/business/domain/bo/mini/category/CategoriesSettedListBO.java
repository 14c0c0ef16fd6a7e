/*
 * Carries the categories already set, plus the change-quota counts, and inherits WxResultBaseBO's
 * fields; @Data generates accessors only for the fields declared here.
 */
package com.jaldatec.wechatopen.service.business.domain.bo.mini.category;

import com.jaldatec.wechatopen.service.business.domain.bo.WxResultBaseBO;

import io.swagger.annotations.ApiModelProperty;

import java.util.List;

import lombok.Data;
import lombok.NoArgsConstructor;

/**
 * @Description 获取已设置的所有类目返回BO
 */
@Data
@NoArgsConstructor
public class CategoriesSettedListBO extends WxResultBaseBO {
    @ApiModelProperty(value = "类目列表", name = "categories")
    List<CategoriesBO> categories;
    @ApiModelProperty(value = "一个更改周期内可以设置类目的次数", name = "limit")
    private Integer limit;
    @ApiModelProperty(value = "本更改周期内还可以设置类目的次数", name = "quota")
    private Integer quota;
    @ApiModelProperty(value = "最多可以设置的类目数量", name = "category_limit")
    private Integer categoryLimit;
}
