// Replacement backend written for this project (test use only): accounts (Public/* sign-in calls, User/* profile).
package com.sysavel.android.server;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

/**
 * SMS codes, register, login, password reset and change, third-party binding, own and public
 * profiles. The key of every signed-in call is the user's jpushalias, made at register.
 */
final class AccountApi {
    private static final String[] OAUTH_FIELDS = {"qqid", "weixinid", "weiboid"};
    private static final String[] EDITABLE = {"telephone", "username", "realname", "sex", "idcardnum", "idcardpic",
            "province", "city", "headpic"};

    private final Store store;

    AccountApi(Store store, Router router) {
        this.store = store;
        router.add("Public/SendIdentifyCode1", c -> sendCode(c, false));
        router.add("Public/SendIdentifyCode2", c -> sendCode(c, true));
        router.add("Public/Register", this::register);
        router.add("Public/Login", this::login);
        router.add("Public/GetPwd", this::resetPassword);
        router.add("Public/oauthLogin", this::oauthLogin);
        router.add("Public/bindThirdparty", this::bind);
        router.add("Public/getUserInfo", this::publicInfo);
        router.add("User/GetUserinfo", c -> Json.ok(store.userJson(store.user(c.get("key")))));
        router.add("User/ModifyUserinfo", this::modify);
        router.add("User/ChangePass", this::changePassword);
    }

    private String mobile(Router.Call c) {
        String mobile = c.need("mobile");
        if (!mobile.matches("1\\d{10}"))
            throw new Router.Failure(400, "手机号格式不正确");
        return mobile;
    }

    private static void checkPassword(String password, String repassword) {
        if (password.length() < 6 || password.length() > 20)
            throw new Router.Failure(400, "密码长度应为6-20位");
        if (!password.equals(repassword))
            throw new Router.Failure(400, "两次输入的密码不一致");
    }

    /**
     * Code 1 is for a new mobile (register), code 2 for a registered one (reset, bind). The code
     * itself is not in the answer: tests read it with TestBackend.lastCode.
     */
    private JsonElement sendCode(Router.Call c, boolean registered) {
        String mobile = mobile(c);
        if (registered && store.userByMobile(mobile) == null)
            throw new Router.Failure(400, "该手机号尚未注册");
        if (!registered && store.userByMobile(mobile) != null)
            throw new Router.Failure(400, "该手机号已注册");
        store.sendCode(mobile);
        JsonObject r = new JsonObject();
        r.addProperty("successCounts", store.codeCounts.get(mobile));
        return Json.ok(r);
    }

    private JsonElement register(Router.Call c) {
        String mobile = mobile(c);
        if (store.userByMobile(mobile) != null)
            throw new Router.Failure(400, "该手机号已注册");
        String password = c.need("password");
        checkPassword(password, c.need("repassword"));
        store.useCode(mobile, c.need("identifycode"));
        JsonObject u = new JsonObject();
        u.addProperty("mobile", mobile);
        u.addProperty("password", password);
        u.addProperty("jpushalias", store.token());
        String username = c.get("username");
        u.addProperty("username", username == null || username.trim().isEmpty() ? mobile : username.trim());
        u.addProperty("realname", "");
        u.addProperty("sex", "");
        u.addProperty("headpic", store.config("default_headpic"));
        u.addProperty("telephone", "");
        u.addProperty("province", "");
        u.addProperty("city", "");
        u.addProperty("district", "");
        u.addProperty("signname", "");
        u.addProperty("idcardnum", "");
        u.addProperty("idcardpic", "");
        u.addProperty("companyid", 0);
        u.addProperty("deptid", 0);
        u.addProperty("forzen", "0");
        u.addProperty("totaldays", 0);
        u.addProperty("totalkilometers", 0);
        u.addProperty("createddate", Store.now());
        store.insert("users", u);
        // Messages seeded for everyone (uid 0) are given to each new account.
        long uid = Json.num(u, "id");
        for (JsonObject m : store.rows("pushmsgs", m -> Json.num(m, "uid") == 0)) {
            JsonObject copy = Json.copy(m);
            copy.addProperty("uid", uid);
            copy.addProperty("createddate", Store.now());
            store.insert("pushmsgs", copy);
        }
        return Json.ok(store.userJson(u));
    }

