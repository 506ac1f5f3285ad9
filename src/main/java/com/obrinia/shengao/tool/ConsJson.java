/*
 * Shares one Gson instance through a private-constructor singleton to turn objects into JSON text.
 */
package com.obrinia.shengao.tool;

import com.google.gson.Gson;

/**
 * Gson 转换，对象转 JSON 字符串
 */
public class ConsJson {
    private static final ConsJson consJson = new ConsJson();
    private final Gson gson = new Gson();

    private ConsJson() {
    }

    public static ConsJson getInstance() {
        return consJson;
    }

    public String Object2Json(Object object) {
        // A null object comes out as the text "null".
        return gson.toJson(object);
    }
}
