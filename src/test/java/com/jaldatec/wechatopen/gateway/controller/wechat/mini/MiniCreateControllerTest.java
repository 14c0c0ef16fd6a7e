/*
 * Checks fast registration of a mini program. The test registers a company and queries the
 * registration by name and legal person. It checks that an unknown registration gets error 89250
 * and that the newest authorizer ends up with a stored refresh token.
 */
package com.jaldatec.wechatopen.gateway.controller.wechat.mini;

import com.alibaba.fastjson.JSONArray;
import com.jaldatec.example.ComponentConfigProvider;
import com.jaldatec.wechatopen.GatewayTestBase;

import java.util.Map;

import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.http.ResponseEntity;

import static org.assertj.core.api.Assertions.assertThat;

/** Job 14: fast registration of mini programs */
class MiniCreateControllerTest extends GatewayTestBase {

    @Autowired
    private ComponentConfigProvider provider;

    @Test
    void registrationIsFoundAndItsMiniProgramAuthorized() throws Exception {
        // Registration data; the query below must use the same name and legal person values to
        // find it.
        post("/mini/v1.0/create/fastregisterweapp", Map.of("name", "十四号企业", "code", "91440000000000014X", "codeType", "1",
                "legalPersonaWechat", "legal14", "legalPersonaName", "张十四", "componentPhone", "020-14"));

        // errcode comes back as the string "0", so the raw body is matched as text.
        assertThat(ok(rest.getForEntity("/mini/v1.0/create/fastregisterweapp?name={n}&legalPersonaWechat=legal14&legalPersonaName={p}",
                String.class, "十四号企业", "张十四"))).contains("\"errcode\":\"0\"");
        ResponseEntity<String> unknown = rest.getForEntity("/mini/v1.0/create/fastregisterweapp?name=x&legalPersonaWechat=y&legalPersonaName=z",
                String.class);
        // Any field not matching a registration gives error 89250.
        assertThat(unknown.getBody()).contains("【微信错误码】:89250");
        JSONArray authorizers = get("/open/api_get_authorizer_list?offset=0&count=500").getJSONArray("list");
        // The newest authorizer is taken as the last entry of up to 500 authorizers; this relies
        // on list order.
        String appid = authorizers.getJSONObject(authorizers.size() - 1).getString("authorizerAppid");
        // The authorization may finish later, so the refresh token check is retried.
        eventually(() -> assertThat(provider.getConfigByDomain("localhost").getAuthorizerRefreshToken(appid)).isNotBlank());
    }
}
