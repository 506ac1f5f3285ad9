/*
 * Backend stand-in, home routes (home/*): banners, the home feed (type 2 recommendations, type 3
 * hot spots), hot search terms and search, all from the catalogue data file.
 */
package backend;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

import static backend.BackendServer.matches;
import static backend.BackendServer.obj;
import static backend.BackendServer.page;

class HomeRoutes {

    HomeRoutes(BackendServer s) {
        // banner: [{id,title,content,contentType,imgUrl}]，contentType 0..5 决定点击后打开的界面
        s.route("GET", "home/banner", c -> {
            List<JsonObject> list = new ArrayList<>();
            for (JsonElement e : s.catalogue.getAsJsonArray("banners")) {
                JsonObject b = e.getAsJsonObject().deepCopy();
                b.addProperty("imgUrl", c.img("banner", list.size() + 1));
                list.add(b);
            }
            return list;
        });
        // 首页推荐(type 2)与资讯热点(type 3)，按 pageNum/pageSize 分页
        s.route("POST", "home/query", c -> {
            int type = c.i("type");
            List<JsonObject> list = new ArrayList<>();
            for (JsonElement e : s.catalogue.getAsJsonArray("items")) {
                JsonObject it = e.getAsJsonObject();
                if (it.get("type").getAsInt() == type) {
                    int id = it.get("id").getAsInt();
                    list.add(obj("id", id, "title", it.get("title").getAsString(), "imgUrl", c.img("item", id),
                            "contentType", it.get("contentType").getAsInt()));
                }
            }
            return page(list, c.i("pageNum"), c.i("pageSize"));
        });
        // 热搜词: [{id,title}]
        s.route("GET", "home/hot", c -> {
            List<JsonObject> list = new ArrayList<>();
            for (JsonElement e : s.catalogue.getAsJsonArray("hot")) {
                list.add(obj("id", "" + (list.size() + 1), "title", e.getAsString()));
            }
            return list;
        });
        // 搜索: type -1 全部，否则按 contentType 过滤；keyWord 匹配标题
        s.route("POST", "home/hot", c -> {
            int type = c.i("type");
            String keyWord = c.s("keyWord");
            List<JsonObject> all = new ArrayList<>();
            for (JsonElement e : s.catalogue.getAsJsonArray("items")) {
                JsonObject it = e.getAsJsonObject();
                int id = it.get("id").getAsInt();
                all.add(obj("linkId", id, "title", it.get("title").getAsString(), "imgUrl", c.img("item", id),
                        "contentType", it.get("contentType").getAsInt()));
            }
            // 空间为品类(1)，产品空间为设计(2)，系列(3)链接到所属空间
            for (JsonElement e : s.catalogue.getAsJsonArray("spaces")) {
                JsonObject sp = e.getAsJsonObject();
                int id = sp.get("id").getAsInt();
                all.add(obj("linkId", id, "title", sp.get("name").getAsString(), "imgUrl", c.img("space", id),
                        "contentType", sp.get("type").getAsInt() == 0 ? 1 : 2));
                int n = 0;
                for (JsonElement name : sp.getAsJsonArray("series")) {
                    all.add(obj("linkId", id, "title", name.getAsString(), "imgUrl", c.img("series", id * 100 + ++n),
                            "contentType", 3));
                }
            }
            all.removeIf(o -> type != -1 && o.get("contentType").getAsInt() != type
                    || !matches(o.get("title").getAsString(), keyWord));
            return page(all, c.i("pageNum"), c.i("pageSize"));
        });
    }
}
