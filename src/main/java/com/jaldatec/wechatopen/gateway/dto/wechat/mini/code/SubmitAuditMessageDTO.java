/*
 * Request to submit a mini program's uploaded code for audit, pairing its appid with the library's
 * audit item objects.
 */
package com.jaldatec.wechatopen.gateway.dto.wechat.mini.code;

import io.swagger.annotations.ApiModelProperty;

import java.util.List;

import lombok.Getter;
import lombok.Setter;
import me.chanjar.weixin.open.bean.ma.WxOpenMaSubmitAudit;

/**
 * 提交审核
 */
@Getter
@Setter
public class SubmitAuditMessageDTO {

    @ApiModelProperty(value = "小程序appid", name = "appid")
    private String appid;

    @ApiModelProperty(value = "审核项列表", name = "item_list")
    private List<WxOpenMaSubmitAudit> itemList;
}
