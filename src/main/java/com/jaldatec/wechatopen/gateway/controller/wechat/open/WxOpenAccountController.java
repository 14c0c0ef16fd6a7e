/*
 * Exposes REST endpoints under /open for managing WeChat Open Platform accounts of official
 * accounts and mini programs: creating one, binding and unbinding an app, reading the account an
 * app is bound to, and paging through authorized accounts. Account creation and the authorizer
 * list use the injected WxOpenService. Bind, unbind and get fetch a per-appid WxOpenMaService from
 * WxOpenUtils and post a fastjson-serialized map to a fixed platform URL. Each raw JSON reply is
 * mapped to a bean with BeanWrap; of these, only bind and unbind check errcode. SDK failures
 * propagate to the caller as WxErrorException.
 */
package com.jaldatec.wechatopen.gateway.controller.wechat.open;

import com.alibaba.fastjson.JSON;
import com.jaldatec.assist.global.exception.FzyBusinessException;
import com.jaldatec.assist.wraps.BeanWrap;
import com.jaldatec.wechatopen.gateway.dto.wechat.open.AuthorizerListDTO;
import com.jaldatec.wechatopen.service.business.domain.bo.WxResultBaseBO;
import com.jaldatec.wechatopen.service.business.domain.bo.open.AuthorizerAccountBO;
import com.jaldatec.wechatopen.service.business.domain.bo.open.MpMiniAccountBO;
import com.jaldatec.wechatopen.service.utils.WxOpenUtils;

import io.swagger.annotations.Api;
import io.swagger.annotations.ApiOperation;
import io.swagger.annotations.ApiParam;

import java.util.HashMap;
import java.util.Map;

import me.chanjar.weixin.common.error.WxErrorException;
import me.chanjar.weixin.common.error.WxMaErrorMsgEnum;
import me.chanjar.weixin.open.api.WxOpenComponentService;
import me.chanjar.weixin.open.api.WxOpenMaService;
import me.chanjar.weixin.open.api.WxOpenService;
import me.chanjar.weixin.open.bean.WxOpenCreateResult;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.RestController;

@RestController
@RequestMapping("/open")
@Api(value = "WxOpenAccountController", tags = "开放平台账号管理")
public class WxOpenAccountController {
    private static final Logger log = LoggerFactory.getLogger(WxOpenAccountController.class);
    /**
     * Component-level service shared by every request; create and authorizerList call it directly,
     * while the per-app endpoints get their own client from WxOpenUtils.
     */
    @Autowired
    private WxOpenService wxOpenService;

    @ApiOperation(value = "创建开放平台帐号并绑定公众号/小程序", notes = "创建开放平台帐号并绑定公众号/小程序")
    @PostMapping("/create")
    public WxOpenCreateResult create(@RequestParam("appid") @ApiParam(name = "appid") String appid) throws WxErrorException {
        // The appid is passed through unchanged, and the SDK's result object is returned to the
        // caller as is.
        WxOpenComponentService wxOpenComponentService = wxOpenService.getWxOpenComponentService();
        return wxOpenComponentService.createOpenAccount(appid);
    }

    @ApiOperation(value = "将公众号/小程序绑定到开放平台帐号下", notes = "将公众号/小程序绑定到开放平台帐号下")
    @PostMapping("/bind")
    public void bind(@RequestParam("appid") @ApiParam(name = "appid") String appid,
                     @RequestParam("open_appid") @ApiParam(name = "open_appid") String openAppid) throws WxErrorException {
        WxOpenMaService wxOpenMaService = WxOpenUtils.getWxOpenMaService(appid);
        // The body is a plain map serialized by fastjson into a JSON object with the keys appid
        // and open_appid.
        Map<String, Object> params = new HashMap<>();
        params.put("appid", appid);
        params.put("open_appid", openAppid);
        String response = wxOpenMaService.post("https://api.weixin.qq.com/cgi-bin/open/bind", JSON.toJSONString(params));
        // An errcode of 0 means success and the method returns nothing. Any other code is looked
        // up in WxMaErrorMsgEnum and thrown as FzyBusinessException, so callers see failures only
        // as exceptions.
        WxResultBaseBO wxResultBaseBO = BeanWrap.toBean(response, WxResultBaseBO.class);
        if (wxResultBaseBO.getErrcode() != 0) {
            String msg = WxMaErrorMsgEnum.findMsgByCode(wxResultBaseBO.getErrcode());
            throw new FzyBusinessException(msg);
        }
    }

