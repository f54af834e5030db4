package com.galdenix.camiotalk;

import com.github.nkzawa.engineio.client.transports.WebSocket;
import com.github.nkzawa.socketio.client.IO;
import com.github.nkzawa.socketio.client.Socket;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.scottyab.aescrypt.AESCrypt;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.FileReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URISyntaxException;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.util.Properties;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;

import backend.BackendServer;

/**
 * Another phone in a test: a user of the backend who calls its REST API and talks on its socket
 * (socket.io client with auth_token=&lt;token&gt;), encrypting chat text with the remote-config
 * password as the app does.
 */
public final class ChatPeer {
    public final String userId;
    public final String token;
    public final String name;
    /** RECEIVE_MESSAGE payloads that reached this phone. */
    public final BlockingQueue<JSONObject> received = new LinkedBlockingQueue<>();
    private final BackendServer server;
    private Socket socket;

    /** A new guest on the backend. */
    public ChatPeer(BackendServer server) {
        this(server, server.registerGuest());
    }

    /** The user of a registerGuest/storeSession answer (the app's own user, say). */
    public ChatPeer(BackendServer server, JsonObject guest) {
        this.server = server;
        // The answer must carry user_id, refresh_token and name, or the peer cannot be built.
        this.userId = guest.get("user_id").getAsString();
        // The refresh token is the credential both for REST calls (Authorization) and for the
        // socket (auth_token).
        this.token = guest.get("refresh_token").getAsString();
        this.name = guest.get("name").getAsString();
    }

    /** Calls a REST route as this user; returns the whole answer. */
    public JsonObject call(String method, String path, JsonObject body) throws IOException {
        HttpURLConnection c = (HttpURLConnection) new URL(server.apiUrl() + "/" + path).openConnection();
        c.setRequestMethod(method);
        c.setRequestProperty("Authorization", token);
        if (body != null) {
            c.setDoOutput(true);
            c.setRequestProperty("Content-Type", "application/json");
            try (OutputStream out = c.getOutputStream()) {
                out.write(body.toString().getBytes(StandardCharsets.UTF_8));
            }
        }
        // Statuses of 400 and up are read from the error stream, so an error answer still comes
        // back as its JSON body instead of throwing. Either way the body must be a JSON object.
        InputStream in = c.getResponseCode() < 400 ? c.getInputStream() : c.getErrorStream();
        try (InputStream stream = in) {
            return JsonParser.parseString(new String(stream.readAllBytes(), StandardCharsets.UTF_8)).getAsJsonObject();
        }
    }

    /** main/createChatRoom with the other user: the room id. */
    public String roomWith(String otherUserId) throws IOException {
        JsonObject body = new JsonObject();
        body.addProperty("user_id", otherUserId);
        return call("POST", "main/createChatRoom", body).getAsJsonObject("response")
                .getAsJsonObject("dataset").get("room_id").getAsString();
    }

    /** profile/followUnfollowUser with the status (FOLLOW, UNFOLLOW, REMOVE). */
    public void follow(String otherUserId, String status) throws IOException {
        JsonObject body = new JsonObject();
        body.addProperty("user_id", otherUserId);
        body.addProperty("status", status);
        call("POST", "profile/followUnfollowUser", body);
    }

    /**
     * The number of rows a list route gives, e.g. "main/chatList?page_num=1&amp;page_size=20" (a
     * dataset array) or a followers list (a dataset with one array).
     */
    public int count(String pathAndQuery) throws IOException {
        JsonElement dataset = call("GET", pathAndQuery, null).getAsJsonObject("response").get("dataset");
        if (dataset.isJsonArray()) {
            return dataset.getAsJsonArray().size();
        }
        JsonObject lists = dataset.getAsJsonObject();
        // Only the first key's array is counted. A dataset object with no keys throws.
        return lists.getAsJsonArray(lists.keySet().iterator().next()).size();
    }

    /** Connects the socket (a WebSocket from the start, see CallTestSupport.phone) and waits until the backend has registered it. */
    public ChatPeer connect() throws URISyntaxException {
        IO.Options options = new IO.Options();
        options.query = "auth_token=" + token;
        // A manager of its own, not the one the client shares per host and port, so the peer's
        // token never mixes with the app's. Without reconnection a dropped peer stays down.
        options.forceNew = true;
        options.reconnection = false;
        options.transports = new String[] {WebSocket.NAME};
        socket = IO.socket(server.socketUrl(), options);
        // The handler runs on the client's thread and is registered before connect, so no early
        // message is lost. The queue lets the test thread poll it safely.
        socket.on("RECEIVE_MESSAGE", args -> {
            try {
                received.add(new JSONObject(args[0].toString()));
            } catch (JSONException e) {
                // A malformed payload fails on the client's thread, not in the test.
                throw new IllegalStateException(e);
            }
        });
        socket.connect();
        // The backend has registered the socket once it is in the room "user:" + userId.
        if (!LaunchSupport.inRoom(server, socket, "user:" + userId)) {
            throw new IllegalStateException("the backend did not register the peer's socket");
        }
        return this;
    }

    /** JOIN_CHAT, and waits until the backend has this phone in the room. */
    public void join(String roomId) throws JSONException {
        socket.emit("JOIN_CHAT", new JSONObject().put("room_id", roomId));
        if (!LaunchSupport.inRoom(server, socket, roomId)) {
            throw new IllegalStateException("the backend did not join the peer to " + roomId);
        }
    }

    /** SEND_MESSAGE, saved, as the app sends it. */
    public void send(String roomId, String receiverUserId, String text) throws JSONException {
        // save_message true makes the backend store the message, so it counts in main/messages as
        // well as arriving live.
        socket.emit("SEND_MESSAGE", new JSONObject().put("room_id", roomId).put("receiver_user_id", receiverUserId)
                .put("receiver_username", "").put("message_body", encrypt(text)).put("message_type", "Text")
                .put("save_message", true));
    }

    public void close() {
        // Does nothing if connect was never called.
        if (socket != null) {
            socket.disconnect();
            socket.close();
        }
    }

    /** The chat password of the remote config the app reads (LaunchSupport.writeRemoteConfig). */
    public static String password() {
        // Read again on every call, so it follows the latest writeRemoteConfig.
        // camiotalk.remoteconfig must already be set, as startBackend does.
        Properties config = new Properties();
        try (FileReader reader = new FileReader(System.getProperty("camiotalk.remoteconfig"))) {
            config.load(reader);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        return config.getProperty("encryptionPassword");
    }

    /**
     * Security failures are rethrown unchecked so tests can call this inline.
     */
    public static String encrypt(String text) {
        try {
            return AESCrypt.encrypt(password(), text);
        } catch (GeneralSecurityException e) {
            throw new IllegalStateException(e);
        }
    }

    public static String decrypt(String text) {
        try {
            return AESCrypt.decrypt(password(), text);
        } catch (GeneralSecurityException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Emits a socket event as this phone (START_SEARCHING, SEND_CALL_ACKNOWLEDGEMENT, ...). */
    public void emit(String event, Object... args) {
        // connect must have run first; before it there is no socket.
        socket.emit(event, args);
    }
}
