package com.jaldatec.wechatopen.gateway.config;

import com.alibaba.fastjson.JSONObject;
import com.jaldatec.wechatopen.GatewayTestBase;
import com.jaldatec.wechatopen.gateway.controller.wechat.mini.MiniCodeController;
import com.jaldatec.wechatopen.service.business.service.IServerCheckService;
import com.jaldatec.wechatopen.service.business.service.IWechatOpenService;
import com.jaldatec.wechatopen.service.business.service.impl.AuthCallServiceImpl;
import com.jaldatec.wechatopen.service.business.service.impl.ServerCheckServiceImpl;
import com.jaldatec.wechatopen.service.business.service.impl.WechatOpenServiceImpl;

import java.lang.reflect.Proxy;
import java.util.Map;

import me.chanjar.weixin.common.error.WxErrorException;
import me.chanjar.weixin.open.api.WxOpenService;

import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.ApplicationContext;
import org.springframework.web.bind.annotation.RestController;

import static org.assertj.core.api.Assertions.assertThat;
import static org.assertj.core.api.Assertions.assertThatThrownBy;

/** Jobs 1-3: the start through the annotation, the API documents, the server check file */
class ComponentStartTest extends GatewayTestBase {

    @Autowired
    private ApplicationContext context;

    @Test
    void hostStartsTheComponentThroughTheAnnotation() {
        // The open service bean is a JDK dynamic proxy rather than a plain implementation.
        assertThat(Proxy.isProxyClass(context.getBean(WxOpenService.class).getClass())).isTrue();
        // authCallService is the base class's spied bean; a Mockito spy subclasses its target, so
        // the instance check still holds.
        assertThat(authCallService).isInstanceOf(AuthCallServiceImpl.class);
        assertThat(context.getBean(IServerCheckService.class)).isInstanceOf(ServerCheckServiceImpl.class);
        assertThat(context.getBean(IWechatOpenService.class)).isInstanceOf(WechatOpenServiceImpl.class);
        assertThat(context.getBean(MiniCodeController.class)).isNotNull();
        // Eighteen REST controllers in total; adding or removing one changes this count.
        assertThat(context.getBeansWithAnnotation(RestController.class)).hasSize(18);
    }

    @Test
    void perDomainServiceThrowsWechatsErrorAsItIs() {
        // Sets localhost as the current domain before calling through the per-domain service.
        WxOpenConfiguration.setDomain("localhost");
        // The token x makes WeChat answer 40001, and the error must arrive as WxErrorException
        // with that code, not wrapped in another type.
        assertThatThrownBy(() -> context.getBean(WxOpenService.class)
                .post("https://api.weixin.qq.com/cgi-bin/component/api_get_authorizer_list?component_access_token=x", "{}"))
                .isInstanceOfSatisfying(WxErrorException.class, e -> assertThat(e.getError().getErrorCode()).isEqualTo(40001));
    }

    @Test
    void serverCheckFileAnswersItsName() {
        // A request for name.txt is answered with the name without its extension.
        assertThat(ok(rest.getForEntity("/abc.txt", String.class))).isEqualTo("abc");
    }

    @Test
    void eachSwaggerGroupListsItsOwnPrefixOnly() {
        Map<String, String> groups = Map.of("公众号相关接口", "/mp/", "小程序相关接口", "/mini/", "公共接口", "/common/",
                "开放平台接口", "/open/", "授权相关接口", "/wechat_open_auth/");
        groups.forEach((group, prefix) -> {
            JSONObject paths = get("/v2/api-docs?group=" + group).getJSONObject("paths");
            // The common group may have no paths, so only the other groups must be non-empty.
            if (!prefix.equals("/common/")) {
                assertThat(paths).as(group).isNotEmpty();
            }
            // paths is null when a group's document has none, and the prefix check is then
            // skipped.
            if (paths != null) {
                assertThat(paths.keySet()).as(group).allMatch(path -> path.startsWith(prefix));
            }
        });
    }
}
