// Stands in for the live rooms' socket.io chat server: a netty-socketio server on 127.0.0.1 that joins
// clients to rooms, relays their messages and events to the room, and sends a room what the
// backend's operators put up (push).
package standin.server;

import com.corundumstudio.socketio.AckRequest;
import com.corundumstudio.socketio.Configuration;
import com.corundumstudio.socketio.SocketIOClient;
import com.corundumstudio.socketio.SocketIOServer;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.ServerSocket;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.zip.GZIPInputStream;
import java.util.zip.GZIPOutputStream;

import static standin.server.Envelope.map;

/**
 * The app's chat protocol (SocketChatRoom): a client sends "conn" (its room, name and uid), then
 * "broadcast" packets whose msg list holds one SendMsg (text) or SendGift (gift) entry, and
 * "update_fans_group" / "box_status" events. Payloads arrive gzipped as {"onedata": ...}.
 * <p>
 * The server joins the client to its room and answers "conn" with the room's history
 * ("loadhistory"). A chat line or gift goes to everyone in the room, sender included, as a
 * "loadhistory" of that one SendMsg entry (a gift's ct is the gift as JSON text; only a gift the
 * backend was paid for, once, with the paid count and "effects" set); joining the fan
 * club is announced as a "broadcastingListen" with the joiner's level and fan level; a box status
 * goes on to the room. A box room's anchor keeps the box open with "box_OnlineStatus" beats: when
 * that client goes, the room hears the box closed. Outgoing payloads are gzipped URL-encoded text:
 * chat lines a JSON array holding the {"msg": [...]} packet as a string, other events {"onedata":
 * payload} (the quiz events their bare payload, which the app reads unwrapped). Empty chat lines
 * are dropped. Rooms and their history live in memory.
 */
public final class ChatServer {

    /** Constants.IO_SERVER_PROPERTY: the app's chat server setting. */
    public static final String URL_PROPERTY = "live.io.server";
    /** How many lines a room keeps for newcomers. */
    static final int HISTORY = 50;

    private static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();

    private static ChatServer running;

    private final SocketIOServer server;
    private final int port;
    private final Map<String, List<JsonObject>> history = new HashMap<>();
    /** The backend's store: the paid gifts. */
    private volatile Store store;

    private ChatServer(int port) {
        this.port = port;
        Configuration config = new Configuration();
        config.setHostname("127.0.0.1");
        config.setPort(port);
        server = new SocketIOServer(config);
        server.addEventListener("conn", byte[].class, this::onConn);
        server.addEventListener("broadcast", byte[].class, this::onBroadcast);
        server.addEventListener("update_fans_group", byte[].class, this::onJoinFans);
        server.addEventListener("box_status", byte[].class, this::onBoxStatus);
        server.addEventListener("box_OnlineStatus", Object.class, this::onBoxOnline);
        server.addDisconnectListener(this::onLeave);
    }

    /**
     * The chat server, started on a free port unless one runs, checking gifts against the store;
     * sets {@value #URL_PROPERTY}.
     */
    public static synchronized ChatServer start(Store store) throws IOException {
        if (running == null) {
            int port;
            try (ServerSocket probe = new ServerSocket(0, 1, java.net.InetAddress.getLoopbackAddress())) {
                port = probe.getLocalPort();
            }
            ChatServer chat = new ChatServer(port);
            chat.server.start();
            running = chat;
        }
        running.store = store;
        System.setProperty(URL_PROPERTY, running.url());
        return running;
    }

    /** Stops the chat server started by start() and clears {@value #URL_PROPERTY}. */
    public static synchronized void stopRunning() {
        if (running != null) {
            running.server.stop();
            if (running.url().equals(System.getProperty(URL_PROPERTY))) System.clearProperty(URL_PROPERTY);
            running = null;
        }
    }

