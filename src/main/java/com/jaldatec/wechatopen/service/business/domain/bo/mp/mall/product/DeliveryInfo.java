/*
 * Mutable shipping settings for a product, mapped by Gson to snake_case keys, with
 * Lombok-generated accessors and value equality.
 */
package com.jaldatec.wechatopen.service.business.domain.bo.mp.mall.product;

import com.google.gson.annotations.SerializedName;

import io.swagger.annotations.ApiModelProperty;

import java.io.Serializable;
import java.util.List;

import javax.validation.constraints.Max;
import javax.validation.constraints.Min;

import lombok.EqualsAndHashCode;
import lombok.Getter;
import lombok.Setter;

@Getter
@Setter
@EqualsAndHashCode
public class DeliveryInfo implements Serializable {
    @SerializedName("delivery_type")
    @Min(0) @Max(1)
    @ApiModelProperty(value = "运费类型", name = "delivery_type")
    private Integer deliveryType;

    @SerializedName("template_id")
    @ApiModelProperty(value = "邮费模板ID", name = "template_id")
    private Integer templateId;

    /**
     * No size or null constraint applies, so validation accepts an empty or absent express list.
     */
    @SerializedName("express")
    @ApiModelProperty(value = "快递信息", name = "express")
    private List<Express> express;
}
