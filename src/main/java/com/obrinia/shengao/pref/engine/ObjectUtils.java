/*
 * Wraps one shared, preconfigured Gson instance to turn objects into JSON and back, and copies
 * objects by a JSON round trip. Any parsing failure is rethrown as an unchecked RuntimeException
 * that keeps the cause and its message.
 */
package com.obrinia.shengao.pref.engine;

import androidx.annotation.Nullable;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonObject;
import com.google.gson.LongSerializationPolicy;
import com.google.gson.reflect.TypeToken;

public final class ObjectUtils {

    /**
     * Built once and reused by every call; JsonObject values go through the pass-through adapter.
     */
    private static final Gson gson = new GsonBuilder()
            .registerTypeAdapter(JsonObject.class, new JsonElementTypeAdapter())
            .setLongSerializationPolicy(LongSerializationPolicy.STRING) //防止long存储丢失精度
            .create();

    public static String toJson(Object object) {
        return gson.toJson(object);
    }

    @Nullable
    public static <T> T fromJson(String json, Class<T> cls) {
        try {
            return gson.fromJson(json, cls);
        } catch (Exception e) {
            throw new RuntimeException("Exception in fromJson(String, cls): " + e.getMessage(), e);
        }
    }

    @Nullable
    public static <T> T fromJson(String json, TypeToken typeToken) {
        try {
            return gson.fromJson(json, typeToken.getType());
        } catch (Exception e) {
            throw new RuntimeException("Exception in fromJson(String, typeToken): " + e.getMessage(), e);
        }
    }

    /**
     * Deep copy through JSON: only fields Gson writes survive. The target class may differ from
     * the source, so matching field names are what get carried across.
     */
    public static <T> T objCopy(Object source, Class<T> cls) {
        String json = toJson(source);
        return fromJson(json, cls);
    }

}
