/*
 * Stand-in for the app's REST backend (http://api.wishlist.example/), its OSS image store and the
 * Weibo user-info call, none of which can be had here. A small working server on the JDK HttpServer
 * and Gson: every route of IMainRestService, state in memory, catalogue from
 * stubs/backend/catalogue.json (system property wishlist.catalogue overrides the path).
 * Start: mvn -q compile exec:java -Dexec.mainClass=backend.BackendServer -Dexec.args=8080
 * Tests: BackendServer.start(0).port(), in-process.
 * Replies are {"code":"200","msg":...,"data":...}; a failure is another code with a readable msg.
 * This file holds the plumbing, users, tokens and SMS codes; each area's routes are in *Routes.java.
 */
package backend;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.Reader;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

public class BackendServer {

    static final Gson GSON = new Gson();
    private static volatile BackendServer current;

    final JsonObject catalogue;
    final List<User> users = new ArrayList<>();
    final Map<String, User> accounts = new HashMap<>();   // 手机号 / 邮箱 -> 用户
    final Map<String, User> thirdParty = new HashMap<>(); // "type:uid" -> 用户
    final Map<String, User> tokens = new HashMap<>();     // usrtkn -> 用户
    final Map<String, String> smsCodes = new ConcurrentHashMap<>(); // 账号 -> 未使用的验证码
    final Map<String, Long> stsKeys = new HashMap<>();    // STS AccessKeyId -> 过期时间
    final SecureRandom random = new SecureRandom();
    private final List<Route> routes = new ArrayList<>();
    private final HttpServer http;

    static class User {
        int id;
        String phone, email, password, name, avatar;
        final Set<String> devices = new LinkedHashSet<>();
    }

    /** A failed call: answered as {"code":code,"msg":msg}. */
    static class Fail extends RuntimeException {
        final String code;

        Fail(String code, String msg) {
            super(msg);
            this.code = code;
        }
    }

    interface Handler {
        /** Returns the reply's data; a handler that answers by itself calls Call.send. */
        Object handle(Call call) throws IOException;
    }

    private static class Route {
        String method;
        String[] parts;
        Handler handler;
    }

    /** One request: body, path values, query, the signed-in user and the reply being built. */
    class Call {
        final HttpExchange ex;
        final byte[] bytes;
        final List<String> params = new ArrayList<>();
        final JsonObject reply = new JsonObject();
        String msg = "操作成功";
        String token;
        boolean sent;
        private JsonObject body;

        Call(HttpExchange ex) throws IOException {
            this.ex = ex;
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            InputStream in = ex.getRequestBody();
            byte[] buf = new byte[8192];
            for (int n; (n = in.read(buf)) > 0; ) {
                out.write(buf, 0, n);
            }
            bytes = out.toByteArray();
        }

        String path() {
            return ex.getRequestURI().getPath();
        }

        JsonObject body() {
            if (body == null) {
                try {
                    body = bytes.length == 0 ? null : GSON.fromJson(new String(bytes, StandardCharsets.UTF_8), JsonObject.class);
                } catch (RuntimeException e) {
                    throw new Fail("400", "请求格式错误");
                }
                if (body == null) {
                    body = new JsonObject();
                }
            }
            return body;
        }

        /** A string field of the body, "" when absent. */
        String s(String key) {
            JsonElement e = body().get(key);
            return e == null || e.isJsonNull() ? "" : e.getAsString().trim();
        }

        int i(String key, int def) {
            JsonElement e = body().get(key);
            try {
                return e == null || e.isJsonNull() ? def : e.getAsInt();
            } catch (RuntimeException ex) {
                throw new Fail("400", "参数 " + key + " 格式错误");
            }
        }

        int param(int n) {
            try {
                return Integer.parseInt(params.get(n));
            } catch (NumberFormatException e) {
                throw new Fail("400", "参数格式错误");
            }
        }

