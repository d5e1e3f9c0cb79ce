// Part of the stand-in backend (see Backend): the live rooms - room info and state (paid and
// members-only rooms), chat login (node info), notice, gifts and the coin balance, fan clubs (join,
// members, tasks, rankings, name), the gift rankings, the rooms to switch to and recommended, the guests'
// watch limit, match subscriptions, lucky money, recorded videos, the call center and the operators' links.
// Rooms (HomeArea's "rooms" rows, see room()), gifts, tasks, events, envelopes and call center rows are what
// the store holds (an anchor's side puts them there); everything else is computed from earlier calls. It
// starts the chat server (ChatServer) too.
package standin.server;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import static standin.server.Envelope.map;

final class LiveArea implements Backend.Area {

    /** The fan club's tabs: members (with the count), tasks, privileges. */
    private static final List<Object> LABELS = List.of(map("lableName", "粉丝团成员", "lableCode", 1),
            map("lableName", "粉丝团,任务", "lableCode", 2), map("lableName", "粉丝团,特权", "lableCode", 3));

    /** What joining a fan club costs when the room names no price. */
    static final int FANS_PRICE = 100;

    @Override
    public void install(Backend b) {
        Store store = b.store();
        try {
            ChatServer.start(store);
        } catch (java.io.IOException e) {
            throw new IllegalStateException("chat server", e);
        }

        roomLists(b, store);
        userLinks(b, store);

        b.route("GET", "live/api/play/chat/get_anchor_room_info", req -> {
            Map<String, Object> room = room(store, req.param("roomId"));
            if (room == null) return Envelope.fail("room_not_found", "直播间不存在");
            Map<String, Object> info = new LinkedHashMap<>(room);
            Map<String, Object> user = store.user(req.token());
            info.put("liveMark", number(room.get("isLive")));
            info.put("attentionMark", user != null && follows(store, user.get("id"), room.get("roomId")) ? 1 : 0);
            info.put("attentionTotal", store.findAll("follow", "touid", room.get("roomId")).size());
            info.put("fansTeamMemberTotal", String.valueOf(store.findAll("fans", "anchorId", room.get("roomId")).size()));
            return Envelope.ok(map("anchorRoomInfo", info));
        });

        // The chat login: who the caller is in this room (guests get an empty id), frontManager "1" for its managers.
        b.route("*", "index.php?g=front&m=show&a=setNodeInfo", req -> {
            Map<String, Object> user = store.user(req.param("token"));
            String room = req.param("showid", "");
            return map("error", 0, "userinfo", map("id", user == null ? "" : String.valueOf(user.get("id")),
                    "user_nicename", user == null ? "游客" : user.get("user_nicename"),
                    "token", req.param("token", ""), "stream", req.param("stream", room + "_2"),
                    "liveuid", room, "roomnum", room, "level", user == null ? "1" : String.valueOf(AccountArea.level(user)),
                    "frontManager", user != null && UserArea.admin(store, room, user.get("id")) ? "1" : "0"));
        });

        b.route("POST", "live/api/play/chat/get_anchor_room_notice_info", req -> {
            Map<String, Object> room = room(store, req.param("roomId"));
            return Envelope.ok(map("anchorRoomPost", room == null ? null : room.get("notice")));
        });

        b.route("GET", "live/api/play/chat/get_gift_list", req ->
                Envelope.ok(map("diamondTotal", coin(store.user(req.token())), "giftList", store.table("gifts"))));

        // The older gift panel: the balance, count choices (largest first: the panel takes the
        // last as its default) and the gifts by kind.
        b.route("*", "api/public/?service=Live.getGiftList", req -> {
            Map<String, Object> user = store.user(req.token());
            if (user == null) user = store.find("users", "id", req.param("uid"));
            List<Object> all = new ArrayList<>();
            List<Object> fans = new ArrayList<>();
            synchronized (store) {
                for (Map<String, Object> g : store.table("gifts")) {
                    Map<String, Object> row = map("id", g.get("giftId"), "type", g.get("type"), "giftname", g.get("giftName"),
                            "needcoin", g.get("giftValue"), "gifticon", g.get("giftImgUrl"), "fans_grade", g.get("fansGrade"));
                    (g.get("fansGrade") == null ? all : fans).add(row);
                }
            }
            return map("ret", 200, "msg", "", "data", map("coin", String.valueOf(coin(user)),
                    "sen_num", new String[]{"99", "66", "10", "1"}, "giftlist", all, "fansgiftlist", fans,
                    "privilegegiftlist", new ArrayList<>()));
        });

        // Sending a gift costs its price times the count; the answer's gift token lets the chat
        // message go out.
        b.route("POST", "api/public/?service=Live.sendGift", req -> {
            Map<String, Object> user = store.user(req.token());
            if (user == null) return sendGiftAnswer(700, "请先登录", null);
            Map<String, Object> gift = store.find("gifts", "giftId", req.param("giftid"));
            int count = req.intParam("giftcount", 0);
            if (gift == null || count <= 0) return sendGiftAnswer(1002, "礼物不存在", null);
            int cost = number(gift.get("giftValue")) * count;
            synchronized (store) {
                if (coin(user) < cost) return sendGiftAnswer(1001, "余额不足", null);
                user.put("coin", coin(user) - cost);
            }
            String token = UUID.randomUUID().toString().replace("-", "");
            store.insert("gift_records", map("uid", user.get("id"), "liveuid", req.param("liveuid"),
                    "giftId", gift.get("giftId"), "count", count, "gifttoken", token, "time", System.currentTimeMillis()));
            return sendGiftAnswer(0, "", map("gifttoken", token, "upgrade", 0, "coin", coin(user)));
        });

        // The caller's level bar: its experience is the diamonds its sent gifts cost (gift_records at
        // the gifts' prices), its level the highest user_levels row {level, experience} reached, the
        // bar running to the next row's experience (full at the top); joining a club costs FANS_PRICE.
        b.route("GET", "live/api/play/chat/get_user_progress_bar", req -> {
            Map<String, Object> user = store.user(req.token());
            if (user == null) return Envelope.fail(Envelope.NOT_LOGIN, "请先登录");
            int spent = 0;
            Map<String, Object> now = null, next = null;
            synchronized (store) {
                for (Map<String, Object> r : store.findAll("gift_records", "uid", user.get("id"))) {
                    Map<String, Object> g = store.find("gifts", "giftId", r.get("giftId"));
                    spent += g == null ? 0 : number(g.get("giftValue")) * number(r.get("count"));
                }
                for (Map<String, Object> l : store.table("user_levels")) {
                    int need = number(l.get("experience"));
                    if (need <= spent && (now == null || need > number(now.get("experience")))) now = l;
                    if (need > spent && (next == null || need < number(next.get("experience")))) next = l;
                }
            }
            String level = "LV" + (now == null ? 1 : number(now.get("level")));
            int top = next == null ? spent : number(next.get("experience"));
            return Envelope.ok(map("currentLevel", level, "currentExperience", spent, "nextExperience", top,
                    "nextLevel", next == null ? level : "LV" + number(next.get("level")),
                    "needDiamond", String.valueOf(top - spent), "joinFansTeamDiamond", String.valueOf(FANS_PRICE)));
        });

        // The gifts' effect files (the gift rows' specialEffectUrl), fetched ahead by the main screen.
        b.route("GET", "live/api/play/chat/get_gift_special_efficiency_image_info", req -> {
            List<Object> effects = new ArrayList<>();
            synchronized (store) {
                for (Map<String, Object> g : store.table("gifts")) {
                    Object url = g.get("specialEffectUrl");
                    if (url != null && !url.toString().isEmpty()) {
                        effects.add(map("giftId", String.valueOf(number(g.get("giftId"))), "resourceUrl", url));
                    }
                }
            }
            return Envelope.ok(map("giftSpecialEffectInfo", effects));
        });

        // The data-use reminder the rooms show, as the operators set it (config flowReminder, flowReminderLink); none unset.
        b.route("GET", "live/api/play/chat/get_flow_reminder", req -> Envelope.ok(store.config.get("flowReminder") == null ? null
                : map("flowReminder", store.config.get("flowReminder"), "flowReminderLink", store.config.get("flowReminderLink"))));

        b.route("GET", "live/api/fans/fans_team_head_info", req -> {
            String anchorId = req.param("anchorId");
            Map<String, Object> room = room(store, anchorId);
            if (room == null) return Envelope.fail("room_not_found", "主播不存在");
            Map<String, Object> user = store.user(req.token());
            return Envelope.ok(map("anchorName", room.get("anchorUserName"), "anchorImg", room.get("avatar"),
                    "title", room.get("title"), "fansGroupName", room.getOrDefault("fansGroupName", "粉丝团"),
                    "fansTeamMemberTotal", String.valueOf(store.findAll("fans", "anchorId", anchorId).size()),
                    "sumFanRank", String.valueOf(clubs(store).indexOf(anchorId) + 1),
                    "needCoin", price(room), "userStatus", user != null && member(store, anchorId, user.get("id")) ? 1 : 3,
                    "isAnchor", user != null && String.valueOf(user.get("id")).equals(anchorId) ? 1 : 0,
                    "lableList", LABELS));
        });

        b.route("POST", "live/api/fans/join_fans_team", req -> {
            Map<String, Object> user = store.user(req.token());
            if (user == null) return Envelope.fail(Envelope.NOT_LOGIN, "请先登录");
            String anchorId = req.param("anchorId");
            Map<String, Object> room = room(store, anchorId);
            if (room == null) return Envelope.fail("room_not_found", "主播不存在");
            synchronized (store) {
                if (member(store, anchorId, user.get("id"))) return Envelope.fail("already_joined", "已加入粉丝团");
                if (coin(user) < price(room)) return Envelope.fail("users_diamond_not_enough", "钻石不足");
                user.put("coin", coin(user) - price(room));
                store.insert("fans", map("anchorId", anchorId, "uid", user.get("id"), "name", user.get("user_nicename"),
                        "avatar", user.get("avatar"), "joinTime", System.currentTimeMillis()));
            }
            return Envelope.ok(map("coin", String.valueOf(coin(user)), "drawCount", 0));
        });

        // The club's members: each one's fan level (fansLevel of its "fans" row, 1 unset) and user level.
        b.route("POST", "live/api/fans/query_fans_list", req -> {
            List<Object> members = new ArrayList<>();
            Map<String, Object> room = room(store, req.param("anchorId"));
            for (Map<String, Object> f : store.findAll("fans", "anchorId", req.param("anchorId"))) {
                Map<String, Object> u = store.find("users", "id", f.get("uid"));
                members.add(map("memberId", f.get("uid"), "memberName", f.get("name"), "memberImg", f.get("avatar"),
                        "memberLevel", number(f.getOrDefault("fansLevel", 1)), "userLevel", String.valueOf(u == null ? 1 : AccountArea.level(u)),
                        "fansGroupName", room == null ? "粉丝团" : room.getOrDefault("fansGroupName", "粉丝团"),
                        "currentMonthValue", "0", "currentMonthDays", "0"));
            }
            return Envelope.ok(map("hasNextMark", 0, "memberList", members));
        });

        // The fan clubs the caller joined: each anchor's room, its member count and what its members' tasks gave.
        b.route("POST", "live/api/fans/query_my_fans_group", req -> {
            Map<String, Object> user = store.user(req.token());
            if (user == null) return Envelope.fail(Envelope.NOT_LOGIN, "请先登录");
            List<Object> groups = new ArrayList<>();
            for (Map<String, Object> f : store.findAll("fans", "uid", user.get("id"))) {
                Object anchorId = f.get("anchorId");
                Map<String, Object> room = room(store, anchorId);
                if (room == null) continue;
                int value = accompany(store, anchorId, null);
                groups.add(map("anchorId", String.valueOf(anchorId), "userName", room.get("anchorUserName"),
                        "fansGroupName", room.getOrDefault("fansGroupName", "粉丝团"), "anchorImg", room.get("avatar"),
                        "anchorLiveFlag", number(room.get("isLive")), "fansCount", store.findAll("fans", "anchorId", anchorId).size(),
                        "currentMonthValue", String.valueOf(value)));
            }
            return Envelope.ok(map("myFansGroupList", groups));
        });

        // The club's tasks with how far the caller got in each (finish_fans_task counts).
        b.route("POST", "live/api/fans/query_fans_task_list", req -> {
            Map<String, Object> user = store.user(req.token());
            String anchorId = req.param("anchorId");
            List<Object> tasks = new ArrayList<>();
            int reward = 0;
            for (Map<String, Object> t : store.table("fans_tasks")) {
                int done = 0;
                if (user != null) {
                    for (Map<String, Object> f : store.findAll("fans_task_done", "uid", user.get("id"))) {
                        if (String.valueOf(f.get("anchorId")).equals(anchorId)
                                && String.valueOf(f.get("taskType")).equals(String.valueOf(t.get("taskFlag")))) done++;
                    }
                }
                int quota = number(t.get("taskDayQuota"));
                int got = Math.min(done, quota) * number(t.get("taskReward"));
                reward += got;
                Map<String, Object> task = new LinkedHashMap<>(t);
                task.put("userFinishQuota", Math.min(done, quota));
                task.put("userReward", got);
                tasks.add(task);
            }
            return Envelope.ok(map("dailyTaskList", tasks, "dailyTaskReward", String.valueOf(reward), "userGetSumReward", reward));
        });

        b.route("POST", "live/api/fans/finish_fans_task", req -> {
            Map<String, Object> user = store.user(req.token());
            if (user == null) return Envelope.fail(Envelope.NOT_LOGIN, "请先登录");
            store.insert("fans_task_done", map("uid", user.get("id"), "anchorId", req.param("anchorId"),
                    "taskType", req.param("taskType")));
            return Envelope.ok(null);
        });

        // Match subscriptions of an anchor's room (uid): its events with the caller's mark.
        b.route("POST", "live/api/play/anchor/query_reserve_event_list", req -> {
            Map<String, Object> user = store.user(req.token());
            List<Object> events = new ArrayList<>();
            for (Map<String, Object> e : store.findAll("reserve_events", "uid", req.param("uid"))) {
                Map<String, Object> row = new LinkedHashMap<>(e);
                row.put("reserveMark", user != null && reserved(store, user.get("id"), e.get("eventId")) ? 1 : 0);
                // A match can be reserved until it starts.
                Object start = e.get("startTime");
                row.put("showMark", start instanceof Number && ((Number) start).longValue() > System.currentTimeMillis() ? 1 : 0);
                events.add(row);
            }
            return Envelope.ok(map("count", events.size(), "reserveEventsList", events));
        });

        b.route("POST", "live/api/play/anchor/reserve_anchor_event", req -> {
            Map<String, Object> user = store.user(req.token());
            if (user == null) return Envelope.fail(Envelope.NOT_LOGIN, "请先登录");
            synchronized (store) {
                store.table("reservations").removeIf(r -> String.valueOf(r.get("uid")).equals(String.valueOf(user.get("id")))
                        && String.valueOf(r.get("eventId")).equals(req.param("eventId")));
                if ("1".equals(req.param("reserveStatus"))) {
                    store.insert("reservations", map("uid", user.get("id"), "eventId", req.param("eventId")));
                }
            }
            return Envelope.ok(null);
        });

        // The room's state for the caller: 4 a members-only room for a guest, 1 a paid room not
        // yet paid (with its price), else 0.
        b.route("POST", "live/api/user/get_room_type", req -> {
            Map<String, Object> room = room(store, req.param("roomId"));
            if (room == null) return Envelope.fail("room_not_found", "直播间不存在");
            Map<String, Object> user = store.user(req.token());
            int status = 0;
            if (user == null && Boolean.TRUE.equals(room.get("loginOnly"))) status = 4;
            else if (number(room.get("payCoin")) > 0 && (user == null || !paid(store, room, user))) status = 1;
            return Envelope.ok(map("status", status, "coin", String.valueOf(number(room.get("payCoin")))));
        });

        b.route("POST", "live/api/user/deduction_coin_for_user", req -> {
            Map<String, Object> user = store.user(req.token());
            if (user == null) return Envelope.fail(Envelope.NOT_LOGIN, "请先登录");
            Map<String, Object> room = room(store, req.param("roomId"));
            if (room == null) return Envelope.fail("room_not_found", "直播间不存在");
            synchronized (store) {
                if (!paid(store, room, user)) {
                    if (coin(user) < number(room.get("payCoin"))) return Envelope.fail("coin_not_enough", "钻石不足");
                    user.put("coin", coin(user) - number(room.get("payCoin")));
                    store.insert("room_payments", map("uid", user.get("id"), "roomId", room.get("roomId")));
                }
            }
            return Envelope.ok(map("status", 0, "coin", String.valueOf(coin(user)), "drawCount", 0));
        });

        b.route("GET", "live/api/play/chat/get_quick_entry_ball_list", req ->
                Envelope.ok(map("quickEntryBallList", store.findAll("quick_entry_balls", "roomId", req.param("roomId")))));

        // A room's lucky money: each caller grabs once and gets the envelope's next prize left.
        b.route("POST", "live/api/play/lucky/grab_red_envelope", req -> {
            Map<String, Object> user = store.user(req.token());
            if (user == null) return Envelope.fail(Envelope.NOT_LOGIN, "请先登录");
            String id = req.param("redEnvelopeId");
            Map<String, Object> envelope = store.find("red_envelopes", "redEnvelopeId", id);
            if (envelope == null || !String.valueOf(envelope.get("roomId")).equals(req.param("roomId"))) {
                return Envelope.fail("red_envelope_not_found", "红包不存在");
            }
            synchronized (store) {
                Map<String, Object> prize = null;
                for (Map<String, Object> p : store.findAll("red_envelope_prizes", "redEnvelopeId", id)) {
                    if (String.valueOf(p.get("uid")).equals(String.valueOf(user.get("id")))) {
                        return Envelope.fail("red_envelope_grabbed", "您已抢过该红包");
                    }
                    if (prize == null && p.get("uid") == null) prize = p;
                }
                if (prize == null) return Envelope.fail("red_envelope_empty", "红包已抢完");
                prize.put("uid", user.get("id"));
                return Envelope.ok(map("grabMark", "1", "prizeInfo", map("prizeName", prize.get("prizeName"),
                        "prizeImgPath", prize.get("prizeImgPath"), "prizeId", String.valueOf(prize.get("id")),
                        "luckyId", prize.get("id"), "isRealGoods", number(prize.get("isRealGoods")), "remarks", prize.get("remarks"))));
            }
        });

        // ---- What the operators put up in a room: the chat server tells the room (ChatServer.push). ----

        // Any event the app hears from the chat server, to a room (roomId; every client without one)
        // or to one user there (uid): the payload given (JSON, else text), or what the server works
        // out itself (ChatServer.computed: heat, contribution ranking, quiz states).
        b.route("POST", "admin/live/push", req -> {
            String room = req.param("roomId", ""), event = req.param("event", ""), text = req.param("payload", "");
            if (event.isEmpty()) return Envelope.fail("param_error", "事件不能为空");
            Object payload = ChatServer.computed(event, room, req.param("guessId", ""));
            if (payload == null) payload = text.startsWith("{") || text.startsWith("[") ? com.google.gson.JsonParser.parseString(text) : text;
            return Envelope.ok(map("clients", ChatServer.push(room, req.param("uid", ""), event, payload)));
        });

        // Lucky money in a room: a "red_envelopes" row {redEnvelopeId, roomId, type, exprieTime} with a
        // "red_envelope_prizes" row a prize (prizes, comma-separated) for the grab route; the room hears
        // a SystemNot line carrying sendRedEnvelopesInfo, which opens the envelope.
        b.route("POST", "admin/live/red_envelope", req -> {
            String room = req.param("roomId", "");
            String[] prizes = req.param("prizes", "").split(",");
            if (room.isEmpty() || prizes[0].trim().isEmpty()) return Envelope.fail("param_error", "直播间和奖品不能为空");
            Map<String, Object> envelope;
            synchronized (store) {
                envelope = store.insert("red_envelopes", map("roomId", room, "type", req.intParam("type", 1),
                        "exprieTime", System.currentTimeMillis() + req.intParam("lasts", 300) * 1000L));
                envelope.put("redEnvelopeId", String.valueOf(envelope.get("id")));
                for (String prize : prizes) store.insert("red_envelope_prizes", map("redEnvelopeId", envelope.get("redEnvelopeId"), "prizeName", prize.trim()));
            }
            ChatServer.push(room, "", "loadhistory", List.of(map("_method_", "SystemNot", "extra", map("data", map("sendRedEnvelopesInfo",
                    map("type", envelope.get("type"), "exprieTime", envelope.get("exprieTime"), "redEnvelopeId", envelope.get("redEnvelopeId")))))));
            return Envelope.ok(map("redEnvelopeId", envelope.get("redEnvelopeId")));
        });

        // A user's (uid) diamond red packet in a room: a "diamond_envelopes" row {redSendLogId, roomId,
        // uid, diamonds, count} for the grab route; the room hears it as a red-packet line (type 3) of
        // the "load-ovens-gift-list" event, open from startIn seconds on for lasts seconds.
        b.route("POST", "admin/live/red_packet", req -> {
            String room = req.param("roomId", "");
            Map<String, Object> sender = store.find("users", "id", req.param("uid", ""));
            int diamonds = req.intParam("diamonds", 0), count = req.intParam("count", 0);
            if (room.isEmpty() || sender == null || diamonds <= 0 || count <= 0) return Envelope.fail("param_error", "红包参数错误");
            String id = UUID.randomUUID().toString().replace("-", "");
            store.insert("diamond_envelopes", map("redSendLogId", id, "roomId", room, "uid", sender.get("id"), "diamonds", diamonds, "count", count));
            long sent = System.currentTimeMillis(), start = (sent - 1) / 1000 + req.intParam("startIn", 0);
            ChatServer.push(room, "", "load-ovens-gift-list", List.of(map("type", 3, "oven_type", "1", "uid", String.valueOf(sender.get("id")),
                    "user_nicename", sender.get("user_nicename"), "avatar", sender.get("avatar"), "relation_id", id,
                    "giftname", req.param("giftname", "钻石红包"), "giftid", req.intParam("giftid", 0), "send_time", sent,
                    "timestamp_start_time", start, "timestamp_end_time", start + req.intParam("lasts", 300), "effects", true)));
            return Envelope.ok(map("redSendLogId", id));
        });

        // An anchor's recorded videos (uid), a page at a time, with the anchor.
        b.route("POST", "live/api/play/anchor/query_anchor_video_list", req -> {
            String uid = req.param("uid");
            Map<String, Object> room = room(store, uid);
            List<Map<String, Object>> all = store.findAll("anchor_videos", "uid", uid);
            int size = Math.max(1, req.intParam("pageSize", 20));
            int from = Math.min(all.size(), (Math.max(1, req.intParam("pageNo", 1)) - 1) * size);
            return Envelope.ok(map("count", all.size(), "videoList", all.subList(from, Math.min(all.size(), from + size)),
                    "anchorInfo", room == null ? null : map("uid", uid, "username", room.get("anchorUserName"), "avatar", room.get("avatar"))));
        });

        b.route("GET", "live/api/play/chat/get_room_customer_info", req -> {
            List<Object> rows = new ArrayList<>(store.findAll("call_center", "serviceType", req.param("serviceType", "")));
            return Envelope.ok(map("ballLogo", "", "customerServiceInfoList", rows));
        });
    }

