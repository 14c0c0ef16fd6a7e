/*
 * Core product description: category, name, images and details, plus optional properties, SKU
 * definitions and a buy limit, all bound by Gson to snake_case keys.
 */
package com.jaldatec.wechatopen.service.business.domain.bo.mp.mall.product;

import com.google.gson.annotations.SerializedName;

import io.swagger.annotations.ApiModelProperty;

import java.io.Serializable;
import java.util.List;

import javax.validation.constraints.NotNull;

import lombok.EqualsAndHashCode;
import lombok.Getter;
import lombok.Setter;

@Getter
@Setter
@EqualsAndHashCode
public class ProductBase implements Serializable {
    @NotNull
    @ApiModelProperty(value = "分类id", name = "category_id")
    @SerializedName("category_id")
    private String categoryId;

    @ApiModelProperty(value = "商品属性列表", name = "property")
    @SerializedName("property")
    private List<Property> property;

    @NotNull
    @SerializedName("name")
    @ApiModelProperty(value = "商品名称", name = "name")
    private String name;

    @SerializedName("sku_info")
    @ApiModelProperty(value = "商品sku定义", name = "sku_info")
    private List<SkuInfo> skuInfo;

    @NotNull
    @SerializedName("main_img")
    @ApiModelProperty(value = "商品主图(图片需调用图片上传接口获得图片Url填写至此，否则无法添加商品。图片分辨率推荐尺寸为640×600)", name = "main_img")
    private String mainImg;

    @NotNull
    @SerializedName("img")
    @ApiModelProperty(value = "商品图片列表(图片需调用图片上传接口获得图片Url填写至此，否则无法添加商品。图片分辨率推荐尺寸为640×600)", name = "img")
    private String img;

    @SerializedName("detail")
    @NotNull
    @ApiModelProperty(value = " 商品详情列表", name = "detail")
    private List<Detail> detail;

    /**
     * This field has no bounds, so null, zero or negative values all pass validation.
     */
    @SerializedName("buy_limit")
    @ApiModelProperty(value = " 用户商品限购数量", name = "buy_limit")
    private Integer buyLimit;
}