        String query(String key) {
            String q = ex.getRequestURI().getRawQuery();
            if (q != null) {
                for (String pair : q.split("&")) {
                    int eq = pair.indexOf('=');
                    if (eq > 0 && pair.substring(0, eq).equals(key)) {
                        try {
                            return URLDecoder.decode(pair.substring(eq + 1), "UTF-8");
                        } catch (IOException e) {
                            return pair.substring(eq + 1);
                        }
                    }
                }
            }
            return "";
        }

        /** The user of the usrtkn request header; fails with 401 without a valid one. */
        User user() {
            String t = ex.getRequestHeaders().getFirst("usrtkn");
            User u = t == null ? null : tokens.get(t);
            if (u == null) {
                throw new Fail("401", "登录已失效，请重新登录");
            }
            return u;
        }

        /** This server's address as the client reached it, e.g. http://127.0.0.1:8080/ */
        String base() {
            return "http://" + ex.getRequestHeaders().getFirst("Host") + "/";
        }

        /** URL of a catalogue image in the object store. */
        String img(String kind, int id) {
            return base() + "media-bucket-001/catalogue/" + kind + id + ".jpg";
        }

        void send(int status, String type, byte[] out) throws IOException {
            sent = true;
            if (type != null) {
                ex.getResponseHeaders().set("Content-Type", type);
            }
            ex.sendResponseHeaders(status, out.length == 0 ? -1 : out.length);
            if (out.length > 0) {
                try (OutputStream os = ex.getResponseBody()) {
                    os.write(out);
                }
            }
        }
    }

    private BackendServer(int port) throws IOException {
        String file = System.getProperty("wishlist.catalogue", "stubs/backend/catalogue.json");
        try (Reader r = Files.newBufferedReader(Paths.get(file), StandardCharsets.UTF_8)) {
            catalogue = GSON.fromJson(r, JsonObject.class);
        }
        new HomeRoutes(this);
        new SpaceRoutes(this);
        new WishRoutes(this);
        new AccountRoutes(this);
        new OssRoutes(this); // 最后注册：其余的 GET/PUT 路径都是对象存储
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        http.createContext("/", this::dispatch);
        http.start();
    }

    public static BackendServer start(int port) {
        try {
            current = new BackendServer(port);
            return current;
        } catch (IOException e) {
            throw new IllegalStateException("backend: cannot start on port " + port, e);
        }
    }

    public int port() {
        return http.getAddress().getPort();
    }

