// Stands in for the voice-room server (voicebase network.ApiService; part of Backend).
package standin.server;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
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

        // Entering a room makes the caller a member; the room's creator is its HOMEOWNER.
        b.route("GET", "voiceRoom/voice-room/join", req -> {
            Map<String, Object> user = store.session("voice_users", req.token());
            if (user == null) return Envelope.fail(Envelope.NOT_LOGIN, "请先登录");
            Map<String, Object> room = store.find("voice_rooms", "id", req.param("voiceRoomId"));
            if (room == null) return Envelope.fail("room_not_exist", "房间不存在");
            if (member(store, room, user) == null) {
                store.insert("voice_room_users", map("roomId", room.get("id"), "userId", user.get("id"), "heartbeats", 0));
            }
            Map<String, Object> info = new LinkedHashMap<>(room);
            boolean isOwner = String.valueOf(user.get("id")).equals(String.valueOf(room.get("createUserId")));
            info.put("role", isOwner ? "HOMEOWNER" : "NORMAL");
            info.put("currentUserId", String.valueOf(user.get("id")));
            info.put("enterNum", store.findAll("voice_room_users", "roomId", room.get("id")).size());
            Map<String, Object> owner = store.find("voice_users", "id", room.get("createUserId"));
            info.put("homeOwner", owner == null ? null : map("id", owner.get("id"), "userName", owner.get("userName"),
                    "avatar", owner.get("avatar")));
            return Envelope.ok(info);
        });

        b.route("GET", "voiceRoom/voice-room/exit", req -> {
            Map<String, Object> user = store.session("voice_users", req.token());
            Map<String, Object> room = store.find("voice_rooms", "id", req.param("voiceRoomId"));
            Map<String, Object> member = user == null || room == null ? null : member(store, room, user);
            if (member == null) return Envelope.fail("not_in_room", "你不在房间内");
            synchronized (store) {
                store.table("voice_room_users").remove(member);
            }
            return Envelope.ok(map("enterNum", store.findAll("voice_room_users", "roomId", room.get("id")).size()));
        });

        // A member's heartbeat is counted; anyone else is told with code "500" that the session is over.
        b.route("GET", "voiceRoom/voice-room-user/heartbeat", req -> {
            Map<String, Object> user = store.session("voice_users", req.token());
            Map<String, Object> room = store.find("voice_rooms", "id", req.param("roomId"));
            Map<String, Object> member = user == null || room == null ? null : member(store, room, user);
            if (member == null) return Envelope.fail("500", "你已不在房间内");
            synchronized (store) {
                member.put("heartbeats", (Integer) member.get("heartbeats") + 1);
            }
            return Envelope.ok(null);
        });

        b.route("GET", "voiceRoom/sensitive/list", req -> Envelope.ok(store.findAll("voice_words", "type", req.param("type", "0"))));

        // The lists the SDK loads at start and after each login: the rows of their tables.
        String[][] lists = {{"voiceRoom/app-switch/list", "voice_switches"},
                {"voiceRoom/icon-set/getIconSetByType", "voice_icons"}, {"voiceRoom/gift/list_svga", "voice_svga"}};
        for (String[] list : lists) {
            b.route("GET", list[0], req -> Envelope.ok(new ArrayList<>(store.table(list[1]))));
        }

        // The invites sent to the caller (voice_invites rows with its userId).
        b.route("POST", "voiceRoom/voice-room-invite/list", req -> {
            Map<String, Object> user = store.session("voice_users", req.token());
            if (user == null) return Envelope.fail(Envelope.NOT_LOGIN, "请先登录");
            List<Map<String, Object>> invites = store.findAll("voice_invites", "userId", user.get("id"));
            return Envelope.ok(map("records", invites, "total", invites.size()));
        });
    }

    private static Map<String, Object> member(Store store, Map<String, Object> room, Map<String, Object> user) {
        for (Map<String, Object> m : store.findAll("voice_room_users", "roomId", room.get("id"))) {
            if (String.valueOf(m.get("userId")).equals(String.valueOf(user.get("id")))) return m;
        }
        return null;
    }
}
