/*
 * Groups the jump-setting switch status, the remaining monthly publish quota, the rule count and
 * the rule entries, each held as a RuleBO.
 */
package com.jaldatec.wechatopen.service.business.domain.bo.mini.linkqrcode;

import io.swagger.annotations.ApiModelProperty;
import lombok.EqualsAndHashCode;
import lombok.Getter;
import lombok.Setter;

import java.io.Serializable;
import java.util.List;

/**
 * 二维码规则BO类
 */
@Getter
@Setter
@EqualsAndHashCode
public class RuleListBO implements Serializable {

    @ApiModelProperty(value = "是否已经打开二维码跳转链接设置", name = "qrcodejump_open")
    private Integer qrcodejumpOpen;

    @ApiModelProperty(value = "本月还可发布的次数", name = "qrcodejump_pub_quota")
    private Integer qrcodejumpPubQuota;

    /**
     * Stored separately from ruleList, so nothing here keeps this count and the list size in step.
     */
    @ApiModelProperty(value = "二维码规则数量", name = "list_size")
    private Integer listSize;

    @ApiModelProperty(value = "二维码规则详情，数组形式", name = "rule_list")
    private List<RuleBO> ruleList;
}
