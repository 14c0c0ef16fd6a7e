/*
 * Exchanges a mini-program login code for session data. The appid and js_code request parameters
 * are passed to the component service of the injected WxOpenService, and the Jscode2Session result
 * is returned as the response body.
 */
package com.jaldatec.wechatopen.gateway.controller.wechat.mini;

import cn.binarywang.wx.miniapp.bean.WxMaJscode2SessionResult;

import io.swagger.annotations.Api;
import io.swagger.annotations.ApiOperation;

import me.chanjar.weixin.common.error.WxErrorException;
import me.chanjar.weixin.open.api.WxOpenService;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.RestController;

/**
 * 微信登录
 */
@RestController
@RequestMapping("/mini/v1.0/login")
@Api(value = "MiniLoginController", tags = {"微信登录"})
public class MiniLoginController {

    @Autowired
    private WxOpenService wxOpenService;

    @ApiOperation(value = "小程序获取openid", notes = "小程序获取openid")
    @PostMapping("/jscode2session")
    public WxMaJscode2SessionResult wmalogin(@RequestParam("appid") String appid,
                                             @RequestParam("js_code") String jsCode) throws WxErrorException {

        // The call goes through the component service rather than a per-appid service, so the
        // appid travels as an argument. Failures surface as WxErrorException.
        return wxOpenService.getWxOpenComponentService().miniappJscode2Session(appid, jsCode);
    }

}
