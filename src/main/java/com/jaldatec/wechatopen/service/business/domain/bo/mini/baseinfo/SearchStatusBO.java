/*
 * Reports whether a mini program can be found in search, alongside the inherited WeChat result
 * fields.
 */
package com.jaldatec.wechatopen.service.business.domain.bo.mini.baseinfo;

import com.jaldatec.wechatopen.service.business.domain.bo.WxResultBaseBO;

import io.swagger.annotations.ApiModelProperty;
import lombok.Getter;
import lombok.ToString;

/**
 * Only getters and toString exist, so status is filled reflectively.
 */
@Getter
@ToString
public class SearchStatusBO extends WxResultBaseBO {
    /**
     * 状态 1表示不可搜索，0表示可搜索
     */
    @ApiModelProperty("状态  1表示不可搜索，0表示可搜索")
    private Integer status;


}
