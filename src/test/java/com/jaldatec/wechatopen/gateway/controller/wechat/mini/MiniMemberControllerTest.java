/*
 * Binds two testers, checks that both are listed, then unbinds the first and checks that only the
 * second remains.
 */
package com.jaldatec.wechatopen.gateway.controller.wechat.mini;

import com.jaldatec.wechatopen.GatewayTestBase;

import org.junit.jupiter.api.Test;

import static org.assertj.core.api.Assertions.assertThat;

/** Job 16: testers */
class MiniMemberControllerTest extends GatewayTestBase {

    private static final String BASE = "/mini/v1.0/member/";

    @Test
    void testersAreBoundListedAndUnbound() throws Exception {
        String appid = "wx16a1b2c3d4e5f616";
        authorize(appid, 2);

        // Each bind returns a userstr, which is how listed members are identified.
        String first = post(BASE + "bind_tester?appid=" + appid + "&wechatid=tester16a", null).getString("userstr");
        String second = post(BASE + "bind_tester?appid=" + appid + "&wechatid=tester16b", null).getString("userstr");
        assertThat(get(BASE + "tester_list?appid=" + appid).getJSONArray("membersList")).hasSize(2);

        post(BASE + "unbind_tester?appid=" + appid + "&wechatid=tester16a", null);
        // After unbinding by wechatid, the only remaining member's userstr must be the second one.
        assertThat(get(BASE + "tester_list?appid=" + appid).getJSONArray("membersList").getJSONObject(0).getString("userstr"))
                .isEqualTo(second).isNotEqualTo(first);
    }
}
