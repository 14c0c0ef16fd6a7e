/*
 * One template title item; equality and hash use id and title, so two items with the same pair
 * count as duplicates in a set.
 */
package com.jaldatec.wechatopen.service.business.domain.bo.mini.noticetemplate;

import io.swagger.annotations.ApiModelProperty;
import lombok.EqualsAndHashCode;
import lombok.Getter;
import lombok.Setter;

/**
 * 功能描述
 * <p>
 * 模板标题项
 *
 */
@Getter
@Setter
@EqualsAndHashCode
public class TitleListBO {

    @ApiModelProperty(value = "模板标题id", name = "id")
    private String id;

    @ApiModelProperty(value = "模板标题", name = "title")
    private String title;
}
