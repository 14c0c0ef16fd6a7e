/*
 * Splits the springfox Swagger 2 documentation into five groups by URL prefix: /mp, /mini,
 * /common, /open and /wechat_open_auth. Each Docket selects every handler and keeps only those
 * whose path matches its ant pattern, so the path filter alone decides a group's contents. apiInfo
 * gives each group a title, a shared description and version 1.0.
 */
package com.jaldatec.wechatopen.gateway.config;

import org.springframework.context.annotation.Bean;
import org.springframework.context.annotation.Configuration;

import springfox.documentation.builders.ApiInfoBuilder;
import springfox.documentation.builders.PathSelectors;
import springfox.documentation.builders.RequestHandlerSelectors;
import springfox.documentation.service.ApiInfo;
import springfox.documentation.spi.DocumentationType;
import springfox.documentation.spring.web.plugins.Docket;
import springfox.documentation.swagger2.annotations.EnableSwagger2;

/**
 * Turns on springfox's Swagger 2 scanning, which the Docket beans below then configure.
 */
@EnableSwagger2
@Configuration
public class Swagger2 {

    /**公众号相关接口扫描*/
    @Bean
    public Docket mpApi(){
        return new Docket(DocumentationType.SWAGGER_2)
                .select().apis(RequestHandlerSelectors.any())
                .paths(PathSelectors.ant("/mp/**"))
                .build()
                .groupName("公众号相关接口")
                .pathMapping("/")
                .apiInfo(apiInfo("公众号相关接口", "文档中可以查询及测试接口调用参数和结果", "1.0"));
    }
    
    /**小程序相关接口扫描*/
    @Bean
    public Docket maApi() {
        return new Docket(DocumentationType.SWAGGER_2)
                .select().apis(RequestHandlerSelectors.any())
                .paths(PathSelectors.ant("/mini/**"))
                .build()
                .groupName("小程序相关接口")
                .pathMapping("/")
                .apiInfo(apiInfo("小程序相关接口", "文档中可以查询及测试接口调用参数和结果", "1.0"));
    }
    
    /**公共接口扫描*/
    @Bean
    public Docket commonApi(){
        return new Docket(DocumentationType.SWAGGER_2)
                .select().apis(RequestHandlerSelectors.any())
                .paths(PathSelectors.ant("/common/**"))
                .build()
                .groupName("公共接口")
                .pathMapping("/")
                .apiInfo(apiInfo("授权接入接口", "文档中可以查询及测试接口调用参数和结果", "1.0"));
    }
    
    /**开放平台接口扫描*/
    @Bean
    public Docket openApi() {
        return new Docket(DocumentationType.SWAGGER_2)
                .select().apis(RequestHandlerSelectors.any())
                .paths(PathSelectors.ant("/open/**"))
                .build()
                .groupName("开放平台接口")
                .pathMapping("/").apiInfo(apiInfo("开放平台接口", "文档中可以查询及测试接口调用参数和结果", "1.0"));
    }
    
    /**授权相关接口扫描*/
    @Bean
    public Docket authApi() {
        return new Docket(DocumentationType.SWAGGER_2)
                .select().apis(RequestHandlerSelectors.any())
                .paths(PathSelectors.ant("/wechat_open_auth/**"))
                .build()
                .groupName("授权相关接口")
                .pathMapping("/").apiInfo(apiInfo("授权相关接口", "文档中可以查询及测试接口调用参数和结果", "1.0"));
    }
    
    /**
     * Shared by all five Dockets so that only title, description and version vary between groups.
     */
    private ApiInfo apiInfo(String name, String description, String version) {
        return new ApiInfoBuilder()
                .title(name)
                .description(description)
                .version(version)
                .build();
    }
}
