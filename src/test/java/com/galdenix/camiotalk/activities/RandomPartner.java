package com.galdenix.camiotalk.activities;

import static com.galdenix.camiotalk.LaunchSupport.nextStarted;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.galdenix.camiotalk.LaunchSupport;
import com.galdenix.camiotalk.application.AppController;
import com.galdenix.camiotalk.utils.AppConfig;
import com.galdenix.camiotalk.utils.SessionManger;
import com.github.nkzawa.engineio.client.transports.WebSocket;
import com.github.nkzawa.socketio.client.IO;
import com.github.nkzawa.socketio.client.Socket;
import com.scottyab.aescrypt.AESCrypt;
import com.squareup.picasso.PicassoProvider;

import org.json.JSONObject;
import org.robolectric.Robolectric;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import backend.BackendServer;

/**
 * The other phone of a random match: a socket.io client of its own, signed in with a token, that
 * searches, chats in the match room and keeps what the server sends it.
 */
final class RandomPartner {
    final Socket socket;
    final List<JSONObject> joinRequests = new CopyOnWriteArrayList<>();
    final List<JSONObject> messages = new CopyOnWriteArrayList<>();

    RandomPartner(BackendServer server, String token) throws Exception {
        IO.Options options = new IO.Options();
        // Without forceNew, the socket.io client would reuse the manager, and so the connection,
        // that the app holds for the same URL.
        options.forceNew = true;
        // The backend identifies the user by this token.
        options.query = "auth_token=" + token;
        options.transports = new String[] {WebSocket.NAME}; // see CallTestSupport.phone
        socket = IO.socket(server.socketUrl(), options);
        // Handlers are registered before connect, so no event sent right after joining is lost.
        socket.on("JOIN_REQUEST", args -> joinRequests.add((JSONObject) args[0]));
        socket.on("RECEIVE_MESSAGE", args -> messages.add((JSONObject) args[0]));
        socket.connect();
        // Returns only once the backend has the socket in the user's room, so callers can emit at
        // once.
        assertTrue(LaunchSupport.inRoom(server, socket, "user:" + server.userIdForToken(token)));
    }

    /**
     * The app starts as on a device with the stored session: Picasso's provider (the system
     * creates it), then SplashActivity applies remote config, refreshes the session and opens the
     * app socket, which the backend registers. Returns the splash screen, which has started Home.
     */
    static Activity startApp(BackendServer server) {
        // Set up explicitly here, as the system would do at process start.
        Robolectric.setupContentProvider(PicassoProvider.class);
        Activity splash = LaunchSupport.launch();
        // Waits for the splash screen to start Home.
        assertNotNull(nextStarted(splash, 10));
        Socket appSocket = ((AppController) splash.getApplication()).getSocket();
        assertTrue(LaunchSupport.inRoom(server, appSocket, "user:" + new SessionManger(splash).getUserId()));
        return splash;
    }

    void search() {
        socket.emit("START_SEARCHING", "");
    }

    void joinChat(String matchId) throws Exception {
        socket.emit("JOIN_CHAT", new JSONObject().put("room_id", matchId));
    }

    /** Sends a text to the match's chat room as the app does, AES-encrypted. */
    void say(String matchId, String userId, String name, String text) throws Exception {
        socket.emit("SEND_MESSAGE", new JSONObject().put("room_id", matchId).put("receiver_user_id", userId)
                .put("receiver_username", name).put("message_type", "Text").put("save_message", false)
                .put("message_body", AESCrypt.encrypt(AppConfig.ENCRYPTION_PASSWORD, text)));
    }

    void close() {
        // Removes the handlers first, so no late event lands in the lists after closing.
        socket.off();
        socket.disconnect();
    }
}
