/*
 * Mutable wrapper around a list of WxOpenMaCodeTemplate drafts; @Data supplies the accessors and a
 * public no-argument constructor.
 */
package com.jaldatec.wechatopen.service.business.domain.bo.mini.codestore;

import io.swagger.annotations.ApiModelProperty;

import java.util.List;

import lombok.Data;
import me.chanjar.weixin.open.bean.WxOpenMaCodeTemplate;

/**
 * @Description 临时代码列表BO
 */
@Data
public class TemplateDraftBO {
    @ApiModelProperty(value = "临时代码列表", name = "template_list")
    private List<WxOpenMaCodeTemplate> templateList;
}
