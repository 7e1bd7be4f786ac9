// Replacement backend written for this project (test use only): clubs (Company/*, UserCompany/*), their matches and posts.
package com.sysavel.android.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;

/**
 * Clubs (the "companies" table, each with its departments) and the rankings worked out from the
 * members' runs ("clubruns": uid, kilo, date) between begintime and endtime when given: clubs by
 * average kilometres per member, departments likewise, members by their sum. Joining by orgcode,
 * the club's matches (Competition/GetCompanyList) and the posts of its members
 * (Tieba/GetTiebaListByCompanyID).
 */
final class ClubApi {
    private static final Comparator<JsonObject> NEWEST = (a, b) -> Long.compare(Json.num(b, "id"), Json.num(a, "id"));

    private final Store store;

    ClubApi(Store store, Router router) {
        this.store = store;
        router.add("Company/GetCompanyList", c -> Json.ok(companyRanks(c, 0)));
        router.add("Company/GetByID", c -> Json.ok(Json.pick(company(c.needLong("companyid")),
                "id", "name", "description", "founddate", "pic")));
        router.add("Company/GetDeptListByID", this::depts);
        router.add("UserCompany/GetMyCompanyRankList", c -> {
            JsonObject u = store.user(c.get("key"));
            return Json.ok(companyRanks(c, Json.num(u, "companyid")));
        });
        router.add("UserCompany/GetMyCompanyUserList", c -> memberRanks(c, null));
        router.add("UserCompany/GetMyCompanyDeptUserList", c -> memberRanks(c, c.getInt("deptid", 0)));
        router.add("UserCompany/GetMyCompanyDeptList", this::deptRanks);
        router.add("UserCompany/JoinCompany", this::join);
        router.add("Competition/GetCompanyList", this::matches);
        router.add("Tieba/GetTiebaListByCompanyID", this::posts);
    }

    private JsonObject company(long id) {
        JsonObject company = store.byId("companies", id);
        if (company == null)
            throw new Router.Failure(404, "俱乐部不存在");
        return company;
    }

    private JsonObject myCompany(JsonObject user) {
        long id = Json.num(user, "companyid");
        if (id == 0)
            throw new Router.Failure(400, "尚未加入俱乐部");
        return company(id);
    }

    /** The user's kilometres from their runs between begintime and endtime (either may be absent). */
    private double kilo(long uid, Router.Call c) {
        String begin = c.get("begintime");
        String end = c.get("endtime");
        double sum = 0;
        for (JsonObject run : store.rows("clubruns", r -> Json.num(r, "uid") == uid)) {
            String date = Json.str(run, "date");
            if ((begin == null || begin.isEmpty() || date.compareTo(begin) >= 0)
                    && (end == null || end.isEmpty() || date.compareTo(end) <= 0))
                sum += run.get("kilo").getAsDouble();
        }
        return sum;
    }

    private static String km(double value) {
        return String.format(Locale.US, "%.1f", value);
    }

    private double average(List<JsonObject> members, Router.Call c) {
        double sum = 0;
        for (JsonObject m : members)
            sum += kilo(Json.num(m, "id"), c);
        return members.isEmpty() ? 0 : sum / members.size();
    }

    private static boolean matches(String name, String search) {
        return search == null || search.trim().isEmpty() || (name != null && name.contains(search.trim()));
    }

    /**
     * Rows ranked by "value" (highest first), numbered from 1 into "rank"; the value is kept as text
     * under the given field. searchvalue then narrows them by nameField (the ranks stay those of the
     * whole ranking) before paging; on page 1 the rows whose keyField equals mineId also go in "mine".
     */
    private static JsonObject ranked(List<JsonObject> rows, String field, String keyField, String nameField, long mineId,
                                     Router.Call c) {
        rows.sort((a, b) -> Double.compare(b.get("value").getAsDouble(), a.get("value").getAsDouble()));
        List<JsonObject> found = new ArrayList<>();
        for (int i = 0; i < rows.size(); i++) {
            JsonObject row = rows.get(i);
            row.addProperty("rank", i + 1);
            row.addProperty(field, km(row.remove("value").getAsDouble()));
            if (matches(Json.str(row, nameField), c.get("searchvalue")))
                found.add(row);
        }
        JsonObject page = Json.page(found, c);
        if (page.get("page").getAsInt() == 1) {
            JsonArray mine = new JsonArray();
            for (JsonObject row : found)
                if (mineId != 0 && Json.num(row, keyField) == mineId)
                    mine.add(Json.copy(row));
            page.add("mine", mine);
        }
        return page;
    }

