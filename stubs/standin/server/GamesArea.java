// Part of the stand-in backend (see Backend): the game server of the games overlay (app.games).
package standin.server;

import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import java.util.function.LongSupplier;

import static standin.server.Envelope.map;

/**
 * Under api/ (ApiUrls' base URLs): {@code activitys/create} registers a game activity of an anchor
 * (anchorid, platformid, name, showIcon, and startIn, beginIn, endIn in seconds from now), as the
 * anchor's game settings would; {@code activitys} answers the anchor's latest one as the app's
 * ApiResponse JSON; {@code games} is the game page (its frontendHomePage), where a viewer (role 1)
 * with a token joins. The status is the result: 0 before the start, 1 open, 2 open with players,
 * 4 running, 5 over.
 */
public final class GamesArea implements Backend.Area {
    /** The game server's clock in seconds. */
    public static LongSupplier clock = () -> System.currentTimeMillis() / 1000;

    @Override
    public void install(Backend b) {
        Store store = b.store();

        b.route("*", "api/activitys/create", req -> {
            long now = clock.getAsLong();
            Map<String, Object> game = store.insert("games", map("anchorid", req.param("anchorid"),
                    "platformid", req.param("platformid"), "name", req.param("name", ""),
                    "showIcon", req.param("showIcon", ""),
                    "start", now + Long.parseLong(req.param("startIn", "0")),
                    "begin", now + Long.parseLong(req.param("beginIn", "60")),
                    "end", now + Long.parseLong(req.param("endIn", "600")),
                    "players", new LinkedHashSet<String>()));
            return answer(b, game);
        });

        b.route("GET", "api/activitys", req -> {
            List<Map<String, Object>> games = store.findAll("games", "anchorid", req.param("anchorid"));
            for (int i = games.size() - 1; i >= 0; i--) {
                if (Objects.equals(games.get(i).get("platformid"), req.param("platformid"))) return answer(b, games.get(i));
            }
            return map("code", 1, "data", null, "message", "no activity");
        });

        // The game page: a viewer with a token joins before the game begins.
        b.route("GET", "api/games", req -> {
            Map<String, Object> game = store.find("games", "id", req.param("activityid"));
            if (game == null) return "<html><body>no such activity</body></html>";
            synchronized (store) {
                String token = req.param("token", "");
                if ("1".equals(req.param("role")) && !token.isEmpty() && status(game) <= 2) players(game).add(token);
                return "<html><body><h1>" + game.get("name") + "</h1><p>" + players(game).size() + " players</p></body></html>";
            }
        });
    }

    @SuppressWarnings("unchecked")
    private static Set<String> players(Map<String, Object> game) {
        return (Set<String>) game.get("players");
    }

    private static int status(Map<String, Object> game) {
        long now = clock.getAsLong();
        return now < (long) game.get("start") ? 0 : now < (long) game.get("begin") ? (players(game).isEmpty() ? 1 : 2)
                : now < (long) game.get("end") ? 4 : 5;
    }

    private static Map<String, Object> answer(Backend b, Map<String, Object> game) {
        synchronized (b.store()) {
            return map("code", 0, "message", "ok", "data", map("id", game.get("id"), "name", game.get("name"),
                    "showIcon", game.get("showIcon"), "activityitemid", game.get("id") + "-1",
                    "frontendHomePage", b.url() + "api/games", "status", status(game),
                    "nowTimestamp", clock.getAsLong(), "activityStartTimestamp", game.get("start"),
                    "activityTimestamp", game.get("begin"), "activityEndTimestamp", game.get("end")));
        }
    }
}
