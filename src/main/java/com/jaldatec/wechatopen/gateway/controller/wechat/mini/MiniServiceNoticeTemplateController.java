/*
 * Proxies a mini program's notification-template calls to the WeChat open platform. Each handler
 * resolves a mini-program service for the given appid through WxOpenUtils and serializes its input
 * to JSON with fastjson. It posts that JSON to a fixed WeChat template endpoint and maps the raw
 * JSON reply onto a business object with BeanWrap. The handlers share no state, and none of them
 * catches the WxErrorException that the post may throw.
 */
package com.jaldatec.wechatopen.gateway.controller.wechat.mini;

import com.alibaba.fastjson.JSON;
import com.jaldatec.assist.wraps.BeanWrap;
import com.jaldatec.wechatopen.gateway.dto.wechat.mini.noticetemplate.ServiceNoticeTemplateDTO;
import com.jaldatec.wechatopen.gateway.dto.wechat.mini.noticetemplate.TemplateAddDTO;
import com.jaldatec.wechatopen.service.business.domain.bo.mini.noticetemplate.AccountTemplateListBO;
import com.jaldatec.wechatopen.service.business.domain.bo.mini.noticetemplate.TemplateKeyRepoBO;
import com.jaldatec.wechatopen.service.business.domain.bo.mini.noticetemplate.TemplateTitleListBO;
import com.jaldatec.wechatopen.service.business.domain.bo.mp.template.TemplateBO;
import com.jaldatec.wechatopen.service.utils.WxOpenUtils;

import io.swagger.annotations.Api;
import io.swagger.annotations.ApiOperation;
import io.swagger.annotations.ApiParam;

import java.util.Collections;

import me.chanjar.weixin.common.error.WxErrorException;
import me.chanjar.weixin.open.api.WxOpenMaService;
import me.chanjar.weixin.open.api.WxOpenService;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.RestController;

@RestController
@RequestMapping("/mini/v1.0/servicenoticetemplate")
@Api(value = "MiniServiceNoticeTemplateController", tags = "服务通知模板设置")
public class MiniServiceNoticeTemplateController {

    @Autowired
    private WxOpenService wxOpenService;

    private static final Logger log = LoggerFactory.getLogger(MiniServiceNoticeTemplateController.class);

    @ApiOperation(value = "获取模板标题列表", notes = "获取模板标题列表")
    @GetMapping("/gettemplatetitlelist")
    public TemplateTitleListBO getTemplateTitleList(@RequestParam(value = "appid") @ApiParam(name = "appid") String appid,
                                                    @RequestBody ServiceNoticeTemplateDTO serviceNoticeTemplateDTO) throws WxErrorException {
        // The service is resolved on every request rather than held in a field, so each call
        // speaks for the account named by appid.
        WxOpenMaService wxOpenMaService = WxOpenUtils.getWxOpenMaService(appid);
        String url = "https://api.weixin.qq.com/cgi-bin/wxopen/template/library/list?";
        // The whole DTO becomes the request body; fastjson leaves out null fields by default, so
        // only the fields that were set are sent.
        String body = JSON.toJSONString(serviceNoticeTemplateDTO);
        String returnVal = wxOpenMaService.post(url, body);
        // The reply is not checked here; BeanWrap maps whatever JSON came back onto
        // TemplateTitleListBO.
        return BeanWrap.toBean(returnVal, TemplateTitleListBO.class);
    }

    @ApiOperation(value = "获取模板标题下的关键词库", notes = "获取模板标题下的关键词库")
    @GetMapping("/getkeyrepo")
    public TemplateKeyRepoBO getKeyRepo(@RequestParam(value = "appid") @ApiParam(name = "appid") String appid,
                                        @RequestParam(value = "id") String id) throws WxErrorException {
        WxOpenMaService wxOpenMaService = WxOpenUtils.getWxOpenMaService(appid);
        String url = "https://api.weixin.qq.com/cgi-bin/wxopen/template/library/get?";
        // Only the id is forwarded, wrapped in a single-entry map so the body is a one-field
        // object; for example, id "AT0002" gives {"id":"AT0002"}.
        String body = JSON.toJSONString(Collections.singletonMap("id", id));
        String returnVal = wxOpenMaService.post(url, body);
        // The keyword library for that title is read from the reply by mapping it onto
        // TemplateKeyRepoBO.
        return BeanWrap.toBean(returnVal, TemplateKeyRepoBO.class);
    }

    /**
     * This mapping accepts both GET and POST, and both read the template to compose from the
     * request body.
     */
    @ApiOperation(value = "组合模板并添加到个人模板库", notes = "组合模板并添加到个人模板库")
    @RequestMapping(value = "/addtemplaterepo", method = {RequestMethod.GET, RequestMethod.POST})
    public TemplateBO addTemplateRepo(@RequestParam(value = "appid") @ApiParam(name = "appid") String appid,
                                      @RequestBody TemplateAddDTO templateAddDTO) throws WxErrorException {
        WxOpenMaService wxOpenMaService = WxOpenUtils.getWxOpenMaService(appid);
        String url = "https://api.weixin.qq.com/cgi-bin/wxopen/template/add?";
        // TemplateAddDTO is sent as-is, so its field names must already match what the
        // template-add endpoint expects.
        String body = JSON.toJSONString(templateAddDTO);
        String returnVal = wxOpenMaService.post(url, body);
        // The reply is mapped onto TemplateBO, the same business object used on the
        // official-account template side.
        return BeanWrap.toBean(returnVal, TemplateBO.class);
    }

    @ApiOperation(value = "获取账号下的模板列表", notes = "获取账号下的模板列表")
    @GetMapping("/getactemplist")
    public AccountTemplateListBO getAccountTemplateList(@RequestParam(value = "appid") @ApiParam(name = "appid") String appid,
                                                        @RequestBody ServiceNoticeTemplateDTO serviceNoticeTemplateDTO) throws WxErrorException {
        WxOpenMaService wxOpenMaService = WxOpenUtils.getWxOpenMaService(appid);
        String url = "https://api.weixin.qq.com/cgi-bin/wxopen/template/list?";
        // The same ServiceNoticeTemplateDTO that drives the title list is reused here as the query
        // for the account's own templates.
        String body = JSON.toJSONString(serviceNoticeTemplateDTO);
        String returnVal = wxOpenMaService.post(url, body);
        return BeanWrap.toBean(returnVal, AccountTemplateListBO.class);
    }
}
