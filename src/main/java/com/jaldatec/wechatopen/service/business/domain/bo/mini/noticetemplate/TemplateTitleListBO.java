package com.jaldatec.wechatopen.service.business.domain.bo.mini.noticetemplate;

import com.google.gson.annotations.SerializedName;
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
     * Read from WeChat's list; the gateway answers it as templateList.
     */
    @SerializedName("list")
    @ApiModelProperty(value = "模板标题项列表", name = "title_list")
    private List<TitleListBO> templateList;

}
