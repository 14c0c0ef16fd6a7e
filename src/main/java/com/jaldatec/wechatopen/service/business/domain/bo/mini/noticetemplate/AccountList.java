/*
 * One template held by the account, with its id, title, content and example; it is read-only once
 * filled from snake_case keys such as template_id.
 */
package com.jaldatec.wechatopen.service.business.domain.bo.mini.noticetemplate;

import io.swagger.annotations.ApiModelProperty;
import lombok.Getter;
import lombok.ToString;

/**
 * 功能描述
 * <p>
 * 账号下的模板
 *
 */
@Getter
@ToString
public class AccountList {

    @ApiModelProperty(value = "模板id", name = "template_id")
    private String templateId;

    @ApiModelProperty(value = "模板标题", name = "title")
    private String title;

    @ApiModelProperty(value = "模板内容", name = "content")
    private String content;

    @ApiModelProperty(value = "模板内容示例", name = "example")
    private String example;
}
