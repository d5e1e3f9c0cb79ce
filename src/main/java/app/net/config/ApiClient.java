/*
 * Builds a form-encoded query from params, appends it to url, and opens an HttpURLConnection with
 * the headers and both timeouts. It returns the whole response body as one UTF-8 string, and
 * disconnects whether reading succeeds or throws.
 */
package app.net.config;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Map;

/**
 * Plain HTTP client of the game server: a GET of url with params as its query, answered by the
 * JSON text of an ApiResponse. A missing resource (404) throws FileNotFoundException, as
 * HttpURLConnection does.
 */
public class ApiClient {
    private static final int TIMEOUT_MS = 10000;

    public static String request(String url, Map<String, String> headers, Map<String, String> params)
            throws IOException {
        StringBuilder query = new StringBuilder();
        if (params != null) {
            for (Map.Entry<String, String> param : params.entrySet()) {
                // Keys and values are form-encoded, so a space becomes '+'; a null value gives
                // "key=", and the order follows the map's iteration order.
                query.append(query.length() == 0 ? "" : "&")
                        .append(URLEncoder.encode(param.getKey(), "UTF-8")).append('=')
                        .append(param.getValue() == null ? "" : URLEncoder.encode(param.getValue(), "UTF-8"));
            }
        }
        String full = query.length() == 0 ? url : url + (url.contains("?") ? "&" : "?") + query;
        HttpURLConnection connection = (HttpURLConnection) new URL(full).openConnection();
        try {
            connection.setConnectTimeout(TIMEOUT_MS);
            connection.setReadTimeout(TIMEOUT_MS);
            if (headers != null) {
                for (Map.Entry<String, String> header : headers.entrySet()) {
                    connection.setRequestProperty(header.getKey(), header.getValue());
                }
            }
            try (InputStream in = connection.getInputStream()) {
                ByteArrayOutputStream out = new ByteArrayOutputStream();
                byte[] buffer = new byte[4096];
                for (int n; (n = in.read(buffer)) != -1; ) {
                    out.write(buffer, 0, n);
                }
                // The body is decoded as UTF-8 whatever charset the response declares.
                return out.toString("UTF-8");
            }
        } finally {
            connection.disconnect();
        }
    }
}
