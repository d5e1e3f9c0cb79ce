// Stands in for the voice-room server (voicebase network.ApiService; part of Backend).
package standin.server;

import com.google.gson.Gson;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import io.agora.rtm.RtmChannel;
import io.agora.rtm.RtmChannelListener;
import io.agora.rtm.RtmClient;
import io.agora.rtm.RtmClientListener;

import static standin.server.Envelope.map;

final class VoiceArea implements Backend.Area {

    @Override
    public void install(Backend b) {
        Store store = b.store();
        installRooms(b);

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

        // The host app's home page asks whether its voice-room button opens the rooms: the admin's
        // switch, the "voice_room_open" setting (1 open; off while unset).
        b.route("GET", "live/api/homepage/menu/voice_config", req ->
                Envelope.ok(map("openFlag", Integer.parseInt(String.valueOf(store.config.getOrDefault("voice_room_open", 0))))));

        // Entering a room makes the caller a member; the room's creator is its HOMEOWNER.
        b.route("GET", "voiceRoom/voice-room/join", req -> {
            Map<String, Object> user = store.session("voice_users", req.token());
            if (user == null) return Envelope.fail(Envelope.NOT_LOGIN, "请先登录");
            Map<String, Object> room = store.find("voice_rooms", "id", req.param("voiceRoomId"));
            if (room == null || Boolean.TRUE.equals(room.get("closed"))) return Envelope.fail("room_not_exist", "房间不存在");
            if (black(store, room, user) != null) return Envelope.fail("user_in_black", "你已被房主拉黑，无法进入房间");
            boolean entered = member(store, room, user) == null;
            if (entered) {
                store.insert("voice_room_users", map("roomId", room.get("id"), "userId", user.get("id"), "heartbeats", 0));
            }
            Map<String, Object> info = roomInfo(store, room, user);
            if (entered) {
                rtm.send(room, 3, map("peopleNum", info.get("enterNum")));
                rtm.send(room, 12, map("userId", user.get("id"), "userName", user.get("userName")));
            }
            return Envelope.ok(info);
        });

        b.route("GET", "voiceRoom/voice-room/exit", req -> {
            Map<String, Object> user = store.session("voice_users", req.token());
            Map<String, Object> room = store.find("voice_rooms", "id", req.param("voiceRoomId"));
            Map<String, Object> member = user == null || room == null ? null : member(store, room, user);
            if (member == null) return Envelope.fail("not_in_room", "你不在房间内");
            leave(store, room, member);
            if (owner(room, user)) {
                // The owner's exit closes the room: everyone else is told and leaves too.
                room.put("closed", true);
                rtm.send(room, 13, map("roomId", room.get("id")));
                store.table("voice_room_users").removeIf(m -> String.valueOf(room.get("id")).equals(String.valueOf(m.get("roomId"))));
            }
            return Envelope.ok(exitMsg(store, room, user));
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

    // ---- rooms ----

    private static final int SEATS = 8;
    private final Rtm rtm = new Rtm();

    /** A one-pixel PNG of the colour, as a data URL. */
    private static String picture(int rgb) {
        java.awt.image.BufferedImage image = new java.awt.image.BufferedImage(1, 1, java.awt.image.BufferedImage.TYPE_INT_RGB);
        image.setRGB(0, 0, rgb);
        java.io.ByteArrayOutputStream png = new java.io.ByteArrayOutputStream();
        try {
            javax.imageio.ImageIO.write(image, "png", png);
        } catch (java.io.IOException e) {
            throw new IllegalStateException(e);
        }
        return "data:image/png;base64," + java.util.Base64.getEncoder().encodeToString(png.toByteArray());
    }

    private void installRooms(Backend b) {
        Store store = b.store();
        // The server's own settings: the room types it offers, its gifts, room backgrounds and music.
        if (store.table("voice_room_types").isEmpty()) {
            // Each type's picture a plain colour of its own (grey while not picked), as data URLs.
            store.insert("voice_room_types", map("name", "一起聊", "value", "2", "imgUrl", picture(0x61E55B), "defImgUrl", picture(0xCCCCCC)));
            store.insert("voice_room_types", map("name", "一起看", "value", "1", "imgUrl", picture(0xDAE55B), "defImgUrl", picture(0xCCCCCC)));
            store.insert("voice_room_types", map("name", "一起听", "value", "3", "imgUrl", picture(0xE55B8A), "defImgUrl", picture(0xCCCCCC)));
        }
        if (store.table("voice_gifts").isEmpty()) {
            store.insert("voice_gifts", map("giftId", 1, "giftName", "玫瑰", "giftIcon", "gift/rose", "amount", 10, "currency", "金币", "effects", false));
            store.insert("voice_gifts", map("giftId", 2, "giftName", "话筒", "giftIcon", "gift/mic", "amount", 100, "currency", "金币", "effects", false));
            store.insert("voice_gifts", map("giftId", 3, "giftName", "跑车", "giftIcon", "gift/car", "amount", 1000, "currency", "金币", "effects", true));
        }
        if (store.table("voice_room_bgs").isEmpty()) {
            store.insert("voice_room_bgs", map("name", "星空", "url", "bg/stars"));
            store.insert("voice_room_bgs", map("name", "海边", "url", "bg/sea"));
        }
        if (store.table("voice_music").isEmpty()) {
            store.insert("voice_music", map("name", "晴天", "singer", "周杰伦", "cover", "", "url", "music/qingtian.mp3", "duration", "04:29"));
            store.insert("voice_music", map("name", "后来", "singer", "刘若英", "cover", "", "url", "music/houlai.mp3", "duration", "05:41"));
            store.insert("voice_music", map("name", "平凡之路", "singer", "朴树", "cover", "", "url", "music/pingfan.mp3", "duration", "05:01"));
        }

        b.route("GET", "voiceRoom/icon-set/getLobbyIcon", req -> Envelope.ok(new ArrayList<>(store.table("voice_room_types"))));
        // The seat animations a member may play (the meme button): rows of voice_animations.
        b.route("GET", "voiceRoom/voice-room/get_animation_list", req -> Envelope.ok(new ArrayList<>(store.table("voice_animations"))));
        b.route("GET", "voiceRoom/function-config/list", req -> {
            List<Map<String, Object>> types = new ArrayList<>();
            for (Map<String, Object> t : store.table("voice_room_types")) {
                types.add(map("type", Integer.parseInt(String.valueOf(t.get("value"))), "icon", t.get("imgUrl")));
            }
            return Envelope.ok(types);
        });
        // A guest may create nothing; a known room type may be opened or switched to by a user.
        b.route("GET", "voiceRoom/voice-room/hasPermission", req -> {
            Map<String, Object> user = store.session("voice_users", req.token());
            if (user == null) return Envelope.fail(Envelope.NOT_LOGIN, "请先登录");
            return Envelope.ok(!Boolean.TRUE.equals(user.get("guest"))
                    && store.find("voice_room_types", "value", req.param("type")) != null);
        });

        b.route("POST", "voiceRoom/voice-room/create", req -> {
            Map<String, Object> user = store.session("voice_users", req.token());
            if (user == null || Boolean.TRUE.equals(user.get("guest"))) return Envelope.fail(Envelope.NOT_LOGIN, "请先登录");
            String title = req.param("title", "").trim();
            // Video and MV rooms are created without a title: they take the owner's name.
            if (title.isEmpty() && req.intParam("type", 2) == 2) return Envelope.fail("title_empty", "请输入房间名称");
            if (title.isEmpty()) title = user.get("userName") + "的房间";
            for (Map<String, Object> r : store.findAll("voice_rooms", "createUserId", user.get("id"))) {
                if (!Boolean.TRUE.equals(r.get("closed"))) return Envelope.fail("room_exist", "你已开启语音房，请先关闭房间");
            }
            Map<String, Object> bg = store.table("voice_room_bgs").get(0);
            Map<String, Object> room = store.insert("voice_rooms", map("type", req.intParam("type", 2), "title", title,
                    "content", "", "createUserId", user.get("id"), "backGroundImgId", bg.get("id"), "backGroundImgUrl", bg.get("url"),
                    "createTime", System.currentTimeMillis()));
            room.put("channelId", "voice-" + room.get("id"));
            List<Map<String, Object>> seats = new ArrayList<>();
            for (int i = 1; i <= SEATS; i++) {
                seats.add(emptySeat(i));
            }
            room.put("micInfo", seats);
            Object ids = req.json().get("musicLibraryIds");
            if (ids instanceof List) {
                for (Object id : (List<?>) ids) addMusic(store, room, id);
            }
            store.insert("voice_room_users", map("roomId", room.get("id"), "userId", user.get("id"), "heartbeats", 0));
            return Envelope.ok(roomInfo(store, room, user));
        });

        b.route("GET", "voiceRoom/voice-room/detail", req -> {
            Map<String, Object> room = store.find("voice_rooms", "id", req.param("voiceRoomId"));
            if (room == null || Boolean.TRUE.equals(room.get("closed"))) return Envelope.fail("room_not_exist", "房间不存在");
            return Envelope.ok(roomInfo(store, room, store.session("voice_users", req.token())));
        });

        // Open rooms of a type ("" for all), the fullest first.
        b.route("POST", "voiceRoom/voice-room/home/list", req -> {
            String type = req.param("type", "");
            List<Map<String, Object>> rooms = new ArrayList<>();
            for (Map<String, Object> r : openRooms(store)) {
                if (type.isEmpty() || type.equals(String.valueOf(r.get("type")))) rooms.add(listItem(store, r));
            }
            rooms.sort((a, c) -> Integer.compare((Integer) c.get("enterNum"), (Integer) a.get("enterNum")));
            return Envelope.ok(page(rooms, req));
        });
        // The open rooms of the users the caller follows.
        b.route("POST", "voiceRoom/voice-room/follow/list", req -> {
            Map<String, Object> user = store.session("voice_users", req.token());
            if (user == null) return Envelope.fail(Envelope.NOT_LOGIN, "请先登录");
            List<Map<String, Object>> rooms = new ArrayList<>();
            for (Map<String, Object> r : openRooms(store)) {
                if (follows(store, user.get("id"), r.get("createUserId"))) rooms.add(listItem(store, r));
            }
            return Envelope.ok(page(rooms, req));
        });
        // The open chat room with the most members.
        b.route("GET", "voiceRoom/voice-room/random", req -> {
            Map<String, Object> best = null;
            for (Map<String, Object> r : openRooms(store)) {
                if ((Integer) r.get("type") == 2 && (best == null || enterNum(store, r) > enterNum(store, best))) best = r;
            }
            return best == null ? Envelope.fail("no_room", "暂无可进入的房间") : Envelope.ok(String.valueOf(best.get("id")));
        });

        b.route("POST", "voiceRoom/voice-room/update", req -> {
            Map<String, Object> user = store.session("voice_users", req.token());
            Map<String, Object> room = store.find("voice_rooms", "id", req.param("id"));
            if (room == null) return Envelope.fail("room_not_exist", "房间不存在");
            if (user == null || !manages(store, room, user)) return Envelope.fail("no_permission", "你没有权限修改房间");
            if (req.param("title") != null) {
                String title = req.param("title").trim();
                if (title.isEmpty()) return Envelope.fail("title_empty", "请输入房间名称");
                if (!title.equals(room.get("title"))) {
                    room.put("title", title);
                    rtm.send(room, 17, map("title", title));
                }
            }
            if (req.param("content") != null && !req.param("content").equals(room.get("content"))) {
                room.put("content", req.param("content"));
                rtm.send(room, 9, map("postContent", req.param("content")));
            }
            Map<String, Object> bg = store.find("voice_room_bgs", "id", req.param("backGroundImgId"));
            if (bg != null && !String.valueOf(bg.get("id")).equals(String.valueOf(room.get("backGroundImgId")))) {
                room.put("backGroundImgId", bg.get("id"));
                room.put("backGroundImgUrl", bg.get("url"));
                rtm.send(room, 7, map("backGroundImgId", bg.get("id"), "backGroundImgUrl", bg.get("url")));
            }
            return Envelope.ok(roomInfo(store, room, user));
        });
        b.route("GET", "voiceRoom/voice-room/get_room_info", req -> Envelope.ok(page(new ArrayList<>(store.table("voice_room_bgs")),
                req.intParam("pageNo", 1), req.intParam("pageSize", 20))));

        // What the owner's closed (or the caller's left) room came to.
        b.route("GET", "voiceRoom/voice-room/exit/getMsg", req -> {
            Map<String, Object> room = store.find("voice_rooms", "id", req.param("voiceRoomId"));
            if (room == null) return Envelope.fail("room_not_exist", "房间不存在");
            return Envelope.ok(exitMsg(store, room, store.session("voice_users", req.token())));
        });
        b.route("POST", "voiceRoom/feedback/post_feedback", req -> {
            Map<String, Object> user = store.session("voice_users", req.token());
            if (user == null) return Envelope.fail(Envelope.NOT_LOGIN, "请先登录");
            if (req.param("question", "").isEmpty() && req.param("otherDesc", "").isEmpty()) {
                return Envelope.fail("feedback_empty", "请选择或者输入内容");
            }
            store.insert("voice_feedback", map("userId", user.get("id"), "roomId", req.param("roomId"),
                    "question", req.param("question"), "otherDesc", req.param("otherDesc")));
            return Envelope.ok(null);
        });
        b.route("GET", "voiceRoom/oralCommand/gen", req -> {
            Map<String, Object> room = store.find("voice_rooms", "id", req.param("voiceRoomId"));
            if (room == null) return Envelope.fail("room_not_exist", "房间不存在");
            Map<String, Object> code = store.find("voice_commands", "roomId", room.get("id"));
            if (code == null) {
                code = store.insert("voice_commands", map("roomId", room.get("id")));
                code.put("code", "#" + Integer.toString(1000 + (Integer) code.get("id"), 36).toUpperCase() + "#");
            }
            return Envelope.ok("复制口令 " + code.get("code") + " 打开App进入「" + room.get("title") + "」");
        });
        b.route("GET", "voiceRoom/oralCommand/getVoiceRoomId", req -> {
            Map<String, Object> code = store.find("voice_commands", "code", req.param("code"));
            return code == null ? Envelope.fail("command_invalid", "口令无效") : Envelope.ok(code.get("roomId"));
        });
        b.route("POST", "/voiceRoom/voice-room-msg/send", req -> {
            Map<String, Object> user = store.session("voice_users", req.token());
            if (user == null) return Envelope.fail(Envelope.NOT_LOGIN, "请先登录");
            store.insert("voice_messages", map("userId", user.get("id"), "roomId", req.param("voiceRoomId"), "msg", req.param("msg")));
            return Envelope.ok(null);
        });

        installSeats(b);
        installMembers(b);
        installGifts(b);
        installMusic(b);
        installCalls(b);
    }

    // ---- seats: the room's micInfo, changed by commands and pushed to the channel (type 6) ----

    private void installSeats(Backend b) {
        Store store = b.store();
        b.route("GET", "voiceRoom/user/get_mic_user_list", req -> {
            Map<String, Object> room = store.find("voice_rooms", "id", req.param("roomId"));
            return room == null ? Envelope.fail("room_not_exist", "房间不存在") : Envelope.ok(room.get("micInfo"));
        });
        b.route("POST", "voiceRoom/voice-room-user/cmd", req -> {
            Map<String, Object> user = store.session("voice_users", req.token());
            if (user == null) return Envelope.fail(Envelope.NOT_LOGIN, "请先登录");
            Map<String, Object> room = store.find("voice_rooms", "channelId", req.param("channelId"));
            if (room == null || Boolean.TRUE.equals(room.get("closed"))) return Envelope.fail("room_not_exist", "房间不存在");
            String error;
            synchronized (room) {
                error = seatCommand(store, room, user, req.intParam("cmdType", 0), req.intParam("micNum", 0), req.param("userId"));
            }
            if (error != null) return Envelope.fail("cmd_refused", error);
            return Envelope.ok(null);
        });
    }

    /** Runs one seat command; null when done, else why it was refused. Seat numbers start at 1. */
    String seatCommand(Store store, Map<String, Object> room, Map<String, Object> caller, int cmd, int micNum, String userId) {
        @SuppressWarnings("unchecked")
        List<Map<String, Object>> seats = (List<Map<String, Object>>) room.get("micInfo");
        // Only sending someone out of the room needs no seat.
        if (cmd != 2 && (micNum < 1 || micNum > seats.size())) return "麦位不存在";
        Map<String, Object> seat = cmd == 2 ? null : seats.get(micNum - 1);
        String callerId = String.valueOf(caller.get("id"));
        boolean self = callerId.equals(userId);
        boolean manager = manages(store, room, caller);
        Map<String, Object> target = store.find("voice_users", "id", userId);
        switch (cmd) {
            case 1: // invite up: the invitee is asked, through a peer message
                if (!manager) return "只有房主和管理员可以邀请上麦";
                if (target == null || member(store, room, target) == null) return "该用户不在房间内";
                if ((Integer) seat.get("micLocationStatus") != 2) return "该麦位不可用";
                rtm.sendToPeer(userId, 10, map("micNum", micNum, "userId", userId));
                return null;
            case 2: // out of the room
                if (!manager || self) return "你没有权限";
                if (target == null || owner(room, target)) return "你没有权限";
                Map<String, Object> m = member(store, room, target);
                if (m == null) return "该用户不在房间内";
                leave(store, room, m);
                rtm.send(room, 18, map("userId", userId));
                break;
            case 3: // up: onto an empty seat, off any other
                if (!self) return "只能自己上麦";
                if ((Integer) seat.get("micLocationStatus") == 0) return "该麦位已被锁定";
                if ((Integer) seat.get("micLocationStatus") == 1) return "该麦位已有人";
                if (micNum == 1 && !owner(room, caller)) return "该麦位为房主专属";
                for (Map<String, Object> s : seats) {
                    if (userId.equals(s.get("id"))) clearSeat(s);
                }
                seat.put("id", userId);
                seat.put("userName", caller.get("userName"));
                seat.put("avatar", caller.get("avatar"));
                seat.put("showLevel", caller.get("showLevel"));
                seat.put("role", role(store, room, caller));
                seat.put("micLocationStatus", 1);
                seat.put("micStatus", 1);
                break;
            case 4: // down: yourself, or anyone by a manager
                if (!userIdOn(seat, userId)) return "该用户不在麦上";
                if (!self && !manager) return "你没有权限";
                clearSeat(seat);
                if (!self) rtm.sendToPeer(userId, 19, map("userId", userId));
                break;
            case 5: // mute: yourself (0), or banned by a manager (2)
                if (!userIdOn(seat, userId)) return "该用户不在麦上";
                if (!self && !manager) return "你没有权限";
                seat.put("micStatus", self ? 0 : 2);
                if (!self) rtm.sendToPeer(userId, 20, map("userId", userId));
                break;
            case 6: // open the mic: a ban only a manager lifts
                if (!userIdOn(seat, userId)) return "该用户不在麦上";
                if (!self && !manager) return "你没有权限";
                if ((Integer) seat.get("micStatus") == 2 && !manager) return "你已经被管理员禁麦，无法开麦";
                seat.put("micStatus", 1);
                if (!self) rtm.sendToPeer(userId, 21, map("userId", userId));
                break;
            case 10: // lock the seat (its user goes down)
            case 11: // unlock it
                if (!manager) return "你没有权限";
                if (micNum == 1) return "房主麦位不能锁定";
                clearSeat(seat);
                seat.put("micLocationStatus", cmd == 10 ? 0 : 2);
                break;
            default:
                return "未知指令";
        }
        rtm.send(room, 6, map("micDataList", seats));
        return null;
    }

    private static boolean userIdOn(Map<String, Object> seat, String userId) {
        return userId != null && userId.equals(seat.get("id"));
    }

    private static Map<String, Object> emptySeat(int micNum) {
        Map<String, Object> seat = map("micNum", micNum);
        clearSeat(seat);
        return seat;
    }

    private static void clearSeat(Map<String, Object> seat) {
        for (String key : new String[]{"id", "userName", "avatar", "showLevel", "role"}) seat.put(key, null);
        seat.put("micLocationStatus", 2);
        seat.put("micStatus", 1);
    }

    // ---- members, managers and the blacklist ----

    private void installMembers(Backend b) {
        Store store = b.store();
        String[] onlineLists = {"voiceRoom/user/get_online_user_list", "voiceRoom/user/monitor/get_online_user_list"};
        for (String path : onlineLists) {
            b.route("POST", path, req -> {
                Map<String, Object> room = store.find("voice_rooms", "id", req.param("roomId"));
                if (room == null) return Envelope.fail("room_not_exist", "房间不存在");
                Map<String, Object> caller = store.session("voice_users", req.token());
                List<Map<String, Object>> rows = new ArrayList<>();
                for (Map<String, Object> m : store.findAll("voice_room_users", "roomId", room.get("id"))) {
                    Map<String, Object> u = store.find("voice_users", "id", m.get("userId"));
                    if (u != null) rows.add(memberInfo(store, room, u, caller));
                }
                // By what they gave in this room, most first.
                rows.sort((x, y) -> Integer.compare((Integer) y.get("consumption"), (Integer) x.get("consumption")));
                return Envelope.ok(page(rows, req));
            });
        }
        b.route("POST", "voiceRoom/manager/list", req -> {
            Map<String, Object> room = store.find("voice_rooms", "id", req.param("roomId"));
            if (room == null) return Envelope.fail("room_not_exist", "房间不存在");
            List<Map<String, Object>> rows = new ArrayList<>();
            for (Map<String, Object> m : store.findAll("voice_managers", "roomId", room.get("id"))) {
                Map<String, Object> u = store.find("voice_users", "id", m.get("userId"));
                if (u != null) rows.add(memberInfo(store, room, u, null));
            }
            return Envelope.ok(page(rows, 1, Math.max(1, rows.size())));
        });
        b.route("POST", "voiceRoom/black/list", req -> {
            Map<String, Object> room = store.find("voice_rooms", "id", req.param("voiceRoomId"));
            if (room == null) return Envelope.fail("room_not_exist", "房间不存在");
            List<Map<String, Object>> rows = new ArrayList<>();
            for (Map<String, Object> bl : store.findAll("voice_blacks", "roomId", room.get("id"))) {
                Map<String, Object> u = store.find("voice_users", "id", bl.get("userId"));
                // The row's id is the user's: lifting sends it back to set_black_user.
                if (u != null) rows.add(memberInfo(store, room, u, null));
            }
            return Envelope.ok(page(rows, req));
        });
        // operateType 1 makes a manager, anything else takes it back; only the owner may.
        b.route("POST", "voiceRoom/user/set_house_owner_manager", req -> {
            Map<String, Object> user = store.session("voice_users", req.token());
            Map<String, Object> room = store.find("voice_rooms", "id", req.param("roomId"));
            Map<String, Object> target = store.find("voice_users", "id", req.param("uid"));
            if (room == null || target == null) return Envelope.fail("room_not_exist", "房间不存在");
            if (user == null || !owner(room, user) || owner(room, target)) return Envelope.fail("no_permission", "只有房主可以设置管理员");
            int operate = req.intParam("operateType", 0);
            synchronized (store) {
                store.table("voice_managers").removeIf(m -> same(m.get("roomId"), room.get("id")) && same(m.get("userId"), target.get("id")));
                if (operate == 1) store.insert("voice_managers", map("roomId", room.get("id"), "userId", target.get("id")));
            }
            updateSeatRole(store, room, target);
            rtm.send(room, 15, map("userId", Long.parseLong(String.valueOf(target.get("id"))), "userName", target.get("userName"),
                    "operateType", operate));
            return Envelope.ok(null);
        });
        // operateType 1 blacklists (the user leaves the room and may not come back), else lifts it.
        b.route("POST", "voiceRoom/user/set_black_user", req -> {
            Map<String, Object> user = store.session("voice_users", req.token());
            Map<String, Object> room = store.find("voice_rooms", "id", req.param("roomId"));
            Map<String, Object> target = store.find("voice_users", "id", req.param("uid"));
            if (room == null || target == null) return Envelope.fail("room_not_exist", "房间不存在");
            if (user == null || !manages(store, room, user) || owner(room, target)
                    || (manages(store, room, target) && !owner(room, user))) {
                return Envelope.fail("no_permission", "你没有权限");
            }
            int operate = req.intParam("operateType", 0);
            Map<String, Object> existing = black(store, room, target);
            if (operate == 1) {
                if (existing == null) store.insert("voice_blacks", map("roomId", room.get("id"), "userId", target.get("id")));
                Map<String, Object> m = member(store, room, target);
                if (m != null) leave(store, room, m);
                rtm.send(room, 14, map("userId", Long.parseLong(String.valueOf(target.get("id"))), "userName", target.get("userName"),
                        "operateType", operate));
            } else if (existing != null) {
                store.table("voice_blacks").remove(existing);
            }
            return Envelope.ok(null);
        });
        b.route("GET", "voiceRoom/user/get_user_info", req -> {
            Map<String, Object> u = store.find("voice_users", "id", req.param("uid"));
            return u == null ? Envelope.fail("user_not_exist", "用户不存在") : Envelope.ok(userInfo(store, u, store.session("voice_users", req.token())));
        });
        // The user's card in a room: with its role there.
        b.route("GET", "voiceRoom/user/get_room_user_info", req -> {
            Map<String, Object> u = store.find("voice_users", "id", req.param("uid"));
            Map<String, Object> room = store.find("voice_rooms", "id", req.param("roomId"));
            if (u == null) return Envelope.fail("user_not_exist", "用户不存在");
            Map<String, Object> info = userInfo(store, u, store.session("voice_users", req.token()));
            if (room != null) info.put("role", role(store, room, u));
            return Envelope.ok(info);
        });
        // operateType 1 follows, anything else unfollows.
        b.route("POST", "voiceRoom/user/attention_user", req -> {
            Map<String, Object> user = store.session("voice_users", req.token());
            if (user == null || Boolean.TRUE.equals(user.get("guest"))) return Envelope.fail(Envelope.NOT_LOGIN, "请先登录");
            Map<String, Object> target = store.find("voice_users", "id", req.param("followUid"));
            if (target == null) return Envelope.fail("user_not_exist", "用户不存在");
            if (same(user.get("id"), target.get("id"))) return Envelope.fail("follow_self", "不能关注自己");
            synchronized (store) {
                store.table("voice_follows").removeIf(f -> same(f.get("userId"), user.get("id")) && same(f.get("followUid"), target.get("id")));
                if (req.intParam("operateType", 0) == 1) store.insert("voice_follows", map("userId", user.get("id"), "followUid", target.get("id")));
            }
            // The data is the followed user's fan count, as the video room's details show it.
            return Envelope.ok(String.valueOf(store.findAll("voice_follows", "followUid", target.get("id")).size()));
        });
    }

    // ---- gifts: the catalogue, the caller's coins, sending ----

    private void installGifts(Backend b) {
        Store store = b.store();
        b.route("GET", "voiceRoom/voice-room/gifts_list", req -> {
            Map<String, Object> user = store.session("voice_users", req.token());
            if (user == null) return Envelope.fail(Envelope.NOT_LOGIN, "请先登录");
            return Envelope.ok(map("giftList", new ArrayList<>(store.table("voice_gifts")), "userCoin", coins(user)));
        });
        b.route("POST", "voiceRoom/voice-room/send_gift", req -> {
            Map<String, Object> user = store.session("voice_users", req.token());
            if (user == null || Boolean.TRUE.equals(user.get("guest"))) return Envelope.fail(Envelope.NOT_LOGIN, "请先登录");
            Map<String, Object> gift = store.find("voice_gifts", "giftId", req.param("giftId"));
            Map<String, Object> room = store.find("voice_rooms", "id", req.param("roomId"));
            Map<String, Object> to = store.find("voice_users", "id", req.param("toUid"));
            int count = req.intParam("giftCount", 0);
            if (gift == null || count < 1) return Envelope.fail("gift_not_exist", "礼物不存在");
            if (room == null || to == null || member(store, room, to) == null) return Envelope.fail("receiver_not_in_room", "对方不在房间内");
            long cost = (long) ((Number) gift.get("amount")).intValue() * count;
            synchronized (store) {
                if (coins(user) < cost) return Envelope.fail("user_coin_not_enough", "金币不足");
                user.put("coin", coins(user) - cost);
                to.put("receivedCoin", ((Number) to.getOrDefault("receivedCoin", 0L)).longValue() + cost);
                store.insert("voice_gift_records", map("roomId", room.get("id"), "fromUid", user.get("id"), "toUid", to.get("id"),
                        "giftId", gift.get("giftId"), "count", count, "cost", cost, "time", System.currentTimeMillis()));
            }
            return Envelope.ok(map("giftList", new ArrayList<>(store.table("voice_gifts")), "userCoin", coins(user)));
        });
        // Rankings from the gifts sent: 3 who gave most, 1 who received most, 2 whose rooms drew most;
        // dateType 1 counts the last day, 2 the last week.
        b.route("GET", "voiceRoom/rank/rank", req -> {
            Map<String, Object> caller = store.session("voice_users", req.token());
            long days = req.intParam("dateType", 1) == 2 ? 7 : 1;
            List<Map<String, Object>> rows = ranking(store, req.intParam("rankType", 3), System.currentTimeMillis() - days * 86_400_000L);
            Map<String, Object> mine = null;
            for (Map<String, Object> row : rows) {
                if (caller != null && same(row.get("id"), caller.get("id"))) mine = row;
            }
            return Envelope.ok(map("list", rows, "myData", mine));
        });
        b.route("GET", "voiceRoom/rank/home/rank", req -> {
            List<Map<String, Object>> boards = new ArrayList<>();
            for (int kind : new int[]{3, 1, 2}) {
                List<Map<String, Object>> rows = ranking(store, kind, 0);
                if (rows.isEmpty()) continue;
                List<Map<String, Object>> users = new ArrayList<>();
                for (Map<String, Object> row : rows.subList(0, Math.min(3, rows.size()))) {
                    users.add(map("id", row.get("id"), "userName", row.get("userName"), "avatar", row.get("avatar")));
                }
                boards.add(map("type", kind, "users", users));
            }
            return Envelope.ok(boards);
        });
    }

    private static long coins(Map<String, Object> user) {
        Object c = user.get("coin");
        return c instanceof Number ? ((Number) c).longValue() : 0L;
    }

    /** Records without a time count as sent now. */
    private static List<Map<String, Object>> ranking(Store store, int rankType, long since) {
        Map<String, Long> totals = new LinkedHashMap<>();
        if (rankType == 2) {
            for (Map<String, Object> r : store.table("voice_rooms")) {
                totals.merge(String.valueOf(r.get("createUserId")), (long) store.findAll("voice_room_users", "roomId", r.get("id")).size(), Long::sum);
            }
            totals.values().removeIf(v -> v == 0);
        } else {
            for (Map<String, Object> g : store.table("voice_gift_records")) {
                if (g.get("time") instanceof Number && ((Number) g.get("time")).longValue() < since) continue;
                totals.merge(String.valueOf(g.get(rankType == 3 ? "fromUid" : "toUid")), ((Number) g.get("cost")).longValue(), Long::sum);
            }
        }
        List<Map<String, Object>> rows = new ArrayList<>();
        totals.entrySet().stream().sorted((a, c) -> Long.compare(c.getValue(), a.getValue())).forEach(e -> {
            Map<String, Object> u = store.find("voice_users", "id", e.getKey());
            if (u == null) return;
            Map<String, Object> row = map("id", String.valueOf(u.get("id")), "userName", u.get("userName"), "avatar", u.get("avatar"),
                    "showLevel", u.get("showLevel"), "rankNo", rows.size() + 1, "consumption", e.getValue().intValue(),
                    "showConsumption", String.valueOf(e.getValue()), "unit", "");
            rows.add(row);
        });
        return rows;
    }

    // ---- music: the library, a room's list and what it plays ----

    private void installMusic(Backend b) {
        Store store = b.store();
        b.route("POST", "voiceRoom/voice-room-music-library/getMusicLibrary", req -> {
            Map<String, Object> room = store.find("voice_rooms", "id", req.param("voiceRoomId"));
            List<Map<String, Object>> rows = new ArrayList<>();
            for (Map<String, Object> m : store.table("voice_music")) {
                if (req.param("seriesId") != null && !same(m.get("seriesId"), req.param("seriesId"))) continue; // a video set's
                Map<String, Object> row = new LinkedHashMap<>(m);
                row.put("add", room != null && inRoom(store, room, m.get("id")));
                rows.add(row);
            }
            return Envelope.ok(page(rows, req));
        });
        b.route("POST", "voiceRoom/voice-room-music-library/getAddMusicLibrary", req -> {
            Map<String, Object> room = store.find("voice_rooms", "id", req.param("voiceRoomId"));
            return room == null ? Envelope.fail("room_not_exist", "房间不存在") : Envelope.ok(page(roomMusic(store, room), req));
        });
        b.route("GET", "voiceRoom/voice-room-music-library/getMusicLibraryIds", req -> {
            // The ids of a video set's videos: the app sends the set as seriesId.
            List<Object> ids = new ArrayList<>();
            for (Map<String, Object> m : store.findAll("voice_music", "seriesId", req.param("seriesId"))) ids.add(m.get("id"));
            return Envelope.ok(ids);
        });
        b.route("POST", "voiceRoom/voice-room-music-library/addToVoiceRoom", req -> {
            Map<String, Object> user = store.session("voice_users", req.token());
            Map<String, Object> room = store.find("voice_rooms", "id", req.param("voiceRoomId"));
            if (room == null) return Envelope.fail("room_not_exist", "房间不存在");
            if (user == null || !manages(store, room, user)) return Envelope.fail("no_permission", "你没有权限");
            Object ids = req.json().get("musicLibraryIds");
            if (!(ids instanceof List) || ((List<?>) ids).isEmpty()) return Envelope.fail("music_empty", "请选择音乐");
            for (Object id : (List<?>) ids) addMusic(store, room, id);
            return Envelope.ok(null);
        });
        b.route("POST", "voiceRoom/voice-room-music-library/delMusicLibrary", req -> {
            Map<String, Object> user = store.session("voice_users", req.token());
            Map<String, Object> room = store.find("voice_rooms", "id", req.param("voiceRoomId"));
            if (room == null) return Envelope.fail("room_not_exist", "房间不存在");
            if (user == null || !manages(store, room, user)) return Envelope.fail("no_permission", "你没有权限");
            Object ids = req.json().get("musicLibraryIds");
            if (ids instanceof List) {
                synchronized (store) {
                    for (Object id : (List<?>) ids) {
                        store.table("voice_room_music").removeIf(rm -> same(rm.get("roomId"), room.get("id")) && same(rm.get("musicId"), id));
                    }
                }
            }
            return Envelope.ok(null);
        });
        // operationType 1 plays the track from playTime, 2 pauses it; the room is told (type 22).
        b.route("POST", "voiceRoom/voice-room-music-library/updatePlayTime", req -> {
            Map<String, Object> user = store.session("voice_users", req.token());
            Map<String, Object> room = store.find("voice_rooms", "id", req.param("voiceRoomId"));
            if (room == null) return Envelope.fail("room_not_exist", "房间不存在");
            if (user == null || !owner(room, user)) return Envelope.fail("no_permission", "只有房主可以播放");
            Object ids = req.json().get("musicLibraryIds");
            Object id = ids instanceof List && !((List<?>) ids).isEmpty() ? ((List<?>) ids).get(0) : null;
            Map<String, Object> music = store.find("voice_music", "id", id);
            if (music == null) return Envelope.fail("music_not_exist", "音乐不存在");
            Map<String, Object> playing = new LinkedHashMap<>(music);
            playing.put("playTime", Long.parseLong(req.param("playTime", "0")));
            playing.put("playStatus", req.intParam("operationType", 1) == 2 ? 2 : 1);
            room.put("playIngusicLibrary", playing);
            rtm.send(room, 22, playing);
            return Envelope.ok(null);
        });
    }

    private static boolean inRoom(Store store, Map<String, Object> room, Object musicId) {
        for (Map<String, Object> rm : store.findAll("voice_room_music", "roomId", room.get("id"))) {
            if (same(rm.get("musicId"), musicId)) return true;
        }
        return false;
    }

    private static void addMusic(Store store, Map<String, Object> room, Object musicId) {
        if (store.find("voice_music", "id", musicId) != null && !inRoom(store, room, musicId)) {
            store.insert("voice_room_music", map("roomId", room.get("id"), "musicId", musicId));
        }
    }

    private static List<Map<String, Object>> roomMusic(Store store, Map<String, Object> room) {
        List<Map<String, Object>> rows = new ArrayList<>();
        for (Map<String, Object> rm : store.findAll("voice_room_music", "roomId", room.get("id"))) {
            Map<String, Object> m = store.find("voice_music", "id", rm.get("musicId"));
            if (m != null) {
                Map<String, Object> row = new LinkedHashMap<>(m);
                row.put("add", true);
                rows.add(row);
            }
        }
        return rows;
    }

    // ---- calling friends in: the followed users, invites and answers ----

    private void installCalls(Backend b) {
        Store store = b.store();
        b.route("POST", "voiceRoom/voice-room-invite/users", req -> {
            Map<String, Object> user = store.session("voice_users", req.token());
            if (user == null) return Envelope.fail(Envelope.NOT_LOGIN, "请先登录");
            Map<String, Object> room = store.find("voice_rooms", "id", req.param("voiceRoomId"));
            List<Map<String, Object>> rows = new ArrayList<>();
            for (Map<String, Object> f : store.findAll("voice_follows", "userId", user.get("id"))) {
                Map<String, Object> u = store.find("voice_users", "id", f.get("followUid"));
                if (u == null) continue;
                boolean invited = false;
                for (Map<String, Object> inv : store.findAll("voice_invites", "userId", u.get("id"))) {
                    if (room != null && same(inv.get("voiceRoomId"), room.get("id")) && same(inv.get("fromUid"), user.get("id"))) invited = true;
                }
                rows.add(map("id", String.valueOf(u.get("id")), "userName", u.get("userName"), "avatar", u.get("avatar"),
                        "showLevel", u.get("showLevel"), "type", 1, "isInvite", invited,
                        "eventStatus", room != null && member(store, room, u) != null ? "1" : "0"));
            }
            return Envelope.ok(page(rows, req));
        });
        b.route("GET", "voiceRoom/voice-room-invite/invite", req -> {
            Map<String, Object> user = store.session("voice_users", req.token());
            Map<String, Object> room = store.find("voice_rooms", "id", req.param("voiceRoomId"));
            Map<String, Object> to = store.find("voice_users", "id", req.param("userId"));
            if (user == null) return Envelope.fail(Envelope.NOT_LOGIN, "请先登录");
            if (room == null || to == null) return Envelope.fail("room_not_exist", "房间不存在");
            if (member(store, room, to) != null) return Envelope.fail("already_in_room", "对方已在房间内");
            for (Map<String, Object> inv : store.findAll("voice_invites", "userId", to.get("id"))) {
                if (same(inv.get("voiceRoomId"), room.get("id")) && same(inv.get("fromUid"), user.get("id"))) {
                    return Envelope.fail("already_invited", "已邀请");
                }
            }
            store.insert("voice_invites", map("userId", to.get("id"), "fromUid", user.get("id"), "type", 2,
                    "voiceRoomId", room.get("id"), "voiceRoomName", room.get("title"), "userName", user.get("userName"),
                    "avatar", user.get("avatar"), "inviteStatus", 0));
            rtm.sendToPeer(String.valueOf(to.get("id")), 16, map("voiceRoomId", room.get("id")));
            return Envelope.ok(null);
        });
        // type 1 agrees, anything else refuses; either way the invite is answered and leaves the list.
        b.route("GET", "voiceRoom/voice-room-invite/refuseOrAgree", req -> {
            Map<String, Object> user = store.session("voice_users", req.token());
            Map<String, Object> inv = store.find("voice_invites", "id", req.param("id"));
            if (user == null || inv == null || !same(inv.get("userId"), user.get("id"))) return Envelope.fail("invite_not_exist", "邀请已失效");
            store.table("voice_invites").remove(inv);
            return Envelope.ok(null);
        });
    }

    // ---- shared ----

    private static List<Map<String, Object>> openRooms(Store store) {
        List<Map<String, Object>> rooms = new ArrayList<>();
        for (Map<String, Object> r : store.table("voice_rooms")) {
            if (!Boolean.TRUE.equals(r.get("closed"))) rooms.add(r);
        }
        return rooms;
    }

    private static int enterNum(Store store, Map<String, Object> room) {
        return store.findAll("voice_room_users", "roomId", room.get("id")).size();
    }

    private static Map<String, Object> listItem(Store store, Map<String, Object> room) {
        Map<String, Object> item = new LinkedHashMap<>(room);
        item.remove("micInfo");
        item.put("id", String.valueOf(room.get("id")));
        item.put("enterNum", enterNum(store, room));
        List<Map<String, Object>> users = new ArrayList<>();
        for (Map<String, Object> m : store.findAll("voice_room_users", "roomId", room.get("id"))) {
            Map<String, Object> u = store.find("voice_users", "id", m.get("userId"));
            if (u != null && users.size() < 3) users.add(map("id", String.valueOf(u.get("id")), "userName", u.get("userName"), "avatar", u.get("avatar")));
        }
        item.put("users", users);
        item.put("homeOwner", owner(store, room));
        return item;
    }

    private static Map<String, Object> owner(Store store, Map<String, Object> room) {
        Map<String, Object> o = store.find("voice_users", "id", room.get("createUserId"));
        return o == null ? null : map("id", String.valueOf(o.get("id")), "userName", o.get("userName"), "avatar", o.get("avatar"),
                "showLevel", o.get("showLevel"), "fansStr", String.valueOf(store.findAll("voice_follows", "followUid", o.get("id")).size()));
    }

    /** The room as the join and create calls hand it to a user. */
    private static Map<String, Object> roomInfo(Store store, Map<String, Object> room, Map<String, Object> user) {
        Map<String, Object> info = new LinkedHashMap<>(room);
        info.put("id", String.valueOf(room.get("id")));
        info.put("createUserId", String.valueOf(room.get("createUserId")));
        info.put("enterNum", enterNum(store, room));
        info.put("homeOwner", owner(store, room));
        info.put("musicLibraries", roomMusic(store, room));
        if (user != null) {
            info.put("role", role(store, room, user));
            info.put("currentUserId", String.valueOf(user.get("id")));
            // The rtcToken built here is only the text "rtc-", the channel id and the user id
            // joined together. A token from Agora's token builder is signed with the project's app
            // certificate, so Agora would not accept this string for a channel join while token
            // checking is on.
            info.put("rtcToken", "rtc-" + room.get("channelId") + "-" + user.get("id"));
            info.put("followHomeOwner", follows(store, user.get("id"), room.get("createUserId")));
        }
        return info;
    }

    private static Map<String, Object> memberInfo(Store store, Map<String, Object> room, Map<String, Object> u, Map<String, Object> caller) {
        long given = 0;
        for (Map<String, Object> g : store.findAll("voice_gift_records", "roomId", room.get("id"))) {
            if (same(g.get("fromUid"), u.get("id"))) given += ((Number) g.get("cost")).longValue();
        }
        int micNum = 0;
        @SuppressWarnings("unchecked")
        List<Map<String, Object>> seats = (List<Map<String, Object>>) room.get("micInfo");
        if (seats != null) for (Map<String, Object> s : seats) if (same(s.get("id"), u.get("id"))) micNum = (Integer) s.get("micNum");
        return map("id", String.valueOf(u.get("id")), "roomId", room.get("id"), "userName", u.get("userName"), "avatar", u.get("avatar"),
                "showLevel", u.get("showLevel"), "manageStatus", "MANAGER".equals(role(store, room, u)) ? 1 : 2,
                "isAttention", caller != null && follows(store, caller.get("id"), u.get("id")) ? 1 : 0,
                "consumption", (int) given, "showConsumption", String.valueOf(given), "unit", "", "micNum", micNum);
    }

    private static Map<String, Object> userInfo(Store store, Map<String, Object> u, Map<String, Object> caller) {
        int fans = store.findAll("voice_follows", "followUid", u.get("id")).size();
        return map("id", String.valueOf(u.get("id")), "userName", u.get("userName"), "avatar", u.get("avatar"),
                "signature", u.get("signature"), "showLevel", u.get("showLevel"), "guest", Boolean.TRUE.equals(u.get("guest")),
                "isAttention", caller != null && follows(store, caller.get("id"), u.get("id")) ? 1 : 0, "fansStr", String.valueOf(fans));
    }

    private static Map<String, Object> exitMsg(Store store, Map<String, Object> room, Map<String, Object> user) {
        long received = 0;
        int givers = 0;
        List<Object> seen = new ArrayList<>();
        for (Map<String, Object> g : store.findAll("voice_gift_records", "roomId", room.get("id"))) {
            if (user != null && same(g.get("toUid"), user.get("id"))) {
                received += ((Number) g.get("cost")).longValue();
                if (!seen.contains(String.valueOf(g.get("fromUid")))) {
                    seen.add(String.valueOf(g.get("fromUid")));
                    givers++;
                }
            }
        }
        long created = room.get("createTime") instanceof Number ? ((Number) room.get("createTime")).longValue() : System.currentTimeMillis();
        return map("chatTime", (int) ((System.currentTimeMillis() - created) / 1000), "enterNum", enterNum(store, room),
                "receiveGoldCoins", (int) received, "receiveGoldCoinsDesc", String.valueOf(received), "guardNum", givers, "currency", "金币");
    }

    static boolean owner(Map<String, Object> room, Map<String, Object> user) {
        return same(room.get("createUserId"), user.get("id"));
    }

    /** HOMEOWNER, MANAGER or NORMAL: the room role checks rest on this. */
    static String role(Store store, Map<String, Object> room, Map<String, Object> user) {
        if (owner(room, user)) return "HOMEOWNER";
        for (Map<String, Object> m : store.findAll("voice_managers", "roomId", room.get("id"))) {
            if (same(m.get("userId"), user.get("id"))) return "MANAGER";
        }
        return "NORMAL";
    }

    static boolean manages(Store store, Map<String, Object> room, Map<String, Object> user) {
        return !"NORMAL".equals(role(store, room, user));
    }

    private static void updateSeatRole(Store store, Map<String, Object> room, Map<String, Object> user) {
        @SuppressWarnings("unchecked")
        List<Map<String, Object>> seats = (List<Map<String, Object>>) room.get("micInfo");
        if (seats != null) for (Map<String, Object> s : seats) if (same(s.get("id"), user.get("id"))) s.put("role", role(store, room, user));
    }

    private static boolean follows(Store store, Object userId, Object followUid) {
        for (Map<String, Object> f : store.findAll("voice_follows", "userId", userId)) {
            if (same(f.get("followUid"), followUid)) return true;
        }
        return false;
    }

    private static Map<String, Object> black(Store store, Map<String, Object> room, Map<String, Object> user) {
        for (Map<String, Object> bl : store.findAll("voice_blacks", "roomId", room.get("id"))) {
            if (same(bl.get("userId"), user.get("id"))) return bl;
        }
        return null;
    }

    /** Takes a member out of the room, and off its seat. */
    private void leave(Store store, Map<String, Object> room, Map<String, Object> member) {
        synchronized (store) {
            store.table("voice_room_users").remove(member);
        }
        @SuppressWarnings("unchecked")
        List<Map<String, Object>> seats = (List<Map<String, Object>>) room.get("micInfo");
        boolean seated = false;
        if (seats != null) {
            synchronized (room) {
                for (Map<String, Object> s : seats) {
                    if (same(s.get("id"), member.get("userId"))) {
                        clearSeat(s);
                        seated = true;
                    }
                }
            }
        }
        if (seated) rtm.send(room, 6, map("micDataList", seats));
        rtm.send(room, 3, map("peopleNum", enterNum(store, room)));
    }

    private static Map<String, Object> page(List<Map<String, Object>> rows, Req req) {
        return page(rows, req.intParam("pageNum", 1), req.intParam("pageSize", 20));
    }

    private static Map<String, Object> page(List<Map<String, Object>> rows, int pageNum, int pageSize) {
        int from = Math.min(rows.size(), Math.max(0, (pageNum - 1) * pageSize));
        int to = Math.min(rows.size(), from + pageSize);
        return map("records", new ArrayList<>(rows.subList(from, to)), "next", to < rows.size() ? 1 : 0, "total", rows.size());
    }

    private static boolean same(Object a, Object b) {
        return a != null && b != null && String.valueOf(a).replaceAll("\\.0$", "").equals(String.valueOf(b).replaceAll("\\.0$", ""));
    }

    /**
     * The server's side of Agora RTM: it tells a room's channel (ChatMessage JSON: messageType and
     * content) and single users what changed, through the RTM stand-in of this process.
     */
    private static final class Rtm {
        private RtmClient client;
        private final Map<String, RtmChannel> channels = new HashMap<>();

        private synchronized RtmClient client() {
            if (client == null) {
                try {
                    client = RtmClient.createInstance(null, "voice-server", quiet(RtmClientListener.class));
                } catch (Exception e) {
                    throw new IllegalStateException(e);
                }
                client.login(null, "voice-server", null);
            }
            return client;
        }

        private static <T> T quiet(Class<T> type) {
            return type.cast(Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[]{type}, (proxy, method, args) -> null));
        }

        void send(Map<String, Object> room, int type, Object content) {
            String channelId = String.valueOf(room.get("channelId"));
            RtmChannel channel;
            synchronized (this) {
                channel = channels.get(channelId);
                if (channel == null) {
                    channel = client().createChannel(channelId, quiet(RtmChannelListener.class));
                    channel.join(null);
                    channels.put(channelId, channel);
                }
            }
            channel.sendMessage(client().createMessage(json(type, content)), null, null);
        }

        void sendToPeer(String userId, int type, Object content) {
            client().sendMessageToPeer(userId, client().createMessage(json(type, content)), null, null);
        }

        private static String json(int type, Object content) {
            return new Gson().toJson(map("messageType", type, "content", content));
        }
    }

    private static Map<String, Object> member(Store store, Map<String, Object> room, Map<String, Object> user) {
        for (Map<String, Object> m : store.findAll("voice_room_users", "roomId", room.get("id"))) {
            if (String.valueOf(m.get("userId")).equals(String.valueOf(user.get("id")))) return m;
        }
        return null;
    }
}
