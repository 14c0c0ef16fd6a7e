/*
 * One page of authorized accounts: totalCount is the overall total, not the size of list, which
 * holds only the requested page.
 */
package com.jaldatec.wechatopen.service.business.domain.bo.open;

import com.jaldatec.wechatopen.service.business.domain.bo.WxResultBaseBO;

import io.swagger.annotations.ApiModelProperty;

import java.util.List;

import lombok.Getter;
import lombok.ToString;

/**
 * description 已授权的帐号列表
 **/
@Getter
@ToString
public class AuthorizerAccountBO extends WxResultBaseBO {

    @ApiModelProperty(value = "授权的帐号总数", name = "total_count")
    private Integer totalCount;

    @ApiModelProperty(value = "授权帐号列表", name = "list")
    private List<AuthorizerAccountListBO> list;
}
