/*
 * Stores a list of TopTalentApartResponse items as one JSON string under a single
 * shared-preferences key and reads it back through a shared TypeToken. saveAll overwrites the
 * whole list, so callers read, change and save it back; clearAll removes the key.
 */
package com.obrinia.shengao.pref;

import android.content.Context;

import androidx.annotation.NonNull;

import cn.com.zenvifen.httpclient.network.model.TopTalentApartResponse;

import com.google.gson.reflect.TypeToken;
import com.obrinia.shengao.pref.engine.BasePref;
import com.obrinia.shengao.pref.engine.ObjectUtils;

import java.util.ArrayList;
import java.util.List;

public class SearchHistoryPref extends BasePref {

    /**
     * This raw TypeToken goes to ObjectUtils.fromJson, whose generic result is inferred from the
     * assignment in getAll.
     */
    private static final TypeToken typeToken = new TypeToken<List<TopTalentApartResponse>>() {
    };

    private static final String KEY_SEARCH_HISTORY = "obrinia_search_history";

    @NonNull
    public static List<TopTalentApartResponse> getAll(Context context) {
        String raw = PrefHelper.getPref(context).getString(KEY_SEARCH_HISTORY, "");
        List<TopTalentApartResponse> item = ObjectUtils.fromJson(raw, typeToken);
        // With no stored value the default "" parses to null, which becomes an empty list, so
        // callers never get null.
        if (item == null) item = new ArrayList<>();
        return item;
    }

    public static void saveAll(Context context, List<TopTalentApartResponse> item) {
        String raw = ObjectUtils.toJson(item);
        // apply updates the in-memory preferences at once and writes to disk in the background.
        PrefHelper.getEditor(context).putString(KEY_SEARCH_HISTORY, raw).apply();
    }

    public static void clearAll(Context context) {
        PrefHelper.getEditor(context).remove(KEY_SEARCH_HISTORY).apply();
    }
}
