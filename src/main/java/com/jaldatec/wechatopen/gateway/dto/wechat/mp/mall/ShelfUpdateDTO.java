/*
 * Holds a request to update a mall shelf. Gson maps each field to its snake_case JSON key. Lombok
 * supplies getters and field-wise equals/hashCode, and the setters are written out by hand.
 */
package com.jaldatec.wechatopen.gateway.dto.wechat.mp.mall;

import com.google.gson.annotations.SerializedName;

import io.swagger.annotations.ApiModelProperty;

import lombok.EqualsAndHashCode;
import lombok.Getter;

import java.io.Serializable;

@Getter
@EqualsAndHashCode
public class ShelfUpdateDTO  implements Serializable {

    @SerializedName("shelf_id")
    @ApiModelProperty(name = "shelf_id", value = "货架ID")
    private Integer shelfId;

    /**
     * Shelf details travel as one string rather than a nested object, using the same field layout
     * as shelf creation.
     */
    @SerializedName("shelf_data")
    @ApiModelProperty(name = "shelf_data", value = "货架详情(字段说明详见增加货架)")
    private String shelfData;

    @SerializedName("shelf_banner")
    @ApiModelProperty(name = "shelf_banner", value = "货架banner" +
            "(图片需调用图片上传接口获得图片Url填写至此，否则修改货架失败)")
    private String shelfBanner;

    @SerializedName("shelf_name")
    @ApiModelProperty(name = "shelf_name", value = "货架名称")
    private String shelfName;

    public void setShelfId(Integer shelfId) {
        this.shelfId = shelfId;
    }

    public void setShelfData(String shelfData) {
        this.shelfData = shelfData;
    }

    public void setShelfBanner(String shelfBanner) {
        this.shelfBanner = shelfBanner;
    }

    public void setShelfName(String shelfName) {
        this.shelfName = shelfName;
    }
}