    @Override
    public void stop() {
        ChatServer.stopRunning();
    }

    /**
     * What the room's screens list: the guests' watch limit, the fan club rankings and its name, the
     * room's gift rankings, the rooms to switch to and the recommended ones.
     */
    @SuppressWarnings("unchecked")
    private static void roomLists(Backend b, Store store) {
        // The guests' watch limit (RoomTextInfo), which the main screen keeps for the rooms: the
        // newest "room_texts" row {showType (0 off), showTime (minutes), title, content}; none unset.
        b.route("GET", "live/api/play/anchor/get_room_text", req -> {
            synchronized (store) {
                List<Map<String, Object>> texts = store.table("room_texts");
                return Envelope.ok(map("roomTextInfo", texts.isEmpty() ? null : texts.get(texts.size() - 1)));
            }
        });

        // The anchor names their own fan club (the caller's room's fansGroupName).
        b.route("POST", "live/api/fans/modify_fans_team_name", req -> {
            Map<String, Object> user = store.user(req.token());
            if (user == null) return Envelope.fail(Envelope.NOT_LOGIN, "请先登录");
            String name = req.param("content", "").trim();
            if (name.isEmpty()) return Envelope.fail("name_empty", "请输入名字");
            synchronized (store) {
                Map<String, Object> row = store.find("rooms", "uid", user.get("id"));
                if (row == null) return Envelope.fail("not_anchor", "只有主播可以修改粉丝团名字");
                row.put("fansGroupName", name);
            }
            return Envelope.ok(null);
        });

        // The fan club rankings (operationType): 1 the clubs by what their members' tasks gave (the
        // anchorId's club as mineInfo), 2 the anchorId club's members by the diamonds their gifts
        // to the anchor cost, 3 by what their tasks gave (the caller as mineInfo); pageSize a page.
        b.route("POST", "live/api/fans/fans_team_rank_list", req -> {
            String anchorId = req.param("anchorId", "");
            int type = req.intParam("operationType", 1);
            Map<String, Object> user = store.user(req.token());
            List<Map<String, Object>> ranked = new ArrayList<>();
            Object mine = type == 1 ? anchorId : user == null ? null : user.get("id");
            if (type == 1) {
                for (String a : clubs(store)) {
                    Map<String, Object> room = room(store, a);
                    Map<String, Object> anchor = store.find("users", "id", a);
                    int value = accompany(store, a, null);
                    ranked.add(map("id", a, "value", value, "userInfo", map("uid", number(a), "username", room.get("anchorUserName"),
                                    "avatar", room.get("avatar"), "isLive", number(room.get("isLive")), "title", room.get("title"),
                                    "pullm3u8", room.get("liveSourcePullAddress"), "liveInputType", room.get("liveInputType")),
                            "fansTeamInfo", map("teamMemberTotal", String.valueOf(store.findAll("fans", "anchorId", a).size()),
                                    "accompanyValutToal", String.valueOf(value), "accompanyValutToalParam", String.valueOf(value)),
                            "userMark", map("userLevel", "LV." + (anchor == null ? 1 : AccountArea.level(anchor)),
                                    "fansMark", map("name", room.getOrDefault("fansGroupName", "粉丝团"), "level", ""))));
                }
            } else {
                Map<String, Object> room = room(store, anchorId);
                if (room == null) return Envelope.fail("room_not_found", "主播不存在");
                for (Map<String, Object> f : store.findAll("fans", "anchorId", anchorId)) {
                    Map<String, Object> u = store.find("users", "id", f.get("uid"));
                    int diamonds = given(store, f.get("uid"), anchorId, 0);
                    int value = accompany(store, anchorId, f.get("uid"));
                    ranked.add(map("id", String.valueOf(f.get("uid")), "value", type == 2 ? diamonds : value,
                            "userInfo", map("uid", number(f.get("uid")), "username", u == null ? f.get("name") : u.get("user_nicename"),
                                    "avatar", u == null ? f.get("avatar") : u.get("avatar")),
                            "fansTeamInfo", map("diamond", String.valueOf(diamonds), "diamondParam", String.valueOf(diamonds),
                                    "accompanyValutToal", String.valueOf(value), "accompanyValutToalParam", String.valueOf(value)),
                            "userMark", map("userLevel", "LV." + (u == null ? 1 : AccountArea.level(u)),
                                    "fansMark", map("name", room.getOrDefault("fansGroupName", "粉丝团"),
                                            "level", String.valueOf(number(f.getOrDefault("fansLevel", 1)))))));
                }
            }
            ranked.sort((x, y) -> number(y.get("value")) - number(x.get("value")));
            Map<String, Object> mineInfo = null;
            for (int i = 0; i < ranked.size(); i++) {
                Map<String, Object> r = ranked.get(i);
                ((Map<String, Object>) r.get("fansTeamInfo")).put("rank", i + 1);
                if (String.valueOf(r.remove("id")).equals(String.valueOf(mine))) mineInfo = r;
                r.remove("value");
            }
            int size = Math.max(1, req.intParam("pageSize", 15));
            int from = Math.min(ranked.size(), (Math.max(1, req.intParam("pageNo", 1)) - 1) * size);
            return Envelope.ok(map("hasNextMark", from + size < ranked.size() ? 1 : 0, "mineInfo", mineInfo,
                    "rankList", ranked.subList(from, Math.min(ranked.size(), from + size))));
        });

        // The room's gift rankings (queryType): 1 today's and 2 this week's givers by what their
        // gifts to the anchor cost, each rising (1), level (0) or falling (-1) against the day or
        // week before; 3 the fan club's members by all they gave.
        b.route("POST", "live/api/play/chat/get_anchor_fans_gift_list", req -> {
            String anchorId = req.param("anchorId", "");
            int type = req.intParam("queryType", 2);
            long since = UserArea.since(type);
            java.util.Calendar c = java.util.Calendar.getInstance();
            c.setTimeInMillis(since);
            c.add(type == 2 ? java.util.Calendar.WEEK_OF_YEAR : java.util.Calendar.DAY_OF_YEAR, -1);
            long before = c.getTimeInMillis();
            List<String> givers = new ArrayList<>();
            if (type == 3) {
                for (Map<String, Object> f : store.findAll("fans", "anchorId", anchorId)) givers.add(String.valueOf(f.get("uid")));
            } else {
                for (Map<String, Object> r : store.findAll("gift_records", "liveuid", anchorId)) {
                    if (!givers.contains(String.valueOf(r.get("uid")))) givers.add(String.valueOf(r.get("uid")));
                }
            }
            long from = type == 3 ? 0 : since;
            List<String> now = ranking(store, givers, anchorId, from, Long.MAX_VALUE);
            List<String> then = ranking(store, givers, anchorId, before, since);
            List<Object> list = new ArrayList<>();
            for (String uid : now) {
                Map<String, Object> u = store.find("users", "id", uid);
                int rankThen = then.indexOf(uid);
                int rise = rankThen < 0 || rankThen > list.size() ? 1 : rankThen == list.size() ? 0 : -1;
                list.add(map("userInfo", map("uid", number(uid), "username", u == null ? "" : u.get("user_nicename"),
                                "avatar", u == null ? "" : u.get("avatar"), "isKing", u == null ? 0 : number(u.get("isKing")),
                                "level", "LV" + (u == null ? 1 : AccountArea.level(u))),
                        "consumeTotal", given(store, uid, anchorId, from), "isRise", type == 3 ? 0 : rise));
            }
            return Envelope.ok(map("userList", list));
        });

        // The rooms to switch to from a room (roomId): the other live rooms of its match, or of
        // every match with allRoomFlag 1.
        b.route("GET", "live/api/play/chat/get_same_room_info_list", req -> {
            Map<String, Object> room = room(store, req.param("roomId"));
            boolean all = "1".equals(req.param("allRoomFlag"));
            List<Object> list = new ArrayList<>();
            for (Map<String, Object> r : liveRooms(store, req.param("roomId"))) {
                Object match = room == null ? null : room.get("eventId");
                if (all || match != null && String.valueOf(match).equals(String.valueOf(r.get("eventId")))) {
                    list.add(map("anchorInfo", anchorInfo(store, r), "anchorRoomInfo", r));
                }
            }
            return Envelope.ok(map("sameRoomInfoList", list));
        });

        // The rooms recommended from an anchor's room (uid): the other live rooms, most watched first.
        b.route("POST", "live/api/play/recommend/query_recommend_list", req -> {
            List<Object> list = new ArrayList<>();
            for (Map<String, Object> r : liveRooms(store, req.param("uid"))) {
                list.add(map("type", 1, "anchorInfo", anchorInfo(store, r), "anchorRoomInfo", r));
            }
            return Envelope.ok(map("recommendList", list));
        });
    }

