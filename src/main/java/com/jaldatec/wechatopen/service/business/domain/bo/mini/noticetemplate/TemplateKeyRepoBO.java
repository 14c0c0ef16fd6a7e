/*
 * Keyword library under a template title, holding its id, its title and the keyword entries;
 * getters only, so it is filled by field-level deserialization.
 */
package com.jaldatec.wechatopen.service.business.domain.bo.mini.noticetemplate;

import io.swagger.annotations.ApiModelProperty;
import lombok.Getter;
import lombok.ToString;

import java.util.List;

/**
 * 功能描述
 * <p>
 * 模板标题下的关键词库
 *
 */
@Getter
@ToString
public class TemplateKeyRepoBO {

    @ApiModelProperty(value = "模板标题id", name = "id")
    private String id;

    @ApiModelProperty(value = "模板标题", name = "title")
    private String title;

    @ApiModelProperty(value = "关键词列表", name = "keyword_list")
    private List<KeywordListBO> keywordList;
}
