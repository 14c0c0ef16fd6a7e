/*
 * Exposes HTTP endpoints under /mini/v1.0/codestore for the third-party platform's code template
 * library: listing the drafts and the templates, promoting a draft to a template, and deleting a
 * template. Unlike the per-appid code endpoints, each call goes through the component service of
 * the shared WxOpenService, so it acts on the platform's own library rather than on one mini
 * program.
 */
package com.jaldatec.wechatopen.gateway.controller.wechat.mini;

import com.jaldatec.wechatopen.service.business.domain.bo.mini.codestore.TemplateDraftBO;

import io.swagger.annotations.Api;
import io.swagger.annotations.ApiOperation;

import java.util.List;

import me.chanjar.weixin.common.error.WxErrorException;
import me.chanjar.weixin.open.api.WxOpenService;
import me.chanjar.weixin.open.bean.WxOpenMaCodeTemplate;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.web.bind.annotation.DeleteMapping;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.RestController;

@RestController
@RequestMapping("/mini/v1.0/codestore")
@Api(value = "MiniCodeTemplateStoreController", tags = "代码模版库管理")
public class MiniCodeTemplateStoreController
{
    private static final Logger log = LoggerFactory.getLogger(MiniCodeTemplateStoreController.class);
    @Autowired
    private WxOpenService wxOpenService;

    /**
     * 获取草稿箱内的所有临时代码草稿
     */
    @ApiOperation(value = "获取草稿箱内的所有临时代码草稿", notes = "获取草稿箱内的所有临时代码草稿")
    @GetMapping("/gettemplatedraftlist")
    public TemplateDraftBO getTemplateDraftList() throws WxErrorException
    {
        // Drafts and templates share the same element type, so both list endpoints wrap their list
        // in TemplateDraftBO.
        List<WxOpenMaCodeTemplate> templateList = wxOpenService.getWxOpenComponentService().getTemplateDraftList();
        TemplateDraftBO templateDraftBO = new TemplateDraftBO();
        templateDraftBO.setTemplateList(templateList);
        return templateDraftBO;
    }

    /**
     * 获取代码模版库中的所有小程序代码模版
     */
    @ApiOperation(value = "获取代码模版库中的所有小程序代码模版", notes = "获取代码模版库中的所有小程序代码模版")
    @GetMapping("/gettemplatelist")
    public TemplateDraftBO list() throws WxErrorException
    {
        // Same wrapping as the draft list, so both endpoints return the same response shape.
        List<WxOpenMaCodeTemplate> templateList = wxOpenService.getWxOpenComponentService().getTemplateList();
        TemplateDraftBO templateDraftBO = new TemplateDraftBO();
        templateDraftBO.setTemplateList(templateList);
        return templateDraftBO;
    }

    /**
     * 将草稿箱的草稿选为小程序代码模版
     */
    @ApiOperation(value = "将草稿箱的草稿选为小程序代码模版", notes = "将草稿箱的草稿选为小程序代码模版")
    @GetMapping("/addtotemplate")
    public void addToTemplate(@RequestParam("draft_id") Long draftId) throws WxErrorException
    {
        // draft_id identifies an entry from the draft list above; promoting it adds it to the
        // template list.
        wxOpenService.getWxOpenComponentService().addToTemplate(draftId);
    }

    /**
     * 删除指定小程序代码模版
     */
    @ApiOperation(value = "删除指定小程序代码模版", notes = "删除指定小程序代码模版")
    @DeleteMapping("/deletetemplate")
    public void deleteTemplate(@RequestParam("template_id") Long templateId) throws WxErrorException
    {
        // template_id identifies an entry from the template list.
        wxOpenService.getWxOpenComponentService().deleteTemplate(templateId);
    }
}
