/*
 * Holds the body for updating a mall product: basic attributes, SKU entries, extra attributes,
 * delivery info and the product id. Gson SerializedName maps each Java field to a snake_case JSON
 * key. Lombok generates the getters and setters, while equals, canEqual and hashCode are written
 * out over the same five fields so that equal instances always hash alike.
 */
package com.jaldatec.wechatopen.service.business.domain.bo.mp.mall.product;

import com.google.gson.annotations.SerializedName;

import io.swagger.annotations.ApiModelProperty;

import lombok.Getter;
import lombok.Setter;

import java.io.Serializable;
import java.util.List;
import java.util.Objects;

@Getter
@Setter
public class ProductUpdate implements Serializable {

    @SerializedName("product_base")
    @ApiModelProperty(name = "product_base", value = "基本属性")
    private ProductBase productBase;

    @SerializedName("sku_list")
    @ApiModelProperty(name = "sku_list", value = "sku信息列表")
    private List<SkuList> skuList;

    @SerializedName("attrext")
    @ApiModelProperty(name = "attrext", value = "商品其他属性")
    private Attrext attrext;

    @SerializedName("delivery_info")
    @ApiModelProperty(name = "delivery_info", value = "运费信息")
    private DeliveryInfo deliveryInfo;

    @SerializedName("product_id")
    @ApiModelProperty(name = "product_id", value = "商品id")
    private String productId;

    @Override
    public boolean equals(Object o) {
        if (o == this) {
            return true;
        }
        if (!(o instanceof ProductUpdate)) {
            return false;
        }
        ProductUpdate other = (ProductUpdate) o;
        // Asking the other object's canEqual keeps equality symmetric: a subclass that overrides
        // canEqual to reject plain ProductUpdate instances makes both directions return false.
        if (!other.canEqual(this)) {
            return false;
        }
        // Each field check is null-safe: two nulls match, a single null fails, otherwise the
        // field's own equals decides, and the first mismatch returns false without checking later
        // fields.
        Object this$productBase = getProductBase();
        Object other$productBase = other.getProductBase();
        if (this$productBase == null ? other$productBase != null : !this$productBase.equals(other$productBase)) {
            return false;
        }
        // List equality is element by element in order, so the same SKUs in another order are
        // unequal; each pair is compared by SkuList.equals.
        Object this$skuList = getSkuList();
        Object other$skuList = other.getSkuList();
        if (this$skuList == null ? other$skuList != null : !this$skuList.equals(other$skuList)) {
            return false;
        }
        Object this$attrext = getAttrext();
        Object other$attrext = other.getAttrext();
        if (this$attrext == null ? other$attrext != null : !this$attrext.equals(other$attrext)) {
            return false;
        }
        Object this$deliveryInfo = getDeliveryInfo();
        Object other$deliveryInfo = other.getDeliveryInfo();
        if (this$deliveryInfo == null ? other$deliveryInfo != null : !this$deliveryInfo.equals(other$deliveryInfo)) {
            return false;
        }
        Object this$productId = getProductId();
        Object other$productId = other.getProductId();
        return this$productId == null ? other$productId == null : this$productId.equals(other$productId);
    }

    protected boolean canEqual(Object other) {
        return other instanceof ProductUpdate;
    }

    @Override
    public int hashCode() {
        // Objects.hash hashes nulls as 0 and the list by its contents; since setters exist,
        // changing a field after using the object as a HashSet entry or HashMap key means it can
        // no longer be found there.
        return Objects.hash(getProductBase(), getSkuList(), getAttrext(), getDeliveryInfo(), getProductId());
    }
}
