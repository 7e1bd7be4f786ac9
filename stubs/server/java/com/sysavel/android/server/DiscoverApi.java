// Replacement backend written for this project (test use only): the Discover tab (groups, group activities, points mall, orders, addresses).
package com.sysavel.android.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

/**
 * Groups (Group/*, UserGroup/*) with their members kept in each row of "groups"; group activities
 * and their comments ("groupactivities"); the points mall's goods ("goods"), orders
 * ("goodsorders", paid with the user's points by Pay/PayOrderByFrozen) and receive addresses
 * ("addresses"). A group's creator has role 1, another member role 2, anyone else role 0.
 * Order status: -1 cancelled, 0 unpaid, 1 to ship, 2 shipped, 3 received.
 */
final class DiscoverApi {
    private static final Comparator<JsonObject> NEWEST = (a, b) -> Long.compare(Json.num(b, "id"), Json.num(a, "id"));

    private final Store store;

    DiscoverApi(Store store, Router router) {
        this.store = store;
        router.add("Group/GetGroupCateList", c -> Json.ok(store.table("groupcates")));
        router.add("Group/GetBestGroupList", c -> groups(c, false));
        router.add("Group/GetList", c -> groups(c, true));
        router.add("Group/GetGroupRankList", this::rank);
        router.add("UserGroup/GetMyGroupList", this::myGroups);
        router.add("Group/GetByID", this::group);
        router.add("Group/GetUserListByID", c -> members(c, false));
        router.add("Group/GetUserResultListByID", c -> members(c, true));
        router.add("Group/GetTodayUserResultListByID", this::dynamics);
        router.add("UserGroup/JoinGroup", this::join);
        router.add("UserGroup/LeaveGroup", this::leave);
        router.add("UserGroup/DissolveGroup", this::dissolve);
        router.add("UserGroup/upload", this::upload);
        router.add("UserGroup/CreateGroup", this::createGroup);
        router.add("GroupActivity/GetGroupActivityCateList", c -> Json.ok(store.table("groupactivitycates")));
        router.add("GroupActivity/GetGroupActivityList", this::activities);
        router.add("GroupActivity/GetByID", this::activity);
        router.add("UserGroupActivity/uploadSport", this::upload);
        router.add("UserGroupActivity/CreateGroupActivity", this::createActivity);
        router.add("UserGroupActivity/JoinGroupActivity", this::comment);
        router.add("Goods/GetList", this::goodsList);
        router.add("Goods/GetByID", c -> {
            JsonArray list = new JsonArray();
            list.add(goods(c.needLong("goodsid")));
            return Json.ok(list);
        });
        router.add("User/GetAddressList", c -> {
            long uid = uid(c);
            return Json.ok(store.rows("addresses", a -> Json.num(a, "uid") == uid));
        });
        router.add("User/AddAddress", c -> saveAddress(c, new JsonObject()));
        router.add("User/ModifyAddress", c -> saveAddress(c, address(c)));
        router.add("User/SetAddressIsDefault", c -> {
            JsonObject a = address(c);
            for (JsonObject other : store.rows("addresses", r -> Json.num(r, "uid") == Json.num(a, "uid")))
                other.addProperty("isdefault", other == a ? 1 : 0);
            return Json.ok(null);
        });
        router.add("User/DeleteAddress", c -> {
            store.remove("addresses", address(c));
            return Json.ok(null);
        });
        router.add("Order/Create", this::createOrder);
        router.add("Order/GetList", c -> {
            long uid = uid(c);
            List<JsonObject> rows = store.rows("goodsorders", o -> Json.num(o, "uid") == uid && Json.num(o, "status") != -2);
            rows.sort(NEWEST);
            return Json.ok(Json.page(rows, c));
        });
        router.add("Order/GetByID", c -> {
            JsonArray list = new JsonArray();
            list.add(order(c, store.byId("goodsorders", c.needLong("orderid"))));
            return Json.ok(list);
        });
        router.add("Order/ModifyStatus", this::modifyStatus);
        router.add("Pay/PayOrderByFrozen", this::payByPoints);
    }

    private long uid(Router.Call c) {
        return Json.num(store.user(c.get("key")), "id");
    }



    private static boolean blank(String s) {
        return s == null || s.trim().isEmpty();
    }