    /**
     * The links the operators give out: the VIP page (config vipUrl, to users whose row has vip 1;
     * none to others), the caller's push address (their room's pushUrl, none without) and the live
     * helper's download address (config assistant_TERMINAL).
     */
    private static void userLinks(Backend b, Store store) {
        b.route("GET", "live/api/user/redirect_vip", req -> {
            Map<String, Object> user = store.user(req.token());
            boolean vip = user != null && number(user.get("vip")) == 1;
            return Envelope.ok(map("url", vip ? store.config.get("vipUrl") : ""));
        });

        b.route("GET", "live/api/user/get_user_pull_stream_url", req -> {
            Map<String, Object> user = store.user(req.token());
            if (user == null) return Envelope.fail(Envelope.NOT_LOGIN, "请先登录");
            Map<String, Object> room = store.find("rooms", "uid", user.get("id"));
            return Envelope.ok(room == null || room.get("pushUrl") == null ? "" : String.valueOf(room.get("pushUrl")));
        });

        b.route("GET", "live/api/obs/user/get_assistant_download_address", req -> {
            Object address = store.config.get("assistant_" + req.param("terminal", ""));
            if (address == null) return Envelope.fail("no_assistant", "暂无直播小助手下载地址");
            return Envelope.ok(map("assistantDownloadAddr", address));
        });
    }

