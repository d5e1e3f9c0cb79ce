// Stands in for the app's backend servers (live API, voice-room API, game server).
package standin.server;

import com.google.gson.Gson;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executors;

/**
 * The live API of newtwork's interfaces and the presenters, voicebase's network.ApiService and the
 * game server of app.games: a small HTTP server on 127.0.0.1 that keeps its data in memory (Store)
 * and computes each answer from what was sent before. Start with {@link #start()}: it binds a free
 * port and sets the system property {@value #URL_PROPERTY} to its root URL, which the app's base
 * URL settings read. Each area of the app adds its endpoints in its own class, listed in AREAS.
 */
public final class Backend {

    public static final String URL_PROPERTY = "live.server";

    /** One class an area; each installs its routes. */
    private static final Area[] AREAS = {
            new AppArea(),
            new AccountArea(),
            new VoiceArea(),
            new VideoArea(),
            new LiveArea(),
            new GamesArea(),
            new FoundationArea(),
            new HomeArea(),
            new UserArea(),
            new ShortVideoArea(),
            new CircleArea(),
            new MallArea(),
            new LevelArea(),
            new WebArea(),
    };

    public interface Area {
        void install(Backend backend);

        /** Stops what the area started besides its routes (the live area's chat server). */
        default void stop() {
        }
    }

    public interface Handler {
        /** Returns the answer body: an envelope from {@link Envelope}, or any object Gson can write. */
        Object handle(Req req) throws Exception;
    }

    private static final class Route {
        final String method;
        final String path;
        final Map<String, String> fixedQuery;
        final Handler handler;

        Route(String method, String path, Map<String, String> fixedQuery, Handler handler) {
            this.method = method;
            this.path = path;
            this.fixedQuery = fixedQuery;
            this.handler = handler;
        }
    }

    private static final Gson GSON = new Gson();

    private final Store store = new Store();
    private final List<Route> routes = new ArrayList<>();
    private final HttpServer http;

    private Backend() throws IOException {
        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        http.createContext("/", this::serve);
        http.setExecutor(Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "stand-in backend");
            t.setDaemon(true);
            return t;
        }));
        for (Area area : AREAS) {
            area.install(this);
        }
    }

    public static Backend start() throws IOException {
        Backend backend = new Backend();
        backend.http.start();
        System.setProperty(URL_PROPERTY, backend.url());
        return backend;
    }

    public void stop() {
        http.stop(0);
        for (Area area : AREAS) {
            area.stop();
        }
        if (url().equals(System.getProperty(URL_PROPERTY))) {
            System.clearProperty(URL_PROPERTY);
        }
    }

    /** The root URL, ending in a slash: http://127.0.0.1:PORT/ */
    public String url() {
        return "http://127.0.0.1:" + http.getAddress().getPort() + "/";
    }

    public Store store() {
        return store;
    }

    /**
     * Adds an endpoint. The path may carry a fixed query ("index.php?g=api&m=User&a=ban"): the
     * route then answers only requests whose parameters (query or form) have those values. A leading slash is optional;
     * method "*" answers any method.
     */
    public void route(String method, String path, Handler handler) {
        String p = path;
        Map<String, String> fixed = new LinkedHashMap<>();
        int q = p.indexOf('?');
        if (q >= 0) {
            fixed = Req.parseQuery(p.substring(q + 1));
            p = p.substring(0, q);
        }
        routes.add(new Route(method, p.startsWith("/") ? p : "/" + p, fixed, handler));
    }

    private void serve(HttpExchange exchange) throws IOException {
        int status = 200;
        String body;
        try {
            Req req = new Req(exchange);
            Route route = find(req);
            if (route == null) {
                status = 404;
                body = "{\"code\":\"not_found\",\"msg\":\"no stand-in for " + req.path() + "\"}";
            } else {
                Object answer = route.handler.handle(req);
                body = answer instanceof String ? (String) answer : GSON.toJson(answer);
            }
        } catch (Exception e) {
            status = 500;
            body = "{\"code\":\"error\",\"msg\":" + GSON.toJson(String.valueOf(e)) + "}";
        }
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", (body.startsWith("<") ? "text/html" : "application/json") + ";charset=UTF-8");
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    /** The matching route with the most fixed query values. */
    private Route find(Req req) {
        Route best = null;
        for (Route route : routes) {
            if ((route.method.equals("*") || route.method.equals(req.method())) && route.path.equals(req.path())
                    && matches(route.fixedQuery, req)
                    && (best == null || route.fixedQuery.size() > best.fixedQuery.size())) {
                best = route;
            }
        }
        return best;
    }

    private static boolean matches(Map<String, String> fixed, Req req) {
        for (Map.Entry<String, String> e : fixed.entrySet()) {
            if (!e.getValue().equals(req.param(e.getKey()))) {
                return false;
            }
        }
        return true;
    }
}
