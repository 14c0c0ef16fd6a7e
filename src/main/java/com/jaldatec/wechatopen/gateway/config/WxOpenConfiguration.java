/*
 * Activates the WeChat open-platform component when some bean carries EnabelWechatOpenComponent,
 * scanning the component's package and supplying its beans. The central WxOpenService bean is a
 * JDK proxy that serves many domains: on each call it reads the domain RequestLoggerAop stored for
 * the current thread. On first use for a domain it builds a WxOpenServiceImpl and a logging
 * message router from IComponentConfigProvider, and on later calls it refreshes the four
 * credentials before delegating. Default service beans apply unless the application defines its
 * own, and a logging interceptor is registered for the component's URL paths.
 */
package com.jaldatec.wechatopen.gateway.config;

import com.jaldatec.wechatopen.EnabelWechatOpenComponent;
import com.jaldatec.wechatopen.service.business.service.IAuthCallService;
import com.jaldatec.wechatopen.service.business.service.IServerCheckService;
import com.jaldatec.wechatopen.service.business.service.IWechatOpenService;
import com.jaldatec.wechatopen.service.business.service.impl.AuthCallServiceImpl;
import com.jaldatec.wechatopen.service.business.service.impl.ServerCheckServiceImpl;
import com.jaldatec.wechatopen.service.business.service.impl.WechatOpenServiceImpl;
import com.jaldatec.wechatopen.service.utils.RequestLoggerInterceptor;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import me.chanjar.weixin.common.session.WxSessionManager;
import me.chanjar.weixin.mp.api.WxMpService;
import me.chanjar.weixin.mp.bean.message.WxMpXmlMessage;
import me.chanjar.weixin.open.api.WxOpenConfigStorage;
import me.chanjar.weixin.open.api.WxOpenService;
import me.chanjar.weixin.open.api.impl.WxOpenMessageRouter;
import me.chanjar.weixin.open.api.impl.WxOpenServiceImpl;

import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.autoconfigure.condition.ConditionalOnBean;
import org.springframework.boot.autoconfigure.condition.ConditionalOnMissingBean;
import org.springframework.context.annotation.Bean;
import org.springframework.context.annotation.ComponentScan;
import org.springframework.context.annotation.Configuration;
import org.springframework.web.servlet.config.annotation.InterceptorRegistry;
import org.springframework.web.servlet.config.annotation.WebMvcConfigurer;

@Configuration
@ConditionalOnBean(annotation =EnabelWechatOpenComponent.class)
@ComponentScan("com.jaldatec.wechatopen")
public class WxOpenConfiguration implements WebMvcConfigurer {

    private final static Logger log = LoggerFactory.getLogger(WxOpenConfiguration.class);
    
    @Autowired
    private IComponentConfigProvider componentConfigProvider;

    /**
     * Static and keyed by domain; a domain's router appears here only once a WxOpenService call
     * has run for that domain.
     */
    private static Map<String, WxOpenMessageRouter> messageRouterMap = new ConcurrentHashMap<>();

    /**
     * Holds the domain of the controller request running on this thread, set by the request aspect.
     */
    private static ThreadLocal<String> domainLocal = new ThreadLocal<>();

    public static void setDomain(String domain) {
        domainLocal.set(domain);
    }

    public static String getDomain() {
        return domainLocal.get();
    }

    /**
     * The thread's domain must be set first: ConcurrentHashMap rejects a null key with a
     * NullPointerException rather than returning null.
     */
    public static WxOpenMessageRouter getWxOpenMessageRouter() {
        return messageRouterMap.get(domainLocal.get());
    }

