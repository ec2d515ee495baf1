/*
 * Converts between JSON text and objects with one shared Gson instance, returning null instead of
 * throwing when the input cannot be parsed into the requested shape.
 */
package io.dcloud.chengmei.util;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.google.gson.JsonSyntaxException;

import java.util.ArrayList;
import java.util.List;

/**
 * json 与对象互转
 */
public class GsonUtil {
    /**
     * Gson instances are thread-safe, so one serves every call.
     */
    private static final Gson gson = new Gson();

    public static String toJsonStr(Object object) {
        return gson.toJson(object);
    }

    /** 解析失败时为 null */
    public static <T> T toObj(String json, Class<T> cls) {
        try {
            return gson.fromJson(json, cls);
        } catch (JsonSyntaxException e) {
            return null;
        }
    }

    /** 解析失败时为 null */
    public static <T> List<T> toList(String json, Class<T> cls) {
        try {
            // getAsJsonArray throws IllegalStateException when the top level is an object, such as
            // {"a":1}; the RuntimeException catch below turns that into null as well.
            JsonArray array = JsonParser.parseString(json).getAsJsonArray();
            List<T> list = new ArrayList<>();
            for (JsonElement element : array) {
                list.add(gson.fromJson(element, cls));
            }
            return list;
        } catch (RuntimeException e) {
            return null;
        }
    }
}
