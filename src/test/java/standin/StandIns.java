package standin;

import java.io.IOException;

import app.net.config.ApiUrls;
import standin.server.Backend;

/**
 * Starts the stand-in servers of stubs/ on 127.0.0.1 and points the app's settings at them, for the
 * start and the tests. Backend.start() sets the "live.server" property; the game server's base URLs
 * are ApiUrls' public fields.
 */
public final class StandIns {

    private StandIns() {
    }

    public static Backend start() throws IOException {
        Backend backend = Backend.start();
        String games = backend.url() + "api/";
        ApiUrls.devBaseUrl = games;
        ApiUrls.stgBaseUrl = games;
        ApiUrls.preBaseUrl = games;
        ApiUrls.prodBaseUrl = games;
        return backend;
    }
}
