/*
 * Describes a request to set a mini program's avatar: an uploaded media id plus a crop box given
 * by two corners in coordinates normalized to 0–1. Lombok generates the accessors, and equals and
 * hashCode compare all five fields.
 */
package com.jaldatec.wechatopen.gateway.dto.wechat.mini.baseinfo;

import com.alibaba.fastjson.annotation.JSONField;

import io.swagger.annotations.ApiModelProperty;

import java.util.Objects;

import javax.validation.constraints.Max;
import javax.validation.constraints.Min;
import javax.validation.constraints.NotBlank;
import javax.validation.constraints.NotNull;

import lombok.Getter;
import lombok.Setter;

@Getter
@Setter
public class HeadImageSettingDTO {
    /**
     * fastjson reads and writes this field as head_img_media_id.
     */
    @ApiModelProperty(value = "头像素材media_id", name = "nickname")
    @NotNull
    @NotBlank
    @JSONField(name = "head_img_media_id")
    private String headImgMediaId;
    @ApiModelProperty(value = "裁剪框左上角x坐标（取值范围：[0, 1]）", name = "x1")
    @Min(0)
    @Max(1)
    @NotNull
    private float x1;
    @ApiModelProperty(value = "裁剪框左上角y坐标（取值范围：[0, 1]）", name = "y1")
    @Min(0)
    @Max(1)
    @NotNull
    private float y1;
    @ApiModelProperty(value = "裁剪框右下角x坐标（取值范围：[0, 1]）", name = "x2")
    @Min(0)
    @Max(1)
    @NotNull
    private float x2;
    @ApiModelProperty(value = "裁剪框右下角y坐标（取值范围：[0, 1]）", name = "y2")
    @Min(0)
    @Max(1)
    @NotNull
    private float y2;

    @Override
    public boolean equals(Object o) {
        if (o == this) {
            return true;
        }
        if (!(o instanceof HeadImageSettingDTO)) {
            return false;
        }
        HeadImageSettingDTO other = (HeadImageSettingDTO) o;
        if (!other.canEqual(this)) {
            return false;
        }
        Object thisHeadImgMediaId = getHeadImgMediaId();
        Object otherHeadImgMediaId = other.getHeadImgMediaId();
        if (thisHeadImgMediaId == null ? otherHeadImgMediaId != null
                : !thisHeadImgMediaId.equals(otherHeadImgMediaId)) {
            return false;
        }
        // Float.compare is used instead of ==, so NaN equals NaN, while 0.0f and -0.0f are treated
        // as different values.
        if (Float.compare(getX1(), other.getX1()) != 0) {
            return false;
        }
        if (Float.compare(getY1(), other.getY1()) != 0) {
            return false;
        }
        if (Float.compare(getX2(), other.getX2()) != 0) {
            return false;
        }
        return Float.compare(getY2(), other.getY2()) == 0;
    }

    protected boolean canEqual(Object other) {
        return other instanceof HeadImageSettingDTO;
    }

    @Override
    public int hashCode() {
        return Objects.hash(getHeadImgMediaId(), getX1(), getY1(), getX2(), getY2());
    }
}
