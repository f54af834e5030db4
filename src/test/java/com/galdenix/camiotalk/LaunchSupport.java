package com.galdenix.camiotalk;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import org.robolectric.RuntimeEnvironment;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.lang.reflect.Field;
import java.net.URI;
import java.time.Duration;
import java.util.Map;
import java.util.Properties;
import java.util.function.BooleanSupplier;

import backend.BackendServer;
import butterknife.internal.DebouncingOnClickListener;

import com.galdenix.camiotalk.activities.SplashActivity;
import com.galdenix.camiotalk.model.refreshtoken.RefreshToken;
import com.galdenix.camiotalk.network.RetrofitClientInstance;
import com.galdenix.camiotalk.utils.AppConfig;
import com.galdenix.camiotalk.utils.SessionManger;
import com.github.nkzawa.socketio.client.IO;
import com.github.nkzawa.socketio.client.Manager;
import com.github.nkzawa.socketio.client.Socket;
import com.google.gson.Gson;
import com.google.gson.JsonObject;

import okhttp3.OkHttpClient;

/**
 * What the device and the tests share: the backend stand-in, the remote-config settings that
 * point the app at it, and driving the app from one screen to the next.
 */
public final class LaunchSupport {
    static {
        // Retrofit and OkHttp tell a device by its VM name; on a device, Retrofit delivers its
        // callbacks on the main looper.
        System.setProperty("java.vm.name", "Dalvik");
    }

    private LaunchSupport() {
    }

