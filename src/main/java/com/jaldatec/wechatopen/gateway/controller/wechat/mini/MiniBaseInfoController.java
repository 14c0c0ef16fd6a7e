/*
 * Exposes HTTP endpoints under /mini/v1.0/baseinfo that read and change a WeChat mini program's
 * account basics: its name, avatar, description, server and business domains, and search
 * visibility. Every handler first resolves a WxOpenMaService for the given appid through
 * WxOpenUtils. It then either calls a typed library method or posts fastjson-serialized parameters
 * to a WeChat endpoint. Raw JSON replies are mapped onto result beans with BeanWrap.toBean, and
 * query handlers return these to the caller. The void handlers instead read errcode and turn any
 * nonzero value into an FzyBusinessException carrying the WxMaErrorMsgEnum message.
 */
package com.jaldatec.wechatopen.gateway.controller.wechat.mini;

import com.alibaba.fastjson.JSON;
import com.jaldatec.assist.global.exception.FzyBusinessException;
import com.jaldatec.assist.wraps.BeanWrap;
import com.jaldatec.wechatopen.gateway.dto.wechat.mini.baseinfo.DomainDTO;
import com.jaldatec.wechatopen.gateway.dto.wechat.mini.baseinfo.HeadImageSettingDTO;
import com.jaldatec.wechatopen.gateway.dto.wechat.mini.baseinfo.NickNameSettingDTO;
import com.jaldatec.wechatopen.gateway.dto.wechat.mini.baseinfo.WebviewDomainDTO;
import com.jaldatec.wechatopen.service.business.domain.bo.WxResultBaseBO;
import com.jaldatec.wechatopen.service.business.domain.bo.mini.baseinfo.MiniBaseInfoBO;
import com.jaldatec.wechatopen.service.business.domain.bo.mini.baseinfo.NickNameBO;
import com.jaldatec.wechatopen.service.business.domain.bo.mini.baseinfo.SearchStatusBO;
import com.jaldatec.wechatopen.service.business.domain.bo.mini.baseinfo.VerifynicknameBO;
import com.jaldatec.wechatopen.service.business.domain.bo.mini.baseinfo.WxaQueryNickname;
import com.jaldatec.wechatopen.service.utils.WxOpenUtils;

import io.swagger.annotations.Api;
import io.swagger.annotations.ApiOperation;
import io.swagger.annotations.ApiParam;

import java.util.HashMap;
import java.util.Map;

import me.chanjar.weixin.common.error.WxErrorException;
import me.chanjar.weixin.common.error.WxMaErrorMsgEnum;
import me.chanjar.weixin.open.api.WxOpenMaService;
import me.chanjar.weixin.open.api.WxOpenService;
import me.chanjar.weixin.open.bean.result.WxOpenMaDomainResult;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.RestController;

/**
 * 基础信息设置
 */
@Api(value = "MiniBaseInfoController", tags = "基础信息设置")
@RestController
@RequestMapping("/mini/v1.0/baseinfo")
public class MiniBaseInfoController {

    /**
     * Used only by setWebviewDomain, to log WeChat's raw reply.
     */
    private static final Logger log = LoggerFactory.getLogger(MiniBaseInfoController.class);

    @Autowired
    private WxOpenService wxOpenService;

    /**
     * Returns the account's basic information as WeChat sends it, with no errcode check made here.
     */
    @ApiOperation(value = "获取基本信息", notes = "获取基本信息")
    @GetMapping(value = "/getaccountbasicinfo")
    public MiniBaseInfoBO getBaseInfo(@RequestParam("appid") @ApiParam(name = "appid") String appid) throws WxErrorException {

        WxOpenMaService wxOpenMaService = WxOpenUtils.getWxOpenMaService(appid);
        // getAccountBasicInfo hands back the unparsed JSON reply as a String, which is why it is
        // mapped onto MiniBaseInfoBO next.
        String responseContent = wxOpenMaService.getAccountBasicInfo();
        return BeanWrap.toBean(responseContent, MiniBaseInfoBO.class);

    }

    /**
     * Passes action and the DTO's four domain lists to the library in the order request, socket,
     * upload, download; swapping two arguments would write one list into the other's slot. The
     * library's typed result is returned directly.
     */
    @ApiOperation(value = "设置小程序服务器域名", notes = "设置小程序服务器域名")
    @PostMapping(value = "/modify_domain")
    public WxOpenMaDomainResult modifyDomain(@RequestBody DomainDTO domainDTO) throws WxErrorException {

        WxOpenMaService wxOpenMaService = WxOpenUtils.getWxOpenMaService(domainDTO.getAppid());
        return wxOpenMaService.modifyDomain(domainDTO.getAction(), domainDTO.getRequestdomain(), domainDTO.getWsrequestdomain(), domainDTO.getUploaddomain(), domainDTO.getDownloaddomain());

    }

