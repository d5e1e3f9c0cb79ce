// Stands in for the live rooms' socket.io chat server: a netty-socketio server on 127.0.0.1 that joins
// clients to rooms and relays their messages and events to the room.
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

/**
 * The app's chat protocol (SocketChatRoom): a client sends "conn" (its room, name and uid), then
 * "broadcast" packets whose msg list holds one SendMsg (text) or SendGift (gift) entry, and
 * "update_fans_group" / "box_status" events. Payloads arrive gzipped as {"onedata": ...}.
 * <p>
 * The server joins the client to its room and answers "conn" with the room's history
 * ("loadhistory"). A chat line or gift goes to everyone in the room, sender included, as a
 * "loadhistory" of that one SendMsg entry (a gift's ct is the gift as JSON text; only a gift the
 * backend was paid for, once, with the paid count and "effects" set); joining the fan
 * club is announced as a "broadcastingListen"; a box status goes on to the room. Outgoing payloads
 * are gzipped URL-encoded text, a JSON array holding the {"msg": [...]} packet as a string.
 * Empty chat lines are dropped. Rooms and their history live in memory.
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

    private void onJoinFans(SocketIOClient client, byte[] data, AckRequest ack) throws IOException {
        String room = text(unwrap(data).getAsJsonObject(), "roomid");
        String name = client.get("nickname");
        JsonObject ct = new JsonObject();
        ct.addProperty("user_nicename", name);
        ct.addProperty("unameAfterReplace", name);
        ct.addProperty("level", "1");
        ct.addProperty("isFans", true);
        ct.addProperty("fansLevel", 1);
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
    static byte[] packMsgs(List<JsonObject> lines) throws IOException {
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

    private static String text(JsonObject o, String key) {
        JsonElement e = o.get(key);
        return e == null || e.isJsonNull() ? "" : e.getAsString();
    }
}
