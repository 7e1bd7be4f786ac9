// Replacement backend written for this project (test use only): the user's sport records.
package com.sysavel.android.server;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import com.google.gson.JsonArray;

import java.math.BigDecimal;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;

/**
 * Finished sports uploaded by the app (UserDailyResult/AddUserDailyResult), kept in the
 * "dailyresults" table; each one adds to the user's totals that UserDailyResult/GetTotalResult
 * answers. UserDailyResult/GetUserDailyResultList answers the user's records summed per year,
 * month, week (Monday to Sunday) or day of their start, newest first.
 */
final class SportApi {
    private final Store store;

    SportApi(Store store, Router router) {
        this.store = store;
        router.add("UserDailyResult/AddUserDailyResult", this::add);
        router.add("UserDailyResult/GetUserDailyResultList", this::list);
    }

    private static final String[] TYPE_NAMES = {"", "跑步", "健走", "骑行", "登山"};

    /**
     * The period of a "yyyy-MM-dd" day that groupby names, as its label: "2016", "2016-09",
     * "2016-09-19~2016-09-25" (the week's Monday to Sunday) or "2016-09-20".
     */
    private static String period(String groupby, String day) {
        switch (groupby) {
            case "year":
                return day.substring(0, 4);
            case "month":
                return day.substring(0, 7);
            case "day":
                return day;
            default:
                SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
                Calendar c = Calendar.getInstance();
                try {
                    c.setTime(format.parse(day));
                } catch (ParseException e) {
                    throw new IllegalStateException(e);
                }
                c.add(Calendar.DAY_OF_MONTH, -((c.get(Calendar.DAY_OF_WEEK) + 5) % 7));
                String monday = format.format(c.getTime());
                c.add(Calendar.DAY_OF_MONTH, 6);
                return monday + "~" + format.format(c.getTime());
        }
    }

    /**
     * One period's sums over its records (SportRecord): count, distinct days, kilometres,
     * calories, steps, height, time as "HH:mm:ss", the average pace (seconds per km over the
     * records with a distance) and the records themselves as detail.
     */
    private static JsonObject sum(String groupby, String label, List<JsonObject> records) {
        BigDecimal km = BigDecimal.ZERO, calories = BigDecimal.ZERO, height = BigDecimal.ZERO;
        long steps = 0, seconds = 0, pacedSeconds = 0;
        Set<String> days = new LinkedHashSet<>();
        JsonArray detail = new JsonArray();
        for (JsonObject r : records) {
            km = km.add(r.get("kilometers").getAsBigDecimal());
            calories = calories.add(r.get("calories").getAsBigDecimal());
            height = height.add(r.get("height").getAsBigDecimal());
            steps += Json.num(r, "stepnum");
            seconds += Json.num(r, "spendtime");
            if (r.get("kilometers").getAsDouble() > 0)
                pacedSeconds += Json.num(r, "spendtime");
            days.add(Json.str(r, "sportdate"));
            JsonObject d = Json.pick(r, "id", "uid", "sportdate", "begintime", "endtime", "spendtime", "stepnum",
                    "kilometers", "height", "calories", "orbitpic", "pace", "minpace", "maxpace", "sporttype");
            d.addProperty("sporttype_name", TYPE_NAMES[(int) Json.num(r, "sporttype")]);
            d.addProperty("days", Json.str(r, "sportdate"));
            detail.add(d);
        }
        JsonObject o = new JsonObject();
        o.addProperty(groupby + "s", label);
        o.addProperty("sumids", records.size());
        o.addProperty("sumdays", days.size());
        o.addProperty("sumkilometers", km);
        o.addProperty("sumcalories", calories);
        o.addProperty("sumstepnum", steps);
        o.addProperty("sumheight", height);
        o.addProperty("sumspendtime", String.format(Locale.US, "%02d:%02d:%02d", seconds / 3600, seconds / 60 % 60, seconds % 60));
        o.addProperty("avgepace", km.signum() == 0 ? 0 : Math.round(pacedSeconds / km.doubleValue()));
        o.add("detail", detail);
        return o;
    }

    /**
     * The user's records summed per period (groupby year, month, week or day), newest period
     * first, paged by page/pagesize.
     */
    private JsonElement list(Router.Call c) {
        long uid = Json.num(store.user(c.get("key")), "id");
        String groupby = c.need("groupby");
        if (!groupby.equals("year") && !groupby.equals("month") && !groupby.equals("week") && !groupby.equals("day"))
            throw new Router.Failure(400, "参数groupby无效");
        Map<String, List<JsonObject>> periods = new TreeMap<>(Collections.reverseOrder());
        for (JsonObject r : store.rows("dailyresults", d -> Json.num(d, "uid") == uid))
            periods.computeIfAbsent(period(groupby, Json.str(r, "sportdate")), k -> new ArrayList<>()).add(r);
        List<JsonObject> rows = new ArrayList<>();
        for (Map.Entry<String, List<JsonObject>> e : periods.entrySet())
            rows.add(sum(groupby, e.getKey(), e.getValue()));
        return Json.ok(Json.page(rows, c));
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
