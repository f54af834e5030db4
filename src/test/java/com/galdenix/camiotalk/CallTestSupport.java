package com.galdenix.camiotalk;

import static org.junit.Assert.assertTrue;

import com.galdenix.camiotalk.application.AppController;
import com.galdenix.camiotalk.utils.AppConfig;
import com.galdenix.camiotalk.utils.SessionManger;
import com.galdenix.camiotalk.utils.SoundPoolManager;
import com.github.nkzawa.engineio.client.transports.WebSocket;
import com.github.nkzawa.socketio.client.IO;
import com.github.nkzawa.socketio.client.Socket;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.squareup.picasso.PicassoProvider;

import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.Field;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.json.JSONObject;
import org.robolectric.Robolectric;

import backend.BackendServer;
import io.agora.rtc.RtcEngine;

/**
 * The other phone of a call (a socket.io client and the backend's REST API) and the app state the
 * call screens rely on: the remote config that SplashActivity applies and the app socket it opens.
 */
public final class CallTestSupport {

    private CallTestSupport() {
    }

    /**
     * As SplashActivity applies remote config and opens the app socket for a stored session; and
     * Picasso's provider, which the system creates at the app's start.
     */
    public static void configureApp(BackendServer server) {
        // Must come before any screen loads an image.
        Robolectric.setupContentProvider(PicassoProvider.class);
        // Ends with "/" so relative paths such as main/initiateCall append directly.
        AppConfig.BASEURL = server.apiUrl() + "/";
        // Ends with "?auth_token=" so the app appends its token to it.
        AppConfig.SOCKET_URL = server.socketUrl() + "/?auth_token=";
        AppConfig.SOCKET_BASE_URL = server.socketUrl();
        AppConfig.ENCRYPTION_PASSWORD = "camio-chat-key";
        AppConfig.AGORA_ID = "agora-test-app";
        // The Agora id is set both in AppConfig and in the stored session, since the call screens
        // may read either.
        new SessionManger(LaunchSupport.context()).setAgoraId("agora-test-app");
        ((AppController) LaunchSupport.context()).initSocket();
    }

    /** Leaves no call state behind for the next test, with ButterKnife's clicks re-armed. */
    public static void reset() {
        // Runs first, so a failed step below still leaves clicks working.
        LaunchSupport.rearmClicks();
        SessionManger.isInCall = false;
        // release clears the singleton, so the next getInstance builds a fresh pool.
        SoundPoolManager.getInstance(LaunchSupport.context()).release();
        RtcEngine.resetForTest();
        Socket socket = ((AppController) LaunchSupport.context()).getSocket();
        if (socket != null) {
            // Listeners are removed before disconnect, so none fire into the next test.
            socket.off();
            socket.disconnect();
        }
    }

    /** Whether the app's ringtone is playing. */
    public static boolean ringing() {
        try {
            SoundPoolManager manager = SoundPoolManager.getInstance(LaunchSupport.context());
            // Reads the private field by name. Renaming "playing" makes this throw
            // IllegalStateException.
            Field playing = SoundPoolManager.class.getDeclaredField("playing");
            playing.setAccessible(true);
            return playing.getBoolean(manager);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * The other phone's socket, connected with its refresh token and registered by the backend.
     * It talks over a WebSocket from the start: the backend's socket.io server ends a session
     * whose upgrade from polling stalls (upgrade timeout), while the client goes on polling.
     */
    public static Socket phone(BackendServer server, String token) throws Exception {
        IO.Options options = new IO.Options();
        // The token goes in the query, as the app's SOCKET_URL carries it.
        options.query = "auth_token=" + token;
        // forceNew gives each phone its own connection instead of a shared manager for the same
        // URL.
        options.forceNew = true;
        options.transports = new String[] {WebSocket.NAME};
        Socket socket = IO.socket(server.socketUrl(), options);
        socket.connect();
        // Returns only once the backend has put this socket in the user's room, so later events
        // reach it.
        assertTrue(LaunchSupport.inRoom(server, socket, "user:" + server.userIdForToken(token)));
        return socket;
    }

    /** Collects what the socket receives for an event. */
    public static List<JSONObject> collect(Socket socket, String event) {
        List<JSONObject> received = new CopyOnWriteArrayList<>();
        // The listener runs on the socket's thread. CopyOnWriteArrayList lets the test thread read
        // while events are added. A parse failure is thrown on that thread, not in the test.
        socket.on(event, args -> {
            try {
                received.add(new JSONObject(args[0].toString()));
            } catch (Exception e) {
                throw new IllegalStateException(e);
            }
        });
        return received;
    }

    /** The other phone's REST call: the backend's response envelope. */
    public static JsonObject post(BackendServer server, String token, String path, String body) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL(server.apiUrl() + "/" + path).openConnection();
        c.setRequestMethod("POST");
        // The raw token, with no scheme prefix.
        c.setRequestProperty("Authorization", token);
        c.setRequestProperty("Content-Type", "application/json");
        c.setDoOutput(true);
        try (OutputStream out = c.getOutputStream()) {
            out.write(body.getBytes(StandardCharsets.UTF_8));
        }
        // Reads the error stream for 400 and above, so an error envelope is still parsed.
        try (InputStream in = c.getResponseCode() < 400 ? c.getInputStream() : c.getErrorStream()) {
            return JsonParser.parseString(new String(in.readAllBytes(), StandardCharsets.UTF_8)).getAsJsonObject();
        }
    }

    /** Starts a call from caller to callee on the backend: the dataset of main/initiateCall. */
    public static JsonObject initiateCall(BackendServer server, String callerToken, String calleeId) throws Exception {
        // calleeId goes into the JSON as is, so it must hold no quote or backslash.
        JsonObject reply = post(server, callerToken, "main/initiateCall", "{\"receiver_user_id\":\"" + calleeId + "\"}");
        return reply.getAsJsonObject("response").getAsJsonObject("dataset");
    }
}