    public static void main(String[] args) {
        BackendServer server = start(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
        System.out.println("backend listening on http://127.0.0.1:" + server.port() + "/");
    }

    /** The code last sent to account and not used yet (null if none): lets tests sign in. */
    public static String lastSmsCode(String account) {
        return current == null ? null : current.smsCodes.get(account);
    }

    /** Registers a route; "{x}" matches one path segment, "*" any path. */
    void route(String method, String pattern, Handler handler) {
        Route r = new Route();
        r.method = method;
        r.parts = pattern.split("/");
        r.handler = handler;
        routes.add(r);
    }

    private void dispatch(HttpExchange ex) throws IOException {
        JsonObject reply = null;
        Call c = null;
        try {
            c = new Call(ex);
            Object data = find(c).handle(c);
            if (!c.sent) {
                reply = c.reply;
                reply.addProperty("code", "200");
                reply.addProperty("msg", c.msg);
                reply.add("data", GSON.toJsonTree(data));
            }
        } catch (Fail f) {
            reply = new JsonObject();
            reply.addProperty("code", f.code);
            reply.addProperty("msg", f.getMessage());
        } catch (RuntimeException e) {
            e.printStackTrace();
            reply = new JsonObject();
            reply.addProperty("code", "500");
            reply.addProperty("msg", "服务器繁忙，请稍后再试");
        }
        try {
            if (reply != null) {
                if (c != null && c.token != null) {
                    ex.getResponseHeaders().set("usrtkn", c.token);
                }
                ex.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
                byte[] out = GSON.toJson(reply).getBytes(StandardCharsets.UTF_8);
                ex.sendResponseHeaders(200, out.length);
                ex.getResponseBody().write(out);
            }
        } finally {
            ex.close();
        }
    }

    private Handler find(Call c) {
        String[] parts = c.path().replaceFirst("^/+", "").split("/");
        for (Route r : routes) {
            if (!r.method.equals(c.ex.getRequestMethod())) {
                continue;
            }
            if (r.parts[0].equals("*")) {
                return r.handler;
            }
            if (r.parts.length != parts.length) {
                continue;
            }
            c.params.clear();
            boolean match = true;
            for (int i = 0; i < parts.length && match; i++) {
                if (r.parts[i].startsWith("{")) {
                    c.params.add(parts[i]);
                } else {
                    match = r.parts[i].equals(parts[i]);
                }
            }
            if (match) {
                return r.handler;
            }
        }
        throw new Fail("404", "接口不存在：" + c.ex.getRequestMethod() + " " + c.path());
    }

    // ======================= 用户、令牌、验证码 =======================//

    /** Sends a new 6-digit code to account (phone or e-mail); there is no gateway, so it is logged. */
    void sendSmsCode(String account) {
        String code = String.format("%06d", random.nextInt(1000000));
        smsCodes.put(account, code);
        System.out.println("[backend] 验证码 " + account + " : " + code);
    }

    /** Checks and uses up the code sent to account. */
    void checkSmsCode(String account, String code) {
        if (account.isEmpty() || code.isEmpty() || !smsCodes.remove(account, code)) {
            throw new Fail("400", "验证码错误或已失效");
        }
    }

    static boolean isEmail(String account) {
        return account.matches("[^@\\s]+@[^@\\s]+\\.[^@\\s]+");
    }

    static boolean isPhone(String account) {
        return account.matches("1\\d{10}");
    }

    User newUser() {
        User u = new User();
        u.id = users.size() + 1;
        users.add(u);
        return u;
    }

    /** Gives the user one more valid token and sends it back in the usrtkn header. */
    String signIn(Call c, User u) {
        c.token = randomHex(16);
        tokens.put(c.token, u);
        return c.token;
    }

    String randomHex(int bytes) {
        byte[] b = new byte[bytes];
        random.nextBytes(b);
        StringBuilder t = new StringBuilder();
        for (byte x : b) {
            t.append(String.format("%02x", x));
        }
        return t.toString();
    }

    /** The user fields the login replies carry. */
    static JsonObject userData(User u, String token) {
        return obj("id", u.id, "token", token, "phone", u.phone, "email", u.email, "name", u.name, "avatar", u.avatar);
    }

    // ======================= JSON 帮助 =======================//

    /** A JSON object of key/value pairs; null values are left out. */
    static JsonObject obj(Object... kv) {
        JsonObject o = new JsonObject();
        for (int i = 0; i < kv.length; i += 2) {
            if (kv[i + 1] != null) {
                o.add((String) kv[i], GSON.toJsonTree(kv[i + 1]));
            }
        }
        return o;
    }

    /** One page of list as {"pageNum","pageSize","total","pages","data":[...]}; pageNum starts at 1. */
    static JsonObject page(List<?> list, int pageNum, int pageSize) {
        pageNum = Math.max(pageNum, 1);
        pageSize = pageSize > 0 ? pageSize : 10;
        int from = Math.min((pageNum - 1) * pageSize, list.size());
        List<?> data = list.subList(from, Math.min(from + pageSize, list.size()));
        return obj("pageNum", pageNum, "pageSize", pageSize, "total", list.size(),
                "pages", (list.size() + pageSize - 1) / pageSize, "data", data);
    }

    /** Whether text contains keyWord, ignoring case; an empty keyWord matches everything. */
    static boolean matches(String text, String keyWord) {
        return keyWord.isEmpty() || text.toLowerCase().contains(keyWord.toLowerCase());
    }
}
