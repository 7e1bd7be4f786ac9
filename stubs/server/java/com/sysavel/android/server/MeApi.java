// Replacement backend written for this project (test use only): the Me tab's lists (UserTieba/*) and sport totals.
package com.sysavel.android.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

/**
 * Fans and follows, medals, the user's posts and collected posts, and the calls that change
 * them (follow, unfollow, delete a post, collect, uncollect).
 */
final class MeApi {
    private static final Comparator<JsonObject> NEWEST = (a, b) -> Long.compare(Json.num(b, "id"), Json.num(a, "id"));

    private final Store store;

    MeApi(Store store, Router router) {
        this.store = store;
        router.add("UserTieba/GetMyFansList", c -> people(c, "focuseduid", "uid"));
        router.add("UserTieba/GetMyFocusList", c -> people(c, "uid", "focuseduid"));
        router.add("UserTieba/AddFocus", this::addFocus);
        router.add("UserTieba/RemoveFocus", this::removeFocus);
        router.add("UserTieba/GetMyPrizeList", this::prizes);
        router.add("UserTieba/GetMyTiebaList", this::posts);
        router.add("UserTieba/RemoveTieba", this::removePost);
        router.add("UserTieba/GetMyFavoriteTiebaList", this::favorites);
        router.add("UserTieba/FavoriteTieba", this::favorite);
        router.add("UserTieba/UnFavoriteTieba", this::unfavorite);
        router.add("UserDailyResult/GetTotalResult", c -> {
            JsonObject u = store.user(c.get("key"));
            return Json.ok(Json.pick(u, "totalkilometers", "totaldays"));
        });
    }



    /**
     * Fans (rows whose focuseduid is the user) or follows (rows whose uid is the user); each row
     * names the other person under focuseduid, as MyFan and MyFocus read it.
     */
    private JsonElement people(Router.Call c, String mineField, String otherField) {
        long uid = Json.num(store.user(c.get("key")), "id");
        List<JsonObject> relations = store.rows("focus", f -> Json.num(f, mineField) == uid);
        relations.sort(NEWEST);
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject f : relations) {
            long other = Json.num(f, otherField);
            JsonObject row = store.brief(other);
            row.addProperty("focuseduid", other);
            rows.add(row);
        }
        return Json.ok(Json.page(rows, c));
    }

    private JsonObject focus(long uid, long other) {
        return store.first("focus", f -> Json.num(f, "uid") == uid && Json.num(f, "focuseduid") == other);
    }

    private JsonElement addFocus(Router.Call c) {
        long uid = Json.num(store.user(c.get("key")), "id");
        long other = c.needLong("focuseduid");
        if (other == uid || store.byId("users", other) == null)
            throw new Router.Failure(400, "不能关注该用户");
        if (focus(uid, other) != null)
            throw new Router.Failure(400, "已关注该用户");
        JsonObject f = new JsonObject();
        f.addProperty("uid", uid);
        f.addProperty("focuseduid", other);
        f.addProperty("createddate", Store.now());
        store.insert("focus", f);
        return Json.ok("关注成功");
    }

    private JsonElement removeFocus(Router.Call c) {
        long uid = Json.num(store.user(c.get("key")), "id");
        JsonObject f = focus(uid, c.needLong("focuseduid"));
        if (f == null)
            throw new Router.Failure(400, "未关注该用户");
        store.remove("focus", f);
        return Json.ok("已取消关注");
    }

    /**
     * Every prize, split into the ones the user won (prize_get) and the others (prize_no).
     */
    private JsonElement prizes(Router.Call c) {
        long uid = Json.num(store.user(c.get("key")), "id");
        JsonArray got = new JsonArray();
        JsonArray not = new JsonArray();
        for (JsonObject p : store.rows("prizes", p -> true)) {
            long id = Json.num(p, "id");
            boolean won = store.first("userprizes", w -> Json.num(w, "uid") == uid && Json.num(w, "prizeid") == id) != null;
            (won ? got : not).add(Json.pick(p, "id", "name", "pic1", "pic2"));
        }
        JsonObject r = new JsonObject();
        r.add("prize_get", got);
        r.add("prize_no", not);
        return Json.ok(r);
    }

    private JsonElement posts(Router.Call c) {
        JsonObject u = store.user(c.get("key"));
        long uid = Json.num(u, "id");
        List<JsonObject> mine = store.rows("posts", p -> Json.num(p, "uid") == uid);
        mine.sort(NEWEST);
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject p : mine) {
            JsonObject row = Json.pick(p, "id", "createddate", "description", "media");
            row.add("createdby", u.get("username"));
            rows.add(row);
        }
        return Json.ok(Json.page(rows, c));
    }

    private JsonObject post(Router.Call c) {
        JsonObject p = store.byId("posts", c.needLong("tiebaid"));
        if (p == null)
            throw new Router.Failure(404, "帖子不存在");
        return p;
    }

    private JsonElement removePost(Router.Call c) {
        long uid = Json.num(store.user(c.get("key")), "id");
        JsonObject p = post(c);
        if (Json.num(p, "uid") != uid)
            throw new Router.Failure(403, "只能删除自己的帖子");
        store.remove("posts", p);
        long id = Json.num(p, "id");
        for (JsonObject f : store.rows("favorites", f -> Json.num(f, "tiebaid") == id))
            store.remove("favorites", f);
        return Json.ok("删除成功");
    }

    private JsonElement favorites(Router.Call c) {
        long uid = Json.num(store.user(c.get("key")), "id");
        List<JsonObject> mine = store.rows("favorites", f -> Json.num(f, "uid") == uid);
        mine.sort(NEWEST);
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject f : mine) {
            JsonObject p = store.byId("posts", Json.num(f, "tiebaid"));
            if (p == null)
                continue;
            JsonObject row = store.brief(Json.num(p, "uid"));
            row.remove("totaldays");
            row.remove("totalkilometers");
            row.add("tiebaid", p.get("id"));
            row.add("uid", p.get("uid"));
            row.add("description", p.get("description"));
            row.add("createddate", p.get("createddate"));
            JsonArray media = p.getAsJsonArray("media");
            if (media != null && media.size() > 0)
                for (Map.Entry<String, JsonElement> e : Json.pick(media.get(0).getAsJsonObject(),
                        "filepath", "filetype", "thumbnail").entrySet())
                    row.add(e.getKey(), e.getValue());
            rows.add(row);
        }
        return Json.ok(Json.page(rows, c));
    }

    private JsonObject favoriteRow(long uid, long tiebaid) {
        return store.first("favorites", f -> Json.num(f, "uid") == uid && Json.num(f, "tiebaid") == tiebaid);
    }

    private JsonElement favorite(Router.Call c) {
        long uid = Json.num(store.user(c.get("key")), "id");
        long id = Json.num(post(c), "id");
        if (favoriteRow(uid, id) != null)
            throw new Router.Failure(400, "已收藏");
        JsonObject f = new JsonObject();
        f.addProperty("uid", uid);
        f.addProperty("tiebaid", id);
        f.addProperty("createddate", Store.now());
        store.insert("favorites", f);
        return Json.ok("收藏成功");
    }

    private JsonElement unfavorite(Router.Call c) {
        long uid = Json.num(store.user(c.get("key")), "id");
        JsonObject f = favoriteRow(uid, c.needLong("tiebaid"));
        if (f == null)
            throw new Router.Failure(400, "未收藏该帖子");
        store.remove("favorites", f);
        return Json.ok("已取消收藏");
    }
}
