/*
 * One template keyword with its numeric id, its text and a sample value, plus setters and
 * field-wise equality.
 */
package com.jaldatec.wechatopen.service.business.domain.bo.mini.noticetemplate;

import io.swagger.annotations.ApiModelProperty;
import lombok.EqualsAndHashCode;
import lombok.Getter;
import lombok.Setter;

/**
 * 功能描述
 * <p>
 * 关键字BO类
 *
 */
@Getter
@Setter
@EqualsAndHashCode
public class KeywordListBO {

    /**
     * Integer rather than int, so a missing id stays null.
     */
    @ApiModelProperty(value = "关键词id", name = "keyword_id")
    private Integer keywordId;

    @ApiModelProperty(value = "关键词内容", name = "name")
    private String name;

    @ApiModelProperty(value = "关键词内容对应的示例", name = "example")
    private String example;
}
