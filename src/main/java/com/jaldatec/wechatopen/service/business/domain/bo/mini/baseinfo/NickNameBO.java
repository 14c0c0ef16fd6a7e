package com.jaldatec.wechatopen.service.business.domain.bo.mini.baseinfo;

import com.jaldatec.wechatopen.service.business.domain.bo.WxResultBaseBO;

import io.swagger.annotations.ApiModelProperty;
import lombok.EqualsAndHashCode;
import lombok.Getter;
import lombok.Setter;

/**
 * 设置小程序名称BO
 */
@Getter
@Setter
@EqualsAndHashCode(callSuper = false)
public class NickNameBO extends WxResultBaseBO {
    /**
     * 审核材料说明
     */
    @ApiModelProperty(value = "材料说明",name = "wording")
    private String wording;
    /**
     * 审核单id  为空无需审核,直接设置成功
     */
    @ApiModelProperty(value = "审核单id  为空无需审核,直接设置成功",name = "audit_id")
    private Integer auditId;


}
