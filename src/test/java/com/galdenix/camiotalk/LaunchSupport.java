package com.galdenix.camiotalk;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import org.robolectric.RuntimeEnvironment;

import org.robolectric.Robolectric;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.lang.reflect.Field;
import java.time.Duration;
import java.util.Properties;
import java.util.function.BooleanSupplier;

import backend.BackendServer;
import butterknife.internal.DebouncingOnClickListener;

import com.galdenix.camiotalk.activities.SplashActivity;
import com.galdenix.camiotalk.model.refreshtoken.RefreshToken;
import com.galdenix.camiotalk.utils.SessionManger;
import com.google.gson.Gson;
import com.google.gson.JsonObject;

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

    /** Starts the backend on free loopback ports and points remote config at it. */
    public static BackendServer startBackend() throws IOException {
        BackendServer server = new BackendServer(0, 0);
        server.start();
        writeRemoteConfig(server.apiUrl(), server.socketUrl());
        return server;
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

    /** Runs the main looper, with its clock, until the condition holds or the time is up. */
    public static boolean waitFor(BooleanSupplier condition, long seconds) {
        long end = System.currentTimeMillis() + seconds * 1000;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            if (condition.getAsBoolean()) {
                return true;
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
                return false;
            }
        }
        return condition.getAsBoolean();
    }

    /** The next activity that the given one starts, within the time. */
    public static Intent nextStarted(Activity from, long seconds) {
        Intent[] next = new Intent[1];
        waitFor(() -> (next[0] = shadowOf(from).getNextStartedActivity()) != null, seconds);
        return next[0];
    }

    /** Launches the app from its launcher activity and opens the screen it goes on to. */
    public static <T extends Activity> T relaunch() {
        Activity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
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
            enabled.setBoolean(null, true);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }
}
