/*
 * Starts the example application with two host-defined service beans and checks that those beans,
 * not the component's defaults, are the ones in use. The text served for a .txt path must come
 * from the host's server-check service, and the injected auth-call service must be the host's
 * class.
 */
package com.jaldatec.wechatopen.service.business.service;

import com.jaldatec.example.ExampleApplication;

import me.chanjar.weixin.open.bean.result.WxOpenAuthorizerInfoResult;

import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.test.autoconfigure.web.servlet.AutoConfigureMockMvc;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.test.web.servlet.MockMvc;

import static org.assertj.core.api.Assertions.assertThat;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.get;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.content;

/** Job 22: the host's own services replace the component's defaults */
@SpringBootTest(classes = {ExampleApplication.class, HostServicesTest.HostServerCheck.class, HostServicesTest.HostAuthCall.class})
@AutoConfigureMockMvc
class HostServicesTest {

    // Prefixes the filename with host: so a response matches only if this bean answered; the
    // expected host:abc for /abc.txt shows the name arrives without its extension.
    static class HostServerCheck implements IServerCheckService {
        @Override
        public String getTextByFilename(String filename) {
            return "host:" + filename;
        }
    }

    // Left empty because only its type is asserted.
    static class HostAuthCall implements IAuthCallService {
        @Override
        public void authHandler(WxOpenAuthorizerInfoResult orgWxOpenAuthorizerInfo, String eventType) {
        }
    }

    @Autowired
    private MockMvc mvc;

    @Autowired
    private IAuthCallService authCallService;

    @Test
    void hostServicesAreTheOnesUsed() throws Exception {
        mvc.perform(get("/abc.txt")).andExpect(content().string("host:abc"));
        assertThat(authCallService).isInstanceOf(HostAuthCall.class);
    }
}
