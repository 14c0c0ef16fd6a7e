/*
 * Describes one QR-code jump rule that maps a URL prefix to a mini-program page. It also carries
 * the version scope, publish state and sub-rule exclusivity flags, and equality compares all six
 * fields.
 */
package com.jaldatec.wechatopen.service.business.domain.bo.mini.linkqrcode;

import io.swagger.annotations.ApiModelProperty;
import lombok.EqualsAndHashCode;
import lombok.Getter;
import lombok.Setter;

import java.util.List;

/**
 * 二维码规则解析bo类
 */
@Getter
@Setter
@EqualsAndHashCode
public class RuleBO {

    @ApiModelProperty(value = "二维码规则", name = "prefix")
    private String prefix;

    /**
     * Kept as a String, although the documented values are the digits 1, 2 or 3.
     */
    @ApiModelProperty(value = "位于rule_list字段内，测试范围：\n" +
            "1为开发版（配置只对开发者生效） \n" +
            "2为体验版（配置对管理员、体验者生效） \n" +
            "3为线上版本（配置对管理员、开发者和体验者生效）", name = "open_version")
    private String openVersion;

    /**
     * Holds up to five full test URLs, each of which must match prefix.
     */
    @ApiModelProperty(value = "位于rule_list字段内，测试链接（选填）可填写不多于5个用于测试的二维码完整链接，此链接必须符合已填写的二维码规则。", name = "debug_url")
    private List<String> debugUrl;

    @ApiModelProperty(value = "位于rule_list字段内，小程序功能页面", name = "path")
    private String path;

    @ApiModelProperty(value = "位于rule_list字段内，发布标志位，1表示未发布，2表示已发布", name = "state")
    private Integer state;

    @ApiModelProperty(value = "位于rule_list字段内，是否独占符合二维码前缀匹配规则的所有子规则：1为不占用，2为占用", name = "permit_sub_rule")
    private Integer permitSubRule;
}
