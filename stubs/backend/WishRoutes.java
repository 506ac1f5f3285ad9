/*
 * Backend stand-in, wish routes: wish lists (wish/*), their labels, the products in them
 * (wishForProduct*) and the add-to-wish history (single/queryRecord), per signed-in user.
 */
package backend;

import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import static backend.BackendServer.Fail;
import static backend.BackendServer.obj;
import static backend.BackendServer.page;

class WishRoutes {

    static class Wish {
        int id;
        String name, description = "";
        final List<Label> labels = new ArrayList<>();
    }

    static class Label {
        int id;
        String name;
        final List<Product> products = new ArrayList<>();
    }

    static class Product {
        int id, num;
        String productName, productImgUrl;
    }

    private final Map<Integer, List<Wish>> wishes = new HashMap<>();      // 用户 id -> 心愿单(新的在前)
    private final Map<Integer, List<Integer>> history = new HashMap<>();  // 用户 id -> 最近加入的标签 id
    private int lastId;

    WishRoutes(BackendServer s) {
        // 心愿单列表: {pages, data:[{id,name,description,imgs(至多3张),wishProductCount}]}
        s.route("POST", "wish/wishList", c -> {
            List<JsonObject> list = new ArrayList<>();
            for (Wish w : wishesOf(c.user())) {
                List<String> imgs = new ArrayList<>();
                int count = 0;
                for (Label l : w.labels) {
                    for (Product p : l.products) {
                        count++;
                        if (imgs.size() < 3) {
                            imgs.add(p.productImgUrl);
                        }
                    }
                }
                list.add(obj("id", w.id, "name", w.name, "description", w.description, "imgs", imgs,
                        "wishProductCount", "" + count));
            }
            return page(list, c.i("pageNum"), c.i("pageSize"));
        });
        // 新建心愿单 {wishName, wishLabel}：带一个空间标签
        s.route("POST", "wish/wish", c -> {
            Wish w = new Wish();
            w.name = c.s("wishName");
            w.id = ++lastId;
            w.labels.add(newLabel(c.s("wishLabel")));
            wishesOf(c.user()).add(0, w);
            return new JsonObject();
        });
        // 修改心愿单 {id, wishName?, description?}
        s.route("PATCH", "wish/wish", c -> {
            Wish w = wish(c, c.i("id"));
            if (c.body().has("wishName")) {
                w.name = c.s("wishName");
            }
            if (c.body().has("description")) {
                w.description = c.s("description");
            }
            return new JsonObject();
        });
        s.route("DELETE", "wish/wish/{id}", c -> {
            wishesOf(c.user()).remove(wish(c, c.param(0)));
            return new JsonObject();
        });
        // 标签列表 {id: 心愿单 id, pageNum, pageSize}: {pages, data:[{id,name}]}
        s.route("POST", "wish/labelList", c -> {
            List<JsonObject> list = new ArrayList<>();
            for (Label l : wish(c, c.i("id")).labels) {
                list.add(obj("id", l.id, "name", l.name));
            }
            return page(list, c.i("pageNum"), c.i("pageSize"));
        });
        // 新增标签 {id: 心愿单 id, wishLabel}
        s.route("POST", "wish/wishLabel", c -> {
            Wish w = wish(c, c.i("id"));
            String name = c.s("wishLabel");
            for (Label l : w.labels) {
                if (l.name.equals(name)) {
                    throw new Fail("400", "该空间标签已存在");
                }
            }
            w.labels.add(newLabel(name));
            return new JsonObject();
        });
        // 修改标签 {wishId, id, name}
        s.route("PATCH", "wish/wishLabel", c -> {
            label(wish(c, c.i("wishId")), c.i("id")).name = c.s("name");
            return new JsonObject();
        });
        // 删除标签及其中的产品
        s.route("DELETE", "wish/wishLabel/{wishId}/{id}", c -> {
            Wish w = wish(c, c.param(0));
            w.labels.remove(label(w, c.param(1)));
            return new JsonObject();
        });
        // 心愿单详情，路径里是心愿单 id: {wishName, wishDescription, wishLabelList:[{id,name,wishProductList:[...]}]}
        s.route("GET", "wishForProduct/{id}", c -> {
            Wish w = wish(c, c.param(0));
            List<JsonObject> labels = new ArrayList<>();
            for (Label l : w.labels) {
                List<JsonObject> products = new ArrayList<>();
                for (Product p : l.products) {
                    products.add(obj("id", p.id, "productName", p.productName, "productImgUrl", p.productImgUrl,
                            "productNum", p.num));
                }
                labels.add(obj("id", l.id, "name", l.name, "wishProductList", products));
            }
            return obj("wishName", w.name, "wishDescription", w.description, "wishLabelList", labels);
        });
        // 加入心愿单 {productId, productImgUrl, productName, productPro, num, rebelId: 标签 id, wishId, ...}
        s.route("POST", "wishForProduct", c -> {
            Label l = label(wish(c, c.i("wishId")), c.i("rebelId"));
            Product p = new Product();
            p.id = ++lastId;
            p.productName = c.s("productName");
            p.productImgUrl = c.s("productImgUrl");
            p.num = c.i("num");
            l.products.add(p);
            List<Integer> records = history.computeIfAbsent(c.user().id, k -> new ArrayList<>());
            records.remove((Integer) l.id);
            records.add(0, l.id);
            return new JsonObject();
        });
        // 修改数量 {id: 产品记录 id, productNum}
        s.route("PATCH", "wishForProduct", c -> {
            product(c, c.i("id"), false).num = c.i("productNum");
            return new JsonObject();
        });
        s.route("DELETE", "wishForProduct/{id}", c -> {
            product(c, c.param(0), true);
            return new JsonObject();
        });
        // 最近加入过的标签: [{rebelId, rebelName, wishId, wishName}]，已删除的不再列出
        s.route("POST", "single/queryRecord", c -> {
            List<JsonObject> list = new ArrayList<>();
            for (int labelId : history.getOrDefault(c.user().id, new ArrayList<>())) {
                for (Wish w : wishesOf(c.user())) {
                    for (Label l : w.labels) {
                        if (l.id == labelId) {
                            list.add(obj("rebelId", "" + l.id, "rebelName", l.name, "wishId", "" + w.id, "wishName", w.name));
                        }
                    }
                }
            }
            return list;
        });
    }

    private List<Wish> wishesOf(BackendServer.User u) {
        return wishes.computeIfAbsent(u.id, k -> new ArrayList<>());
    }

    private Wish wish(BackendServer.Call c, int id) {
        for (Wish w : wishesOf(c.user())) {
            if (w.id == id) {
                return w;
            }
        }
        throw new Fail("400", "心愿单不存在");
    }

    private static Label label(Wish w, int id) {
        for (Label l : w.labels) {
            if (l.id == id) {
                return l;
            }
        }
        throw new Fail("400", "空间标签不存在");
    }

    /** The user's product record of id, taken out of its label when remove is set. */
    private Product product(BackendServer.Call c, int id, boolean remove) {
        for (Wish w : wishesOf(c.user())) {
            for (Label l : w.labels) {
                for (Product p : l.products) {
                    if (p.id == id) {
                        if (remove) {
                            l.products.remove(p);
                        }
                        return p;
                    }
                }
            }
        }
        throw new Fail("400", "该产品不在心愿单中");
    }

    private Label newLabel(String name) {
        Label l = new Label();
        l.id = ++lastId;
        l.name = name;
        return l;
    }
}
