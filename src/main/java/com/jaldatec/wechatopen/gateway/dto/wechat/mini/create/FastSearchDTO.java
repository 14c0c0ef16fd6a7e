/*
 * Holds the three fields used to query a fast registration, each required to be non-blank when
 * validated. Lombok supplies the accessors. equals and hashCode are hand-written over the same
 * three fields using the canEqual pattern.
 */
package com.jaldatec.wechatopen.gateway.dto.wechat.mini.create;

import io.swagger.annotations.ApiModelProperty;
import lombok.Getter;
import lombok.Setter;

import java.util.Objects;

import javax.validation.constraints.NotBlank;
import javax.validation.constraints.NotNull;

@Getter
@Setter
public class FastSearchDTO {

    @ApiModelProperty(value = "企业名（需与工商部门登记信息一致）", name = "name")
    @NotBlank
    @NotNull
    private String name;

    @ApiModelProperty(value = "法人微信号", name = "legal_persona_wechat")
    @NotBlank
    @NotNull
    private String legalPersonaWechat;

    @NotBlank
    @NotNull
    @ApiModelProperty(value = "法人姓名（绑定银行卡）", name = "legal_persona_name")
    private String legalPersonaName;

    @Override
    public boolean equals(Object o) {
        if (o == this) {
            return true;
        }
        if (!(o instanceof FastSearchDTO)) {
            return false;
        }
        FastSearchDTO other = (FastSearchDTO) o;
        // The reverse check keeps equality symmetric when a subclass overrides canEqual to reject
        // plain instances.
        if (!other.canEqual(this)) {
            return false;
        }
        return Objects.equals(getName(), other.getName())
                && Objects.equals(getLegalPersonaWechat(), other.getLegalPersonaWechat())
                && Objects.equals(getLegalPersonaName(), other.getLegalPersonaName());
    }

    protected boolean canEqual(Object other) {
        return other instanceof FastSearchDTO;
    }

    @Override
    public int hashCode() {
        // Hashes exactly the fields equals compares, so equal objects share a hash. Objects.hash
        // treats a null field as zero.
        return Objects.hash(getName(), getLegalPersonaWechat(), getLegalPersonaName());
    }
}
