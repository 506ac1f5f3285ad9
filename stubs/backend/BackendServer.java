/*
 * Stand-in for the app's REST backend (http://api.wishlist.example/), its OSS image store and the
 * Weibo user-info call, none of which can be had here. A small working server on the JDK HttpServer
 * and Gson: every route of IMainRestService, state in memory, catalogue from
 * stubs/backend/catalogue.json (run from the repository root).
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

import java.io.IOException;
import java.io.Reader;
import java.net.InetSocketAddress;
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
        String phone, email, password;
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
        String token;
        boolean sent;
        private JsonObject body;

        Call(HttpExchange ex) throws IOException {
            this.ex = ex;
            bytes = ex.getRequestBody().readAllBytes();
        }

        JsonObject body() {
            if (body == null) {
                body = GSON.fromJson(new String(bytes, StandardCharsets.UTF_8), JsonObject.class);
            }
            return body;
        }

        /** A string field of the body, "" when absent. */
        String s(String key) {
            JsonElement e = body().get(key);
            return e == null ? "" : e.getAsString();
        }

        int i(String key) {
            return body().get(key).getAsInt();
        }

        int param(int n) {
            return Integer.parseInt(params.get(n));
        }

        String query(String key) {
            for (String pair : ex.getRequestURI().getRawQuery().split("&")) {
                if (pair.startsWith(key + "=")) {
                    return pair.substring(key.length() + 1);
                }
            }
            return "";
        }

        /** The user of the usrtkn request header; fails with 401 without a valid one. */
        User user() {
            User u = tokens.get(ex.getRequestHeaders().getFirst("usrtkn"));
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
        String img(String kind, Object id) {
            return base() + "catalogue/" + kind + id + ".jpg";
        }

        void send(int status, String type, byte[] out) throws IOException {
            sent = true;
            ex.getResponseHeaders().set("Content-Type", type);
            ex.sendResponseHeaders(status, out.length == 0 ? -1 : out.length);
            if (out.length > 0) {
                ex.getResponseBody().write(out);
            }
        }
    }

    private BackendServer(int port) throws IOException {
        try (Reader r = Files.newBufferedReader(Paths.get("stubs/backend/catalogue.json"), StandardCharsets.UTF_8)) {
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
        BackendServer server = start(Integer.parseInt(args[0]));
        System.out.println("backend listening on http://127.0.0.1:" + server.port() + "/");
    }

    /** The code last sent to account and not used yet (null if none): lets tests sign in. */
    public static String lastSmsCode(String account) {
        return current.smsCodes.get(account);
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
        Call c = new Call(ex);
        JsonObject reply = c.reply;
        try {
            Object data = find(c).handle(c);
            reply.addProperty("code", "200");
            reply.addProperty("msg", "操作成功");
            reply.add("data", GSON.toJsonTree(data));
        } catch (Fail f) {
            reply = obj("code", f.code, "msg", f.getMessage());
        } catch (RuntimeException e) {
            e.printStackTrace();
            reply = obj("code", "500", "msg", "服务器繁忙，请稍后再试");
        }
        if (!c.sent) {
            if (c.token != null) {
                ex.getResponseHeaders().set("usrtkn", c.token);
            }
            c.send(200, "application/json; charset=utf-8", GSON.toJson(reply).getBytes(StandardCharsets.UTF_8));
        }
        ex.close();
    }

    private Handler find(Call c) {
        String path = c.ex.getRequestURI().getPath();
        String[] parts = path.replaceFirst("^/+", "").split("/");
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
        throw new Fail("404", "接口不存在：" + c.ex.getRequestMethod() + " " + path);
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
        if (!smsCodes.remove(account, code)) {
            throw new Fail("400", "验证码错误或已失效");
        }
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
        return obj("id", u.id, "token", token, "phone", u.phone);
    }

    // ======================= JSON 帮助 =======================//

    /** A JSON object of key/value pairs; null values are left out of the reply. */
    static JsonObject obj(Object... kv) {
        JsonObject o = new JsonObject();
        for (int i = 0; i < kv.length; i += 2) {
            o.add((String) kv[i], GSON.toJsonTree(kv[i + 1]));
        }
        return o;
    }

    /** One page of list as {"pages","data":[...]}; pageNum starts at 1. */
    static JsonObject page(List<?> list, int pageNum, int pageSize) {
        int from = Math.min((pageNum - 1) * pageSize, list.size());
        return obj("pages", (list.size() + pageSize - 1) / pageSize,
                "data", list.subList(from, Math.min(from + pageSize, list.size())));
    }

    /** Whether text contains keyWord, ignoring case; an empty keyWord matches everything. */
    static boolean matches(String text, String keyWord) {
        return text.toLowerCase().contains(keyWord.toLowerCase());
    }
}
