/*
 * Converts WeChat's snake_case JSON into Java objects with one shared Gson instance.
 */
package com.jaldatec.assist.wraps;

import com.google.gson.FieldNamingPolicy;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonParseException;

/**
 * description 微信返回的json(下划线命名)转换为对象
 **/
public class BeanWrap {

    /**
     * This naming policy maps a field such as fileName to the JSON key file_name.
     */
    private static final Gson GSON = new GsonBuilder()
            .setFieldNamingPolicy(FieldNamingPolicy.LOWER_CASE_WITH_UNDERSCORES).create();

    /**
     * 不是json对象的内容(如图片)返回null
     */
    public static <T> T toBean(String json, Class<T> clazz) {
        try {
            return GSON.fromJson(json, clazz);
        } catch (JsonParseException e) {
            return null;
        }
    }
}