    /** The anchors with a fan club, the clubs whose members' tasks gave most first. */
    private static List<String> clubs(Store store) {
        List<String> clubs = new ArrayList<>();
        synchronized (store) {
            for (Map<String, Object> f : store.table("fans")) {
                String a = String.valueOf(f.get("anchorId"));
                if (!clubs.contains(a) && room(store, a) != null) clubs.add(a);
            }
        }
        clubs.sort((x, y) -> accompany(store, y, null) - accompany(store, x, null));
        return clubs;
    }

    /** The live rooms other than the one given, most watched first, as room() gives them. */
    private static List<Map<String, Object>> liveRooms(Store store, String except) {
        List<Map<String, Object>> rooms = new ArrayList<>();
        synchronized (store) {
            for (Map<String, Object> r : store.table("rooms")) {
                if (number(r.get("isLive")) == 1 && !String.valueOf(r.get("uid")).equals(except)) rooms.add(room(store, r.get("uid")));
            }
        }
        rooms.sort((x, y) -> number(y.get("pageView")) - number(x.get("pageView")));
        return rooms;
    }

    /** A room's anchor (AnchorInfo): their user row where there is one, else the room's name and avatar. */
    private static Map<String, Object> anchorInfo(Store store, Map<String, Object> room) {
        Map<String, Object> u = store.find("users", "id", room.get("uid"));
        return map("uid", String.valueOf(room.get("uid")), "username", room.get("anchorUserName"), "avatar", room.get("avatar"),
                "isKing", u == null ? 0 : number(u.get("isKing")));
    }

