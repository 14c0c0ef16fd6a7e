/*
 * Request body for adding a notice template: the target appid, a template title id and the keyword
 * ids to combine.
 */
package com.jaldatec.wechatopen.gateway.dto.wechat.mini.noticetemplate;

import com.alibaba.fastjson.annotation.JSONField;

import io.swagger.annotations.ApiModelProperty;
import lombok.EqualsAndHashCode;
import lombok.Getter;
import lombok.Setter;

import java.util.List;

@Getter
@Setter
@EqualsAndHashCode
public class TemplateAddDTO {

    @ApiModelProperty(value = "appid",name = "appid")
    private String appid;

    /**
     * 模板标题id
     */
    @ApiModelProperty(value = "模板标题id",name = "id")
    private String id;
    /**
     * 开发者自行组合好的模板关键词列表，关键词顺序可以自由搭配（例如[3,5,4]或[4,5,3]），最多支持10个关键词组合
     */
    @ApiModelProperty(value = "开发者自行组合好的模板关键词列表，关键词顺序可以自由搭配（例如[3,5,4]或[4,5,3]），最多支持10个关键词组合",name = "keyword_id_list")
    @JSONField(name = "keyword_id_list")
    private List<Integer> keywordIdList;

}
