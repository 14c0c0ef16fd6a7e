/*
 * Manages the experience testers of a mini-program, with each endpoint looking up the per-app
 * service for the appid through WxOpenUtils. Binding posts a hand-built JSON body to the
 * bind_tester API and converts the raw reply with BeanWrap. Unbinding and listing use the
 * library's own tester methods. No WxOpenService is injected here; all access goes through the
 * static lookup.
 */
package com.jaldatec.wechatopen.gateway.controller.wechat.mini;

import com.alibaba.fastjson.JSON;
import com.jaldatec.assist.wraps.BeanWrap;
import com.jaldatec.wechatopen.service.business.domain.bo.mini.member.BindTesterBO;
import com.jaldatec.wechatopen.service.utils.WxOpenUtils;

import io.swagger.annotations.Api;
import io.swagger.annotations.ApiOperation;
import io.swagger.annotations.ApiParam;

import java.util.HashMap;
import java.util.Map;

import me.chanjar.weixin.common.error.WxErrorException;
import me.chanjar.weixin.open.api.WxOpenMaService;
import me.chanjar.weixin.open.bean.result.WxOpenMaTesterListResult;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.RestController;

/**
 * 成员管理.
 */
@RestController
@RequestMapping("/mini/v1.0/member")
@Api(value = "MiniMemberController", tags = {"成员管理"})
public class MiniMemberController {
    private static final Logger log = LoggerFactory.getLogger(MiniMemberController.class);

    @ApiOperation(value = "绑定微信用户为小程序体验者", notes = "绑定微信用户为小程序体验者")
    @PostMapping("/bind_tester")
    public BindTesterBO bindMaTestUser(@RequestParam("appid") String appid,
                                                    @RequestParam("wechatid") String wechatid) throws WxErrorException {
        WxOpenMaService wxOpenMaService = WxOpenUtils.getWxOpenMaService(appid);

        // This builds a one-key body: with wechatid "abc", the posted text is {"wechatid":"abc"}.
        Map<String, Object> params = new HashMap<>();
        params.put("wechatid", wechatid);

        String response = wxOpenMaService.post("https://api.weixin.qq.com/wxa/bind_tester", JSON.toJSONString(params));

        // No errcode check is done here. The converted reply is returned whole, unlike the QR-code
        // and scan-to-follow writes, which throw on a non-zero errcode.
        return BeanWrap.toBean(response, BindTesterBO.class);
    }

    @ApiOperation(value = "解除绑定小程序的体验者", notes = "解除绑定小程序的体验者")
    @PostMapping("/unbind_tester")
    public void unbindMaTestUser(@RequestParam("appid") String appid,
                                 @ApiParam(name = "wechatid", value = "微信号/userstr") @RequestParam("wechatid") String wechatid) throws WxErrorException {
        WxOpenMaService wxOpenMaService = WxOpenUtils.getWxOpenMaService(appid);

        // The wechatid may be a WeChat id or a userstr, as the parameter's ApiParam states. Any
        // result is discarded.
        wxOpenMaService.unbindTester(wechatid);
    }

    @ApiOperation(value = "获取体验者列表", notes = "获取体验者列表")
    @GetMapping("/tester_list")
    public WxOpenMaTesterListResult getTesterList(@RequestParam("appid") String appid) throws WxErrorException {
        WxOpenMaService wxOpenMaService = WxOpenUtils.getWxOpenMaService(appid);

        return wxOpenMaService.getTesterList();
    }
}