    /** What the user's gifts to the anchor cost (gift_records at the gifts' prices) since the time. */
    private static int given(Store store, Object uid, Object anchorId, long since) {
        return given(store, uid, anchorId, since, Long.MAX_VALUE);
    }

    private static int given(Store store, Object uid, Object anchorId, long since, long until) {
        int spent = 0;
        for (Map<String, Object> r : store.findAll("gift_records", "uid", uid)) {
            long time = r.get("time") instanceof Number ? ((Number) r.get("time")).longValue() : 0;
            if (!String.valueOf(r.get("liveuid")).equals(String.valueOf(anchorId)) || time < since || time >= until) continue;
            Map<String, Object> g = store.find("gifts", "giftId", r.get("giftId"));
            spent += g == null ? 0 : number(g.get("giftValue")) * number(r.get("count"));
        }
        return spent;
    }

    /** The users who gave the anchor something between the times, most first. */
    private static List<String> ranking(Store store, List<String> users, String anchorId, long since, long until) {
        List<String> ranked = new ArrayList<>();
        for (String uid : users) if (since == 0 || given(store, uid, anchorId, since, until) > 0) ranked.add(uid);
        ranked.sort((x, y) -> given(store, y, anchorId, since, until) - given(store, x, anchorId, since, until));
        return ranked;
    }