    /**
     * Sends the event to the room's clients (every client for an empty room), only to the user's
     * when uid is set, in the form the app reads it ("loadhistory": payload is the chat lines); a
     * removed user's lines leave the room's history too. Answers how many clients it reached.
     */
    public static int push(String room, String uid, String event, Object payload) throws IOException {
        ChatServer chat = running;
        if (chat == null) throw new IllegalStateException("no chat server");
        byte[] packet;
        if ("loadhistory".equals(event)) {
            packet = packMsgs((List<?>) payload);
        } else if (event.startsWith("quiz")) {
            packet = pack(GSON.toJson(payload));
        } else {
            packet = pack(GSON.toJson(Collections.singletonMap("onedata", payload)));
        }
        if ("RemoveMessage".equals(event)) {
            synchronized (chat.history) {
                chat.history.getOrDefault(room, new ArrayList<>()).removeIf(line -> text(line, "uid").equals(String.valueOf(payload)));
            }
        }
        int sent = 0;
        for (SocketIOClient client : chat.server.getRoomOperations(room).getClients()) {
            if (uid == null || uid.isEmpty() || uid.equals(client.get("uid"))) {
                client.sendEvent(event, (Object) packet.clone());
                sent++;
            }
        }
        return sent;
    }

    /**
     * What the server works out itself for an event, null for the others: "room-heat" the viewers in
     * the room (users once, guests each); "room_contribution_ranking" the room's givers, most spent first (gift_records at the
     * gifts' prices); "quiz"/"quiz-update" the state of the guess guessId (else the room anchor's
     * guesses): status, pool, each option's stakes and stakers, the winning option and, settled, what
     * each winner got (the pool shared by the stakes on it).
     */
    @SuppressWarnings("unchecked")
    public static Object computed(String event, String room, String guessId) {
        ChatServer chat = running;
        Store rows = chat == null ? null : chat.store;
        if (rows == null) return null;
        if ("room-heat".equals(event)) {
            java.util.Set<String> members = new java.util.HashSet<>();
            int guests = 0;
            for (SocketIOClient client : chat.server.getRoomOperations(room).getClients()) {
                String uid = client.get("uid");
                if (uid == null || uid.isEmpty()) guests++;
                else members.add(uid);
            }
            return String.valueOf(members.size() + guests);
        }
        List<Map<String, Object>> out = new ArrayList<>();
        synchronized (rows) {
            if ("room_contribution_ranking".equals(event)) {
                Map<String, Integer> spent = new HashMap<>();
                for (Map<String, Object> r : rows.findAll("gift_records", "liveuid", room)) {
                    Map<String, Object> g = rows.find("gifts", "giftId", r.get("giftId"));
                    spent.merge(String.valueOf(r.get("uid")), g == null ? 0 : number(g.get("giftValue")) * number(r.get("count")), Integer::sum);
                }
                List<Map.Entry<String, Integer>> givers = new ArrayList<>(spent.entrySet());
                givers.sort((a, b) -> b.getValue() - a.getValue());
                for (Map.Entry<String, Integer> e : givers) {
                    Map<String, Object> u = rows.find("users", "id", e.getKey());
                    out.add(map("uid", number(e.getKey()), "headimgurl", u == null ? "" : u.get("avatar")));
                }
                return out;
            }
            if (!event.startsWith("quiz")) return null;
            for (Map<String, Object> g : guessId.isEmpty() ? rows.findAll("guesses", "uid", room) : rows.findAll("guesses", "id", guessId)) {
                List<Map<String, Object>> bets = rows.findAll("guess_bets", "guessId", g.get("id"));
                int pool = 0, onWin = 0, win = number(g.get("winOptionId"));
                for (Map<String, Object> bet : bets) {
                    pool += number(bet.get("diamond"));
                    if (number(bet.get("optionId")) == win) onWin += number(bet.get("diamond"));
                }
                List<Object> options = new ArrayList<>();
                Map<String, String> winners = new HashMap<>();
                for (Map<String, Object> o : (List<Map<String, Object>>) g.get("options")) {
                    int on = 0;
                    List<String> uids = new ArrayList<>();
                    for (Map<String, Object> bet : bets) {
                        if (number(bet.get("optionId")) != number(o.get("optionId"))) continue;
                        on += number(bet.get("diamond"));
                        uids.add(String.valueOf(bet.get("uid")));
                        if (number(g.get("status")) == 5 && number(o.get("optionId")) == win) {
                            winners.put(String.valueOf(bet.get("uid")), String.valueOf(pool * number(bet.get("diamond")) / onWin));
                        }
                    }
                    options.add(map("id", String.valueOf(number(o.get("optionId"))), "portion_diamond", on,
                            "portion_ratio", pool == 0 ? 0 : on * 100 / pool, "participant_uids", uids));
                }
                out.add(map("id", number(g.get("id")), "status", number(g.get("status")), "prize_pool", pool,
                        "winning_betting_id", win, "winning_uids", winners, "bettings", options));
            }
        }
        return out;
    }

