package com.galdenix.camiotalk.activities;

import static com.galdenix.camiotalk.LaunchSupport.waitFor;

import android.content.Intent;

import com.galdenix.camiotalk.LaunchSupport;
import com.galdenix.camiotalk.R;
import com.galdenix.camiotalk.network.ApiUtils;
import com.galdenix.camiotalk.utils.AppConfig;
import com.galdenix.camiotalk.utils.SessionManger;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.gson.JsonObject;
import com.squareup.picasso.PicassoProvider;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.io.IOException;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import backend.BackendServer;
import playstore.PlayStore;

/**
 * What the profile-tab tests share: the backend with a stored session, and what other people and
 * the stores do on the backend meanwhile.
 */
final class ProfileTabSupport {
    /**
     * Holds only static helpers.
     */
    private ProfileTabSupport() {
    }

    /**
     * Starts the backend and points the app at it as the splash screen does; Picasso's provider
     * is created as the system creates it at the app's start, and clicks are re-armed.
     */
    static BackendServer startBackend() throws IOException {
        Robolectric.setupContentProvider(PicassoProvider.class);
        LaunchSupport.rearmClicks();
        BackendServer server = LaunchSupport.startBackend();
        AppConfig.BASEURL = server.apiUrl() + "/";
        AppConfig.SOCKET_BASE_URL = server.socketUrl();
        // A static field, so it is set here rather than left as a previous test set it.
        SessionManger.needToReFresh = false;
        return server;
    }

    /**
     * Launches the app with the stored session: the splash screen refreshes it (user type, coins,
     * notification count) and starts Home. Returns that intent.
     */
    static Intent relaunch() {
        SplashActivity splash = LaunchSupport.launch();
        return LaunchSupport.nextStarted(splash, 10);
    }

    /**
     * Launches the app with the stored session and opens the profile tab of Home; its controller
     * pauses and resumes Home as leaving and coming back to it would.
     */
    static ActivityController<HomeActivity> profileTab() {
        // Home is built from the intent the splash screen started, so it gets the same extras.
        ActivityController<HomeActivity> home = Robolectric.buildActivity(HomeActivity.class, relaunch()).setup();
        BottomNavigationView nav = home.get().findViewById(R.id.nav_view);
        nav.setSelectedItemId(R.id.navigation_profile);
        // Fails here with a clear message instead of on a null view later.
        if (!waitFor(() -> home.get().findViewById(R.id.my_balance) != null, 5)) {
            throw new IllegalStateException("the profile tab did not open");
        }
        return home;
    }

    /** A premium user with the given diamonds, stored as the app stores the session. */
    static JsonObject premiumSession(BackendServer server, int diamonds) {
        JsonObject me = LaunchSupport.storeSession(server);
        // Premium and coins are set on the backend after the session is stored, and the relaunch
        // refreshes the stored session from it.
        server.setPremium(me.get("user_id").getAsString(), true);
        server.creditCoins(me.get("user_id").getAsString(), diamonds);
        relaunch();
        return me;
    }

    /**
     * The token goes in the header as it is, with no scheme in front.
     */
    static Map<String, String> auth(String token) {
        Map<String, String> headers = new HashMap<>();
        headers.put("Authorization", token);
        return headers;
    }

    /** Another user sends the user a friend request, which notifies the user. */
    static void friendRequestFrom(BackendServer server, String userId) throws IOException {
        // The sender is a new guest, so the request is the only one the user gets.
        JsonObject other = server.registerGuest();
        HashMap<String, Object> body = new HashMap<>();
        // The endpoint takes a list of user ids, here only one.
        body.put("user_id", Collections.singletonList(userId));
        body.put("action", "SEND_REQ");
        ApiUtils.getApiInterface().updateFriends(auth(other.get("refresh_token").getAsString()), body).execute();
    }

    /** The user buys the coin pack in the Play Store, and the app records the purchase. */
    static void buyCoins(String token, String productId) throws Exception {
        // The store sells only this product.
        PlayStore store = PlayStore.install(RuntimeEnvironment.getApplication(), Map.of(productId, 80));
        HashMap<String, Object> receipt = new HashMap<>();
        receipt.put("productId", productId);
        // The token the store handed out for the completed purchase; the backend records the
        // purchase against it.
        receipt.put("purchaseToken", store.completePurchase(productId));
        HashMap<String, Object> body = new HashMap<>();
        body.put("receipt", receipt);
        body.put("product_id", productId);
        body.put("platform", "And");
        HashMap<String, Object> headers = new HashMap<>(auth(token));
        ApiUtils.getApiInterface().saveTransaction(headers, body).execute();
    }
}
