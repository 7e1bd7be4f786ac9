// Replacement backend written for this project (test use only): matches, entries, match orders and results.
package com.sysavel.android.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Set;

/**
 * The match list and detail (Competition/*), entering a match alone or as a team, the user's
 * entries and vouchers, sign-in, results and ranking (UserCompetition/*), and the order made for
 * an entry's goods (Order/Create). Entries ("matchentries") share an orgcode
 * per submission (the order number paid for) and have one enrollcode per entrant; status 0 is
 * unpaid, 1 paid or free. Match status: 0 not open, 1 entry open, 2 entry closed, 3 running,
 * 4 finished, -1 cancelled.
 */
final class MatchApi {
    private static final String[] ENTRANT = {"mobile", "realname", "sex", "idcardnum", "idcardpic", "urgentlinker",
            "urgentlinkermobile"};

    private final Store store;

    MatchApi(Store store, Router router) {
        this.store = store;
        router.add("Competition/GetList", this::list);
        router.add("Competition/GetByID", c -> Json.ok(detail(match(c))));
        router.add("Competition/GetUserListByID", this::entrants);
        router.add("UserCompetition/EntryCompetition1", c -> Json.ok(enter(c, false).get(0)));
        router.add("UserCompetition/EntryCompetition2", c -> Json.ok(enter(c, true)));
        router.add("UserCompetition/GetMyCompetitionByID", this::vouchers);
        router.add("UserCompetition/UpdateMyCompetitionByEnrollcode", this::updateVoucher);
        router.add("UserCompetition/GetMyWillHoldCompetitionList", c -> mine(c, false));
        router.add("UserCompetition/GetMyCompletedCompetitionList", c -> mine(c, true));
        router.add("UserCompetition/GetMyResultByCompetitionID", this::ranking);
        router.add("UserCompetition/SignInCompetitionByID", this::signIn);
        router.add("UserCompetition/AddResultByID", this::addResult);
        router.add("UserCompetition/UpdateEntryCompetitionStatus", this::entryStatus);
        // A match entry's order carries the entry's orgcode; the points mall's orders (DiscoverApi,
        // registered before this) don't, and go on to its handler.
        final Router.Endpoint mallOrder = router.get("Order/Create");
        router.add("Order/Create", c -> c.get("orgcode") != null ? createOrder(c) : mallOrder.answer(c));
    }

    private JsonObject match(Router.Call c) {
        JsonObject m = store.byId("matches", c.needLong("competitionid"));
        if (m == null)
            throw new Router.Failure(404, "赛事不存在");
        return m;
    }

