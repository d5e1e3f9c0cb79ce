// Part of the stand-in backend (see Backend): the app's releases, which the update check offers
// (the config's version_name, apk_des, apk_is_force_update, apk_url) and downloads.
package standin.server;

import java.util.Map;

import static standin.server.Envelope.map;

final class FoundationArea implements Backend.Area {

    @Override
    public void install(Backend b) {
        Store store = b.store();

        // A new release: from now on the config offers it, and its file is downloadable.
        b.route("POST", "admin/app/release", req -> {
            String version = req.param("version_name", "").trim();
            if (version.isEmpty()) return Envelope.fail("param_error", "版本号不能为空");
            Map<String, Object> release = store.insert("releases",
                    map("version_name", version, "apk", req.param("apk", "")));
            synchronized (store.config) {
                store.config.put("version_name", version);
                store.config.put("apk_des", req.param("apk_des", ""));
                store.config.put("apk_is_force_update", req.param("apk_is_force_update", "0"));
                store.config.put("apk_url", "http://" + req.header("Host") + "/download/app.apk?version=" + version);
            }
            return Envelope.ok(map("id", release.get("id")));
        });

        // A release's file, as it was published.
        b.route("GET", "download/app.apk", req -> {
            Map<String, Object> release = store.find("releases", "version_name", req.query("version"));
            if (release == null) throw new IllegalArgumentException("no release " + req.query("version"));
            return String.valueOf(release.get("apk"));
        });
    }
}
