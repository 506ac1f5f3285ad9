/*
 * Backend stand-in, space routes: space/query (type 0 spaces, 1 space products, 2 private custom)
 * and series/querySeries (the series of one space, paged by the last series id the app was given).
 */
package backend;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

import static backend.BackendServer.matches;
import static backend.BackendServer.obj;
import static backend.BackendServer.page;

class SpaceRoutes {

    /** Series per second-level page. */
    static final int SERIES_PAGE = 6;

    SpaceRoutes(BackendServer s) {
        s.route("POST", "space/query", c -> {
            int type = c.i("type");
            String keyWord = c.s("keyWord");
            List<JsonObject> list = new ArrayList<>();
            for (JsonElement e : s.catalogue.getAsJsonArray("spaces")) {
                JsonObject sp = e.getAsJsonObject();
                int id = sp.get("id").getAsInt();
                String name = sp.get("name").getAsString();
                if (sp.get("type").getAsInt() == type && matches(name, keyWord)) {
                    list.add(obj("id", id, "name", name, "coverUrl", c.img("space", id)));
                }
            }
            return page(list, c.i("pageNum"), c.i("pageSize"));
        });
        // id: 所属空间；previousSeriesId: 上一页最后一个系列的 id(0 = 第一页)
        // 系列 id = 空间 id * 100 + 序号；designer "1" 表示私人定制(设计师)系列
        s.route("POST", "series/querySeries", c -> {
            int spaceId = c.i("id");
            int previous = c.i("previousSeriesId");
            String keyWord = c.s("keyWord");
            List<JsonObject> list = new ArrayList<>();
            for (JsonElement e : s.catalogue.getAsJsonArray("spaces")) {
                JsonObject sp = e.getAsJsonObject();
                if (sp.get("id").getAsInt() != spaceId) {
                    continue;
                }
                int n = 0;
                for (JsonElement name : sp.getAsJsonArray("series")) {
                    int seriesId = spaceId * 100 + ++n;
                    if (seriesId > previous && matches(name.getAsString(), keyWord)) {
                        list.add(obj("id", seriesId, "name", name.getAsString(), "coverUrl", c.img("series", seriesId),
                                "designer", sp.get("type").getAsInt() == 2 ? "1" : "0"));
                    }
                }
            }
            return list.subList(0, Math.min(SERIES_PAGE, list.size()));
        });
    }
}
