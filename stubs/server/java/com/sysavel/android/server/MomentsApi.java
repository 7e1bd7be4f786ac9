// Replacement backend written for this project (test use only): the moments feed (Tieba/*) and its writes.
package com.sysavel.android.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.function.Predicate;

/**
 * The feeds (recommended, latest, by user), a post with its comments and likers, the tag list,
 * and liking, commenting and publishing. Following, collecting and deleting are in {@link MeApi}.
 */
final class MomentsApi {
    private static final Comparator<JsonObject> NEWEST = (a, b) -> Long.compare(Json.num(b, "id"), Json.num(a, "id"));

    private final Store store;

    MomentsApi(Store store, Router router) {
        this.store = store;
        router.add("Tieba/GetBestTiebaList", c -> feed(c, p -> Json.num(p, "isrecommend") == 1));
        router.add("Tieba/GetTiebaList", c -> feed(c, p -> true));
        router.add("Tieba/GetTiebaListByUserID", c -> {
            long uid = c.needLong("uid");
            return feed(c, p -> Json.num(p, "uid") == uid);
        });
        router.add("Tieba/GetTiebaByID", this::detail);
        router.add("Tieba/GetTiebaLikeListByID", this::likers);
        router.add("Tieba/GetTiebaCateList", c -> Json.ok(store.table("tags")));
        router.add("UserTieba/LikeTieba", this::like);
        router.add("UserTieba/UnLikeTieba", this::unlike);
        router.add("UserTieba/DiscussTieba", this::discuss);
        router.add("UserTieba/PublishTieba", this::publish);
    }

    /**
     * The signed-in viewer's id when a key is sent (a wrong key fails), else -1.
     */
    private long viewer(Router.Call c) {
        String key = c.get("key");
        return key == null || key.isEmpty() ? -1 : Json.num(store.user(key), "id");
    }

    private JsonObject post(Router.Call c) {
        JsonObject p = store.byId("posts", c.needLong("tiebaid"));
        if (p == null)
            throw new Router.Failure(404, "帖子不存在");
        return p;
    }

    private static boolean has(JsonObject post, String field, long value) {
        JsonArray a = post.getAsJsonArray(field);
        if (a != null)
            for (JsonElement e : a)
                if (e.getAsLong() == value)
                    return true;
        return false;
    }

    private JsonArray cates(JsonObject post) {
        JsonArray out = new JsonArray();
        for (JsonObject t : store.rows("tags", t -> has(post, "cate", Json.num(t, "id"))))
            out.add(Json.pick(t, "id", "name"));
        return out;
    }

    private boolean mark(String table, long uid, long tiebaid) {
        return store.first(table, r -> Json.num(r, "uid") == uid && Json.num(r, "tiebaid") == tiebaid) != null;
    }

    /**
     * A post as the feed rows read it: author, counts, the viewer's marks, tags and media.
     */
    private JsonObject row(JsonObject p, long viewer) {
        long id = Json.num(p, "id");
        long uid = Json.num(p, "uid");
        JsonObject o = Json.pick(p, "id", "uid", "title", "description", "place", "createddate", "isrecommend", "media");
        JsonObject author = store.byId("users", uid);
        if (author != null) {
            o.add("username", author.get("username"));
            o.add("headpic", author.get("headpic"));
        }
        o.addProperty("likenum", store.count("likes", "tiebaid", id));
        o.addProperty("favoritenum", store.count("favorites", "tiebaid", id));
        o.addProperty("discussnum", store.count("discuss", "tiebaid", id));
        o.addProperty("islike", mark("likes", viewer, id) ? 1 : 0);
        o.addProperty("isfavorite", mark("favorites", viewer, id) ? 1 : 0);
        o.addProperty("isfocus", store.first("focus",
                f -> Json.num(f, "uid") == viewer && Json.num(f, "focuseduid") == uid) == null ? 0 : 1);
        o.add("cate", cates(p));
        return o;
    }