    /**
     * Sets the business (web-view) domains for the given action and returns nothing on success.
     */
    @ApiOperation(value = "设置小程序业务域名", notes = "设置小程序业务域名")
    @PostMapping(value = "/setwebviewdomain")
    public void setWebviewDomain(@RequestBody WebviewDomainDTO webviewDomainDTO) throws WxErrorException {

        WxOpenMaService wxOpenMaService = WxOpenUtils.getWxOpenMaService(webviewDomainDTO.getAppid());
        String response = wxOpenMaService.setWebViewDomain(webviewDomainDTO.getAction(), webviewDomainDTO.getWebviewdomain());
        // The raw reply is logged before parsing, so a failing call still leaves WeChat's answer
        // in the log.
        log.info("小程序业务域名: {}", response);
        WxResultBaseBO wxResultBaseBo =  BeanWrap.toBean(response, WxResultBaseBO.class);
        // An errcode of zero means success; any other code aborts the request with
        // FzyBusinessException, and the enum lookup only supplies the message text.
        if (wxResultBaseBo.getErrcode() != 0) {
            String msg = WxMaErrorMsgEnum.findMsgByCode(wxResultBaseBo.getErrcode());
            throw new FzyBusinessException(msg);
        }

    }

    /**
     * Sets or changes the mini program name. The appid comes from the query string, while the
     * whole NickNameSettingDTO is serialized with fastjson as the POST body, so its field names
     * become the JSON keys WeChat reads. The reply is mapped onto NickNameBO without an errcode
     * check.
     */
    @ApiOperation(value = "小程序名称设置及改名", notes = "小程序名称设置及改名")
    @PostMapping(value = "/setnickname")
    public NickNameBO setnickname(@RequestParam("appid") @ApiParam(name = "appid") String appid, @RequestBody NickNameSettingDTO nickNameSetting) throws WxErrorException {

        WxOpenMaService wxOpenMaService = WxOpenUtils.getWxOpenMaService(appid);
        String response = wxOpenMaService.post("https://api.weixin.qq.com/wxa/setnickname?", JSON.toJSONString(nickNameSetting));
        return BeanWrap.toBean(response, NickNameBO.class);

    }

    /**
     * Checks a proposed name against WeChat's verification-name rules. The nick_name value is
     * wrapped in a one-entry map, so "abc" is sent as {"nick_name":"abc"}.
     */
    @ApiOperation(value = "微信认证名称检测", notes = "微信认证名称检测")
    @GetMapping(value = "/checkwxverifynickname")
    public VerifynicknameBO checkWxVerifyNickname(@RequestParam("appid") @ApiParam(name = "appid") String appid,
                                                          @RequestParam("nick_name") String nickName) throws WxErrorException {

        WxOpenMaService wxOpenMaService = WxOpenUtils.getWxOpenMaService(appid);
        Map<String, Object> param = new HashMap<>();
        param.put("nick_name", nickName);
        // WeChat is called with a POST and a JSON body even though this route itself is a GET
        // mapping.
        String response = wxOpenMaService.post("https://api.weixin.qq.com/cgi-bin/wxverify/checkwxverifynickname?", JSON.toJSONString(param));
        return BeanWrap.toBean( response, VerifynicknameBO.class);

    }

    /**
     * Reads whether the mini program can currently be found in search. The call adds no query
     * parameters of its own.
     */
    @ApiOperation(value = "查询小程序当前隐私设置", notes = "查询小程序当前隐私设置")
    @GetMapping(value = "/getwxasearchstatus")
    public SearchStatusBO getWxasearchstatus(@RequestParam("appid") String appid) throws WxErrorException {

        WxOpenMaService wxOpenMaService = WxOpenUtils.getWxOpenMaService(appid);
        String responseContent = wxOpenMaService.get("https://api.weixin.qq.com/wxa/getwxasearchstatus?", null);
        return BeanWrap.toBean(responseContent, SearchStatusBO.class);

    }

