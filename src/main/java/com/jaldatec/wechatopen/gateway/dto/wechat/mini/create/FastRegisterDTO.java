/*
 * Holds the six enterprise and legal-representative fields of a fast registration request. Lombok
 * generates accessors, toString, and equals and hashCode over every field. Bean Validation rejects
 * blank values once a caller validates the object.
 */
package com.jaldatec.wechatopen.gateway.dto.wechat.mini.create;

import io.swagger.annotations.ApiModelProperty;
import lombok.EqualsAndHashCode;
import lombok.Getter;
import lombok.Setter;
import lombok.ToString;

import javax.validation.constraints.NotBlank;
import javax.validation.constraints.NotNull;

@Getter
@Setter
@EqualsAndHashCode
@ToString
public class FastRegisterDTO {

    @ApiModelProperty(value = "企业名（需与工商部门登记信息一致）", name = "name")
    @NotBlank
    @NotNull
    private String name;

    @ApiModelProperty(value = "企业代码", name = "code")
    @NotBlank
    @NotNull
    private String code;

    @ApiModelProperty(value = "企业代码类型 1：统一社会信用代码（18位） 2：组织机构代码（9位xxxxxxxx-x） 3：营业执照注册号(15位)", name = "code_type")
    @NotNull
    private String codeType;

    @ApiModelProperty(value = "法人微信号", name = "legal_persona_wechat")
    @NotBlank
    @NotNull
    private String legalPersonaWechat;

    @NotBlank
    @NotNull
    @ApiModelProperty(value = "法人姓名（绑定银行卡）", name = "legal_persona_name")
    private String legalPersonaName;

    @NotBlank
    @NotNull
    @ApiModelProperty(value = "第三方联系电话（方便法人与第三方联系） 接口获取", name = "component_phone")
    private String componentPhone;
}