    // ---- groups

    private JsonObject groupRow(long id) {
        JsonObject g = store.byId("groups", id);
        if (g == null)
            throw new Router.Failure(404, "运动团不存在");
        return g;
    }

    private String catname(long catid) {
        JsonObject cate = store.first("groupcates", r -> Json.num(r, "id") == catid);
        return cate == null ? "" : Json.str(cate, "name");
    }

    private double avgKilometers(JsonObject g) {
        JsonArray members = g.getAsJsonArray("members");
        if (members.size() == 0)
            return 0;
        double total = 0;
        for (JsonElement m : members) {
            JsonObject u = store.byId("users", Json.num(m.getAsJsonObject(), "uid"));
            if (u != null && u.has("totalkilometers"))
                total += u.get("totalkilometers").getAsDouble();
        }
        return Math.round(total / members.size() * 100) / 100.0;
    }

    /** A group as list rows (PartyRecommend, GroupRank) read it, every field as text. */
    private JsonObject groupJson(JsonObject g) {
        JsonObject o = new JsonObject();
        for (String name : new String[]{"id", "name", "description", "pic", "province", "city", "catid", "uid", "isrecommend", "createddate"})
            o.addProperty(name, Json.str(g, name));
        o.addProperty("groupid", Json.str(g, "id"));
        o.addProperty("catname", catname(Json.num(g, "catid")));
        String count = Integer.toString(g.getAsJsonArray("members").size());
        o.addProperty("menbercount", count);
        o.addProperty("membercount", count);
        o.addProperty("avgkilometers", Double.toString(avgKilometers(g)));
        return o;
    }

