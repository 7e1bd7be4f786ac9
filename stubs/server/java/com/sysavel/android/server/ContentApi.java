// Replacement backend written for this project (test use only): content, config, weather, messages and feedback.
package com.sysavel.android.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

/**
 * Help pages, banner slides, config URLs, weather, the user's pushed messages and the feedback
 * thread (User/GetMessageList, User/SendMessage).
 */
final class ContentApi {
    /** Newest first, by id. */
    private static final Comparator<JsonObject> NEWEST = (a, b) -> Long.compare(Json.num(b, "id"), Json.num(a, "id"));

    private final Store store;

    ContentApi(Store store, Router router) {
        this.store = store;
        router.add("Content/GetHelpList", c -> {
            List<JsonObject> helps = store.rows("helps", h -> true);
            return Json.ok(Json.page(helps, c.getInt("page", 1), c.getInt("pagesize", 0)));
        });
        router.add("Content/GetSlides", c -> {
            String mark = c.get("positionmark");
            JsonArray slides = new JsonArray();
            for (JsonObject s : store.rows("slides", s -> mark == null || mark.equals(Json.str(s, "positionmark"))))
                slides.add(Json.pick(s, "pic", "link"));
            return Json.ok(slides);
        });
        router.add("Public/GetConfig", c -> Json.ok(config(c.need("config"))));
        router.add("Public/GetSupportUrl", c -> Json.ok(config("support_url")));
        router.add("Public/GetServiceTel", c -> Json.ok(config("service_tel")));
        router.add("Public/weather", this::weather);
        router.add("User/PushmsgList", this::messages);
        router.add("User/PushmsgView", this::viewMessage);
        router.add("User/GetMessageList", this::feedback);
        router.add("User/SendMessage", this::sendFeedback);
    }

    private String config(String name) {
        String value = store.config(name);
        if (value == null)
            throw new Router.Failure(404, "没有此项配置");
        return value;
    }

    /**
     * The city's entry, or the first one for a city the seed does not list.
     */
    private JsonElement weather(Router.Call c) {
        String city = c.get("city");
        JsonObject w = store.first("weather", r -> Json.str(r, "city").equals(city));
        if (w == null)
            w = store.table("weather").get(0).getAsJsonObject();
        return Json.ok(Json.pick(w, "pm2d5", "weather"));
    }

    /**
     * A page of the user's messages, newest first, with the count of unread ones (status 0).
     */
    private JsonElement messages(Router.Call c) {
        long uid = Json.num(store.user(c.get("key")), "id");
        List<JsonObject> mine = store.rows("pushmsgs", m -> Json.num(m, "uid") == uid);
        mine.sort(NEWEST);
        int unread = 0;
        for (JsonObject m : mine)
            if (Json.num(m, "status") == 0)
                unread++;
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject m : mine)
            rows.add(Json.pick(m, "id", "dataid", "datatype", "title", "message", "createddate", "status"));
        JsonObject page = Json.page(rows, c);
        page.addProperty("unread", unread);
        return Json.ok(page);
    }

    private JsonElement viewMessage(Router.Call c) {
        long uid = Json.num(store.user(c.get("key")), "id");
        JsonObject m = store.byId("pushmsgs", c.needLong("id"));
        if (m == null || Json.num(m, "uid") != uid)
            throw new Router.Failure(404, "消息不存在");
        m.addProperty("status", 1);
        return Json.ok("ok");
    }

    private JsonElement feedback(Router.Call c) {
        long uid = Json.num(store.user(c.get("key")), "id");
        List<JsonObject> mine = store.rows("feedback", f -> Json.num(f, "uid") == uid);
        mine.sort(NEWEST);
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject f : mine)
            rows.add(Json.pick(f, "id", "content", "createddate", "answer"));
        return Json.ok(Json.page(rows, c));
    }

    private JsonElement sendFeedback(Router.Call c) {
        long uid = Json.num(store.user(c.get("key")), "id");
        String content = c.need("content");
        JsonObject f = new JsonObject();
        f.addProperty("uid", uid);
        f.addProperty("content", content);
        f.addProperty("createddate", Store.now());
        f.add("answer", new JsonArray());
        store.insert("feedback", f);
        return Json.ok("反馈已提交");
    }
}