    /**
     * Looks up the review state of a rename by its audit_id. The map is String-valued, so the id
     * is sent as a JSON string; audit_id 42 becomes {"audit_id":"42"}.
     */
    @ApiOperation(value = "小程序改名审核状态查询", notes = "小程序改名审核状态查询")
    @GetMapping(value = "/api_wxa_querynickname")
    public WxaQueryNickname getNickSetStatus(@RequestParam("appid") String appid, @RequestParam("audit_id") String auditId) throws WxErrorException {

        WxOpenMaService wxOpenMaService = WxOpenUtils.getWxOpenMaService(appid);
        Map<String, String> param = new HashMap<>();
        param.put("audit_id", auditId);
        // WeChat is queried with a POST and a JSON body, although this route is a GET mapping.
        String responseContent = wxOpenMaService.post("https://api.weixin.qq.com/wxa/api_wxa_querynickname?", JSON.toJSONString(param));
        return BeanWrap.toBean(responseContent, WxaQueryNickname.class);

    }

    /**
     * Submits the avatar crop settings from HeadImageSettingDTO as the JSON body. The query
     * parameter here is named app_id, unlike the appid used by the other handlers, so callers must
     * send app_id.
     */
    @ApiOperation(value = "帐号基本信息->修改头像->裁剪头像", notes = "帐号基本信息->修改头像->裁剪头像")
    @PostMapping(value = "/modifyheadimage")
    public void cutHeadImage(@RequestParam("app_id") String appid, @RequestBody HeadImageSettingDTO headImageSetting) throws WxErrorException {

        WxOpenMaService wxOpenMaService = WxOpenUtils.getWxOpenMaService(appid);
        String responseContent = wxOpenMaService.post("https://api.weixin.qq.com/cgi-bin/account/modifyheadimage?", JSON.toJSONString(headImageSetting));
        WxResultBaseBO wxResultBaseBO =  BeanWrap.toBean(responseContent, WxResultBaseBO.class);
        // A nonzero errcode stops the request with the enum's message; on success nothing is
        // returned.
        if (wxResultBaseBO.getErrcode() != 0) {
            String msg = WxMaErrorMsgEnum.findMsgByCode(wxResultBaseBO.getErrcode());
            throw new FzyBusinessException(msg);
        }

    }

    /**
     * Changes the feature description. The signature value is bound from a request parameter of
     * that name and posted as {"signature": ...}.
     */
    @ApiOperation(value = " 帐号基本信息->修改功能介绍", notes = " 帐号基本信息->修改功能介绍")
    @PostMapping(value = "/modifysignature")
    public void modifySignature(@RequestParam("appid") String appid, @RequestParam String signature) throws WxErrorException {

        WxOpenMaService wxOpenMaService = WxOpenUtils.getWxOpenMaService(appid);
        Map<String, String> param = new HashMap<>();
        param.put("signature", signature);
        String responseContent = wxOpenMaService.post("https://api.weixin.qq.com/cgi-bin/account/modifysignature?", JSON.toJSONString(param));
        WxResultBaseBO wxResultBaseBO = BeanWrap.toBean(responseContent, WxResultBaseBO.class);
        if (wxResultBaseBO.getErrcode() != 0) {
            String msg = WxMaErrorMsgEnum.findMsgByCode(wxResultBaseBO.getErrcode());
            throw new FzyBusinessException(msg);
        }

    }

    /**
     * Changes search visibility through changewxasearchstatus. The status stays an Integer in an
     * Object-valued map, so it serializes as a JSON number; 1 becomes {"status":1}.
     */
    @ApiOperation(value = " 帐号基本信息->修改隐私设置", notes = " 帐号基本信息->修改隐私设置")
    @PostMapping(value = "/modifyprivaty")
    public void modifyPrivaty(@RequestParam("appid") String appid, @RequestParam("status") Integer status) throws WxErrorException {

        WxOpenMaService wxOpenMaService = WxOpenUtils.getWxOpenMaService(appid);
        Map<String, Object> param = new HashMap<>();
        param.put("status", status);
        String responseContent = wxOpenMaService.post("https://api.weixin.qq.com/wxa/changewxasearchstatus?", JSON.toJSONString(param));
        WxResultBaseBO wxResultBaseBO = BeanWrap.toBean(responseContent, WxResultBaseBO.class);
        // This follows the same errcode rule as the other void handlers: a nonzero code aborts
        // with FzyBusinessException.
        if (wxResultBaseBO.getErrcode() != 0) {
            String msg = WxMaErrorMsgEnum.findMsgByCode(wxResultBaseBO.getErrcode());
            throw new FzyBusinessException(msg);
        }

    }

}
