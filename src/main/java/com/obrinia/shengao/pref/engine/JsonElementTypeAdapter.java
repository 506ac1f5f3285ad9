/*
 * Passes JSON trees through Gson unchanged in both directions. deserialize returns the parsed
 * element as is, and serialize returns the same element back. As a result, a JsonObject value
 * keeps its raw structure instead of being rebuilt by reflection.
 */
package com.obrinia.shengao.pref.engine;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;

import java.lang.reflect.Type;

public final class JsonElementTypeAdapter implements JsonDeserializer<JsonElement>, JsonSerializer<JsonElement> {

    @Override
    public JsonElement deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException {
        return json;
    }

    @Override
    public JsonElement serialize(JsonElement json, Type typeOfT, JsonSerializationContext context) {
        return json;
    }

}
