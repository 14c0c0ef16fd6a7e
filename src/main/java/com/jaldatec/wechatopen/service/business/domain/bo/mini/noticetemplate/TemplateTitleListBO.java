package com.jaldatec.wechatopen.service.business.domain.bo.mini.noticetemplate;

import io.swagger.annotations.ApiModelProperty;
import lombok.EqualsAndHashCode;
import lombok.Getter;
import lombok.Setter;

import java.util.List;

/**
 * 功能描述
 * <p>
 * 模板BO类
 *
 */
@Getter
@Setter
@EqualsAndHashCode
public class TemplateTitleListBO {

    /**
     * This is a primitive int, so an absent total reads as 0, not null.
     */
    @ApiModelProperty(value = "模板标题库总数", name = "total_count")
    private int totalCount;

    /**
     * The Java field is named templateList, while its documented name is title_list.
     */
    @ApiModelProperty(value = "模板标题项列表", name = "title_list")
    private List<TitleListBO> templateList;

}
