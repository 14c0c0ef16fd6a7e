/*
 * Top-level product payload that nests the base properties, the SKU list, the extra attributes and
 * the delivery settings. Gson maps each part to its snake_case key, and Lombok's equals compares
 * all four parts.
 */
package com.jaldatec.wechatopen.service.business.domain.bo.mp.mall.product;

import com.google.gson.annotations.SerializedName;

import io.swagger.annotations.ApiModelProperty;

import java.io.Serializable;
import java.util.List;

import lombok.EqualsAndHashCode;
import lombok.Getter;
import lombok.Setter;

@Getter
@Setter
@EqualsAndHashCode
public class Product implements Serializable {
    @SerializedName("product_base")
    @ApiModelProperty(value = "基本属性", name = "product_base")
    private ProductBase productBase;

    @SerializedName("sku_list")
    @ApiModelProperty(value = "sku信息列表", name = "sku_list")
    private List<SkuList> skuList;

    @SerializedName("attrext")
    @ApiModelProperty(value = "商品其他属性", name = "attrext")
    private Attrext attrext;

    @SerializedName("delivery_info")
    @ApiModelProperty(value = "运费信息", name = "delivery_info")
    private DeliveryInfo deliveryInfo;
}
