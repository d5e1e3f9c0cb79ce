// Stands in for the voice-room server's media library (voicebase network.ApiService,
// voice-room-music-library/*; part of Backend): the video and music sets a room plays from.
package standin.server;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import static standin.server.Envelope.map;

/**
 * Tables: voice_media_classify {id, name, type (1 video, 3 music)}; voice_media_series {id, name,
 * cover, musicClassifyId, type}; voice_media {id, name, singer, cover, url, duration, seriesId}: the
 * library, filled by whoever starts the stand-in. voice_room_media {roomId, musicLibraryId}: what each
 * room plays, in the order added; voice_last_play {userId, type, musicLibraryId, playTime}. A room's
 * row (voice_rooms) carries its list as musicLibraries and what it plays as playIngusicLibrary, with
 * playTime and playStatus, so the room's detail and join answers hold them.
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
                    set.put("count", store.findAll("voice_media", "seriesId", s.get("id")).size());
                    sets.add(set);
                }
            }
            return Envelope.ok(page(sets, req));
        });

        // A set's videos (all videos without a seriesId); with a voiceRoomId each says whether the room has it.
        b.route("POST", PATH + "getMusicLibrary", req -> {
            String seriesId = req.param("seriesId");
            List<Map<String, Object>> rows = seriesId == null ? new ArrayList<>(store.table("voice_media"))
                    : store.findAll("voice_media", "seriesId", seriesId);
            String roomId = req.param("voiceRoomId");
            List<Map<String, Object>> media = new ArrayList<>();
            for (Map<String, Object> row : rows) {
                Map<String, Object> m = new LinkedHashMap<>(row);
                m.put("add", roomId != null && inRoom(store, roomId, row.get("id")));
                media.add(m);
            }
            return Envelope.ok(page(media, req));
        });

        b.route("GET", PATH + "getMusicLibraryIds", req -> {
            List<Object> ids = new ArrayList<>();
            for (Map<String, Object> m : store.findAll("voice_media", "seriesId", req.param("seriesId"))) {
                ids.add(m.get("id"));
            }
            return Envelope.ok(ids);
        });

        // The room's own list, a page at a time.
        b.route("POST", PATH + "getAddMusicLibrary", req -> {
            Map<String, Object> room = store.find("voice_rooms", "id", req.param("voiceRoomId"));
            if (room == null) return Envelope.fail("room_not_exist", "房间不存在");
            return Envelope.ok(page(roomLibrary(store, room), req));
        });

        b.route("POST", PATH + "addToVoiceRoom", req -> {
            Map<String, Object> room = ownRoom(store, req);
            if (room == null) return Envelope.fail("no_permission", "只有房主可以添加");
            addToRoom(store, room, ids(req.json().get("musicLibraryIds")));
            return Envelope.ok(null);
        });

        // The playing video can't be taken off the list.
        b.route("POST", PATH + "delMusicLibrary", req -> {
            Map<String, Object> room = ownRoom(store, req);
            if (room == null) return Envelope.fail("no_permission", "只有房主可以删除");
            Object playing = room.get("playIngusicLibrary") == null ? null
                    : ((Map<?, ?>) room.get("playIngusicLibrary")).get("id");
            for (Object id : ids(req.json().get("musicLibraryIds"))) {
                if (String.valueOf(id).equals(String.valueOf(playing))) return Envelope.fail("playing", "正在播放，无法删除");
            }
            synchronized (store) {
                for (Object id : ids(req.json().get("musicLibraryIds"))) {
                    store.table("voice_room_media").removeIf(r -> String.valueOf(r.get("roomId")).equals(String.valueOf(room.get("id")))
                            && String.valueOf(r.get("musicLibraryId")).equals(String.valueOf(id)));
                }
                refresh(store, room);
            }
            return Envelope.ok(null);
        });

        // operationType 1 play (from playTime), 2 pause, 3 progress, 4 seek, 0 the list ended; the
        // caller's last play of that kind is kept for getLastPlay.
        b.route("POST", PATH + "updatePlayTime", req -> {
            Map<String, Object> user = store.session("voice_users", req.token());
            if (user == null) return Envelope.fail(Envelope.NOT_LOGIN, "请先登录");
            Map<String, Object> room = store.find("voice_rooms", "id", req.param("voiceRoomId"));
            if (room == null) return Envelope.fail("room_not_exist", "房间不存在");
            List<Object> ids = ids(req.json().get("musicLibraryIds"));
            Map<String, Object> media = ids.isEmpty() ? null : store.find("voice_media", "id", ids.get(0));
            if (media == null) return Envelope.fail("media_not_exist", "视频不存在");
            int op = req.intParam("operationType", 3);
            long playTime = (long) Double.parseDouble(req.param("playTime", "0"));
            synchronized (store) {
                Map<String, Object> playing = new LinkedHashMap<>(media);
                playing.put("playTime", playTime);
                playing.put("playStatus", op == 2 ? 2 : op == 0 ? 0 : 1);
                room.put("playIngusicLibrary", playing);
                Map<String, Object> last = null;
                for (Map<String, Object> l : store.findAll("voice_last_play", "userId", user.get("id"))) {
                    if (String.valueOf(l.get("type")).equals(String.valueOf(room.get("type")))) last = l;
                }
                if (last == null) last = store.insert("voice_last_play", map("userId", user.get("id"), "type", room.get("type")));
                last.put("musicLibraryId", media.get("id"));
                last.put("playTime", playTime);
            }
            return Envelope.ok(null);
        });

        b.route("GET", PATH + "syncPlayTime", req -> {
            Map<String, Object> room = store.find("voice_rooms", "id", req.param("voiceRoomId"));
            if (room == null) return Envelope.fail("room_not_exist", "房间不存在");
            return Envelope.ok(room.get("playIngusicLibrary"));
        });

        // type 1 is a video room's last play; any other is a music (MV) room's (room type 3).
        b.route("GET", PATH + "getLastPlay", req -> {
            Map<String, Object> user = store.session("voice_users", req.token());
            if (user == null) return Envelope.fail(Envelope.NOT_LOGIN, "请先登录");
            String type = "1".equals(req.param("type")) ? "1" : "3";
            for (Map<String, Object> l : store.findAll("voice_last_play", "userId", user.get("id"))) {
                Map<String, Object> media = store.find("voice_media", "id", l.get("musicLibraryId"));
                if (type.equals(String.valueOf(l.get("type"))) && media != null) {
                    Map<String, Object> m = new LinkedHashMap<>(media);
                    m.put("playTime", l.get("playTime"));
                    return Envelope.ok(m);
                }
            }
            return Envelope.ok(null);
        });
    }

    /**
     * Adds the videos to the room's list (those it lacks, in the given order) and updates the room
     * row. The room creation (voice-room/create with musicLibraryIds) calls this too.
     */
    static void addToRoom(Store store, Map<String, Object> room, List<Object> ids) {
        synchronized (store) {
            for (Object id : ids) {
                if (store.find("voice_media", "id", id) != null && !inRoom(store, room.get("id"), id)) {
                    store.insert("voice_room_media", map("roomId", room.get("id"), "musicLibraryId", id));
                }
            }
            refresh(store, room);
        }
    }

    /** The numbers of a JSON list (Gson reads them as Double) as longs. */
    static List<Object> ids(Object list) {
        List<Object> ids = new ArrayList<>();
        if (list instanceof List) {
            for (Object o : (List<?>) list) {
                ids.add(o instanceof Number ? (Object) ((Number) o).longValue() : o);
            }
        }
        return ids;
    }

    private static void refresh(Store store, Map<String, Object> room) {
        room.put("musicLibraries", roomLibrary(store, room));
    }

    private static List<Map<String, Object>> roomLibrary(Store store, Map<String, Object> room) {
        List<Map<String, Object>> list = new ArrayList<>();
        for (Map<String, Object> r : store.findAll("voice_room_media", "roomId", room.get("id"))) {
            Map<String, Object> media = store.find("voice_media", "id", r.get("musicLibraryId"));
            if (media != null) list.add(new LinkedHashMap<>(media));
        }
        return list;
    }

    private static boolean inRoom(Store store, Object roomId, Object mediaId) {
        for (Map<String, Object> r : store.findAll("voice_room_media", "roomId", roomId)) {
            if (String.valueOf(r.get("musicLibraryId")).equals(String.valueOf(mediaId))) return true;
        }
        return false;
    }

    /** The room of voiceRoomId when the caller created it, else null. */
    private static Map<String, Object> ownRoom(Store store, Req req) {
        Map<String, Object> user = store.session("voice_users", req.token());
        Map<String, Object> room = store.find("voice_rooms", "id", req.param("voiceRoomId"));
        if (user == null || room == null) return null;
        return String.valueOf(user.get("id")).equals(String.valueOf(room.get("createUserId"))) ? room : null;
    }

    /** A page of the rows (pageNum from 1, pageSize), with next 1 when more follow. */
    private static Map<String, Object> page(List<Map<String, Object>> rows, Req req) {
        int size = Math.max(1, req.intParam("pageSize", 15));
        int from = Math.max(0, (req.intParam("pageNum", 1) - 1) * size);
        int to = Math.min(rows.size(), from + size);
        return map("records", from < to ? new ArrayList<>(rows.subList(from, to)) : new ArrayList<>(),
                "next", to < rows.size() ? 1 : 0);
    }
}
