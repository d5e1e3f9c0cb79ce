// Stands in for the games overlay's game server (activity info, join, result), answering from an in-memory store.
package stub.server;

import com.google.gson.Gson;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import java.util.function.LongSupplier;

/**
 * Under a base path (e.g. /api/): {@code activitys/create} registers a game activity of an anchor
 * (anchorid, platformid, name, showIcon, and startIn, beginIn, endIn in seconds from now);
 * {@code activitys} answers the anchor's latest activity as the app's ApiResponse JSON; {@code games}
 * is the game page (the activity's frontendHomePage): a viewer (role 1) with a token joins there.
 * The status is the result: 0 before the start, 1 open, 2 open with players, 4 running, 5 over.
 */
public class GamesEndpoints {
    /** The server's clock in seconds. */
    public LongSupplier clock = () -> System.currentTimeMillis() / 1000;
    private final List<Game> games = new ArrayList<>();
    private final Gson gson = new Gson();
    private String base;

    private static class Game {
        int id;
        String anchorId, platformId, name, showIcon;
        long start, begin, end;
        final Set<String> players = new LinkedHashSet<>();
    }

    /** Serves these endpoints on a free port of 127.0.0.1 under /api/. */
    public static HttpServer serve(GamesEndpoints endpoints) throws IOException {
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        endpoints.register(server, "/api/");
        server.start();
        return server;
    }

    public void register(HttpServer server, String path) {
        base = "http://127.0.0.1:" + server.getAddress().getPort() + path;
        server.createContext(path + "activitys/create", exchange -> reply(exchange, 200, "application/json", create(query(exchange))));
        server.createContext(path + "activitys", exchange -> reply(exchange, 200, "application/json", info(query(exchange))));
        server.createContext(path + "games", exchange -> {
            String page = join(query(exchange));
            reply(exchange, page == null ? 404 : 200, "text/html", page == null ? "no such activity" : page);
        });
    }

    private synchronized String create(Map<String, String> q) {
        long now = clock.getAsLong();
        Game game = new Game();
        game.id = games.size() + 1;
        game.anchorId = q.get("anchorid");
        game.platformId = q.get("platformid");
        game.name = q.get("name");
        game.showIcon = q.getOrDefault("showIcon", "");
        game.start = now + Long.parseLong(q.getOrDefault("startIn", "0"));
        game.begin = now + Long.parseLong(q.getOrDefault("beginIn", "60"));
        game.end = now + Long.parseLong(q.getOrDefault("endIn", "600"));
        games.add(game);
        return answer(game);
    }

    private synchronized String info(Map<String, String> q) {
        for (int i = games.size() - 1; i >= 0; i--) {
            Game game = games.get(i);
            if (Objects.equals(game.anchorId, q.get("anchorid")) && Objects.equals(game.platformId, q.get("platformid"))) {
                return answer(game);
            }
        }
        return envelope(1, null, "no activity");
    }

    /** The game page; a viewer joins before the game begins. Null for an unknown activity. */
    private synchronized String join(Map<String, String> q) {
        Game game = null;
        for (Game g : games) {
            if (String.valueOf(g.id).equals(q.get("activityid"))) game = g;
        }
        if (game == null) return null;
        String token = q.get("token");
        if ("1".equals(q.get("role")) && token != null && !token.isEmpty() && status(game) <= 2) {
            game.players.add(token);
        }
        return "<html><body><h1>" + game.name + "</h1><p>" + game.players.size() + " players</p></body></html>";
    }

    private int status(Game game) {
        long now = clock.getAsLong();
        return now < game.start ? 0 : now < game.begin ? (game.players.isEmpty() ? 1 : 2) : now < game.end ? 4 : 5;
    }

    private String answer(Game game) {
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("id", game.id);
        data.put("name", game.name);
        data.put("showIcon", game.showIcon);
        data.put("activityitemid", game.id + "-1");
        data.put("frontendHomePage", base + "games");
        data.put("status", status(game));
        data.put("nowTimestamp", clock.getAsLong());
        data.put("activityStartTimestamp", game.start);
        data.put("activityTimestamp", game.begin);
        data.put("activityEndTimestamp", game.end);
        return envelope(0, data, "ok");
    }

    private String envelope(int code, Object data, String message) {
        Map<String, Object> body = new LinkedHashMap<>();
        body.put("code", code);
        body.put("data", data);
        body.put("message", message);
        return gson.toJson(body);
    }

    private static Map<String, String> query(HttpExchange exchange) {
        Map<String, String> params = new HashMap<>();
        String raw = exchange.getRequestURI().getRawQuery();
        if (raw != null) {
            for (String pair : raw.split("&")) {
                int eq = pair.indexOf('=');
                if (eq > 0) {
                    params.put(URLDecoder.decode(pair.substring(0, eq), StandardCharsets.UTF_8),
                            URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
                }
            }
        }
        return params;
    }

    private static void reply(HttpExchange exchange, int code, String type, String body) throws IOException {
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", type + "; charset=utf-8");
        exchange.sendResponseHeaders(code, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }
}
