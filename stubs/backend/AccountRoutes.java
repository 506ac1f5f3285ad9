/*
 * Backend stand-in, account routes: SMS codes and sign-in (login/*), third-party login and binds,
 * pushed device ids, password change, STS credentials for the OSS uploader (common/uploadToken),
 * and the Weibo user-info call. WeChat, QQ and Weibo have no servers here: a WeChat auth code
 * names the WeChat account, QQ and Weibo send their uid, and the Weibo stand-in's access token
 * for uid is "wb_" + uid (the only tokens 2/users/show.json answers).
 */
package backend;

import com.google.gson.JsonObject;

import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.Base64;
import java.util.Date;
import java.util.TimeZone;

import static backend.BackendServer.Fail;
import static backend.BackendServer.User;
import static backend.BackendServer.isEmail;
import static backend.BackendServer.isPhone;
import static backend.BackendServer.obj;
import static backend.BackendServer.userData;

class AccountRoutes {

    AccountRoutes(BackendServer s) {
        // 发送验证码 {account, codeType: 1 手机 / 2 邮箱}
        s.route("POST", "login/code", c -> {
            String account = account(c);
            int codeType = c.i("codeType", 1);
            if (codeType == 1 && !isPhone(account)) {
                throw new Fail("400", "请输入正确的手机号");
            }
            if (codeType == 2 && !isEmail(account)) {
                throw new Fail("400", "请输入正确的邮箱");
            }
            if (codeType != 1 && codeType != 2) {
                throw new Fail("400", "验证码类型错误");
            }
            s.sendSmsCode(account);
            c.msg = "验证码已发送";
            return new JsonObject();
        });
        // 登录 {account, code} 或 {account, password}；验证码登录时新账号自动注册
        s.route("POST", "login/signin", c -> {
            String account = account(c);
            User u = s.accounts.get(account);
            if (!c.s("password").isEmpty()) {
                if (u == null || !c.s("password").equals(u.password)) {
                    throw new Fail("400", "账号或密码错误");
                }
            } else {
                s.checkSmsCode(account, c.s("code"));
                if (u == null) {
                    u = s.newUser();
                    setAccount(s, u, account);
                }
            }
            c.msg = "登录成功";
            return userData(u, s.signIn(c, u));
        });
        s.route("GET", "login/getThirdPartyUrls", c -> obj("WEIBO", c.base() + "oauth2/default.html"));
        // 第三方登录 {code (微信), type 1 微信 / 2 QQ / 3 微博, uid, name, url}
        s.route("POST", "login/thirdPartyLogin", c -> {
            String key = thirdKey(c);
            User u = s.thirdParty.get(key);
            if (u == null) {
                u = s.newUser();
                u.name = c.s("name");
                u.avatar = c.s("url");
                s.thirdParty.put(key, u);
            }
            c.msg = "登录成功";
            return userData(u, s.signIn(c, u));
        });
        // 给当前用户绑定第三方账号；已绑定其他用户时返回 201
        s.route("PUT", "user/bindThirdParty", c -> {
            User u = c.user();
            String key = thirdKey(c);
            User owner = s.thirdParty.get(key);
            if (owner != null && owner != u) {
                throw new Fail("201", "该第三方账号已绑定其他用户");
            }
            s.thirdParty.put(key, u);
            c.msg = "绑定成功";
            return userData(u, c.ex.getRequestHeaders().getFirst("usrtkn"));
        });
        // 绑定手机号或邮箱 {account, code}：第三方登录后(login/bind, login/loginBind)与手动绑定(user/bind)
        BackendServer.Handler bind = c -> {
            User u = c.user();
            String account = account(c);
            s.checkSmsCode(account, c.s("code"));
            User owner = s.accounts.get(account);
            if (owner != null && owner != u) {
                throw new Fail("400", isEmail(account) ? "该邮箱已绑定其他账号" : "该手机号已绑定其他账号");
            }
            setAccount(s, u, account);
            c.msg = "绑定成功";
            return new JsonObject();
        };
        s.route("PUT", "login/bind", bind);
        s.route("PUT", "login/loginBind", bind);
        s.route("PUT", "user/bind", bind);
        // 上报推送 id {osVersion, deviceName, pushCid, pushPlatform}
        s.route("POST", "user/binging", c -> {
            User u = c.user();
            if (c.s("pushCid").isEmpty()) {
                throw new Fail("400", "推送 id 不能为空");
            }
            u.devices.add(c.s("pushCid"));
            c.msg = "上报成功";
            return new JsonObject();
        });
        // 修改密码 {oldPassword, newPassword}；还没有密码时不需要 oldPassword
        s.route("POST", "oauth-server/user/changePassword", c -> {
            User u = c.user();
            if (u.password != null && !u.password.equals(c.s("oldPassword"))) {
                throw new Fail("400", "原密码错误");
            }
            if (c.s("newPassword").length() < 6) {
                throw new Fail("400", "新密码至少6位");
            }
            u.password = c.s("newPassword");
            c.reply.addProperty("success", "true");
            c.msg = "修改成功";
            return null;
        });
        // OSS 上传用的临时凭证，一小时有效
        s.route("GET", "common/uploadToken", c -> {
            c.user();
            long expires = System.currentTimeMillis() + 3600 * 1000;
            String keyId = "STS." + s.randomHex(8);
            s.stsKeys.put(keyId, expires);
            SimpleDateFormat iso = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'");
            iso.setTimeZone(TimeZone.getTimeZone("UTC"));
            byte[] token = new byte[48];
            s.random.nextBytes(token);
            return obj("StatusCode", "200", "AccessKeyId", keyId, "AccessKeySecret", s.randomHex(16),
                    "SecurityToken", Base64.getEncoder().encodeToString(token), "Expiration", iso.format(new Date(expires)));
        });
        // 微博用户信息 ?access_token=&uid=
        s.route("GET", "2/users/show.json", c -> {
            String uid = c.query("uid");
            JsonObject reply;
            if (uid.isEmpty() || !c.query("access_token").equals("wb_" + uid)) {
                reply = obj("error", "invalid_access_token", "error_code", 21332, "request", c.path());
            } else {
                reply = obj("idstr", uid, "name", "微博用户" + uid.substring(Math.max(0, uid.length() - 4)),
                        "profile_image_url", c.base() + "media-bucket-001/catalogue/weibo" + uid + ".jpg");
            }
            c.send(reply.has("error") ? 400 : 200, "application/json; charset=utf-8",
                    BackendServer.GSON.toJson(reply).getBytes(StandardCharsets.UTF_8));
            return null;
        });
    }

    private static String account(BackendServer.Call c) {
        for (String key : new String[]{"account", "phone", "email"}) {
            if (!c.s(key).isEmpty()) {
                return c.s(key);
            }
        }
        throw new Fail("400", "请输入手机号或邮箱");
    }

    private static void setAccount(BackendServer s, User u, String account) {
        if (isEmail(account)) {
            s.accounts.remove(u.email);
            u.email = account;
        } else {
            s.accounts.remove(u.phone);
            u.phone = account;
        }
        s.accounts.put(account, u);
    }

    /** "type:uid" of a third-party account; a WeChat code stands for the WeChat account. */
    private static String thirdKey(BackendServer.Call c) {
        int type = c.i("type", 0);
        String uid = type == 1 && c.s("uid").isEmpty() ? c.s("code") : c.s("uid");
        if (type < 1 || type > 3 || uid.isEmpty()) {
            throw new Fail("400", "第三方登录信息不完整");
        }
        return type + ":" + uid;
    }
}
