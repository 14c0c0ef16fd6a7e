package com.jaldatec.wechatopen;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.jaldatec.example.ExampleApplication;
import com.jaldatec.wechatopen.service.business.service.IAuthCallService;
import com.jaldatec.wechatopen.service.utils.WxOpenUtils;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.InetSocketAddress;
import java.net.Proxy;
import java.net.ServerSocket;
import java.net.URI;
import java.net.URL;
import java.net.http.HttpClient;
import java.net.http.HttpRequest;
import java.net.http.HttpResponse;
import java.util.List;
import java.util.Map;
import java.util.Properties;

import me.chanjar.weixin.open.api.WxOpenService;

import org.junit.jupiter.api.BeforeEach;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.boot.test.mock.mockito.SpyBean;
import org.springframework.boot.test.web.client.TestRestTemplate;
import org.springframework.http.HttpStatus;
import org.springframework.http.ResponseEntity;
import org.springframework.test.context.DynamicPropertyRegistry;
import org.springframework.test.context.DynamicPropertySource;

import stub.wechatapi.WechatApiStandIn;

import static org.assertj.core.api.Assertions.assertThat;

/**
 * The example host on a fixed free port, reaching the stand-in for WeChat's servers (stubs/wechat-api)
 * through its proxy, as example/run.sh joins them. One context and one stand-in for all tests.
 */
@SpringBootTest(classes = ExampleApplication.class, webEnvironment = SpringBootTest.WebEnvironment.DEFINED_PORT)
public abstract class GatewayTestBase {

    protected static final int PORT;

    protected static final WechatApiStandIn STAND_IN;

    private static boolean ticketPushed;

    static {
        try (InputStream in = GatewayTestBase.class.getResourceAsStream("/application.properties");
             ServerSocket socket = new ServerSocket(0)) {
            Properties settings = new Properties();
            settings.load(in);
            PORT = socket.getLocalPort();
            settings.setProperty("wechat.stand-in.gateway", "http://localhost:" + PORT);
            settings.setProperty("wechat.stand-in.proxy-port", "0");
            settings.setProperty("wechat.stand-in.control-port", "0");
            STAND_IN = WechatApiStandIn.start(settings);
            System.setProperty("javax.net.ssl.trustStore", settings.getProperty("wechat.stand-in.keystore"));
            System.setProperty("javax.net.ssl.trustStoreType", "PKCS12");
            System.setProperty("javax.net.ssl.trustStorePassword", settings.getProperty("wechat.stand-in.keystore-password"));
            System.setProperty("https.proxyHost", "localhost");
            System.setProperty("https.proxyPort", String.valueOf(STAND_IN.proxyPort()));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    @DynamicPropertySource
    static void gatewaySettings(DynamicPropertyRegistry registry) {
        registry.add("server.port", () -> PORT);
        registry.add("wechat.stand-in.proxy-port", STAND_IN::proxyPort);
    }

    @Autowired
    protected TestRestTemplate rest;

    @SpyBean
    protected IAuthCallService authCallService;

    @Autowired
    private WxOpenUtils wxOpenUtils;

    @Autowired
    private WxOpenService wxOpenService;

    @BeforeEach
    void shareTheContext() {
        // the component's static service lookup is set by the last context started (HostServicesTest has its own)
        wxOpenUtils.setWxOpenService(wxOpenService);
        if (!ticketPushed) {
            STAND_IN.pushTicket();
            ticketPushed = true;
        }
    }

    /** GET answering 200 with a JSON object */
    protected JSONObject get(String path) {
        return JSON.parseObject(ok(rest.getForEntity(path, String.class)));
    }

    /** POST answering 200, the body as JSON (null for an empty answer) */
    protected JSONObject post(String path, Object body) {
        return JSON.parseObject(ok(rest.postForEntity(path, body, String.class)));
    }

    protected static String ok(ResponseEntity<String> response) {
        assertThat(response.getStatusCode()).as(response.getBody()).isEqualTo(HttpStatus.OK);
        return response.getBody();
    }

    /** Opens a WeChat page through the stand-in's proxy, as a person in WeChat would, and answers its redirect */
    protected static String consent(String url) throws Exception {
        Proxy proxy = new Proxy(Proxy.Type.HTTP, new InetSocketAddress("localhost", STAND_IN.proxyPort()));
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection(proxy);
        connection.setInstanceFollowRedirects(false);
        assertThat(connection.getResponseCode()).isEqualTo(302);
        return connection.getHeaderField("Location");
    }

    protected static String param(String url, String name) {
        return url.replaceAll(".*[?&]" + name + "=([^&#]*).*", "$1");
    }

    /** The account consents to the component (auth_type 1: official account, 2: mini program); answers the callback's text */
    protected String authorize(String appid, int authType) throws Exception {
        String url = ok(rest.getForEntity("/wechat_open_auth/web_auth_url?auth_type={t}&biz_appid={a}", String.class, authType, appid));
        String authCode = param(consent(url), "auth_code");
        return ok(rest.getForEntity("/wechat_open_auth/callback?auth_code={c}", String.class, authCode));
    }

    /** Retries the assertion for up to 5 s, for what WeChat's pushes bring */
    protected static void eventually(Runnable assertion) throws InterruptedException {
        for (int i = 0; ; i++) {
            try {
                assertion.run();
                return;
            } catch (AssertionError e) {
                if (i == 50) {
                    throw e;
                }
                Thread.sleep(100);
            }
        }
    }

    /** A GET with a JSON body, as some endpoints take it; answers status and body */
    protected static HttpResponse<String> getWithBody(String path, Object body) throws Exception {
        return HttpClient.newHttpClient().send(HttpRequest.newBuilder(URI.create("http://localhost:" + PORT + path))
                .header("Content-Type", "application/json")
                .method("GET", HttpRequest.BodyPublishers.ofString(JSON.toJSONString(body))).build(), HttpResponse.BodyHandlers.ofString());
    }

    /** A new code template from the first draft of the template store */
    protected long templateId() {
        long draftId = get("/mini/v1.0/codestore/gettemplatedraftlist").getJSONArray("templateList").getJSONObject(0).getLongValue("draftId");
        ok(rest.getForEntity("/mini/v1.0/codestore/addtotemplate?draft_id=" + draftId, String.class));
        JSONArray templates = get("/mini/v1.0/codestore/gettemplatelist").getJSONArray("templateList");
        return templates.getJSONObject(templates.size() - 1).getLongValue("templateId");
    }

    /** Uploads a version and submits it; WeChat's audit success push has the gateway release it */
    protected void release(String appid, String version) throws Exception {
        post("/mini/v1.0/code/onekey_upload_code", Map.of("appid", appid, "templateId", templateId(),
                "extJson", "{\"pages\":[\"pages/index\",\"pages/mine\"]}", "userVersion", version, "userDesc", "test",
                "itemList", List.of(Map.of("pagePath", "pages/index", "tag", "教育", "title", "首页"))));
        eventually(() -> assertThat(STAND_IN.releasedVersion(appid)).isEqualTo(version));
    }
}
