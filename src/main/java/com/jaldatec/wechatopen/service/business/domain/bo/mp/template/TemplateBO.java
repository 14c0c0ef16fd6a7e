/*
 * Holds one template id. It has a Lombok getter and toString, and no setter or constructor sets
 * it.
 */
package com.jaldatec.wechatopen.service.business.domain.bo.mp.template;

import io.swagger.annotations.ApiModelProperty;

import lombok.Getter;
import lombok.ToString;

@Getter
@ToString
public class TemplateBO {
    @ApiModelProperty(value = "模板id", name = "template_id")
    private String templateId;
}
