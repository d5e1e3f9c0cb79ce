// Stands in for the backend's request parsing (part of Backend).
package standin.server;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.sun.net.httpserver.HttpExchange;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

public final class Req {

    private final String method;
    private final String path;
    private final Map<String, String> query;
    private final Map<String, String> form;
    private final Map<String, Object> json;
    private final String body;
    private final HttpExchange exchange;

    Req(HttpExchange exchange) throws IOException {
        this.exchange = exchange;
        method = exchange.getRequestMethod();
        path = exchange.getRequestURI().getPath();
        query = parseQuery(exchange.getRequestURI().getRawQuery());
        body = read(exchange.getRequestBody());
        String type = String.valueOf(exchange.getRequestHeaders().getFirst("Content-Type"));
        form = type.startsWith("application/x-www-form-urlencoded") ? parseQuery(body)
                : Collections.emptyMap();
        Map<String, Object> parsed = null;
        if (type.startsWith("application/json") && !body.isEmpty()) {
            parsed = new Gson().fromJson(body, new TypeToken<Map<String, Object>>() {
            }.getType());
        }
        json = parsed == null ? Collections.emptyMap() : parsed;
    }

    public String method() {
        return method;
    }

    public String path() {
        return path;
    }

    public String query(String name) {
        return query.get(name);
    }

    public String form(String name) {
        return form.get(name);
    }

    /** The JSON body's top-level values (numbers arrive as Double, as Gson reads them). */
    public Map<String, Object> json() {
        return json;
    }

    /** The raw body (a multipart upload's parts). */
    public String body() {
        return body;
    }

    public String header(String name) {
        return exchange.getRequestHeaders().getFirst(name);
    }

    /** A value from the form, then the query, then the JSON body; null when none has it. */
    public String param(String name) {
        String v = form.get(name);
        if (v == null) v = query.get(name);
        if (v == null && json.get(name) != null) {
            Object o = json.get(name);
            v = o instanceof Double && (Double) o == Math.rint((Double) o) ? String.valueOf(((Double) o).longValue())
                    : String.valueOf(o);
        }
        return v;
    }

    public String param(String name, String fallback) {
        String v = param(name);
        return v == null ? fallback : v;
    }

    public int intParam(String name, int fallback) {
        try {
            return Integer.parseInt(param(name));
        } catch (NumberFormatException e) {
            return fallback;
        }
    }

    /** The caller's token: the "token" header that the app's clients add, else a token parameter. */
    public String token() {
        String t = header("token");
        return t == null || t.isEmpty() ? param("token") : t;
    }

    static Map<String, String> parseQuery(String raw) {
        Map<String, String> map = new LinkedHashMap<>();
        if (raw == null || raw.isEmpty()) return map;
        for (String pair : raw.split("&")) {
            int eq = pair.indexOf('=');
            String k = eq < 0 ? pair : pair.substring(0, eq);
            String v = eq < 0 ? "" : pair.substring(eq + 1);
            map.put(decode(k), decode(v));
        }
        return map;
    }

    private static String decode(String s) {
        try {
            return URLDecoder.decode(s, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
    }

    private static String read(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[4096];
        for (int n; (n = in.read(buf)) != -1; ) {
            out.write(buf, 0, n);
        }
        return new String(out.toByteArray(), StandardCharsets.UTF_8);
    }
}