    /** What the fan club's tasks done gave (fans_task_done at the fans_tasks' rewards): the member's, or the whole club's (uid null). */
    private static int accompany(Store store, Object anchorId, Object uid) {
        int value = 0;
        for (Map<String, Object> d : store.findAll("fans_task_done", "anchorId", anchorId)) {
            if (uid != null && !String.valueOf(uid).equals(String.valueOf(d.get("uid")))) continue;
            Map<String, Object> t = store.find("fans_tasks", "taskFlag", d.get("taskType"));
            value += t == null ? 0 : number(t.get("taskReward"));
        }
        return value;
    }

    /**
     * An anchor's room (roomId, the anchor's uid): its "rooms" row as the lists keep it (HomeArea),
     * with the names the room screen reads added (roomId, anchorUserName, liveSourcePullAddress,
     * liveCoverImgUrl, livePv); a copy, null when the anchor has no room.
     */
    static Map<String, Object> room(Store store, Object roomId) {
        Map<String, Object> room;
        synchronized (store) {
            Map<String, Object> row = store.find("rooms", "uid", roomId);
            if (row == null) return null;
            room = new LinkedHashMap<>(row);
        }
        room.remove("id");
        room.putIfAbsent("roomId", String.valueOf(room.get("uid")));
        room.putIfAbsent("anchorUserName", room.get("username"));
        room.putIfAbsent("liveSourcePullAddress", room.get("pullUrl"));
        room.putIfAbsent("liveCoverImgUrl", room.get("coverUrl"));
        room.putIfAbsent("livePv", room.get("pageView") == null ? null : String.valueOf(room.get("pageView")));
        return room;
    }

