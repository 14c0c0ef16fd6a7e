/*
 * Checks the code template store. Drafts with known user versions are listed. A template obtained
 * through templateId is then deleted and no longer appears in the template list.
 */
package com.jaldatec.wechatopen.gateway.controller.wechat.mini;

import com.alibaba.fastjson.JSONObject;
import com.jaldatec.wechatopen.GatewayTestBase;

import org.junit.jupiter.api.Test;

import static org.assertj.core.api.Assertions.assertThat;

/** Job 12: the code template store */
class MiniCodeTemplateStoreControllerTest extends GatewayTestBase {

    private static final String BASE = "/mini/v1.0/codestore/";

    @Test
    void draftBecomesTemplateAndIsDeleted() {
        // Drafts 1.0.0 and 1.0.1 are expected to exist before the test runs.
        assertThat(get(BASE + "gettemplatedraftlist").getJSONArray("templateList").toJavaList(JSONObject.class))
                .extracting(d -> d.getString("userVersion")).contains("1.0.0", "1.0.1");

        long templateId = templateId();
        // Deletion uses HTTP DELETE with the id in the query.
        rest.delete(BASE + "deletetemplate?template_id=" + templateId);

        assertThat(get(BASE + "gettemplatelist").getJSONArray("templateList").toJavaList(JSONObject.class))
                .extracting(t -> t.getLongValue("templateId")).doesNotContain(templateId);
    }
}