    /**
     * The posts passing the filter (and carrying the tag named by "tag", when sent), newest first.
     */
    private JsonElement feed(Router.Call c, Predicate<JsonObject> filter) {
        long viewer = viewer(c);
        String tag = c.get("tag");
        JsonObject t = tag == null || tag.isEmpty() ? null : store.first("tags", r -> tag.equals(Json.str(r, "name")));
        if (tag != null && !tag.isEmpty() && t == null)
            return Json.ok(Json.page(new ArrayList<>(), c));
        List<JsonObject> posts = store.rows("posts", p -> filter.test(p) && (t == null || has(p, "cate", Json.num(t, "id"))));
        posts.sort(NEWEST);
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject p : posts)
            rows.add(row(p, viewer));
        return Json.ok(Json.page(rows, c));
    }

    /**
     * A liker or commenter's name and picture.
     */
    private JsonObject person(long uid) {
        JsonObject o = store.brief(uid);
        o.addProperty("uid", uid);
        return o;
    }

    /**
     * The post with all its likers (newest first) and one page of its comments (oldest first); a
     * reply's text starts with "回复<name>：".
     */
    private JsonElement detail(Router.Call c) {
        long viewer = viewer(c);
        JsonObject p = post(c);
        long id = Json.num(p, "id");
        JsonObject o = row(p, viewer);
        List<JsonObject> likes = store.rows("likes", l -> Json.num(l, "tiebaid") == id);
        likes.sort(NEWEST);
        JsonArray like = new JsonArray();
        for (JsonObject l : likes)
            like.add(person(Json.num(l, "uid")));
        o.add("like", like);
        List<JsonObject> comments = store.rows("discuss", d -> Json.num(d, "tiebaid") == id);
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject d : comments) {
            long uid = Json.num(d, "uid");
            JsonObject u = store.byId("users", uid);
            JsonObject row = Json.pick(d, "id", "tiebaid", "discusseduid", "createddate");
            row.addProperty("discussuid", uid);
            row.add("createdby", u == null ? null : u.get("username"));
            row.add("headpic", u == null ? null : u.get("headpic"));
            JsonObject to = store.byId("users", Json.num(d, "discusseduid"));
            row.addProperty("description", (to == null ? "" : "回复" + Json.str(to, "username") + "：")
                    + Json.str(d, "description"));
            rows.add(row);
        }
        o.add("discuss", Json.page(rows, c).get("list"));
        return Json.ok(o);
    }

    private JsonElement likers(Router.Call c) {
        long id = Json.num(post(c), "id");
        List<JsonObject> likes = store.rows("likes", l -> Json.num(l, "tiebaid") == id);
        likes.sort(NEWEST);
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject l : likes)
            rows.add(person(Json.num(l, "uid")));
        return Json.ok(Json.page(rows, c));
    }

    private JsonElement like(Router.Call c) {
        long uid = Json.num(store.user(c.get("key")), "id");
        long id = Json.num(post(c), "id");
        if (mark("likes", uid, id))
            throw new Router.Failure(400, "已赞过");
        JsonObject l = new JsonObject();
        l.addProperty("uid", uid);
        l.addProperty("tiebaid", id);
        l.addProperty("createddate", Store.now());
        store.insert("likes", l);
        return Json.ok("点赞成功");
    }

    private JsonElement unlike(Router.Call c) {
        long uid = Json.num(store.user(c.get("key")), "id");
        long id = c.needLong("tiebaid");
        JsonObject l = store.first("likes", r -> Json.num(r, "uid") == uid && Json.num(r, "tiebaid") == id);
        if (l == null)
            throw new Router.Failure(400, "未赞过该帖子");
        store.remove("likes", l);
        return Json.ok("已取消赞");
    }

    private JsonElement discuss(Router.Call c) {
        long uid = Json.num(store.user(c.get("key")), "id");
        long id = Json.num(post(c), "id");
        String text = c.need("description");
        long to = c.getInt("discusseduid", 0);
        if (to != 0 && store.byId("users", to) == null)
            throw new Router.Failure(400, "回复的用户不存在");
        JsonObject d = new JsonObject();
        d.addProperty("tiebaid", id);
        d.addProperty("uid", uid);
        d.addProperty("discusseduid", to);
        d.addProperty("description", text);
        d.addProperty("createddate", Store.now());
        store.insert("discuss", d);
        return Json.ok("评论成功");
    }

    private static List<String> split(String list) {
        List<String> out = new ArrayList<>();
        if (list != null)
            for (String s : list.split("\\|"))
                if (!s.trim().isEmpty())
                    out.add(s.trim());
        return out;
    }

    /**
     * A new post of the user: lists are "a|b|" strings; media i has path i, type i (0 picture,
     * 1 video), name i and thumbnail i (or the only thumbnail, for a video).
     */
    private JsonElement publish(Router.Call c) {
        long uid = Json.num(store.user(c.get("key")), "id");
        String description = c.get("description") == null ? "" : c.get("description").trim();
        List<String> paths = split(c.get("filepathlist"));
        List<String> types = split(c.get("filetypelist"));
        List<String> names = split(c.get("filenamelist"));
        List<String> thumbs = split(c.get("thumbnaillist"));
        if (description.isEmpty() && paths.isEmpty())
            throw new Router.Failure(400, "内容不能为空");
        JsonArray media = new JsonArray();
        for (int i = 0; i < paths.size(); i++) {
            JsonObject m = new JsonObject();
            m.addProperty("filetype", i < types.size() && "1".equals(types.get(i)) ? 1 : 0);
            m.addProperty("filepath", paths.get(i));
            m.addProperty("thumbnail", i < thumbs.size() ? thumbs.get(i) : thumbs.isEmpty() ? paths.get(i) : thumbs.get(0));
            m.addProperty("filename", i < names.size() ? names.get(i) : "");
            media.add(m);
        }
        JsonArray cate = new JsonArray();
        for (String t : split(c.get("catelist"))) {
            try {
                if (store.byId("tags", Long.parseLong(t)) != null)
                    cate.add(Long.parseLong(t));
            } catch (NumberFormatException e) {
                throw new Router.Failure(400, "参数catelist无效");
            }
        }
        JsonObject p = new JsonObject();
        p.addProperty("uid", uid);
        p.addProperty("title", c.get("title") == null ? "" : c.get("title"));
        p.addProperty("description", description);
        p.addProperty("place", c.get("place") == null ? "" : c.get("place"));
        p.addProperty("createddate", Store.now());
        p.addProperty("isrecommend", 0);
        p.add("cate", cate);
        p.add("media", media);
        store.insert("posts", p);
        return Json.ok("发布成功");
    }
}