    private JsonObject companyRanks(Router.Call c, long mine) {
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject company : store.rows("companies", r -> true)) {
            long id = Json.num(company, "id");
            JsonObject row = Json.pick(company, "id", "name", "pic");
            row.addProperty("value", average(store.rows("users", u -> Json.num(u, "companyid") == id), c));
            rows.add(row);
        }
        return ranked(rows, "avgkilo", "id", "name", mine, c);
    }

    private JsonElement depts(Router.Call c) {
        JsonArray depts = company(c.needLong("companyid")).getAsJsonArray("depts");
        List<JsonObject> rows = new ArrayList<>();
        for (JsonElement d : depts)
            rows.add(Json.pick(d.getAsJsonObject(), "id", "name"));
        return Json.ok(Json.page(rows, c.getInt("page", 1), c.getInt("pagesize", 0)).get("list"));
    }

    private JsonElement deptRanks(Router.Call c) {
        JsonObject u = store.user(c.get("key"));
        JsonObject company = myCompany(u);
        long companyid = Json.num(company, "id");
        List<JsonObject> rows = new ArrayList<>();
        for (JsonElement d : company.getAsJsonArray("depts")) {
            long deptid = Json.num(d.getAsJsonObject(), "id");
            JsonObject row = new JsonObject();
            row.addProperty("deptid", deptid);
            row.add("name", d.getAsJsonObject().get("name"));
            row.addProperty("value", average(store.rows("users",
                    m -> Json.num(m, "companyid") == companyid && Json.num(m, "deptid") == deptid), c));
            rows.add(row);
        }
        return Json.ok(ranked(rows, "avgkilo", "deptid", "name", Json.num(u, "deptid"), c));
    }

    /**
     * The members of the user's club (of one department when deptid is given and not 0), ranked by
     * their kilometres, narrowed by searchvalue on the name.
     */
    private JsonElement memberRanks(Router.Call c, Integer deptid) {
        JsonObject u = store.user(c.get("key"));
        long companyid = Json.num(myCompany(u), "id");
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject m : store.rows("users", m -> Json.num(m, "companyid") == companyid
                && (deptid == null || deptid == 0 || Json.num(m, "deptid") == deptid))) {
            JsonObject row = Json.pick(m, "username", "headpic");
            row.add("uid", m.get("id"));
            row.addProperty("value", kilo(Json.num(m, "id"), c));
            rows.add(row);
        }
        return Json.ok(ranked(rows, "sumkilo", "uid", "username", Json.num(u, "id"), c));
    }

    private JsonElement join(Router.Call c) {
        JsonObject u = store.user(c.get("key"));
        String code = c.need("orgcode");
        JsonObject company = store.first("companies", r -> code.equalsIgnoreCase(Json.str(r, "orgcode")));
        if (company == null)
            throw new Router.Failure(404, "俱乐部代码无效");
        if (Json.num(u, "companyid") == Json.num(company, "id"))
            throw new Router.Failure(400, "已加入该俱乐部");
        u.add("companyid", company.get("id"));
        u.addProperty("deptid", 0);
        return Json.ok(store.userJson(u));
    }

    private JsonElement matches(Router.Call c) {
        long companyid = c.needLong("companyid");
        List<JsonObject> found = store.rows("matches", m -> Json.num(m, "companyid") == companyid);
        found.sort(NEWEST);
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject m : found) {
            JsonObject row = Json.pick(m, "id", "title", "pic1", "heldplace", "heldby", "heldbegindate", "sporttype");
            row.addProperty("status", Json.str(m, "status"));
            row.addProperty("entrynum", m.has("entrynum") ? Json.str(m, "entrynum") : "0");
            rows.add(row);
        }
        return Json.ok(Json.page(rows, c));
    }

    /**
     * Posts by the club's members, newest first; is_recommend=1 gives the recommended ones only.
     */
    private JsonElement posts(Router.Call c) {
        long companyid = c.needLong("companyid");
        String key = c.get("key");
        JsonObject viewer = key == null || key.isEmpty() ? null : store.user(key);
        long me = viewer == null ? 0 : Json.num(viewer, "id");
        boolean best = "1".equals(c.get("is_recommend"));
        List<JsonObject> found = store.rows("posts", p -> {
            JsonObject author = store.byId("users", Json.num(p, "uid"));
            return author != null && Json.num(author, "companyid") == companyid && (!best || Json.num(p, "isrecommend") == 1);
        });
        found.sort(NEWEST);
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject p : found) {
            long id = Json.num(p, "id");
            long uid = Json.num(p, "uid");
            JsonObject author = store.byId("users", uid);
            JsonObject row = Json.pick(p, "id", "title", "place", "createddate", "uid", "description", "isrecommend", "media");
            row.add("username", author.get("username"));
            row.add("headpic", author.get("headpic"));
            JsonArray cate = new JsonArray();
            if (p.has("cate"))
                for (JsonElement t : p.getAsJsonArray("cate")) {
                    JsonObject tag = store.byId("tags", t.getAsLong());
                    if (tag != null)
                        cate.add(Json.pick(tag, "id", "name"));
                }
            row.add("cate", cate);
            row.addProperty("likenum", store.count("likes", "tiebaid", id));
            row.addProperty("favoritenum", store.count("favorites", "tiebaid", id));
            row.addProperty("discussnum", store.count("discuss", "tiebaid", id));
            row.addProperty("isfocus", store.first("focus", f -> Json.num(f, "uid") == me && Json.num(f, "focuseduid") == uid) != null ? 1 : 0);
            row.addProperty("islike", store.first("likes", l -> Json.num(l, "uid") == me && Json.num(l, "tiebaid") == id) != null ? 1 : 0);
            row.addProperty("isfavorite", store.first("favorites", f -> Json.num(f, "uid") == me && Json.num(f, "tiebaid") == id) != null ? 1 : 0);
            rows.add(row);
        }
        return Json.ok(Json.page(rows, c));
    }
}
