/*
 * Thin wrappers over fastjson2: JSON text to an instance of a given class, and an object to JSON
 * text.
 */
package com.minovo.wtyx.utils;

import com.alibaba.fastjson2.JSON;

public class JsonHelp {

    public static <T> T json2Bean(String json, Class<T> cls) {
        return JSON.parseObject(json, cls);
    }

    public static String toJson(Object object) {
        return JSON.toJSONString(object);
    }
}