    /**
     * Starts the backend and points remote config at it, on the two loopback ports that the first
     * start in this JVM found free: the URLs that the app keeps never change. What the app kept
     * from the last test's backend goes: its socket.io connections (the client keeps one per host
     * and port, with the token it opened it with) and its pooled HTTP connections.
     */
    @SuppressWarnings("unchecked")
    public static BackendServer startBackend() throws IOException {
        // Each pass ends what the last test opened: every kept manager's "/" socket is
        // disconnected, then the map is emptied. The app's next IO.socket to the same URL then
        // opens a new connection with the current token.
        try {
            Field managers = IO.class.getDeclaredField("managers");
            managers.setAccessible(true);
            Map<String, Manager> kept = (Map<String, Manager>) managers.get(null);
            kept.values().forEach(manager -> manager.socket("/").disconnect());
            kept.clear();
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
        // Only after a test has set AppConfig.BASEURL is the app's client asked for its pool. The
        // first start in the JVM leaves the Retrofit client alone.
        if (AppConfig.BASEURL != null) {
            http().connectionPool().evictAll();
        }
        // "0:0" on the first start lets the server take free ports. The ports it got are stored
        // below, e.g. "0:0" becomes "41234:41235", and every later start reuses them.
        String[] ports = System.getProperty("camiotalk.ports", "0:0").split(":");
        BackendServer server = new BackendServer(Integer.parseInt(ports[0]), Integer.parseInt(ports[1]));
        server.start();
        System.setProperty("camiotalk.ports", URI.create(server.apiUrl()).getPort() + ":" + URI.create(server.socketUrl()).getPort());
        writeRemoteConfig(server.apiUrl(), server.socketUrl());
        return server;
    }

    private static OkHttpClient http() {
        // Casts the call factory, so this holds only while Retrofit calls through an OkHttpClient.
        return (OkHttpClient) RetrofitClientInstance.getRetrofitInstance().callFactory();
    }

    public static void writeRemoteConfig(String apiUrl, String socketUrl) throws IOException {
        Properties config = new Properties();
        config.setProperty("apiURL", apiUrl);
        config.setProperty("socketURL", socketUrl);
        config.setProperty("agoraID", "agora-test-app");
        config.setProperty("key_payment", "pk_test_standin");
        config.setProperty("fb_rwd_limit", "3");
        config.setProperty("unity_rwd_limit", "3");
        config.setProperty("ads_hrs_limit", "1");
        config.setProperty("isPopupAds", "false");
        config.setProperty("latestAppVersion", "5.1.2");
        config.setProperty("encryptionPassword", "camio-chat-key");
        // Each call writes a new file and repoints the property, so readers see only the latest
        // settings. The file goes when the JVM exits.
        File file = File.createTempFile("remote-config", ".properties");
        file.deleteOnExit();
        try (FileWriter writer = new FileWriter(file)) {
            config.store(writer, "remote config for the stand-in");
        }
        System.setProperty("camiotalk.remoteconfig", file.getAbsolutePath());
    }

    /**
     * Signs a new guest up on the backend and stores the session as the app's guest login does
     * (GenderselectionGuestlogin): name, profile id, user id, access and refresh tokens, coins and
     * the refresh model. Returns the backend's answer (user_id, access_token, refresh_token, ...).
     */
    public static JsonObject storeSession(BackendServer server) {
        JsonObject guest = server.registerGuest();
        SessionManger session = new SessionManger(context());
        session.setUserName(guest.get("name").getAsString());
        session.setProfileID(guest.get("profile_id").getAsString());
        session.setUserId(guest.get("user_id").getAsString());
        session.setAccessToken(guest.get("access_token").getAsString());
        JsonObject response = new JsonObject();
        response.addProperty("status_code", true);
        response.addProperty("message", "Token refreshed");
        // The guest's "refresh" object is wrapped as response.dataset, the shape RefreshToken
        // reads, so the session holds the same model a refresh answer would give.
        response.add("dataset", guest.get("refresh"));
        JsonObject body = new JsonObject();
        body.add("response", response);
        RefreshToken refreshToken = new Gson().fromJson(body, RefreshToken.class);
        session.setRefreshToken(refreshToken.response.dataset.token);
        session.setCoins(refreshToken.response.dataset.availableCoins);
        session.setUserDetails(new Gson().toJson(refreshToken));
        return guest;
    }

    public static Context context() {
        return RuntimeEnvironment.getApplication();
    }

    /**
     * Runs what is due on the main looper, without moving its clock, until the condition holds or
     * the (real) time is up: the app's own timers fire only where a test moves the clock to them
     * on purpose. A paused choreographer draws a frame only as the clock moves: then each poll
     * moves it one frame.
     */
    public static boolean waitFor(BooleanSupplier condition, long seconds) {
        // A real-time deadline, e.g. 10 seconds is 10 000 ms of wall clock, however far the looper
        // clock stands.
        long end = System.currentTimeMillis() + seconds * 1000;
        ShadowLooper main = shadowOf(Looper.getMainLooper());
        while (System.currentTimeMillis() < end) {
            if (ShadowChoreographer.isPaused()) {
                // A paused choreographer draws only when the clock moves. Moving it one frame
                // delay lets one frame through, where a plain idle() would draw nothing.
                main.idleFor(ShadowChoreographer.getFrameDelay());
            } else {
                main.idle();
            }
            if (condition.getAsBoolean()) {
                return true;
            }
            try {
                // Socket and HTTP threads deliver during the 20 ms sleep, which makes about 50
                // polls a second.
                Thread.sleep(20);
            } catch (InterruptedException e) {
                // The interrupt flag is restored, and the wait ends as failed without a last
                // check.
                Thread.currentThread().interrupt();
                return false;
            }
        }
        // One last check after the deadline, so a condition that came true during the final sleep
        // still counts.
        return condition.getAsBoolean();
    }

    /**
     * Waits until the backend has the socket in the room: "user:" + its user id once it has
     * registered the socket, a chat room once joined.
     */
    public static boolean inRoom(BackendServer server, Socket socket, String room) {
        // The id is null until the socket has connected, so it is checked first.
        return waitFor(() -> socket.id() != null && server.inRoom(socket.id(), room), 10);
    }

    /**
     * Runs the main looper until the app has no API call in flight and nothing due: what the last
     * step set off has come to its end.
     */
    public static boolean settled() {
        // Both must hold at once: an answer that arrives as a posted callback leaves the looper
        // not idle even after the call has finished.
        return waitFor(() -> http().dispatcher().runningCallsCount() == 0 && shadowOf(Looper.getMainLooper()).isIdle(), 10);
    }

    /** The next activity that the given one starts, within the time. */
    public static Intent nextStarted(Activity from, long seconds) {
        Intent[] next = new Intent[1];
        // The array carries the intent out of the lambda. Each poll takes the next started intent,
        // so the first non-null one is kept. The result is null if the time runs out.
        waitFor(() -> (next[0] = shadowOf(from).getNextStartedActivity()) != null, seconds);
        return next[0];
    }

    /** Starts the launcher activity as the device does and moves the clock past its 2-second wait. */
    public static SplashActivity launch() {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // The splash's 2-second timer fires only when the clock moves past it.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        return splash;
    }

    /** Launches the app from its launcher activity and opens the screen it goes on to. */
    public static <T extends Activity> T relaunch() {
        Activity splash = launch();
        Intent next = nextStarted(splash, 10);
        if (next == null) {
            throw new IllegalStateException("the splash screen went nowhere");
        }
        return open(next);
    }

    /** Starts the activity named by the intent, as the system would. */
    @SuppressWarnings("unchecked")
    public static <T extends Activity> T open(Intent intent) {
        try {
            // The intent must name its component explicitly.
            Class<T> type = (Class<T>) Class.forName(intent.getComponent().getClassName());
            return Robolectric.buildActivity(type, intent).setup().get();
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * Re-arms ButterKnife's click debouncing: the runnable that re-enables clicks dies with a
     * test's main looper queue, so a click at the end of one test would swallow the next test's.
     */
    public static void rearmClicks() {
        try {
            Field enabled = DebouncingOnClickListener.class.getDeclaredField("enabled");
            enabled.setAccessible(true);
            // The flag is static: one write re-enables clicks for every listener.
            enabled.setBoolean(null, true);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }
}