    @ApiOperation(value = "将公众号/小程序从开放平台帐号下解绑", notes = "将公众号/小程序从开放平台帐号下解绑")
    @PostMapping("/unbind")
    public void unbind(@RequestParam("appid") @ApiParam(name = "appid") String appid,
                       @RequestParam("open_appid") @ApiParam(name = "open_appid") String openAppid) throws WxErrorException {
        WxOpenMaService wxOpenMaService = WxOpenUtils.getWxOpenMaService(appid);
        Map<String, Object> params = new HashMap<>();
        params.put("appid", appid);
        params.put("open_appid", openAppid);
        String response = wxOpenMaService.post("https://api.weixin.qq.com/cgi-bin/open/unbind", JSON.toJSONString(params));
        // The errcode handling is the same as in bind: 0 returns normally, and any other code
        // becomes a FzyBusinessException carrying the mapped message.
        WxResultBaseBO wxResultBaseBO = BeanWrap.toBean(response, WxResultBaseBO.class);
        if (wxResultBaseBO.getErrcode() != 0) {
            String msg = WxMaErrorMsgEnum.findMsgByCode(wxResultBaseBO.getErrcode());
            throw new FzyBusinessException(msg);
        }
    }

    @ApiOperation(value = "获取公众号/小程序所绑定的开放平台帐号", notes = "获取公众号/小程序所绑定的开放平台帐号")
    @PostMapping("/get")
    public MpMiniAccountBO get(@RequestParam("appid") @ApiParam(name = "appid") String appid) throws WxErrorException {
        WxOpenMaService wxOpenMaService = WxOpenUtils.getWxOpenMaService(appid);
        Map<String, Object> params = new HashMap<>();
        params.put("appid", appid);
        // No errcode check is made here, so an error reply is still mapped into MpMiniAccountBO
        // and returned.
        String response = wxOpenMaService.post("https://api.weixin.qq.com/cgi-bin/open/get", JSON.toJSONString(params));
        return BeanWrap.toBean(response, MpMiniAccountBO.class);
    }

    @ApiOperation(value = "拉取所有已授权的帐号信息", notes = "拉取所有已授权的帐号信息")
    @GetMapping("/api_get_authorizer_list")
    public AuthorizerAccountBO authorizerList(AuthorizerListDTO authorizerListDTO) throws WxErrorException {
        // The component appid comes from the shared config storage; offset and count are copied
        // from the query DTO without range checks.
        Map<String, Object> params = new HashMap<>();
        params.put("component_appid", wxOpenService.getWxOpenConfigStorage().getComponentAppId());
        params.put("offset", authorizerListDTO.getOffset());
        params.put("count", authorizerListDTO.getCount());
        // The token is refreshed before it is read. Passing false to getComponentAccessToken asks
        // for the stored token instead of forcing a new one.
        wxOpenService.getWxOpenConfigStorage().autoRefreshToken();
        String token = wxOpenService.getWxOpenComponentService().getComponentAccessToken(false);
        // The component token goes in the query string rather than the JSON body, and the call
        // uses the component-level service rather than a per-app client.
        String response = wxOpenService.post("https://api.weixin.qq.com/cgi-bin/component/api_get_authorizer_list?component_access_token=" + token, JSON.toJSONString(params));
        // The full raw reply is logged at info level before it is mapped, so each page of
        // authorized accounts appears in the logs.
        log.info("拉取所有已授权的帐号信息：{}", response);
        return BeanWrap.toBean(response, AuthorizerAccountBO.class);
    }
}
