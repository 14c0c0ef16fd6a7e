/*
 * Starts the example host as a Spring Boot application, with the class annotation switching on the
 * WeChat open-platform component, whose settings come from a component config provider bean.
 */
package com.jaldatec.example;

import com.jaldatec.wechatopen.EnabelWechatOpenComponent;

import org.springframework.boot.SpringApplication;
import org.springframework.boot.autoconfigure.SpringBootApplication;

/**
 * 宿主应用示例：启动类上加 @EnabelWechatOpenComponent，并提供 IComponentConfigProvider
 */
@SpringBootApplication
@EnabelWechatOpenComponent
public class ExampleApplication {

    public static void main(String[] args) {
        SpringApplication.run(ExampleApplication.class, args);
    }
}
