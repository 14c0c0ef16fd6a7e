package com.jaldatec.wechatopen.service.business.domain.bo.mini.baseinfo;

import com.jaldatec.wechatopen.service.business.domain.bo.WxResultBaseBO;
import com.jaldatec.wechatopen.service.business.domain.bo.mini.base.HeadImageInfo;
import com.jaldatec.wechatopen.service.business.domain.bo.mini.base.SignatureInfo;
import com.jaldatec.wechatopen.service.business.domain.bo.mini.base.WxVerifyInfo;

import io.swagger.annotations.ApiModelProperty;
import lombok.Data;
import lombok.EqualsAndHashCode;
import lombok.ToString;

/**
 * 小程序账号基本信息
 */
@Data
@EqualsAndHashCode(callSuper = false)
@ToString
public class MiniBaseInfoBO extends WxResultBaseBO {

    /**
     * 帐号appid
     */
    @ApiModelProperty("帐号appid")
    private String appid;
    /**
     * 帐号类型（1：订阅号，2：服务号，3：小程序）
     */
    @ApiModelProperty(value = "帐号类型（1：订阅号，2：服务号，3：小程序）",name = "account_type")
    private Integer accountType;
    /**
     *主体类型（1：企业）
     */
    @ApiModelProperty(value = "主体类型（1：企业）",name = "principal_type")
    private Integer principalType;
    /**
     * 主体名称
     */
    @ApiModelProperty(value = "主体名称",name = "principal_name")
    private String principalName;
    /**
     * 实名验证状态
     */
    @ApiModelProperty(value = "实名验证状态",name = "realname_status")
    private Integer realnameStatus;
    /**
     * 微信认证信息
     */
    @ApiModelProperty(value = "实名验证状态",name = "wx_verify_info")
    private WxVerifyInfo wxVerifyInfo;
    /**
     * 功能介绍信息
     */
    @ApiModelProperty(value = "实名验证状态",name = "signature_info")
    private SignatureInfo signatureInfo;
    /**
     * 头像信息
     */
    @ApiModelProperty(value = "实名验证状态",name = "head_image_info")
    private HeadImageInfo headImageInfo;


}