    /**
     * Days left until the match begins, as the lists show it ("0天" once it has begun).
     */
    private static String timecount(JsonObject m) {
        try {
            long begin = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).parse(Json.str(m, "heldbegindate")).getTime();
            return Math.max(0, (begin - System.currentTimeMillis()) / 86400000L) + "天";
        } catch (ParseException | NullPointerException e) {
            return "";
        }
    }

    private JsonObject row(JsonObject m) {
        JsonObject r = Json.pick(m, "id", "title", "pic1", "heldplace", "heldby", "heldbegindate", "status", "sporttype");
        r.addProperty("entrynum", String.valueOf(store.count("matchentries", "competitionid", Json.num(m, "id"))));
        r.addProperty("timecount", timecount(m));
        return r;
    }

    private JsonObject detail(JsonObject m) {
        JsonObject d = Json.copy(m);
        d.remove("city");
        d.remove("companyid");
        d.addProperty("entrynum", store.count("matchentries", "competitionid", Json.num(m, "id")));
        return d;
    }

    /**
     * Matches of the city (every city when blank) whose title holds the search value.
     */
    private JsonElement list(Router.Call c) {
        String city = c.get("city") == null ? "" : c.get("city").trim();
        String search = c.get("searchvalue") == null ? "" : c.get("searchvalue").trim();
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject m : store.rows("matches", m -> (city.isEmpty() || city.equals(Json.str(m, "city")))
                && Json.str(m, "title").contains(search)))
            rows.add(row(m));
        return Json.ok(Json.page(rows, c));
    }

    /**
     * The users who entered the match, once each, in the order they entered.
     */
    private JsonElement entrants(Router.Call c) {
        long id = Json.num(match(c), "id");
        Set<Long> uids = new LinkedHashSet<>();
        for (JsonObject e : store.rows("matchentries", e -> Json.num(e, "competitionid") == id))
            uids.add(Json.num(e, "uid"));
        List<JsonObject> rows = new ArrayList<>();
        for (long uid : uids) {
            JsonObject u = store.byId("users", uid);
            JsonObject r = new JsonObject();
            r.addProperty("uid", uid);
            r.add("username", u == null ? null : u.get("username"));
            r.add("headpic", u == null ? null : u.get("headpic"));
            rows.add(r);
        }
        return Json.ok(Json.page(rows, c));
    }

    private String code(String prefix) {
        while (true) {
            String code = prefix + String.format("%08d", store.random.nextInt(100000000));
            if (store.first("matchentries", e -> code.equals(Json.str(e, "enrollcode")) || code.equals(Json.str(e, "orgcode"))) == null)
                return code;
        }
    }

    /**
     * One entry (EntryCompetition1, plain fields) or a team's (EntryCompetition2, "_list" fields
     * joined by '|', one per group member); all share one new orgcode. Free items are paid at once.
     */
    private List<JsonObject> enter(Router.Call c, boolean team) {
        JsonObject u = store.user(c.get("key"));
        long uid = Json.num(u, "id");
        JsonObject m = match(c);
        long matchId = Json.num(m, "id");
        long itemId = c.needLong("competitionitemid");
        JsonObject item = null;
        for (JsonElement i : m.getAsJsonArray("competitionitem"))
            if (Json.num(i.getAsJsonObject(), "id") == itemId)
                item = i.getAsJsonObject();
        if (item == null)
            throw new Router.Failure(400, "报名项目不存在");
        if (Json.num(m, "status") != 1)
            throw new Router.Failure(400, "该赛事不在报名期间");
        if ((Json.num(item, "teamorsingle") != 0) != team)
            throw new Router.Failure(400, team ? "该项目为个人赛" : "该项目为团队赛");
        if (store.first("matchentries", e -> Json.num(e, "uid") == uid && Json.num(e, "competitionid") == matchId) != null)
            throw new Router.Failure(400, "您已报名该赛事");
        int members = team ? (int) Json.num(item, "groupnum") : 1;
        String[][] fields = new String[ENTRANT.length][];
        for (int f = 0; f < ENTRANT.length; f++) {
            fields[f] = team ? c.need(ENTRANT[f] + "_list").split("\\|", -1) : new String[]{c.need(ENTRANT[f])};
            if (fields[f].length != members)
                throw new Router.Failure(400, "请填写全部" + members + "名队员的资料");
            for (String v : fields[f])
                if (v.trim().isEmpty() || "null".equals(v))
                    throw new Router.Failure(400, "请填写完整的参赛资料");
        }
        String orgcode = code("M");
        List<JsonObject> infos = new ArrayList<>();
        for (int i = 0; i < members; i++) {
            JsonObject e = new JsonObject();
            e.addProperty("uid", uid);
            e.addProperty("competitionid", matchId);
            e.addProperty("competitionitemid", itemId);
            e.addProperty("orgcode", orgcode);
            e.addProperty("enrollcode", code("E"));
            for (int f = 0; f < ENTRANT.length; f++)
                e.addProperty(ENTRANT[f], fields[f][i].trim());
            e.addProperty("publishedby", c.getInt("publishedby", 0));
            e.addProperty("status", Json.num(item, "entryfee") == 0 ? 1 : 0);
            e.addProperty("createddate", Store.now());
            store.insert("matchentries", e);
            infos.add(Json.pick(e, "orgcode", "enrollcode", "mobile", "realname"));
        }
        return infos;
    }

    private List<JsonObject> myEntries(long uid, long matchId) {
        return store.rows("matchentries", e -> Json.num(e, "uid") == uid && Json.num(e, "competitionid") == matchId);
    }

    private JsonElement vouchers(Router.Call c) {
        long uid = Json.num(store.user(c.get("key")), "id");
        JsonArray out = new JsonArray();
        for (JsonObject e : myEntries(uid, c.needLong("competitionid"))) {
            JsonObject v = Json.pick(e, "enrollcode", "orgcode");
            for (String f : ENTRANT)
                v.add(f, e.get(f));
            out.add(v);
        }
        return Json.ok(out);
    }

    private JsonElement updateVoucher(Router.Call c) {
        long uid = Json.num(store.user(c.get("key")), "id");
        String code = c.need("enrollcode");
        JsonObject e = store.first("matchentries", r -> code.equals(Json.str(r, "enrollcode")) && Json.num(r, "uid") == uid);
        if (e == null)
            throw new Router.Failure(404, "参赛凭证不存在");
        for (String f : ENTRANT)
            c.need(f);
        for (String f : ENTRANT)
            e.addProperty(f, c.need(f));
        return Json.ok("修改成功");
    }

    /**
     * The matches the user entered: finished ones (status 4), or the others still to be held
     * (not cancelled); each row carries the item the user entered.
     */
    private JsonElement mine(Router.Call c, boolean finished) {
        long uid = Json.num(store.user(c.get("key")), "id");
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject m : store.rows("matches", m -> finished ? Json.num(m, "status") == 4
                : Json.num(m, "status") != 4 && Json.num(m, "status") != -1)) {
            List<JsonObject> entries = myEntries(uid, Json.num(m, "id"));
            if (entries.isEmpty())
                continue;
            JsonObject r = row(m);
            r.add("competitionitemid", entries.get(0).get("competitionitemid"));
            rows.add(r);
        }
        return Json.ok(Json.page(rows, c));
    }

    /**
     * The match's results by time, ranked; the user's own rows in "mine", the others in "list".
     */
    private JsonElement ranking(Router.Call c) {
        long uid = Json.num(store.user(c.get("key")), "id");
        long matchId = Json.num(match(c), "id");
        List<JsonObject> results = store.rows("matchresults", r -> Json.num(r, "competitionid") == matchId);
        results.sort((a, b) -> Long.compare(Json.num(a, "spendtime"), Json.num(b, "spendtime")));
        List<JsonObject> mine = new ArrayList<>();
        List<JsonObject> others = new ArrayList<>();
        for (int i = 0; i < results.size(); i++) {
            JsonObject r = results.get(i);
            JsonObject row = store.brief(Json.num(r, "uid"));
            row.remove("totaldays");
            row.remove("totalkilometers");
            row.addProperty("rank", i + 1);
            row.add("spendtime", r.get("spendtime"));
            (Json.num(r, "uid") == uid ? mine : others).add(row);
        }
        JsonObject page = Json.page(others, c.getInt("page", 1), c.getInt("pagesize", 0));
        JsonArray own = new JsonArray();
        for (JsonObject r : mine)
            own.add(r);
        page.add("mine", own);
        return Json.ok(page);
    }

    /**
     * Signs the user in at a point of a match they entered (the QR code holds "competition|point").
     */
    private JsonElement signIn(Router.Call c) {
        long uid = Json.num(store.user(c.get("key")), "id");
        long matchId;
        try {
            matchId = Long.parseLong(c.need("competitioncode"));
        } catch (NumberFormatException e) {
            throw new Router.Failure(404, "无效的赛事二维码");
        }
        JsonObject m = store.byId("matches", matchId);
        if (m == null)
            throw new Router.Failure(404, "无效的赛事二维码");
        List<JsonObject> entries = myEntries(uid, matchId);
        if (entries.isEmpty())
            throw new Router.Failure(400, "您未报名该赛事");
        JsonObject e = entries.get(0);
        e.addProperty("pointcode", c.need("pointcode"));
        e.addProperty("signeddate", Store.now());
        JsonObject r = new JsonObject();
        r.addProperty("id", matchId);
        r.add("competitionitemid", e.get("competitionitemid"));
        r.add("sporttype", m.get("sporttype"));
        return Json.ok(r);
    }

    private JsonElement addResult(Router.Call c) {
        long uid = Json.num(store.user(c.get("key")), "id");
        long matchId = Json.num(match(c), "id");
        if (myEntries(uid, matchId).isEmpty())
            throw new Router.Failure(400, "您未报名该赛事");
        JsonObject r = new JsonObject();
        r.addProperty("uid", uid);
        r.addProperty("competitionid", matchId);
        r.addProperty("competitionitemid", c.needLong("competitionitemid"));
        r.addProperty("sporttype", c.getInt("sporttype", 0));
        r.addProperty("spendtime", Long.parseLong(c.need("spendtime")));
        for (String f : new String[]{"kilometers", "height", "pace", "maxpace", "minpace", "stepnum"})
            if (c.get(f) != null && !c.get(f).isEmpty())
                r.addProperty(f, Double.parseDouble(c.get(f)));
        for (String f : new String[]{"begintime", "endtime", "orbitpic", "attendeddate"})
            r.addProperty(f, c.get(f));
        store.insert("matchresults", r);
        long rank = store.rows("matchresults", o -> Json.num(o, "competitionid") == matchId
                && Json.num(o, "spendtime") < Json.num(r, "spendtime")).size() + 1;
        JsonObject out = Json.pick(r, "sporttype", "kilometers", "begintime", "endtime", "spendtime", "pace",
                "minpace", "maxpace", "orbitpic");
        out.addProperty("rank", rank);
        return Json.ok(out);
    }

    private List<JsonObject> ownGroup(long uid, String orgcode) {
        List<JsonObject> group = store.rows("matchentries", e -> orgcode.equals(Json.str(e, "orgcode")) && Json.num(e, "uid") == uid);
        if (group.isEmpty())
            throw new Router.Failure(404, "报名记录不存在");
        return group;
    }

    private JsonElement entryStatus(Router.Call c) {
        long uid = Json.num(store.user(c.get("key")), "id");
        int status = c.getInt("status", -100);
        if (status != 0 && status != 1)
            throw new Router.Failure(400, "参数status无效");
        for (JsonObject e : ownGroup(uid, c.need("orgcode")))
            e.addProperty("status", status);
        return Json.ok("修改成功");
    }

    /**
     * An order for an entry's goods (orgcode of the user's entry): goodsid_list, modelid_list and
     * num_list joined by '|', every goods of the match's goods list, with a model of its own.
     */
    private JsonElement createOrder(Router.Call c) {
        long uid = Json.num(store.user(c.get("key")), "id");
        String orgcode = c.need("orgcode");
        JsonObject entry = ownGroup(uid, orgcode).get(0);
        JsonObject m = store.byId("matches", Json.num(entry, "competitionid"));
        String[] goods = c.need("goodsid_list").split("\\|", -1);
        String[] models = c.get("modelid_list") == null ? new String[0] : c.get("modelid_list").split("\\|", -1);
        String[] nums = c.need("num_list").split("\\|", -1);
        if (models.length != goods.length || nums.length != goods.length)
            throw new Router.Failure(400, "商品参数不一致");
        JsonArray items = new JsonArray();
        for (int i = 0; i < goods.length; i++) {
            JsonObject good = null;
            for (JsonElement g : m.getAsJsonArray("competitiongoods"))
                if (String.valueOf(Json.num(g.getAsJsonObject(), "id")).equals(goods[i].trim()))
                    good = g.getAsJsonObject();
            if (good == null)
                throw new Router.Failure(400, "商品不存在");
            boolean modelFound = models[i].isEmpty() && good.getAsJsonArray("goodsmodel").size() == 0;
            for (JsonElement g : good.getAsJsonArray("goodsmodel"))
                modelFound |= String.valueOf(Json.num(g.getAsJsonObject(), "id")).equals(models[i].trim());
            int num;
            try {
                num = Integer.parseInt(nums[i].trim());
            } catch (NumberFormatException e) {
                num = 0;
            }
            if (!modelFound || num <= 0)
                throw new Router.Failure(400, "商品规格或数量无效");
            JsonObject item = new JsonObject();
            item.add("goodsid", good.get("id"));
            item.addProperty("modelid", models[i].isEmpty() ? 0 : Long.parseLong(models[i].trim()));
            item.addProperty("num", num);
            items.add(item);
        }
        JsonObject order = new JsonObject();
        order.addProperty("uid", uid);
        order.addProperty("orgcode", orgcode);
        order.addProperty("addressid", c.getInt("addressid", -1));
        order.add("goods", items);
        order.addProperty("status", 0);
        order.addProperty("createddate", Store.now());
        return Json.ok(store.insert("orders", order));
    }
}
