/*
 * Builds a service notice template. The test reads the title list, checks that the first title has
 * more than two keywords, and adds a template from that title with two keyword ids. The new
 * template must then head the account's template list.
 */
package com.jaldatec.wechatopen.gateway.controller.wechat.mini;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.jaldatec.wechatopen.GatewayTestBase;

import java.util.List;
import java.util.Map;

import org.junit.jupiter.api.Test;

import static org.assertj.core.api.Assertions.assertThat;

/** Job 19: service notice templates */
class MiniServiceNoticeTemplateControllerTest extends GatewayTestBase {

    private static final String BASE = "/mini/v1.0/servicenoticetemplate/";

    @Test
    void titleKeywordsMakeATemplate() throws Exception {
        String appid = "wx19a1b2c3d4e5f620";
        authorize(appid, 2);
        // The same paging body is reused for both list calls.
        Map<String, Integer> page = Map.of("offset", 0, "count", 10);

        // These endpoints take a JSON body on GET, so they go through getWithBody.
        JSONObject titles = JSON.parseObject(getWithBody(BASE + "gettemplatetitlelist?appid=" + appid, page).body());
        String titleId = titles.getJSONArray("templateList").getJSONObject(0).getString("id");
        assertThat(get(BASE + "getkeyrepo?appid=" + appid + "&id=" + titleId).getJSONArray("keywordList")).hasSizeGreaterThan(2);

        String templateId = JSON.parseObject(getWithBody(BASE + "addtemplaterepo?appid=" + appid,
                Map.of("id", titleId, "keywordIdList", List.of(3, 1))).body()).getString("templateId");
        JSONObject templates = JSON.parseObject(getWithBody(BASE + "getactemplist?appid=" + appid, page).body());
        // The newest template is expected first in the list.
        assertThat(templates.getJSONArray("list").getJSONObject(0).getString("templateId")).isEqualTo(templateId);
    }
}