    public String url() {
        return "http://127.0.0.1:" + port;
    }

    private void onConn(SocketIOClient client, byte[] data, AckRequest ack) throws IOException {
        JsonObject login = unwrap(data).getAsJsonObject();
        String room = text(login, "roomnum");
        client.set("uid", text(login, "uid"));
        client.set("nickname", text(login, "nickname"));
        for (String joined : new ArrayList<>(client.getAllRooms())) {
            if (!joined.isEmpty()) client.leaveRoom(joined);
        }
        client.joinRoom(room);
        client.set("room", room);
        client.sendEvent("conn", (Object) pack("ok"));
        List<JsonObject> lines;
        synchronized (history) {
            lines = new ArrayList<>(history.getOrDefault(room, Collections.emptyList()));
        }
        if (!lines.isEmpty()) client.sendEvent("loadhistory", (Object) packMsgs(lines));
    }

    private void onBroadcast(SocketIOClient client, byte[] data, AckRequest ack) throws IOException {
        String room = client.get("room");
        if (room == null) return;
        JsonElement packet = unwrap(data);
        if (packet.isJsonPrimitive()) packet = JsonParser.parseString(packet.getAsString());
        for (JsonElement e : packet.getAsJsonObject().getAsJsonArray("msg")) {
            JsonObject msg = e.getAsJsonObject();
            JsonObject line = new JsonObject();
            line.addProperty("_method_", "SendMsg");
            line.addProperty("msgtype", text(msg, "msgtype"));
            line.addProperty("uid", text(msg, "uid"));
            line.addProperty("uname", text(msg, "uname"));
            line.addProperty("unameAfterReplace", text(msg, "uname"));
            line.addProperty("level", text(msg, "level"));
            boolean gift = "SendGift".equals(text(msg, "_method_"));
            if (gift) {
                // Only a paid gift goes out, once, with the count that was paid for.
                JsonObject ct = msg.getAsJsonObject("ct");
                Map<String, Object> paid = paidGift(text(msg, "gifttoken"));
                if (paid == null) continue;
                ct.addProperty("giftcount", ((Number) paid.get("count")).intValue());
                line.addProperty("ct", GSON.toJson(ct));
            } else {
                String ct = text(msg, "ct").trim();
                if (ct.isEmpty()) continue;
                line.addProperty("ct", ct);
            }
            line.addProperty("sendTime", System.currentTimeMillis());
            synchronized (history) {
                List<JsonObject> lines = history.computeIfAbsent(room, k -> new ArrayList<>());
                lines.add(line);
                if (lines.size() > HISTORY) lines.remove(0);
            }
            // A gift just sent plays its effect ("effects"); replayed history does not.
            JsonObject out = line;
            if (gift) {
                out = line.deepCopy();
                out.addProperty("effects", true);
            }
            toRoom(room, "loadhistory", packMsgs(Collections.singletonList(out)));
        }
    }

    /** The backend's record of the paid gift with this token (Live.sendGift), marked as sent. */
    private Map<String, Object> paidGift(String token) {
        Store gifts = store;
        if (gifts == null || token.isEmpty()) return null;
        synchronized (gifts) {
            Map<String, Object> record = gifts.find("gift_records", "gifttoken", token);
            if (record == null || record.containsKey("sent")) return null;
            record.put("sent", true);
            return record;
        }
    }

