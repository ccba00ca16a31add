/*
 * Converts JSON. The class-typed overload goes through JsonUtil, while the Type overload and
 * toJson share one Gson instance. The Type form suits generic types and returns Object, which the
 * caller casts.
 */
package com.lh.ihrss.util;

import com.google.gson.Gson;
import com.lh.common.util.JsonUtil;

import java.lang.reflect.Type;

public class JsonUtils {

    private static final Gson gson = new Gson();

    public static <T> T fromJson(String json, Class<T> clazz) {
        return JsonUtil.fromJson(json, clazz);
    }

    public static Object fromJson(String json, Type type) {
        return gson.fromJson(json, type);
    }

    public static String toJson(Object object) {
        return gson.toJson(object);
    }
}
