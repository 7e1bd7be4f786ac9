// Replacement backend written for this project (test use only): request parsing and routing.
package com.sysavel.android.server;

import com.google.gson.JsonElement;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Answers every request by its path, whatever the host: a GET of a stored file or page serves it;
 * otherwise the endpoint registered for the path (case-insensitive, leading slash optional)
 * answers with JSON. Endpoint failures are answered with HTTP 200 and the error envelope, as the
 * app's callers read them; only an unknown path gets HTTP 404.
 */
final class Router implements HttpHandler {
    interface Endpoint {
        JsonElement answer(Call call);
    }

    /**
     * An endpoint's refusal: becomes {status, errstring} in the answer.
     */
    static final class Failure extends RuntimeException {
        final int status;

        Failure(int status, String errstring) {
            super(errstring);
            this.status = status;
        }
    }

    static final class Upload {
        final String name;
        final String filename;
        final byte[] bytes;

        Upload(String name, String filename, byte[] bytes) {
            this.name = name;
            this.filename = filename;
            this.bytes = bytes;
        }
    }

    /**
     * One request: its query, form or multipart fields, and uploaded files.
     */
    static final class Call {
        final String method;
        final String path;
        final Map<String, String> params = new LinkedHashMap<>();
        final List<Upload> files = new ArrayList<>();

        Call(String method, String path) {
            this.method = method;
            this.path = path;
        }

        String get(String name) {
            return params.get(name);
        }

        /**
         * The field, which must be present and not blank.
         */
        String need(String name) {
            String v = params.get(name);
            if (v == null || v.trim().isEmpty())
                throw new Failure(400, "缺少参数" + name);
            return v.trim();
        }

        int getInt(String name, int fallback) {
            try {
                return Integer.parseInt(params.get(name).trim());
            } catch (RuntimeException e) {
                return fallback;
            }
        }

        long needLong(String name) {
            try {
                return Long.parseLong(need(name));
            } catch (NumberFormatException e) {
                throw new Failure(400, "参数" + name + "无效");
            }
        }
    }

    private static final Pattern NAME = Pattern.compile(";\\s*name=\"([^\"]*)\"");
    private static final Pattern FILENAME = Pattern.compile(";\\s*filename=\"([^\"]*)\"");

    private final Map<String, Endpoint> routes = new HashMap<>();
    private final Store store;

    Router(Store store) {
        this.store = store;
    }

    void add(String path, Endpoint endpoint) {
        routes.put(key(path), endpoint);
    }

    Endpoint get(String path) {
        return routes.get(key(path));
    }

    private static String key(String path) {
        String p = path.toLowerCase(Locale.ROOT);
        while (p.startsWith("/"))
            p = p.substring(1);
        while (p.endsWith("/"))
            p = p.substring(0, p.length() - 1);
        return p;
    }

    @Override
    public void handle(HttpExchange ex) throws IOException {
        try {
            Call call = read(ex);
            int code = 200;
            String type = "application/json; charset=utf-8";
            byte[] body;
            synchronized (store) {
                Store.Blob blob = "GET".equals(call.method) || "HEAD".equals(call.method) ? store.file(call.path) : null;
                Endpoint endpoint = routes.get(key(call.path));
                if (blob != null) {
                    type = blob.type;
                    body = blob.bytes;
                } else if (endpoint != null) {
                    JsonElement answer;
                    try {
                        answer = endpoint.answer(call);
                    } catch (Failure f) {
                        answer = Json.error(f.status, f.getMessage());
                    }
                    body = Json.GSON.toJson(answer).getBytes(StandardCharsets.UTF_8);
                } else {
                    code = 404;
                    type = "text/plain; charset=utf-8";
                    body = ("no such path: " + call.path).getBytes(StandardCharsets.UTF_8);
                }
            }
            ex.getResponseHeaders().set("Content-Type", type);
            boolean head = "HEAD".equals(call.method);
            ex.sendResponseHeaders(code, head ? -1 : body.length);
            if (!head) {
                OutputStream out = ex.getResponseBody();
                out.write(body);
                out.close();
            }
        } catch (RuntimeException e) {
            e.printStackTrace();
            byte[] body = String.valueOf(e).getBytes(StandardCharsets.UTF_8);
            ex.sendResponseHeaders(500, body.length);
            ex.getResponseBody().write(body);
        } finally {
            ex.close();
        }
    }

    private static Call read(HttpExchange ex) throws IOException {
        Call call = new Call(ex.getRequestMethod().toUpperCase(Locale.ROOT), ex.getRequestURI().getPath());
        form(ex.getRequestURI().getRawQuery(), call.params);
        byte[] body = readAll(ex.getRequestBody());
        String type = ex.getRequestHeaders().getFirst("Content-Type");
        if (type == null || body.length == 0)
            return call;
        String lower = type.toLowerCase(Locale.ROOT);
        if (lower.startsWith("application/x-www-form-urlencoded"))
            form(new String(body, StandardCharsets.ISO_8859_1), call.params);
        else if (lower.startsWith("multipart/")) {
            Matcher m = Pattern.compile("boundary=\"?([^\";]+)\"?").matcher(type);
            if (m.find())
                multipart(body, m.group(1), call);
        }
        return call;
    }

    private static void form(String text, Map<String, String> into) throws UnsupportedEncodingException {
        if (text == null || text.isEmpty())
            return;
        for (String pair : text.split("&")) {
            int eq = pair.indexOf('=');
            String name = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), "UTF-8");
            into.put(name, eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
        }
    }

    private static void multipart(byte[] body, String boundary, Call call) {
        byte[] delimiter = ("\r\n--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
        byte[] blank = "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1);
        // The first delimiter has no CRLF before it.
        int pos = indexOf(body, Arrays.copyOfRange(delimiter, 2, delimiter.length), 0);
        if (pos < 0)
            return;
        pos += delimiter.length - 2;
        while (pos + 2 <= body.length && !(body[pos] == '-' && body[pos + 1] == '-')) {
            int start = pos + 2;
            int headersEnd = indexOf(body, blank, start);
            int next = indexOf(body, delimiter, start);
            if (headersEnd < 0 || next < 0 || headersEnd > next)
                return;
            String headers = new String(body, start, headersEnd - start, StandardCharsets.UTF_8);
            byte[] content = Arrays.copyOfRange(body, headersEnd + 4, next);
            Matcher name = NAME.matcher(headers);
            Matcher filename = FILENAME.matcher(headers);
            if (name.find()) {
                if (filename.find())
                    call.files.add(new Upload(name.group(1), filename.group(1), content));
                else
                    call.params.put(name.group(1), new String(content, StandardCharsets.UTF_8));
            }
            pos = next + delimiter.length;
        }
    }

    private static int indexOf(byte[] data, byte[] pattern, int from) {
        outer:
        for (int i = from; i <= data.length - pattern.length; i++) {
            for (int j = 0; j < pattern.length; j++)
                if (data[i + j] != pattern[j])
                    continue outer;
            return i;
        }
        return -1;
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        int n;
        while ((n = in.read(buffer)) != -1)
            out.write(buffer, 0, n);
        return out.toByteArray();
    }
}
