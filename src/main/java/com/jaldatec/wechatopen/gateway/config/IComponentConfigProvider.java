/*
 * Looks up the WeChat open-platform component settings for a request domain, either as library
 * storage or as a plain entity.
 */
package com.jaldatec.wechatopen.gateway.config;

import me.chanjar.weixin.open.api.WxOpenConfigStorage;

/**
 * 
 * <p>
 * 功能说明：
 * 微信第三方配置查询
 * </p>
 *
 */
public interface IComponentConfigProvider {
    
    /**获取微信第三方配置*/
    WxOpenConfigStorage getConfigByDomain(String domain);
    
    WxOpenConfigEntity getConfigEntityByDomain(String domain);
}
