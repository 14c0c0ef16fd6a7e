/*
 * Maps an empty controller under the plug path with the plugin-management Swagger tag. It declares
 * no endpoints, only an injected WxOpenService.
 */
package com.jaldatec.wechatopen.gateway.controller.wechat.mini;

import io.swagger.annotations.Api;

import me.chanjar.weixin.open.api.WxOpenService;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RestController;

/**
 * 插件管理.
 */
@RestController
@RequestMapping("/mini/v1.0/plug")
@Api(value = "MiniPlugController", tags = {"插件管理"})
public class MiniPlugController {

    @Autowired
    private WxOpenService wxOpenService;

}
