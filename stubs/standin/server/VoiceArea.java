// Stands in for the voice-room server (voicebase network.ApiService; part of Backend).
package standin.server;

import java.util.Map;

import static standin.server.Envelope.map;

final class VoiceArea implements Backend.Area {

    @Override
    public void install(Backend b) {
        Store store = b.store();

        // The voice SDK's login: the host app's user (platformId + platformUserId) gets one voice
        // user, updated from what is sent; without a platformUserId it is a new guest.
        b.route("POST", "voiceRoom/login/login", req -> {
            String platform = req.param("platformId", "");
            String platformUser = req.param("platformUserId");
            Map<String, Object> user = null;
            if (platformUser != null) {
                for (Map<String, Object> u : store.findAll("voice_users", "platformUserId", platformUser)) {
                    if (platform.equals(u.get("platformId"))) user = u;
                }
            }
            if (user == null) {
                user = store.insert("voice_users", map("platformId", platform, "platformUserId", platformUser,
                        "guest", platformUser == null));
            }
            for (String key : new String[]{"userName", "avatar", "level", "signature", "anchorStatus"}) {
                if (req.param(key) != null) user.put(key, req.param(key));
            }
            user.put("token", store.login("voice_users", user.get("id")));
            return Envelope.ok(user);
        });
    }
}