    @Bean
    public WxOpenService wxOpenService() {
        // The proxy implements only the WxOpenService interface, so callers must inject it by that
        // type.
        return (WxOpenService) Proxy.newProxyInstance(this.getClass().getClassLoader(),
                new Class[]{WxOpenService.class},
                new InvocationHandler() {
                    // One service per domain, living as long as this singleton bean; entries are
                    // never removed.
                    Map<String, WxOpenService> wxOpenServiceMap = new ConcurrentHashMap<>();
                    
                    @Override
                    public Object invoke(Object proxy, Method method, Object[] args) throws Throwable {

                        //非WxOpenService声明的方法由处理器自身执行
                        if (method.getDeclaringClass() != WxOpenService.class) {
                            // Lets Object methods such as toString and hashCode on the bean run
                            // without a domain being set.
                            return method.invoke(this, args);
                        }
                        
                        //获取配置
                        String domain = domainLocal.get();
                        if(StringUtils.isBlank(domain)){
                            // Reached when the call happens outside a controller request, or after
                            // the aspect has already cleared the domain.
                            throw new IllegalAccessException("无法获取到当前线程上下文中的域名信息");
                        }
                        
                        //按域名获取服务
                        WxOpenServiceImpl wxOpenServiceImpl = (WxOpenServiceImpl) wxOpenServiceMap.get(domain);
                        if(wxOpenServiceImpl==null){
                            // First call for a domain: the provider's storage is used as is, and
                            // the router below wraps this same service instance.
                            WxOpenConfigStorage wxOpenConfigStorage = componentConfigProvider.getConfigByDomain(domain);
                            
                            wxOpenServiceImpl = new WxOpenServiceImpl();
                            wxOpenServiceImpl.setWxOpenConfigStorage(wxOpenConfigStorage);
                            
                            // 消息路由器
                            WxOpenMessageRouter wxOpenMessageRouter = new WxOpenMessageRouter(wxOpenServiceImpl);
                            // 记录所有事件的日志
                            wxOpenMessageRouter.rule().handler((WxMpXmlMessage wxMpXmlMessage, Map<String, Object> context, WxMpService wxMpService, WxSessionManager sessionManager) -> {
                                log.info("接收到 {} 公众号请求消息，内容：{}", wxMpService.getWxMpConfigStorage().getAppId(), wxMpXmlMessage);
                                // The logging rule returns no reply message; the trailing next()
                                // lets later rules still handle the same message.
                                return null;
                            }).next();
                            // Published for getWxOpenMessageRouter under the same domain key as
                            // the service stored below.
                            messageRouterMap.put(domain, wxOpenMessageRouter);
                            
                            wxOpenServiceMap.put(domain, wxOpenServiceImpl);
                        }else{
                            //动态刷新配置
                            WxOpenConfigEntity wxOpenConfigEntity = componentConfigProvider.getConfigEntityByDomain(domain);
                            
                            // Every later call asks the provider again and overwrites the four
                            // values inside the existing storage, so the service and its router
                            // pick up changed credentials without being rebuilt.
                            WxOpenConfigStorage wxOpenConfigStorage = wxOpenServiceImpl.getWxOpenConfigStorage();
                            wxOpenConfigStorage.setComponentAppId(wxOpenConfigEntity.getComponentAppId());
                            wxOpenConfigStorage.setComponentAppSecret(wxOpenConfigEntity.getComponentAppSecret());
                            wxOpenConfigStorage.setComponentToken(wxOpenConfigEntity.getComponentToken());
                            wxOpenConfigStorage.setComponentAesKey(wxOpenConfigEntity.getComponentAesKey());
                        }
                        
                        // Method.invoke wraps the delegate's exceptions; unwrapping them lets
                        // WxExceptionHandler match a WxErrorException by its own type.
                        try {
                            return method.invoke(wxOpenServiceImpl, args);
                        } catch (InvocationTargetException e) {
                            // The service's own error, such as a WxErrorException, reaches the caller as it is.
                            throw e.getTargetException();
                        }
                    }
                });
    }
    
    /**
     * ConditionalOnMissingBean lets an application bean of the same type replace each of these
     * three defaults.
     */
    @Bean
    @ConditionalOnMissingBean
    public IAuthCallService authCall() {
        return new AuthCallServiceImpl();
    }

    /**全网发布校验服务*/
    @Bean
    @ConditionalOnMissingBean
    public IServerCheckService serverCheckService() {
        return new ServerCheckServiceImpl();
    }

    /**第三方小程序管理服务*/
    @Bean
    @ConditionalOnMissingBean
    public IWechatOpenService wechatOpenService() {
        return new WechatOpenServiceImpl();
    }

    /**组件接口的请求标志及处理时间*/
    @Override
    public void addInterceptors(InterceptorRegistry registry) {
        registry.addInterceptor(new RequestLoggerInterceptor())
                .addPathPatterns("/mini/**", "/mp/**", "/open/**", "/notify/**", "/wechat_open_auth/**", "/*.txt");
    }


}
