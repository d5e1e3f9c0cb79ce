// Stands in for the server's web pages that the app opens in its web screens (part of Backend).
package standin.server;

/**
 * The web pages: the H5 site "coor/docs/index.html" (the draws, rules, topics, a room's match
 * data and a user's page, told apart by what follows its "#", which a browser keeps to itself) and
 * the web mall "mall/index.html" (its "uir" parameter carries the session). Each is one plain page
 * that names what it stands for, so the app's web screens open; what their scripts would do goes
 * through the routes they would call (the draw's live/api/turntable/draw, the mall's live/api/mall/*).
 */
final class WebArea implements Backend.Area {

    static final String H5 = "coor/docs/index.html";
    static final String MALL = "mall/index.html";

    @Override
    public void install(Backend b) {
        b.route("GET", H5, req -> page("H5 页面",
                "<p id=\"page\"></p><script>document.getElementById('page').textContent ="
                        + " decodeURIComponent(location.hash.replace(/^#\\/h5\\//, ''));</script>"));
        b.route("GET", MALL, req -> page("商城", ""));
    }

    /** The address of an H5 page (path after "#/h5/") on this server, as the caller reached it. */
    static String h5(Req req, String path) {
        return "http://" + req.header("Host") + "/" + H5 + "#/h5/" + path;
    }

    private static String page(String title, String body) {
        return "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>" + title + "</title></head><body><h1>"
                + title + "</h1>" + body + "</body></html>";
    }
}
