/*
 * Paging parameters for fetching templates; both are boxed, so a missing value stays null rather
 * than 0.
 */
package com.jaldatec.wechatopen.gateway.dto.wechat.mini.noticetemplate;

import io.swagger.annotations.ApiModelProperty;
import lombok.Getter;
import lombok.Setter;

/**
 * 分页获取模板
 */
@Getter
@Setter
public class ServiceNoticeTemplateDTO {

    @ApiModelProperty(value = "从第几条开始，从0开始", name = "offset")
    private Integer offset;

    @ApiModelProperty(value = "拉取条数，最大为20", name = "count")
    private Integer count;
}