    /**
     * Groups filtered by city and catid when given (and by name for a search), recommended ones
     * first, then the larger ones.
     */
    private JsonElement groups(Router.Call c, boolean search) {
        String city = c.get("city");
        String catid = c.get("catid");
        String words = c.get("searchvalue");
        List<JsonObject> found = store.rows("groups", g -> (blank(city) || city.trim().equals(Json.str(g, "city")))
                && (blank(catid) || catid.trim().equals(Json.str(g, "catid")))
                && (!search || blank(words) || Json.str(g, "name").contains(words.trim())));
        found.sort(Comparator.<JsonObject>comparingLong(g -> -Json.num(g, "isrecommend"))
                .thenComparingInt(g -> -g.getAsJsonArray("members").size())
                .thenComparingLong(g -> Json.num(g, "id")));
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject g : found)
            rows.add(groupJson(g));
        return Json.ok(Json.page(rows, c));
    }

    /** Groups of a type (all types when catid is blank), by members' average kilometres. */
    private JsonElement rank(Router.Call c) {
        String catid = c.get("catid");
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject g : store.rows("groups", g -> blank(catid) || catid.trim().equals(Json.str(g, "catid"))))
            rows.add(groupJson(g));
        rows.sort(Comparator.comparingDouble(r -> -Double.parseDouble(Json.str(r, "avgkilometers"))));
        return Json.ok(Json.page(rows, c));
    }

    private JsonElement myGroups(Router.Call c) {
        long uid = uid(c);
        String catid = c.get("catid");
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject g : store.rows("groups", g -> Store.memberOf(g, uid) && (blank(catid) || catid.trim().equals(Json.str(g, "catid")))))
            rows.add(groupJson(g));
        return Json.ok(Json.page(rows, c));
    }

    private static int role(JsonObject g, long uid) {
        if (Json.num(g, "uid") == uid)
            return 1;
        return Store.memberOf(g, uid) ? 2 : 0;
    }

    private JsonElement group(Router.Call c) {
        long uid = uid(c);
        JsonObject g = groupRow(c.needLong("groupid"));
        JsonObject o = Json.pick(g, "id", "name", "description", "pic", "uid", "province", "city");
        o.addProperty("menbercount", Integer.toString(g.getAsJsonArray("members").size()));
        o.addProperty("groupactivitynum", Integer.toString(store.count("groupactivities", "groupid", Json.num(g, "id"))));
        o.addProperty("role", role(g, uid));
        return Json.ok(o);
    }

    /** Members with their totals and join date: by join order, or by kilometres for the ranking. */
    private JsonElement members(Router.Call c, boolean byKilometers) {
        JsonObject g = groupRow(c.needLong("groupid"));
        List<JsonObject> rows = new ArrayList<>();
        for (JsonElement e : g.getAsJsonArray("members")) {
            JsonObject m = e.getAsJsonObject();
            JsonObject row = store.brief(Json.num(m, "uid"));
            row.addProperty("uid", Json.str(m, "uid"));
            row.addProperty("createddate", Json.str(m, "createddate"));
            rows.add(row);
        }
        if (byKilometers)
            rows.sort(Comparator.comparingDouble(r -> r.has("totalkilometers") ? -r.get("totalkilometers").getAsDouble() : 0));
        return Json.ok(Json.page(rows, c));
    }

    /** The members' sport results ("groupresults"), newest first. */
    private JsonElement dynamics(Router.Call c) {
        JsonObject g = groupRow(c.needLong("groupid"));
        List<JsonObject> results = store.rows("groupresults", r -> Store.memberOf(g, Json.num(r, "uid")));
        results.sort(Comparator.comparing((JsonObject r) -> Json.str(r, "sportdate")).reversed());
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject r : results) {
            JsonObject row = store.brief(Json.num(r, "uid"));
            row.add("kilometers", r.get("kilometers"));
            row.add("spendtime", r.get("spendtime"));
            row.add("sportdate", r.get("sportdate"));
            rows.add(row);
        }
        return Json.ok(Json.page(rows, c));
    }

    private JsonElement join(Router.Call c) {
        long uid = uid(c);
        JsonObject g = groupRow(c.needLong("groupid"));
        if (Store.memberOf(g, uid))
            throw new Router.Failure(400, "已加入该运动团");
        JsonObject m = new JsonObject();
        m.addProperty("uid", uid);
        m.addProperty("createddate", Store.now());
        g.getAsJsonArray("members").add(m);
        return Json.ok(null);
    }

    private JsonElement leave(Router.Call c) {
        long uid = uid(c);
        JsonObject g = groupRow(c.needLong("groupid"));
        int role = role(g, uid);
        if (role == 0)
            throw new Router.Failure(400, "未加入该运动团");
        if (role == 1)
            throw new Router.Failure(400, "团长不能退出运动团");
        JsonArray members = g.getAsJsonArray("members");
        for (int i = 0; i < members.size(); i++)
            if (Json.num(members.get(i).getAsJsonObject(), "uid") == uid) {
                members.remove(i);
                break;
            }
        return Json.ok(null);
    }

    private JsonElement dissolve(Router.Call c) {
        long uid = uid(c);
        JsonObject g = groupRow(c.needLong("groupid"));
        if (role(g, uid) != 1)
            throw new Router.Failure(403, "只有团长可以解散运动团");
        store.remove("groups", g);
        for (JsonObject a : store.rows("groupactivities", a -> Json.num(a, "groupid") == Json.num(g, "id")))
            store.remove("groupactivities", a);
        return Json.ok(null);
    }

    /** A picture upload (filedata), answered as UploadResult. */
    private JsonElement upload(Router.Call c) {
        JsonObject o = new JsonObject();
        try {
            store.user(c.get("key"));
        } catch (Router.Failure f) {
            o.addProperty("success", false);
            o.addProperty("message", f.getMessage());
            return o;
        }
        Router.Upload file = null;
        for (Router.Upload u : c.files)
            if ("filedata".equals(u.name))
                file = u;
        if (file == null || file.bytes.length == 0) {
            o.addProperty("success", false);
            o.addProperty("message", "请选择图片");
            return o;
        }
        String path = store.saveFile(file.filename, file.bytes);
        o.addProperty("success", true);
        o.addProperty("source", path);
        JsonArray thumbs = new JsonArray();
        thumbs.add(path);
        o.add("thumbs", thumbs);
        o.addProperty("message", "");
        return o;
    }

    private JsonElement createGroup(Router.Call c) {
        long uid = uid(c);
        String name = c.need("name");
        long catid = c.needLong("catid");
        if (store.first("groupcates", r -> Json.num(r, "id") == catid) == null)
            throw new Router.Failure(400, "运动团类型无效");
        if (store.first("groups", g -> name.equals(Json.str(g, "name"))) != null)
            throw new Router.Failure(400, "运动团名称已存在");
        JsonObject g = new JsonObject();
        g.addProperty("name", name);
        g.addProperty("catid", catid);
        g.addProperty("description", c.get("description") == null ? "" : c.get("description"));
        g.addProperty("pic", c.get("pic") == null ? "" : c.get("pic"));
        g.addProperty("province", c.get("province") == null ? "" : c.get("province"));
        g.addProperty("city", c.need("city"));
        g.addProperty("uid", uid);
        g.addProperty("isrecommend", 0);
        String now = Store.now();
        g.addProperty("createddate", now);
        JsonArray members = new JsonArray();
        JsonObject m = new JsonObject();
        m.addProperty("uid", uid);
        m.addProperty("createddate", now);
        members.add(m);
        g.add("members", members);
        store.insert("groups", g);
        return Json.ok("创建成功");
    }

    // ---- group activities

    private String activityCate(long id) {
        JsonObject cate = store.byId("groupactivitycates", id);
        return cate == null ? "" : Json.str(cate, "name");
    }

    private JsonElement activities(Router.Call c) {
        long groupid = c.needLong("groupid");
        List<JsonObject> found = store.rows("groupactivities", a -> Json.num(a, "groupid") == groupid);
        found.sort(NEWEST);
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject a : found) {
            JsonObject o = Json.pick(a, "id", "groupid", "uid", "title", "begindate", "enddate", "pic", "heldplace");
            o.addProperty("sporttype_name", activityCate(Json.num(a, "sporttype")));
            o.addProperty("entrynum", Integer.toString(commenters(a)));
            rows.add(o);
        }
        return Json.ok(Json.page(rows, c));
    }

    private static int commenters(JsonObject a) {
        List<Long> seen = new ArrayList<>();
        for (JsonElement e : a.getAsJsonArray("comments")) {
            long uid = Json.num(e.getAsJsonObject(), "uid");
            if (!seen.contains(uid))
                seen.add(uid);
        }
        return seen.size();
    }

    private JsonObject activityRow(long id) {
        JsonObject a = store.byId("groupactivities", id);
        if (a == null)
            throw new Router.Failure(404, "活动不存在");
        return a;
    }

    /** One activity with one page of its comments, oldest first. */
    private JsonElement activity(Router.Call c) {
        JsonObject a = activityRow(c.needLong("groupactivityid"));
        JsonObject o = Json.pick(a, "id", "groupid", "uid", "title", "description", "pic", "begindate", "enddate", "heldplace");
        o.addProperty("sporttype", Json.str(a, "sporttype"));
        JsonObject owner = store.brief(Json.num(a, "uid"));
        o.add("username", owner.get("username"));
        o.add("headpic", owner.get("headpic"));
        JsonArray comments = a.getAsJsonArray("comments");
        o.addProperty("comment_num", Integer.toString(comments.size()));
        List<JsonObject> rows = new ArrayList<>();
        for (JsonElement e : comments) {
            JsonObject row = Json.copy(e.getAsJsonObject());
            JsonObject who = store.brief(Json.num(row, "uid"));
            row.add("username", who.get("username"));
            row.add("headpic", who.get("headpic"));
            row.addProperty("createdby", Json.str(row, "uid"));
            row.addProperty("groupactivityid", Json.num(a, "id"));
            rows.add(row);
        }
        o.add("comment", Json.page(rows, c).get("list"));
        return Json.ok(o);
    }

    private JsonElement comment(Router.Call c) {
        long uid = uid(c);
        JsonObject a = activityRow(c.needLong("groupactivityid"));
        String content = c.need("content");
        JsonArray comments = a.getAsJsonArray("comments");
        long max = 0;
        for (JsonElement e : comments)
            max = Math.max(max, Json.num(e.getAsJsonObject(), "id"));
        JsonObject row = new JsonObject();
        row.addProperty("id", max + 1);
        row.addProperty("uid", uid);
        row.addProperty("content", content);
        row.addProperty("createddate", Store.now());
        comments.add(row);
        return Json.ok("评论成功");
    }

    private JsonElement createActivity(Router.Call c) {
        long uid = uid(c);
        JsonObject g = groupRow(c.needLong("groupid"));
        if (role(g, uid) != 1)
            throw new Router.Failure(403, "只有团长可以发起活动");
        long sporttype = c.needLong("sporttype");
        if (store.byId("groupactivitycates", sporttype) == null)
            throw new Router.Failure(400, "活动类型无效");
        JsonObject a = new JsonObject();
        a.addProperty("groupid", Json.num(g, "id"));
        a.addProperty("uid", uid);
        a.addProperty("sporttype", sporttype);
        a.addProperty("title", c.need("title"));
        a.addProperty("description", c.get("description") == null ? "" : c.get("description"));
        a.addProperty("pic", c.get("pic") == null ? "" : c.get("pic"));
        a.addProperty("heldplace", c.need("heldplace"));
        a.addProperty("begindate", c.need("begindate"));
        a.addProperty("enddate", c.need("enddate"));
        a.addProperty("createddate", Store.now());
        a.add("comments", new JsonArray());
        store.insert("groupactivities", a);
        return Json.ok(null);
    }

    // ---- goods

    private JsonObject goods(long id) {
        JsonObject g = store.byId("goods", id);
        if (g == null)
            throw new Router.Failure(404, "商品不存在");
        return g;
    }

    private static int points(String forzen) {
        try {
            return Integer.parseInt(forzen.trim());
        } catch (RuntimeException e) {
            return 0;
        }
    }

    /**
     * Goods of a category, newest first (order "createddate desc") or oldest first; isall=1 with a
     * key keeps only the goods the user's points can buy.
     */
    private JsonElement goodsList(Router.Call c) {
        String category = c.get("categoryid");
        String words = c.get("searchvalue");
        int affordable = c.getInt("isall", 0) == 1 && !blank(c.get("key")) ? points(Json.str(store.user(c.get("key")), "forzen")) : -1;
        List<JsonObject> rows = store.rows("goods", g -> (blank(category) || category.trim().equals(Json.str(g, "categoryid")))
                && (blank(words) || Json.str(g, "name").contains(words.trim()))
                && (affordable < 0 || Json.num(g, "points") <= affordable));
        Comparator<JsonObject> byDate = Comparator.comparing((JsonObject g) -> Json.str(g, "createddate"));
        String order = c.get("order");
        rows.sort(order != null && order.toLowerCase().endsWith("desc") ? byDate.reversed() : byDate);
        return Json.ok(Json.page(rows, c));
    }

    // ---- addresses

    private JsonObject address(Router.Call c) {
        long uid = uid(c);
        JsonObject a = store.byId("addresses", c.needLong("addressid"));
        if (a == null || Json.num(a, "uid") != uid)
            throw new Router.Failure(404, "收货地址不存在");
        return a;
    }

    /** Adds or changes an address; a default one clears the others' flag. Answers [address]. */
    private JsonElement saveAddress(Router.Call c, JsonObject a) {
        long uid = uid(c);
        for (String name : new String[]{"truename", "mobile", "province", "city", "address"})
            a.addProperty(name, c.need(name));
        a.addProperty("district", c.get("district") == null ? "" : c.get("district"));
        int isdefault = c.getInt("isdefault", 0) == 1 ? 1 : 0;
        a.addProperty("isdefault", isdefault);
        if (!a.has("id")) {
            a.addProperty("uid", uid);
            store.insert("addresses", a);
        }
        if (isdefault == 1)
            for (JsonObject other : store.rows("addresses", r -> Json.num(r, "uid") == uid && r != a))
                other.addProperty("isdefault", 0);
        JsonArray list = new JsonArray();
        list.add(Json.pick(a, "id", "isdefault", "truename", "mobile", "province", "city", "district", "address"));
        return Json.ok(list);
    }

    // ---- orders

    private static String[] split(String list) {
        return list == null ? new String[0] : list.split("\\|", -1);
    }

    /**
     * One goods line (goodsid_list, modelid_list "id|id|...", num_list): the quantity must be in
     * stock; the order keeps a copy of the address and costs points times quantity.
     */
    private JsonElement createOrder(Router.Call c) {
        long uid = uid(c);
        JsonObject address = address(c);
        JsonObject g = goods(c.needLong("goodsid_list"));
        int num;
        try {
            num = Integer.parseInt(c.need("num_list"));
        } catch (NumberFormatException e) {
            throw new Router.Failure(400, "参数num_list无效");
        }
        if (num < 1 || num > Json.num(g, "inventory"))
            throw new Router.Failure(400, "库存不足");
        List<String> models = new ArrayList<>();
        for (String id : split(c.get("modelid_list")))
            if (!id.trim().isEmpty())
                models.add(id.trim());
        JsonArray goodsModels = g.getAsJsonArray("models");
        if (models.size() != (goodsModels == null ? 0 : goodsModels.size()))
            throw new Router.Failure(400, "请选择商品属性");
        for (String id : models)
            if (!hasModel(goodsModels, id))
                throw new Router.Failure(400, "商品属性无效");
        long single = Json.num(g, "points");
        JsonObject line = new JsonObject();
        line.addProperty("detailid", 1);
        line.addProperty("goodsid", Json.num(g, "id"));
        line.addProperty("quantity", Integer.toString(num));
        line.addProperty("name", Json.str(g, "name"));
        line.addProperty("cover", Json.str(g, "cover"));
        line.addProperty("singleprice", Long.toString(single));
        line.addProperty("price", Long.toString(single * num));
        line.addProperty("modelid_list", String.join("|", models));
        JsonArray detail = new JsonArray();
        detail.add(line);
        JsonObject o = new JsonObject();
        o.addProperty("orderno", "G" + System.currentTimeMillis() + store.random.nextInt(1000));
        o.add("detail", detail);
        o.addProperty("orgcode", "");
        o.addProperty("remark", "");
        o.addProperty("uid", uid);
        for (String name : new String[]{"province", "city", "district", "address", "truename", "mobile"})
            o.add(name, address.get(name));
        o.addProperty("totalprice", Long.toString(single * num));
        o.addProperty("expresscompany", "");
        o.addProperty("sendnumber", "");
        o.addProperty("createddate", Store.now());
        o.addProperty("status", 0);
        return Json.ok(store.insert("goodsorders", o));
    }

    private static boolean hasModel(JsonArray models, String id) {
        for (JsonElement m : models)
            for (JsonElement d : m.getAsJsonObject().getAsJsonArray("list"))
                if (id.equals(Json.str(d.getAsJsonObject(), "id")))
                    return true;
        return false;
    }

    private JsonObject order(Router.Call c, JsonObject o) {
        if (o == null || Json.num(o, "uid") != uid(c))
            throw new Router.Failure(404, "订单不存在");
        return o;
    }

    /** The buyer may cancel an unpaid order (-1) or confirm receipt of a paid one (3). */
    private JsonElement modifyStatus(Router.Call c) {
        JsonObject o = order(c, store.byId("goodsorders", c.needLong("orderid")));
        int to = c.getInt("status", Integer.MIN_VALUE);
        long from = Json.num(o, "status");
        if (!(to == 3 && (from == 1 || from == 2)) && !(to == -1 && from == 0))
            throw new Router.Failure(400, "订单状态不允许此操作");
        o.addProperty("status", to);
        return Json.ok(null);
    }

    /**
     * Pays an unpaid order with the user's points (forzen): the order's total is taken off and the
     * stock goes down; answers the user as PaySuccess reads it.
     */
    private JsonElement payByPoints(Router.Call c) {
        JsonObject u = store.user(c.get("key"));
        String orderNo = c.need("orderNo");
        JsonObject o = store.first("goodsorders", r -> orderNo.equals(Json.str(r, "orderno")));
        order(c, o);
        if (Json.num(o, "status") != 0)
            throw new Router.Failure(400, "订单已支付或已取消");
        int total = points(Json.str(o, "totalprice"));
        int have = points(Json.str(u, "forzen"));
        if (have < total)
            throw new Router.Failure(400, "积分不足");
        for (JsonElement e : o.getAsJsonArray("detail")) {
            JsonObject line = e.getAsJsonObject();
            JsonObject g = store.byId("goods", Json.num(line, "goodsid"));
            if (g != null) {
                int num = points(Json.str(line, "quantity"));
                if (num > Json.num(g, "inventory"))
                    throw new Router.Failure(400, "库存不足");
                g.addProperty("inventory", Json.num(g, "inventory") - num);
                g.addProperty("salecount", Json.num(g, "salecount") + num);
            }
        }
        u.addProperty("forzen", Integer.toString(have - total));
        o.addProperty("status", 1);
        return Json.ok(store.userJson(u));
    }
}
