/*
 * Supplies the component (third-party platform) settings to the gateway. The constructor reads the
 * app id, secret, token, AES key and an optional HTTP proxy from Spring properties once, and fills
 * both an in-memory WeChat config storage and a config entity. Both lookups ignore the domain and
 * return the same two instances. Every domain therefore shares one component, and any change made
 * to a returned object is seen by all callers.
 */
package com.jaldatec.example;

import com.jaldatec.wechatopen.gateway.config.IComponentConfigProvider;
import com.jaldatec.wechatopen.gateway.config.WxOpenConfigEntity;

import me.chanjar.weixin.open.api.WxOpenConfigStorage;
import me.chanjar.weixin.open.api.impl.WxOpenInMemoryConfigStorage;

import org.springframework.beans.factory.annotation.Value;
import org.springframework.stereotype.Component;

/**
 * 第三方平台配置取自 application.properties，所有域名共用同一个第三方平台
 */
@Component
public class ComponentConfigProvider implements IComponentConfigProvider {

    private final WxOpenInMemoryConfigStorage configStorage = new WxOpenInMemoryConfigStorage();

    private final WxOpenConfigEntity configEntity = new WxOpenConfigEntity();

    /**
     * When the proxy properties are absent, the host defaults to an empty string and the port to
     * 0.
     */
    public ComponentConfigProvider(@Value("${wechat.component.app-id}") String appId,
                                   @Value("${wechat.component.secret}") String secret,
                                   @Value("${wechat.component.token}") String token,
                                   @Value("${wechat.component.aes-key}") String aesKey,
                                   @Value("${wechat.http-proxy-host:}") String proxyHost,
                                   @Value("${wechat.http-proxy-port:0}") int proxyPort) {
        configStorage.setWxOpenInfo(appId, secret, token, aesKey);
        // Host and port are stored exactly as given, including the empty-host and zero-port
        // defaults.
        configStorage.setHttpProxyHost(proxyHost);
        configStorage.setHttpProxyPort(proxyPort);
        configEntity.setComponentAppId(appId);
        configEntity.setComponentAppSecret(secret);
        configEntity.setComponentToken(token);
        configEntity.setComponentAesKey(aesKey);
    }

    @Override
    public WxOpenConfigStorage getConfigByDomain(String domain) {
        // The domain argument is not consulted.
        return configStorage;
    }

    @Override
    public WxOpenConfigEntity getConfigEntityByDomain(String domain) {
        return configEntity;
    }
}
