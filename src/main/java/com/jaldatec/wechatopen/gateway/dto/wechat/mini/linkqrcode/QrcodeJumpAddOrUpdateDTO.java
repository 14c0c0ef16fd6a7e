/*
 * Carries a request to add or edit a QR-code jump rule that maps a link prefix to a program page.
 * Setters cover the whole class, while getters are declared field by field. fastjson's JSONField
 * gives four fields snake_case keys, and appid, prefix and path keep their own names. Validation
 * demands a non-blank appid and an isEdit of 0 or 1. equals and hashCode compare all seven fields
 * by hand.
 */
package com.jaldatec.wechatopen.gateway.dto.wechat.mini.linkqrcode;

import com.alibaba.fastjson.annotation.JSONField;

import io.swagger.annotations.ApiModelProperty;
import lombok.Getter;
import lombok.Setter;

import java.util.List;
import java.util.Objects;

import javax.validation.constraints.Max;
import javax.validation.constraints.Min;
import javax.validation.constraints.NotBlank;
import javax.validation.constraints.NotNull;

@Setter
public class QrcodeJumpAddOrUpdateDTO {

    @ApiModelProperty(value = "appid", name = "appid")
    @NotNull
    @NotBlank
    @Getter
    private String appid;

    @ApiModelProperty(value = "二维码规则", name = "prefix")
    @Getter
    private String prefix;

    @ApiModelProperty(value = "是否独占符合二维码前缀匹配规则的所有子规1为不占用，2为占用", name = "permit_sub_rule")
    @Getter
    @JSONField(name = "permit_sub_rule")
    private String permitSubRule;

    @ApiModelProperty(value = "小程序功能页面", name = "path")
    @Getter
    private String path;

    @ApiModelProperty(value = "测试范围：1为开发版（配置只对开发者生效）2为体验版（配置对管理员、体验者生效）3为线上版本（配置对管理员、开发者和体验者生效）", name = "open_version")
    @Getter
    @JSONField(name = "open_version")
    private String openVersion;

    /**
     * A null list passes validation. equals compares lists element by element in order, so the
     * same links in a different order count as unequal.
     */
    @ApiModelProperty(value = "测试链接（选填）可填写不多于5个用于测试的二维码完整链接，此链接必须符合已填写的二维码规则。", name = "debug_url")
    @Getter
    @JSONField(name = "debug_url")
    private List<String> debugUrl;

    @Getter
    @ApiModelProperty(value = "编辑标志位，0表示新增二维码规则，1表示修改已有二维码规则", name = "is_edit")
    @Max(1)
    @Min(0)
    @NotNull
    @JSONField(name = "is_edit")
    private Integer isEdit;

    @Override
    public boolean equals(Object o) {
        if (o == this) {
            return true;
        }
        if (!(o instanceof QrcodeJumpAddOrUpdateDTO)) {
            return false;
        }
        QrcodeJumpAddOrUpdateDTO other = (QrcodeJumpAddOrUpdateDTO) o;
        // Asking other.canEqual(this) lets a subclass that narrows canEqual refuse equality in
        // both directions.
        if (!other.canEqual(this)) {
            return false;
        }
        return Objects.equals(getAppid(), other.getAppid())
                && Objects.equals(getPrefix(), other.getPrefix())
                && Objects.equals(getPermitSubRule(), other.getPermitSubRule())
                && Objects.equals(getPath(), other.getPath())
                && Objects.equals(getOpenVersion(), other.getOpenVersion())
                && Objects.equals(getDebugUrl(), other.getDebugUrl())
                && Objects.equals(getIsEdit(), other.getIsEdit());
    }

    protected boolean canEqual(Object other) {
        return other instanceof QrcodeJumpAddOrUpdateDTO;
    }

    @Override
    public int hashCode() {
        // Uses the same seven fields as equals, so equal instances produce equal hashes. debugUrl
        // contributes its list hash.
        return Objects.hash(getAppid(), getPrefix(), getPermitSubRule(), getPath(), getOpenVersion(),
                getDebugUrl(), getIsEdit());
    }

}
