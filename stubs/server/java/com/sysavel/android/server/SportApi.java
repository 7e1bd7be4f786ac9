// Replacement backend written for this project (test use only): the user's sport records.
package com.sysavel.android.server;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.math.BigDecimal;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Locale;

/**
 * Finished sports uploaded by the app (UserDailyResult/AddUserDailyResult), kept in the
 * "dailyresults" table; each one adds to the user's totals that UserDailyResult/GetTotalResult
 * answers.
 */
final class SportApi {
    private final Store store;

    SportApi(Store store, Router router) {
        this.store = store;
        router.add("UserDailyResult/AddUserDailyResult", this::add);
    }

    /**
     * A number field: 0 when absent, a failure when it is no number.
     */
    private static BigDecimal number(Router.Call c, String name) {
        String v = c.get(name);
        if (v == null || v.trim().isEmpty())
            return BigDecimal.ZERO;
        try {
            return new BigDecimal(v.trim());
        } catch (NumberFormatException e) {
            throw new Router.Failure(400, "参数" + name + "无效");
        }
    }

    private static String time(Router.Call c, String name) {
        String v = c.need(name);
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US);
        format.setLenient(false);
        try {
            format.parse(v);
        } catch (ParseException e) {
            throw new Router.Failure(400, "参数" + name + "无效");
        }
        return v;
    }

    /** What a record is ranked by: the climb's height, otherwise the kilometres. */
    private static double measure(JsonObject r) {
        return Json.num(r, "sporttype") == 4 ? r.get("height").getAsDouble() : r.get("kilometers").getAsDouble();
    }

    /**
     * Keeps the record and answers it with its rank: 1 + the records of the same sport type, of
     * any user, that went further (climbed higher). The kilometres join the user's total, and a
     * first record on its start day adds a day.
     */
    private JsonElement add(Router.Call c) {
        JsonObject u = store.user(c.get("key"));
        long uid = Json.num(u, "id");
        int type = c.getInt("sporttype", 0);
        if (type < 1 || type > 4)
            throw new Router.Failure(400, "参数sporttype无效");
        String begin = time(c, "begintime");
        JsonObject r = new JsonObject();
        r.addProperty("uid", uid);
        r.addProperty("sporttype", type);
        r.addProperty("sportdate", begin.substring(0, 10));
        r.addProperty("begintime", begin);
        r.addProperty("endtime", time(c, "endtime"));
        for (String name : new String[]{"spendtime", "stepnum", "kilometers", "height", "calories", "pace", "minpace", "maxpace"})
            r.addProperty(name, number(c, name));
        r.addProperty("orbitpic", c.get("orbitpic") == null ? "" : c.get("orbitpic"));
        r.addProperty("createddate", Store.now());

        boolean newDay = store.first("dailyresults", d -> Json.num(d, "uid") == uid
                && Json.str(d, "sportdate").equals(Json.str(r, "sportdate"))) == null;
        store.insert("dailyresults", r);
        BigDecimal total = u.get("totalkilometers").getAsBigDecimal().add(r.get("kilometers").getAsBigDecimal());
        u.addProperty("totalkilometers", total);
        if (newDay)
            u.addProperty("totaldays", Json.num(u, "totaldays") + 1);

        double mine = measure(r);
        int rank = 1 + store.rows("dailyresults", d -> Json.num(d, "sporttype") == type && measure(d) > mine).size();
        JsonObject answer = Json.pick(r, "sporttype", "kilometers", "begintime", "endtime", "spendtime", "calories",
                "pace", "minpace", "maxpace", "orbitpic");
        answer.addProperty("rank", rank);
        return Json.ok(answer);
    }
}
