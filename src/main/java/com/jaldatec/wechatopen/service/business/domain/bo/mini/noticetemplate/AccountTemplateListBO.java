/*
 * Read-only wrapper around the account's template list, whose entries are AccountList objects.
 */
package com.jaldatec.wechatopen.service.business.domain.bo.mini.noticetemplate;

import io.swagger.annotations.ApiModelProperty;
import lombok.Getter;
import lombok.ToString;

import java.util.List;

/**
 * 功能描述
 * <p>
 * 账号下的模板列表
 *
 */
@Getter
@ToString
public class AccountTemplateListBO {

    @ApiModelProperty(value = "账号下的模板列表", name = "list")
    private List<AccountList> list;
}
