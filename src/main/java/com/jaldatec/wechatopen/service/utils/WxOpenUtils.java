/*
 * Gives static code a per-appid mini program service. Spring injects the open-platform service
 * through the setter into a static field, which the static lookup then reads. Lookups therefore
 * work only after the bean is set up, and the last injection replaces earlier ones.
 */
package com.jaldatec.wechatopen.service.utils;

import me.chanjar.weixin.open.api.WxOpenMaService;
import me.chanjar.weixin.open.api.WxOpenService;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

/**
 * description 按appid获取授权小程序的服务
 **/
@Component
public class WxOpenUtils {

    private static WxOpenService wxOpenService;

    @Autowired
    public void setWxOpenService(WxOpenService wxOpenService) {
        WxOpenUtils.wxOpenService = wxOpenService;
    }

    public static WxOpenMaService getWxOpenMaService(String appid) {
        return wxOpenService.getWxOpenComponentService().getWxMaServiceByAppid(appid);
    }
}
