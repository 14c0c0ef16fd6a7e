/*
 * Holds a mini program nickname change request: the new nickname, an id card value, a license
 * value, and up to five optional supporting-material fields. fastjson annotations map each
 * camelCase field to its snake_case name on the wire. Only nickName, idCard and license carry
 * blank checks. Lombok supplies the accessors, and equals and hashCode are written out across all
 * eight fields, treating two nulls as equal.
 */
package com.jaldatec.wechatopen.gateway.dto.wechat.mini.baseinfo;

import com.alibaba.fastjson.annotation.JSONField;

import io.swagger.annotations.ApiModelProperty;

import java.util.Objects;

import javax.validation.constraints.NotBlank;
import javax.validation.constraints.NotNull;

import lombok.Getter;
import lombok.Setter;

@Getter
@Setter
public class NickNameSettingDTO {
    @ApiModelProperty(value = "手机号", name = "nick_name")
    @NotBlank
    @JSONField(name = "nick_name")
    private String nickName;
    @NotBlank
    @NotNull
    @ApiModelProperty(value = "手机号", name = "id_card")
    @JSONField(name = "id_card")
    private String idCard;
    @NotBlank
    @NotNull
    @ApiModelProperty(value = "手机号", name = "license")
    private String license;
    /**
     * The five material slots carry no validation, so any of them may be null; each is written as
     * naming_other_stuff_N for its own number N.
     */
    @ApiModelProperty(value = "手机号", name = "naming_other_stuff_1")
    @JSONField(name = "naming_other_stuff_1")
    private String namingOtherStuff1;
    @ApiModelProperty(value = "手机号", name = "naming_other_stuff_2")
    @JSONField(name = "naming_other_stuff_2")
    private String namingOtherStuff2;
    @ApiModelProperty(value = "手机号", name = "naming_other_stuff_3")
    @JSONField(name = "naming_other_stuff_3")
    private String namingOtherStuff3;
    @ApiModelProperty(value = "手机号", name = "naming_other_stuff_4")
    @JSONField(name = "naming_other_stuff_4")
    private String namingOtherStuff4;
    @ApiModelProperty(value = "手机号", name = "naming_other_stuff_5")
    @JSONField(name = "naming_other_stuff_5")
    private String namingOtherStuff5;

    @Override
    public boolean equals(Object o) {
        if (o == this) {
            return true;
        }
        if (!(o instanceof NickNameSettingDTO)) {
            return false;
        }
        NickNameSettingDTO other = (NickNameSettingDTO) o;
        if (!other.canEqual(this)) {
            return false;
        }
        Object thisNickName = getNickName();
        Object otherNickName = other.getNickName();
        // A null field on both sides counts as a match. A null on one side only makes the objects
        // unequal.
        if (thisNickName == null ? otherNickName != null : !thisNickName.equals(otherNickName)) {
            return false;
        }
        Object thisIdCard = getIdCard();
        Object otherIdCard = other.getIdCard();
        if (thisIdCard == null ? otherIdCard != null : !thisIdCard.equals(otherIdCard)) {
            return false;
        }
        Object thisLicense = getLicense();
        // String.equals is case-sensitive, so licenses that differ only in letter case compare as
        // different.
        Object otherLicense = other.getLicense();
        if (thisLicense == null ? otherLicense != null : !thisLicense.equals(otherLicense)) {
            return false;
        }
        Object thisNamingOtherStuff1 = getNamingOtherStuff1();
        Object otherNamingOtherStuff1 = other.getNamingOtherStuff1();
        if (thisNamingOtherStuff1 == null ? otherNamingOtherStuff1 != null
                : !thisNamingOtherStuff1.equals(otherNamingOtherStuff1)) {
            return false;
        }
        Object thisNamingOtherStuff2 = getNamingOtherStuff2();
        Object otherNamingOtherStuff2 = other.getNamingOtherStuff2();
        if (thisNamingOtherStuff2 == null ? otherNamingOtherStuff2 != null
                : !thisNamingOtherStuff2.equals(otherNamingOtherStuff2)) {
            return false;
        }
        Object thisNamingOtherStuff3 = getNamingOtherStuff3();
        Object otherNamingOtherStuff3 = other.getNamingOtherStuff3();
        if (thisNamingOtherStuff3 == null ? otherNamingOtherStuff3 != null
                : !thisNamingOtherStuff3.equals(otherNamingOtherStuff3)) {
            return false;
        }
        Object thisNamingOtherStuff4 = getNamingOtherStuff4();
        Object otherNamingOtherStuff4 = other.getNamingOtherStuff4();
        if (thisNamingOtherStuff4 == null ? otherNamingOtherStuff4 != null
                : !thisNamingOtherStuff4.equals(otherNamingOtherStuff4)) {
            return false;
        }
        Object thisNamingOtherStuff5 = getNamingOtherStuff5();
        Object otherNamingOtherStuff5 = other.getNamingOtherStuff5();
        // The last field's comparison is returned directly instead of being followed by a final
        // return true.
        return thisNamingOtherStuff5 == null ? otherNamingOtherStuff5 == null
                : thisNamingOtherStuff5.equals(otherNamingOtherStuff5);
    }

    protected boolean canEqual(Object other) {
        return other instanceof NickNameSettingDTO;
    }

    @Override
    public int hashCode() {
        // The hash covers the same eight fields as equals, in the same order, keeping the two
        // methods consistent.
        return Objects.hash(getNickName(), getIdCard(), getLicense(), getNamingOtherStuff1(),
                getNamingOtherStuff2(), getNamingOtherStuff3(), getNamingOtherStuff4(),
                getNamingOtherStuff5());
    }
}
