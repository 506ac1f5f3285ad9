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
import java.time.Instant;
import java.time.temporal.ChronoUnit;

import static backend.BackendServer.Fail;
import static backend.BackendServer.User;
import static backend.BackendServer.obj;
import static backend.BackendServer.userData;

class AccountRoutes {

    AccountRoutes(BackendServer s) {
        // 发送验证码 {account, codeType: 1 手机 / 2 邮箱}
        s.route("POST", "login/code", c -> {
            s.sendSmsCode(c.s("account"));
            return new JsonObject();
        });
        // 验证码登录 {account, code}；新账号自动注册
        s.route("POST", "login/signin", c -> {
            String account = c.s("account");
            s.checkSmsCode(account, c.s("code"));
            User u = s.accounts.get(account);
            if (u == null) {
                u = s.newUser();
                setAccount(s, u, account);
            }
            return userData(u, s.signIn(c, u));
        });
        s.route("GET", "login/getThirdPartyUrls", c -> obj("WEIBO", c.base() + "oauth2/default.html"));
        // 第三方登录 {code (微信), type 1 微信 / 2 QQ / 3 微博, uid, name, url}
        s.route("POST", "login/thirdPartyLogin", c -> {
            User u = s.thirdParty.get(thirdKey(c));
            if (u == null) {
                u = s.newUser();
                s.thirdParty.put(thirdKey(c), u);
            }
            return userData(u, s.signIn(c, u));
        });
        // 给当前用户绑定第三方账号；已绑定其他用户时返回 201
        s.route("PUT", "user/bindThirdParty", c -> {
            User u = c.user();
            User owner = s.thirdParty.get(thirdKey(c));
            if (owner != null && owner != u) {
                throw new Fail("201", "该第三方账号已绑定其他用户");
            }
            s.thirdParty.put(thirdKey(c), u);
            return userData(u, c.ex.getRequestHeaders().getFirst("usrtkn"));
        });
        // 绑定手机号或邮箱 {account, code}：第三方登录后(login/bind, login/loginBind)与手动绑定(user/bind)
        BackendServer.Handler bind = c -> {
            User u = c.user();
            String account = c.s("account");
            s.checkSmsCode(account, c.s("code"));
            User owner = s.accounts.get(account);
            if (owner != null && owner != u) {
                throw new Fail("400", "该账号已绑定其他用户");
            }
            setAccount(s, u, account);
            return new JsonObject();
        };
        s.route("PUT", "login/bind", bind);
        s.route("PUT", "login/loginBind", bind);
        s.route("PUT", "user/bind", bind);
        // 上报推送 id {osVersion, deviceName, pushCid, pushPlatform}
        s.route("POST", "user/binging", c -> {
            c.user().devices.add(c.s("pushCid"));
            return new JsonObject();
        });
        // 修改密码 {oldPassword, newPassword}；还没有密码时不需要 oldPassword
        s.route("POST", "oauth-server/user/changePassword", c -> {
            User u = c.user();
            if (u.password != null && !u.password.equals(c.s("oldPassword"))) {
                throw new Fail("400", "原密码错误");
            }
            u.password = c.s("newPassword");
            c.reply.addProperty("success", "true");
            return null;
        });
        // OSS 上传用的临时凭证，一小时有效
        s.route("GET", "common/uploadToken", c -> {
            c.user();
            long expires = System.currentTimeMillis() + 3600 * 1000;
            String keyId = "STS." + s.randomHex(8);
            s.stsKeys.put(keyId, expires);
            return obj("StatusCode", "200", "AccessKeyId", keyId, "AccessKeySecret", s.randomHex(16),
                    "SecurityToken", s.randomHex(32),
                    "Expiration", Instant.ofEpochMilli(expires).truncatedTo(ChronoUnit.SECONDS).toString());
        });
        // 微博用户信息 ?access_token=&uid=
        s.route("GET", "2/users/show.json", c -> {
            String uid = c.query("uid");
            boolean valid = c.query("access_token").equals("wb_" + uid);
            JsonObject reply = valid ? obj("idstr", uid, "name", "微博用户" + uid, "profile_image_url", c.img("weibo", uid))
                    : obj("error", "invalid_access_token");
            c.send(valid ? 200 : 400, "application/json; charset=utf-8",
                    BackendServer.GSON.toJson(reply).getBytes(StandardCharsets.UTF_8));
            return null;
        });
    }

    private static void setAccount(BackendServer s, User u, String account) {
        if (account.contains("@")) {
            s.accounts.remove(u.email);
            u.email = account;
        } else {
            s.accounts.remove(u.phone);
            u.phone = account;
        }
        s.accounts.put(account, u);
    }

    /** "type:uid" of a third-party account; WeChat sends only its code, which stands for the account. */
    private static String thirdKey(BackendServer.Call c) {
        String uid = c.s("uid");
        return c.i("type") + ":" + (uid.isEmpty() ? c.s("code") : uid);
    }
}
