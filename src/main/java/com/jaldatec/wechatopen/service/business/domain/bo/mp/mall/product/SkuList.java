/*
 * Holds one SKU of a mall product: its attribute-combination key, original and sale prices, icon
 * URL, stock quantity and merchant code. Gson SerializedName maps each field to a snake_case JSON
 * key. Lombok supplies the accessors, and equals, canEqual and hashCode are written out over all
 * six fields. ProductUpdate and ProductsInfo compare their SKU lists through these methods.
 */
package com.jaldatec.wechatopen.service.business.domain.bo.mp.mall.product;

import com.google.gson.annotations.SerializedName;

import io.swagger.annotations.ApiModelProperty;

import lombok.Getter;
import lombok.Setter;

import java.io.Serializable;
import java.util.Objects;

@Getter
@Setter
public class SkuList implements Serializable {

    @ApiModelProperty(name = "sku_id", value = "sku信息 格式 : \"id1:vid1;id2:vid2\"")
    @SerializedName("sku_id")
    private String skuId;

    /**
     * Boxed prices and quantity let an absent value stay null, which equals treats as different
     * from any number, including 0.
     */
    @SerializedName("ori_price")
    @ApiModelProperty(name = "ori_price", value = "sku原价(单位 : 分)")
    private Integer oriPrice;

    @SerializedName("price")
    @ApiModelProperty(name = "price", value = "sku微信价(单位 : 分, 微信价必须比原价小, 否则添加商品失败)")
    private Integer price;

    @SerializedName("icon_url")
    @ApiModelProperty(name = "icon_url", value = "sku iconurl(图片需调用图片上传接口获得图片Url)")
    private String iconUrl;

    @SerializedName("quantity")
    @ApiModelProperty(name = "quantity", value = "sku库存")
    private Integer quantity;

    @SerializedName("product_code")
    @ApiModelProperty(name = "product_code", value = "商家商品编码")
    private String productCode;

    @Override
    public boolean equals(Object o) {
        if (o == this) {
            return true;
        }
        if (!(o instanceof SkuList)) {
            return false;
        }
        SkuList other = (SkuList) o;
        if (!other.canEqual(this)) {
            return false;
        }
        Object this$skuId = getSkuId();
        Object other$skuId = other.getSkuId();
        if (this$skuId == null ? other$skuId != null : !this$skuId.equals(other$skuId)) {
            return false;
        }
        Object this$oriPrice = getOriPrice();
        Object other$oriPrice = other.getOriPrice();
        if (this$oriPrice == null ? other$oriPrice != null : !this$oriPrice.equals(other$oriPrice)) {
            return false;
        }
        // Integer values go through equals: a price of 12800 lies outside the Integer cache, so
        // two separately boxed 12800 values differ under == but match here.
        Object this$price = getPrice();
        Object other$price = other.getPrice();
        if (this$price == null ? other$price != null : !this$price.equals(other$price)) {
            return false;
        }
        Object this$iconUrl = getIconUrl();
        Object other$iconUrl = other.getIconUrl();
        if (this$iconUrl == null ? other$iconUrl != null : !this$iconUrl.equals(other$iconUrl)) {
            return false;
        }
        Object this$quantity = getQuantity();
        Object other$quantity = other.getQuantity();
        if (this$quantity == null ? other$quantity != null : !this$quantity.equals(other$quantity)) {
            return false;
        }
        Object this$productCode = getProductCode();
        Object other$productCode = other.getProductCode();
        return this$productCode == null ? other$productCode == null : this$productCode.equals(other$productCode);
    }

    protected boolean canEqual(Object other) {
        return other instanceof SkuList;
    }

    @Override
    public int hashCode() {
        // Hashes the same six fields that equals checks, with nulls counting as 0, so equal SKUs
        // always get equal hashes; changing a price or quantity through a setter changes the hash.
        return Objects.hash(getSkuId(), getOriPrice(), getPrice(), getIconUrl(), getQuantity(),
                getProductCode());
    }
}
