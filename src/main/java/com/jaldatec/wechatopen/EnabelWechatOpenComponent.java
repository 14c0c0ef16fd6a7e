package com.jaldatec.wechatopen;

import com.jaldatec.wechatopen.gateway.config.WxOpenConfiguration;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

import org.springframework.context.annotation.Import;

/**
 * 
 * <p>
 * 功能说明：
 * 组合类型微信开放组件注解，
 * 注解到spring启动类
 * 或者其他@Configuration注解的配置类
 * </p>
 *
 */
@Target(ElementType.TYPE)
@Retention(RetentionPolicy.RUNTIME)
@Import(WxOpenConfiguration.class)
@Documented
public @interface EnabelWechatOpenComponent {

}
