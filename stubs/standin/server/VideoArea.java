// Stands in for the voice-room server's video sets (voicebase network.ApiService,
// voice-room-music-library/*; part of Backend): what a video room is picked from and plays.
package standin.server;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import static standin.server.Envelope.map;

/**
 * The library is VoiceArea's voice_music (a room's list is its voice_room_music, what it plays its
 * playIngusicLibrary): videos there carry the seriesId of their set. Tables here, filled by whoever
 * starts the stand-in: voice_media_classify {id, name, type (1 video, 3 music)} and
 * voice_media_series {id, name, cover, musicClassifyId, type}.
 */
final class VideoArea implements Backend.Area {

    private static final String PATH = "voiceRoom/voice-room-music-library/";

    @Override
    public void install(Backend b) {
        Store store = b.store();

        b.route("GET", PATH + "getMusicClassify", req -> Envelope.ok(store.findAll("voice_media_classify", "type", req.param("type", "1"))));

        // The sets of a classify and type, a page at a time, each with its number of videos.
        b.route("POST", PATH + "getSeries", req -> {
            List<Map<String, Object>> sets = new ArrayList<>();
            for (Map<String, Object> s : store.findAll("voice_media_series", "musicClassifyId", req.param("musicClassifyId"))) {
                if (String.valueOf(s.get("type")).equals(req.param("type", "1"))) {
                    Map<String, Object> set = new LinkedHashMap<>(s);
                    set.put("count", store.findAll("voice_music", "seriesId", s.get("id")).size());
                    sets.add(set);
                }
            }
            int size = Math.max(1, req.intParam("pageSize", 16));
            int from = Math.max(0, (req.intParam("pageNum", 1) - 1) * size);
            int to = Math.min(sets.size(), from + size);
            return Envelope.ok(map("records", from < to ? new ArrayList<>(sets.subList(from, to)) : new ArrayList<>(),
                    "next", to < sets.size() ? 1 : 0));
        });

        // What the room plays now and where, as the owner last reported it.
        b.route("GET", PATH + "syncPlayTime", req -> {
            Map<String, Object> room = store.find("voice_rooms", "id", req.param("voiceRoomId"));
            if (room == null) return Envelope.fail("room_not_exist", "房间不存在");
            return Envelope.ok(room.get("playIngusicLibrary"));
        });

        // The video (type 1) or music (any other type: room type 3) the caller's latest room of
        // that kind played last, with its time; null when there is none.
        b.route("GET", PATH + "getLastPlay", req -> {
            Map<String, Object> user = store.session("voice_users", req.token());
            if (user == null) return Envelope.fail(Envelope.NOT_LOGIN, "请先登录");
            String roomType = "1".equals(req.param("type")) ? "1" : "3";
            Object last = null;
            for (Map<String, Object> room : store.findAll("voice_rooms", "createUserId", user.get("id"))) {
                if (roomType.equals(String.valueOf(room.get("type"))) && room.get("playIngusicLibrary") != null) {
                    last = room.get("playIngusicLibrary");
                }
            }
            return Envelope.ok(last);
        });
    }
}
