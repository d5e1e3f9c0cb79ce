// Stands in for the app backend's start endpoints (part of Backend).
package standin.server;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import static standin.server.Envelope.map;

/**
 * The app config (MyApp's config and domain call) and the splash's start banner.
 */
final class AppArea implements Backend.Area {

    @Override
    public void install(Backend b) {
        Store store = b.store();

        // The settings the app stores at start (version to offer, ...): what the store holds now.
        b.route("*", "index.php?g=api&m=Home&a=getConfig", req -> {
            synchronized (store.config) {
                return Envelope.info(new LinkedHashMap<>(store.config));
            }
        });

        // The newest start banner put up for the app type: {appStartImage: {bannerInfo, eventInfo}}.
        b.route("POST", "live/api/homepage/advert/get_app_start_banner_image", req -> {
            List<Map<String, Object>> banners = store.findAll("start_banner", "appType", req.param("appType", ""));
            if (banners.isEmpty()) return Envelope.ok(map());
            Map<String, Object> banner = banners.get(banners.size() - 1);
            return Envelope.ok(map("appStartImage",
                    map("bannerInfo", banner.get("bannerInfo"), "eventInfo", banner.get("eventInfo"))));
        });
    }
}
