/*
 * Mutable set of a product's extra attributes: four 0/1 flags and a location. Gson reads and
 * writes them under camel-case keys, and Bean Validation checks them.
 */
package com.jaldatec.wechatopen.service.business.domain.bo.mp.mall.product;

import com.google.gson.annotations.SerializedName;

import io.swagger.annotations.ApiModelProperty;

import java.io.Serializable;

import javax.validation.constraints.Max;
import javax.validation.constraints.Min;

import lombok.EqualsAndHashCode;
import lombok.Getter;
import lombok.Setter;

@Getter
@Setter
@EqualsAndHashCode
public class Attrext implements Serializable {
    @SerializedName("isPostFree")
    @ApiModelProperty(value = "是否包邮(0-否, 1-是)", name = "is_post_free")
    @Min(0) @Max(1)
    private Integer isPostFree;

    @SerializedName("isHasReceipt")
    @ApiModelProperty(value = "是否提供发票(0-否, 1-是)", name = "is_has_receipt")
    @Min(0) @Max(1)
    private Integer isHasReceipt;

    @SerializedName("isUnderGuaranty")
    @ApiModelProperty(value = "是否保修(0-否, 1-是)", name = "is_under_guaranty")
    @Min(0) @Max(1)
    private Integer isUnderGuaranty;

    @SerializedName("isSupportReplace")
    @ApiModelProperty(value = " 是否支持退换货(0-否, 1-是)", name = "is_support_replace")
    @Min(0) @Max(1)
    private Integer isSupportReplace;

    /**
     * Location has no validation annotation here. Lombok's equals includes it, so two Attrext
     * objects are equal only if their locations are equal as well.
     */
    @SerializedName("location")
    @ApiModelProperty(value = "商品所在地地址", name = "location")
    private Location location;
}