    private JsonElement login(Router.Call c) {
        JsonObject u = store.userByMobile(c.need("mobile"));
        if (u == null || !c.need("pwd").equals(Json.str(u, "password")))
            throw new Router.Failure(400, "手机号或密码错误");
        return Json.ok(store.userJson(u));
    }

    private JsonElement resetPassword(Router.Call c) {
        String mobile = mobile(c);
        JsonObject u = store.userByMobile(mobile);
        if (u == null)
            throw new Router.Failure(400, "该手机号尚未注册");
        String password = c.need("password");
        checkPassword(password, c.need("repassword"));
        store.useCode(mobile, c.need("identifycode"));
        u.addProperty("password", password);
        return Json.ok("密码重置成功");
    }

    private JsonElement changePassword(Router.Call c) {
        JsonObject u = store.user(c.get("key"));
        if (!c.need("oldpassword").equals(Json.str(u, "password")))
            throw new Router.Failure(400, "原密码错误");
        String password = c.need("password");
        checkPassword(password, c.need("repassword"));
        u.addProperty("password", password);
        return Json.ok("密码修改成功");
    }

    /**
     * No third-party server is asked: an id bound earlier with bindThirdparty signs in, any other
     * gets status 100 (no account bound), on which the app opens its bind screen.
     */
    private JsonElement oauthLogin(Router.Call c) {
        String id = c.need("oauth_id");
        int type = c.getInt("type", -1);
        if (type < 0 || type >= OAUTH_FIELDS.length)
            throw new Router.Failure(400, "参数type无效");
        JsonObject u = store.first("users", r -> id.equals(Json.str(r, OAUTH_FIELDS[type])));
        if (u == null)
            throw new Router.Failure(100, "未绑定账号");
        return Json.ok(store.userJson(u));
    }

    private JsonElement bind(Router.Call c) {
        String mobile = mobile(c);
        JsonObject u = store.userByMobile(mobile);
        if (u == null)
            throw new Router.Failure(400, "该手机号尚未注册");
        String field = null;
        for (String f : OAUTH_FIELDS)
            if (c.get(f) != null && !c.get(f).isEmpty())
                field = f;
        if (field == null)
            throw new Router.Failure(400, "缺少第三方账号");
        store.useCode(mobile, c.need("identifycode"));
        u.addProperty(field, c.get(field));
        return Json.ok("绑定成功");
    }

    /**
     * Only the fields sent are changed.
     */
    private JsonElement modify(Router.Call c) {
        JsonObject u = store.user(c.get("key"));
        String username = c.get("username");
        if (username != null && username.trim().isEmpty())
            throw new Router.Failure(400, "昵称不能为空");
        String sex = c.get("sex");
        if (sex != null && !sex.equals("男") && !sex.equals("女"))
            throw new Router.Failure(400, "性别无效");
        for (String f : EDITABLE)
            if (c.get(f) != null)
                u.addProperty(f, c.get(f).trim());
        return Json.ok(store.userJson(u));
    }

    /**
     * What anyone may see of a user; the key, when sent, must be valid and sets isfocus.
     */
    private JsonElement publicInfo(Router.Call c) {
        String key = c.get("key");
        JsonObject viewer = key == null || key.isEmpty() ? null : store.user(key);
        long uid = c.needLong("uid");
        JsonObject u = store.byId("users", uid);
        if (u == null)
            throw new Router.Failure(404, "用户不存在");
        JsonObject o = Json.pick(u, "id", "username", "headpic", "province", "city", "district", "signname",
                "totaldays", "totalkilometers");
        JsonObject company = store.byId("companies", Json.num(u, "companyid"));
        String companyname = "";
        String deptname = "";
        if (company != null) {
            companyname = Json.str(company, "name");
            for (JsonElement d : company.getAsJsonArray("depts"))
                if (Json.num(d.getAsJsonObject(), "id") == Json.num(u, "deptid"))
                    deptname = Json.str(d.getAsJsonObject(), "name");
        }
        o.addProperty("companyname", companyname);
        o.addProperty("deptname", deptname);
        o.addProperty("fansnum", store.count("focus", "focuseduid", uid));
        o.addProperty("focusnum", store.count("focus", "uid", uid));
        long viewerId = viewer == null ? -1 : Json.num(viewer, "id");
        o.addProperty("isfocus", store.first("focus",
                f -> Json.num(f, "uid") == viewerId && Json.num(f, "focuseduid") == uid) == null ? 0 : 1);
        return Json.ok(o);
    }
}
