/*
 * Describes a mall product with the same parts as ProductUpdate plus a status code, using Lombok
 * getters and setters and hand-written equals and hashCode over all six fields. Unlike the sibling
 * classes it has no SerializedName annotations, so Gson takes JSON keys from the Java field names
 * or from whatever naming policy its Gson instance sets. It also does not implement Serializable.
 */
package com.jaldatec.wechatopen.service.business.domain.bo.mp.mall.product;

import io.swagger.annotations.ApiModelProperty;

import lombok.Getter;
import lombok.Setter;

import java.util.List;
import java.util.Objects;

@Getter
@Setter
public class ProductsInfo {


    @ApiModelProperty(name = "product_base", value = "基本属性")
    private ProductBase productBase;
    @ApiModelProperty(name = "sku_list", value = "sku信息列表")
    private List<SkuList> skuList;
    @ApiModelProperty(name = "attrext", value = "商品其他属性")
    private Attrext attrext;
    @ApiModelProperty(name = "delivery_info", value = "运费信息")
    private DeliveryInfo deliveryInfo;
    @ApiModelProperty(name = "product_id", value = "商品id")
    private String productId;
    @ApiModelProperty(name = "status", value = "商品状态(0-全部, 1-上架, 2-下架)")

    private Integer status;

    @Override
    public boolean equals(Object o) {
        if (o == this) {
            return true;
        }
        if (!(o instanceof ProductsInfo)) {
            return false;
        }
        ProductsInfo other = (ProductsInfo) o;
        // Same canEqual handshake as ProductUpdate; a ProductsInfo and a ProductUpdate never
        // compare equal even with identical fields, since neither is an instance of the other.
        if (!other.canEqual(this)) {
            return false;
        }
        Object this$productBase = getProductBase();
        Object other$productBase = other.getProductBase();
        if (this$productBase == null ? other$productBase != null : !this$productBase.equals(other$productBase)) {
            return false;
        }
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
        if (this$productId == null ? other$productId != null : !this$productId.equals(other$productId)) {
            return false;
        }
        // Status goes through equals, not ==, because Integer identity only holds inside the
        // boxing cache of -128 to 127.
        Object this$status = getStatus();
        Object other$status = other.getStatus();
        return this$status == null ? other$status == null : this$status.equals(other$status);
    }

    protected boolean canEqual(Object other) {
        return other instanceof ProductsInfo;
    }

    @Override
    public int hashCode() {
        // Includes status to match equals, so two objects that differ only in status never compare
        // equal and usually hash differently.
        return Objects.hash(getProductBase(), getSkuList(), getAttrext(), getDeliveryInfo(), getProductId(),
                getStatus());
    }
}
