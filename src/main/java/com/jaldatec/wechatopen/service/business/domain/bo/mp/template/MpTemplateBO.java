/*
 * Wraps a list of WxJava WxMpTemplate beans. Lombok generates only a getter and toString, with no
 * setter.
 */
package com.jaldatec.wechatopen.service.business.domain.bo.mp.template;

import io.swagger.annotations.ApiModelProperty;

import java.util.List;

import lombok.Getter;
import lombok.ToString;
import me.chanjar.weixin.mp.bean.template.WxMpTemplate;

@ToString
@Getter
public class MpTemplateBO {
    @ApiModelProperty(value = "模板列表", name = "template_list")
    private List<WxMpTemplate> templateList;
}
