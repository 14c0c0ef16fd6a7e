/*
 * Adds, modifies, deletes and lists a mini program's categories. After two categories are added,
 * both list endpoints show them. One is then modified and the other deleted, and only the first
 * remains.
 */
package com.jaldatec.wechatopen.gateway.controller.wechat.mini;

import com.alibaba.fastjson.JSONObject;
import com.jaldatec.wechatopen.GatewayTestBase;

import java.util.List;
import java.util.Map;

import org.junit.jupiter.api.Test;

import static org.assertj.core.api.Assertions.assertThat;

/** Job 10: categories */
class MiniCategoriesControllerTest extends GatewayTestBase {

    private static final String BASE = "/mini/v1.0/categories/";

    /**
     * Maps the category list to its second-level ids in response order; containsExactly depends on
     * that order.
     */
    private static List<Integer> seconds(JSONObject list) {
        return list.getJSONArray("categories").toJavaList(JSONObject.class).stream().map(c -> c.getInteger("second")).toList();
    }

    @Test
    void addModifyDeleteAndList() throws Exception {
        String appid = "wx10a1b2c3d4e5f611";
        authorize(appid, 2);
        // The full catalogue must not be empty before anything is added.
        JSONObject all = get(BASE + "getallcategories?appid=" + appid).getJSONObject("categoriesList");
        assertThat(all.getJSONArray("categories")).isNotEmpty();

        // Two categories are added, (1,2) and (4,5); the second carries one qualification entry
        // under the key certicates.
        post(BASE + "addcategory?appid=" + appid, Map.of("categories", List.of(Map.of("first", 1, "second", 2),
                Map.of("first", 4, "second", 5, "certicates", List.of(Map.of("key", "资质", "value", "media4"))))));
        assertThat(seconds(get(BASE + "getcategory?appid=" + appid))).containsExactly(2, 5);
        // get_category is a separate endpoint from getcategory and must also list both additions.
        assertThat(get(BASE + "get_category?appid=" + appid).getJSONArray("categoryList")).hasSize(2);

        post(BASE + "modifycategory?appid=" + appid, Map.of("first", 1, "second", 2, "certicates", List.of(Map.of("key", "资质", "value", "media5"))));
        // Deleting (4,5) leaves only (1,2), so the seconds list becomes [2].
        post(BASE + "deletecategory?appid=" + appid, Map.of("first", 4, "second", 5));
        JSONObject set = get(BASE + "getcategory?appid=" + appid);
        assertThat(seconds(set)).containsExactly(2);
        // The remaining category's first-level name is resolved from first id 1.
        assertThat(set.getJSONArray("categories").getJSONObject(0).getString("firstName")).isEqualTo("教育");
    }
}
