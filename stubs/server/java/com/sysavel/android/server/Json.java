// Replacement backend written for this project (test use only): JSON helpers over gson.
package com.sysavel.android.server;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.List;

/**
 * The envelopes the app reads: Result {status, errstring, result} (200 is success) and Page
 * {list, mine, page, pagesize}; plus small readers for the in-memory records.
 */
final class Json {
    static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();

    private Json() {
    }

    static JsonElement parse(String text) {
        return new JsonParser().parse(text);
    }

    static JsonObject copy(JsonObject o) {
        return parse(o.toString()).getAsJsonObject();
    }

    static JsonObject ok(Object result) {
        JsonObject o = new JsonObject();
        o.addProperty("status", 200);
        o.addProperty("errstring", "");
        o.add("result", result == null ? JsonNull.INSTANCE : GSON.toJsonTree(result));
        return o;
    }

    static JsonObject error(int status, String errstring) {
        JsonObject o = new JsonObject();
        o.addProperty("status", status);
        o.addProperty("errstring", errstring);
        o.add("result", JsonNull.INSTANCE);
        return o;
    }

    /**
     * One page of rows: page counts from 1; a pagesize of 0 or less gives every row.
     */
    /** One page of rows as the call asks for it: page 1 and 10 rows unless it says otherwise. */
    static JsonObject page(List<JsonObject> rows, Router.Call c) {
        return page(rows, c.getInt("page", 1), c.getInt("pagesize", 10));
    }

    static JsonObject page(List<JsonObject> rows, int page, int pagesize) {
        page = Math.max(page, 1);
        int from = pagesize <= 0 ? 0 : Math.min(rows.size(), (page - 1) * pagesize);
        int to = pagesize <= 0 ? rows.size() : Math.min(rows.size(), from + pagesize);
        JsonArray list = new JsonArray();
        for (JsonObject row : rows.subList(from, to))
            list.add(row);
        JsonObject o = new JsonObject();
        o.add("list", list);
        o.add("mine", new JsonArray());
        o.addProperty("page", page);
        o.addProperty("pagesize", pagesize <= 0 ? rows.size() : pagesize);
        return o;
    }

    static String str(JsonObject o, String name) {
        JsonElement e = o.get(name);
        return e == null || e.isJsonNull() ? null : e.getAsString();
    }

    static long num(JsonObject o, String name) {
        JsonElement e = o.get(name);
        if (e == null || e.isJsonNull())
            return 0;
        try {
            return e.getAsLong();
        } catch (NumberFormatException ex) {
            return 0;
        }
    }

    /**
     * A new object holding the named members of o that are present.
     */
    static JsonObject pick(JsonObject o, String... names) {
        JsonObject r = new JsonObject();
        for (String n : names)
            if (o.has(n))
                r.add(n, o.get(n));
        return r;
    }
}
