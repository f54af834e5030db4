// The socket.io side of the backend stand-in, on netty-socketio, which speaks the Engine.IO 3 /
// Socket.IO 2 protocol of the app's nkzawa 0.6.0 client. A socket authenticates with the
// auth_token query parameter and joins the room user:<id>; events are handled under the Store's
// monitor.
package backend;

import com.corundumstudio.socketio.Configuration;
import com.corundumstudio.socketio.SocketConfig;
import com.corundumstudio.socketio.SocketIOClient;
import com.corundumstudio.socketio.SocketIOServer;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

final class SocketHub implements Store.Outbox {

    private interface Handler {
        void handle(Store.User me, SocketIOClient client, JsonObject data, Map<String, Object> raw);
    }

    private final Store store;
    private final SocketIOServer io;
    private final Map<UUID, String> userOf = new ConcurrentHashMap<>();

    SocketHub(Store store, String host, int port) {
        this.store = store;
        Configuration c = new Configuration();
        c.setHostname(host);
        c.setPort(port);
        SocketConfig sc = new SocketConfig();
        sc.setReuseAddress(true);
        c.setSocketConfig(sc);
        c.setAuthorizationListener(h -> {
            synchronized (store) {
                return store.userForToken(h.getSingleUrlParam("auth_token")) != null;
            }
        });
        io = new SocketIOServer(c);
        io.addConnectListener(this::connected);
        io.addDisconnectListener(client -> {
            String userId = userOf.remove(client.getSessionId());
            if (userId != null) {
                synchronized (store) {
                    store.socketDisconnected(userId, client.getSessionId());
                }
            }
        });
        on("JOIN_CHAT", (me, client, d, raw) -> {
            String room = Json.str(d, "room_id");
            if (room != null && store.canJoin(me, room)) {
                client.joinRoom(room);
            }
        });
        on("LEAVE_CHAT", (me, client, d, raw) -> {
            String room = Json.str(d, "room_id");
            if (room != null) {
                client.leaveRoom(room);
            }
        });
        on("SEND_MESSAGE", (me, client, d, raw) -> {
            Map<String, Object> out = store.chatMessage(me, raw, d);
            if (out != null) { // to the room, but to none of the sender's own sockets
                for (SocketIOClient other : io.getRoomOperations(Json.str(d, "room_id")).getClients()) {
                    if (!me.id.equals(userOf.get(other.getSessionId()))) {
                        other.sendEvent("RECEIVE_MESSAGE", out);
                    }
                }
            }
        });
        on("START_SEARCHING", (me, client, d, raw) -> store.startSearching(me, client.getSessionId()));
        on("STOP_SEARCHING", (me, client, d, raw) -> store.stopSearching(me));
        on("SEND_CALL_ACKNOWLEDGEMENT", (me, client, d, raw) -> store.callAcknowledgement(me, d));
        on("CALL_TRANSACTION", (me, client, d, raw) -> store.callTransaction(me, d));
    }

    private void connected(SocketIOClient client) {
        synchronized (store) {
            if (userOf.containsKey(client.getSessionId())) {
                return;
            }
            Store.User u = store.userForToken(client.getHandshakeData().getSingleUrlParam("auth_token"));
            if (u == null) {
                client.disconnect();
                return;
            }
            userOf.put(client.getSessionId(), u.id);
            client.joinRoom("user:" + u.id);
            store.socketConnected(u, client.getSessionId());
        }
    }

    /** Registers an event; payloads that are not JSON objects (START_SEARCHING sends a string) read as {}. */
    private void on(String event, Handler handler) {
        io.addEventListener(event, Object.class, (client, data, ack) -> {
            String userId = userOf.get(client.getSessionId());
            // An event that overtakes its socket's connect is from a socket authenticated at the
            // handshake, as a real server has it.
            if (userId == null) {
                connected(client);
                userId = userOf.get(client.getSessionId());
            }
            if (userId == null) {
                return;
            }
            Map<String, Object> raw = new LinkedHashMap<>();
            if (data instanceof Map) {
                ((Map<?, ?>) data).forEach((k, v) -> raw.put(String.valueOf(k), v));
            }
            JsonElement tree = Json.GSON.toJsonTree(raw);
            synchronized (store) {
                Store.User me = findUser(userId);
                if (me != null) {
                    handler.handle(me, client, tree.getAsJsonObject(), raw);
                }
            }
        });
    }

    private Store.User findUser(String userId) {
        try {
            return store.user(userId);
        } catch (Json.ApiError e) {
            return null;
        }
    }

    /** Whether the socket (its session id, which the client gets as its id) is in the room. */
    boolean inRoom(String socketId, String room) {
        SocketIOClient c = io.getClient(UUID.fromString(socketId));
        return c != null && c.getAllRooms().contains(room);
    }

    void start() {
        io.start();
    }

    void stop() {
        io.stop();
    }

    // ---- Store.Outbox ----

    @Override
    public void toUser(String userId, String event, Map<String, Object> data) {
        io.getRoomOperations("user:" + userId).sendEvent(event, data);
    }

    @Override
    public void toSocket(UUID socketId, String event, Map<String, Object> data) {
        SocketIOClient c = io.getClient(socketId);
        if (c != null) {
            c.sendEvent(event, data);
        }
    }

    @Override
    public void disconnectUser(String userId) {
        List<SocketIOClient> clients = new ArrayList<>(io.getRoomOperations("user:" + userId).getClients());
        clients.forEach(SocketIOClient::disconnect);
    }
}