    private static Map<String, Object> sendGiftAnswer(int code, String msg, Map<String, Object> info) {
        List<Object> rows = new ArrayList<>();
        if (info != null) rows.add(info);
        return map("ret", 200, "msg", msg, "data", map("code", code, "msg", msg, "info", rows));
    }

    static boolean follows(Store store, Object uid, Object roomId) {
        for (Map<String, Object> f : store.findAll("follow", "uid", uid)) {
            if (String.valueOf(f.get("touid")).equals(String.valueOf(roomId))) return true;
        }
        return false;
    }

    private static boolean member(Store store, String anchorId, Object uid) {
        for (Map<String, Object> f : store.findAll("fans", "anchorId", anchorId)) {
            if (String.valueOf(f.get("uid")).equals(String.valueOf(uid))) return true;
        }
        return false;
    }

    private static boolean paid(Store store, Map<String, Object> room, Map<String, Object> user) {
        for (Map<String, Object> p : store.findAll("room_payments", "uid", user.get("id"))) {
            if (String.valueOf(p.get("roomId")).equals(String.valueOf(room.get("roomId")))) return true;
        }
        return false;
    }

    private static boolean reserved(Store store, Object uid, Object eventId) {
        for (Map<String, Object> r : store.findAll("reservations", "uid", uid)) {
            if (String.valueOf(r.get("eventId")).equals(String.valueOf(eventId))) return true;
        }
        return false;
    }

    private static int price(Map<String, Object> room) {
        return room.get("fansPrice") == null ? FANS_PRICE : number(room.get("fansPrice"));
    }

    static int coin(Map<String, Object> user) {
        return user == null ? 0 : number(user.get("coin"));
    }

    private static int number(Object o) {
        if (o instanceof Number) return ((Number) o).intValue();
        try {
            return o == null ? 0 : (int) Double.parseDouble(o.toString());
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}
