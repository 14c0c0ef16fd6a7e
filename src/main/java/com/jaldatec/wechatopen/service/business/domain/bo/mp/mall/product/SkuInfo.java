/*
 * Pairs an attribute id with an array of attribute value ids, using Lombok accessors and
 * hand-written equals and hashCode that compare the array by its contents.
 */
package com.jaldatec.wechatopen.service.business.domain.bo.mp.mall.product;

import com.google.gson.annotations.SerializedName;

import io.swagger.annotations.ApiModelProperty;

import lombok.Getter;
import lombok.Setter;

import java.io.Serializable;
import java.util.Arrays;
import java.util.Objects;

@Getter
@Setter
public class SkuInfo implements Serializable {

    @SerializedName("id")
    @ApiModelProperty(name = "id", value = "属性id")
    private String id;
    @SerializedName("vid")
    @ApiModelProperty(name = "vid", value = "属性值id")
    private String[] vid;

    @Override
    public boolean equals(Object o) {
        if (o == this) {
            return true;
        }
        if (!(o instanceof SkuInfo)) {
            return false;
        }
        SkuInfo other = (SkuInfo) o;
        if (!other.canEqual(this)) {
            return false;
        }
        Object this$id = getId();
        Object other$id = other.getId();
        // Arrays.deepEquals compares vid element by element and treats two null arrays as equal,
        // whereas array equals would only match the very same array object.
        return (this$id == null ? other$id != null : !this$id.equals(other$id)) ? false
                : Arrays.deepEquals(getVid(), other.getVid());
    }

    protected boolean canEqual(Object other) {
        return other instanceof SkuInfo;
    }

    @Override
    public int hashCode() {
        // Combines both parts; for example, id null and vid {"a"} give 31*0 + (31*1 + 97) = 128,
        // and two nulls give 0.
        return 31 * Objects.hashCode(getId()) + Arrays.deepHashCode(getVid());
    }
}
