// Replacement backend written for this project (test use only): the in-memory data, seeded from seed.json.
package com.sysavel.android.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.net.URLConnection;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.function.Predicate;

import javax.imageio.ImageIO;

/**
 * Every area's records, kept as JSON objects in named tables of the seed ("users", "focus",
 * "posts" ...), plus the SMS codes and the stored files. Callers hold the lock of this object.
 */
final class Store {
    static final class Blob {
        final String type;
        final byte[] bytes;

        Blob(String type, byte[] bytes) {
            this.type = type;
            this.bytes = bytes;
        }
    }

    final JsonObject data;
    /** Codes that can still be used, by mobile; a use removes the code. */
    final Map<String, String> codes = new HashMap<>();
    /** The last code sent to each mobile, used or not. */
    final Map<String, String> lastCodes = new HashMap<>();
    final Map<String, Integer> codeCounts = new HashMap<>();
    final SecureRandom random = new SecureRandom();
    private final Map<String, Blob> files = new HashMap<>();

    Store(InputStream seed) throws IOException {
        try (Reader reader = new InputStreamReader(seed, StandardCharsets.UTF_8)) {
            data = Json.GSON.fromJson(reader, JsonObject.class);
        }
        for (Map.Entry<String, JsonElement> page : data.getAsJsonObject("pages").entrySet())
            files.put(page.getKey(), new Blob("text/html; charset=utf-8",
                    page.getValue().getAsString().getBytes(StandardCharsets.UTF_8)));
        seedImages(data);
    }

    JsonArray table(String name) {
        if (!data.has(name))
            data.add(name, new JsonArray());
        return data.getAsJsonArray(name);
    }

    List<JsonObject> rows(String table, Predicate<JsonObject> filter) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonElement e : table(table))
            if (filter.test(e.getAsJsonObject()))
                out.add(e.getAsJsonObject());
        return out;
    }

    JsonObject first(String table, Predicate<JsonObject> filter) {
        List<JsonObject> found = rows(table, filter);
        return found.isEmpty() ? null : found.get(0);
    }

    JsonObject byId(String table, long id) {
        return first(table, r -> Json.num(r, "id") == id);
    }

    boolean remove(String table, JsonObject row) {
        return table(table).remove(row);
    }

    JsonObject insert(String table, JsonObject row) {
        long max = 0;
        for (JsonElement e : table(table))
            max = Math.max(max, Json.num(e.getAsJsonObject(), "id"));
        row.addProperty("id", max + 1);
        table(table).add(row);
        return row;
    }

    String config(String name) {
        JsonElement e = data.getAsJsonObject("config").get(name);
        return e == null ? null : e.getAsString();
    }

    static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(new Date());
    }

    String token() {
        byte[] b = new byte[16];
        random.nextBytes(b);
        StringBuilder sb = new StringBuilder();
        for (byte x : b)
            sb.append(String.format("%02x", x));
        return sb.toString();
    }

    // ---- users

    JsonObject userByMobile(String mobile) {
        return first("users", u -> mobile.equals(Json.str(u, "mobile")));
    }

    /**
     * The user whose key (jpushalias) this is, or a 401 failure.
     */
    JsonObject user(String key) {
        JsonObject u = key == null || key.isEmpty() ? null : first("users", r -> key.equals(Json.str(r, "jpushalias")));
        if (u == null)
            throw new Router.Failure(401, "登录已失效，请重新登录");
        return u;
    }

    int count(String table, String field, long value) {
        return rows(table, r -> Json.num(r, field) == value).size();
    }

    /**
     * The account as the app's User bean reads it, with the counts worked out from the tables.
     */
    JsonObject userJson(JsonObject u) {
        long id = Json.num(u, "id");
        JsonObject o = Json.pick(u, "id", "companyid", "jpushalias", "mobile", "username", "realname", "sex",
                "headpic", "telephone", "province", "city", "idcardnum", "idcardpic", "forzen");
        o.addProperty("fansnum", count("focus", "focuseduid", id));
        o.addProperty("focusnum", count("focus", "uid", id));
        o.addProperty("prizenum", count("userprizes", "uid", id));
        o.addProperty("favoritenum", count("favorites", "uid", id));
        o.addProperty("tiebanum", count("posts", "uid", id));
        o.addProperty("groupnum", rows("groups", g -> memberOf(g, id)).size());
        return o;
    }

    static boolean memberOf(JsonObject group, long uid) {
        for (JsonElement m : group.getAsJsonArray("members"))
            if (Json.num(m.getAsJsonObject(), "uid") == uid)
                return true;
        return false;
    }

    /**
     * The name, picture and sport totals of a user, as list rows (fans, follows) show them.
     */
    JsonObject brief(long uid) {
        JsonObject u = byId("users", uid);
        JsonObject o = new JsonObject();
        if (u != null) {
            o.add("username", u.get("username"));
            o.add("headpic", u.get("headpic"));
            o.add("totaldays", u.get("totaldays"));
            o.add("totalkilometers", u.get("totalkilometers"));
        }
        return o;
    }

    // ---- codes

    String sendCode(String mobile) {
        String code = String.format("%06d", random.nextInt(1000000));
        codes.put(mobile, code);
        lastCodes.put(mobile, code);
        codeCounts.merge(mobile, 1, Integer::sum);
        return code;
    }

    /**
     * Uses up the code sent to the mobile, or fails when it is not that code.
     */
    void useCode(String mobile, String code) {
        if (code == null || !code.equals(codes.get(mobile)))
            throw new Router.Failure(400, "验证码错误");
        codes.remove(mobile);
    }

    // ---- files

    Blob file(String path) {
        return files.get(path);
    }

    /**
     * Keeps an uploaded file under a new path, returned; served back from that path on any host.
     */
    String saveFile(String filename, byte[] bytes) {
        String ext = filename != null && filename.lastIndexOf('.') >= 0
                ? filename.substring(filename.lastIndexOf('.')).toLowerCase(Locale.ROOT) : "";
        String path = "/Uploads/" + new SimpleDateFormat("yyyyMMdd", Locale.US).format(new Date()) + "/" + token() + ext;
        String type = URLConnection.guessContentTypeFromName(path);
        files.put(path, new Blob(type != null ? type : "application/octet-stream", bytes));
        return path;
    }

    /**
     * Every "/Uploads/..." picture named in the seed gets a small generated PNG.
     */
    private void seedImages(JsonElement e) throws IOException {
        if (e.isJsonObject()) {
            for (Map.Entry<String, JsonElement> m : e.getAsJsonObject().entrySet())
                seedImages(m.getValue());
        } else if (e.isJsonArray()) {
            for (JsonElement x : e.getAsJsonArray())
                seedImages(x);
        } else if (e.isJsonPrimitive() && e.getAsString().startsWith("/Uploads/") && !files.containsKey(e.getAsString())) {
            String path = e.getAsString();
            BufferedImage image = new BufferedImage(96, 96, BufferedImage.TYPE_INT_RGB);
            Color color = new Color(path.hashCode() & 0xffffff);
            for (int x = 0; x < 96; x++)
                for (int y = 0; y < 96; y++)
                    image.setRGB(x, y, (x / 12 + y / 12) % 2 == 0 ? color.getRGB() : color.brighter().getRGB());
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            ImageIO.write(image, "png", out);
            files.put(path, new Blob("image/png", out.toByteArray()));
        }
    }
}