    /**
     * A fan who joined the room's club: its level (its user row's, in digits), fan level (fansLevel
     * of its "fans" row of the room's anchor, 1 unset), avatar and the club's name.
     */
    private void onJoinFans(SocketIOClient client, byte[] data, AckRequest ack) throws IOException {
        String room = text(unwrap(data).getAsJsonObject(), "roomid");
        String name = client.get("nickname");
        Map<String, Object> user = null, fan = null, anchor = null;
        Store rows = store;
        if (rows != null) {
            synchronized (rows) {
                user = rows.find("users", "id", client.get("uid"));
                for (Map<String, Object> f : rows.findAll("fans", "anchorId", room)) {
                    if (String.valueOf(f.get("uid")).equals(client.get("uid"))) fan = f;
                }
                anchor = LiveArea.room(rows, room);
            }
        }
        JsonObject ct = new JsonObject();
        ct.addProperty("user_nicename", name);
        ct.addProperty("unameAfterReplace", name);
        ct.addProperty("level", user == null ? "1" : String.valueOf(AccountArea.level(user)));
        ct.addProperty("isFans", true);
        ct.addProperty("fansLevel", fan == null || fan.get("fansLevel") == null ? 1 : number(fan.get("fansLevel")));
        ct.addProperty("avatar", user == null || user.get("avatar") == null ? "" : String.valueOf(user.get("avatar")));
        if (anchor != null && anchor.get("fansGroupName") != null) ct.addProperty("groupName", String.valueOf(anchor.get("fansGroupName")));
        JsonObject line = new JsonObject();
        line.addProperty("_method_", "SendMsg");
        line.addProperty("msgtype", "2");
        line.addProperty("uid", (String) client.get("uid"));
        line.addProperty("ct", GSON.toJson(ct));
        toRoom(room, "broadcastingListen", packMsgs(Collections.singletonList(line)));
    }

    private void onBoxStatus(SocketIOClient client, byte[] data, AckRequest ack) throws IOException {
        JsonObject status = unwrap(data).getAsJsonObject();
        JsonObject out = new JsonObject();
        out.addProperty("status", status.get("status").getAsBoolean());
        toRoom(text(status, "roomid"), "box_status", pack(GSON.toJson(out)));
    }

    /** A beat from the room's own anchor marks its client as the box's. */
    private void onBoxOnline(SocketIOClient client, Object beat, AckRequest ack) {
        String uid = client.get("uid");
        if (uid != null && !uid.isEmpty() && uid.equals(client.get("room"))) client.set("boxAnchor", true);
    }

    /** The box's anchor gone: the room hears the box closed. */
    private void onLeave(SocketIOClient client) {
        if (!client.has("boxAnchor")) return;
        try {
            toRoom(client.get("room"), "box_status", pack("{\"status\":false}"));
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Each client gets its own copy: one binary packet sent to a whole room reaches only the first. */
    private void toRoom(String room, String event, byte[] payload) {
        for (SocketIOClient client : server.getRoomOperations(room).getClients()) {
            client.sendEvent(event, (Object) payload.clone());
        }
    }

    /**
     * A client payload: gzipped {"onedata": x}; gives x. (The clients send plain JSON only after the
     * server sent them plain text, which this server never does.)
     */
    static JsonElement unwrap(byte[] data) throws IOException {
        JsonElement json = JsonParser.parseString(new String(gunzip(data), StandardCharsets.UTF_8));
        if (json.isJsonObject() && json.getAsJsonObject().has("onedata")) {
            return json.getAsJsonObject().get("onedata");
        }
        return json;
    }

    /** The packet the clients read: ["{\"msg\":[...]}"], URL-encoded and gzipped. */
    static byte[] packMsgs(List<?> lines) throws IOException {
        Map<String, Object> packet = new HashMap<>();
        packet.put("msg", lines);
        return pack(GSON.toJson(Collections.singletonList(GSON.toJson(packet))));
    }

    static byte[] pack(String text) throws IOException {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try (GZIPOutputStream gz = new GZIPOutputStream(bytes)) {
            gz.write(URLEncoder.encode(text, "UTF-8").getBytes(StandardCharsets.UTF_8));
        }
        return bytes.toByteArray();
    }

    private static byte[] gunzip(byte[] data) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try (InputStream in = new GZIPInputStream(new ByteArrayInputStream(data))) {
            byte[] buf = new byte[4096];
            for (int n; (n = in.read(buf)) > 0; ) out.write(buf, 0, n);
        }
        return out.toByteArray();
    }

    private static int number(Object o) {
        try {
            return o == null ? 0 : (int) Double.parseDouble(String.valueOf(o));
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    private static String text(JsonObject o, String key) {
        JsonElement e = o.get(key);
        return e == null || e.isJsonNull() ? "" : e.getAsString();
    }
}
