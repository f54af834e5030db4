package com.galdenix.camiotalk.activities;

import static com.galdenix.camiotalk.LaunchSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import com.galdenix.camiotalk.CallTestSupport;
import com.galdenix.camiotalk.ChatPeer;
import com.galdenix.camiotalk.LaunchSupport;
import com.galdenix.camiotalk.R;
import com.galdenix.camiotalk.application.AppController;
import com.galdenix.camiotalk.utils.SessionManger;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.gson.JsonObject;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLog;

import backend.BackendServer;

/**
 * Drives RandomMatchingActivity against the backend with a RandomPartner as the second searcher.
 */
@RunWith(RobolectricTestRunner.class)
public class RandomMatchingActivityTest {
    private BackendServer server;
    private RandomPartner partner;

    @Before
    public void setUp() throws Exception {
        CallTestSupport.reset();
        server = LaunchSupport.startBackend();
        LaunchSupport.storeSession(server);
    }

    @After
    public void tearDown() {
        if (partner != null) {
            partner.close();
        }
        CallTestSupport.reset();
        server.stop();
    }

    /**
     * Matches the whole log message, not a prefix.
     */
    private static boolean searched() {
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("RandomMatchingActivityADTEST")) {
            if (item.msg.equals("START_SEARCHING New 3")) {
                return true;
            }
        }
        return false;
    }

    @Test
    public void searchesPairsWithASecondUserAndClosingStopsSearching() throws Exception {
        // Popup ads were switched on at the last start, so this start queues an interstitial.
        AppController app = (AppController) LaunchSupport.context();
        new SessionManger(app).setIsAdPopup(true);
        RandomPartner.startApp(server);
        String myId = new SessionManger(LaunchSupport.context()).getUserId();
        JsonObject other = server.registerGuest();
        partner = new RandomPartner(server, other.get("refresh_token").getAsString());
        Intent search = new Intent(LaunchSupport.context(), RandomMatchingActivity.class);

        // Searching alone, then closing: STOP_SEARCHING takes the user off the queue, so the
        // partner searching next is not paired with them.
        ActivityController<RandomMatchingActivity> first = Robolectric.buildActivity(RandomMatchingActivity.class, search).setup();
        assertTrue(waitFor(RandomMatchingActivityTest::searched, 30)); // the first START_SEARCHING, 7 s in
        first.get().findViewById(R.id.close_fab).performClick();
        assertTrue(first.get().isFinishing());
        // The destroyed screen's socket is still used below, to prove STOP_SEARCHING was handled.
        first.pause().stop().destroy();
        // The backend handles a socket's events in order: once it has the socket in the room the
        // socket joins next, it has handled what the socket sent before.
        String room = new ChatPeer(server, other).roomWith(myId);
        // The room serves only as an ordering marker; nothing is sent to it.
        first.get().mSocket.emit("JOIN_CHAT", new JSONObject().put("room_id", room));
        assertTrue(LaunchSupport.inRoom(server, first.get().mSocket, room)); // STOP_SEARCHING is in
        partner.search();
        partner.joinChat(room);
        assertTrue(LaunchSupport.inRoom(server, partner.socket, room)); // so is the partner's search
        // Had STOP_SEARCHING not been handled, the partner would have been paired with the closed
        // screen's user here.
        assertTrue(partner.joinRequests.isEmpty());

        // Searching again pairs with the partner, who searches on as its app does: both get
        // JOIN_REQUEST and the call screen opens with it.
        RandomMatchingActivity again = Robolectric.buildActivity(RandomMatchingActivity.class, search).setup().get();
        partner.search();
        ShadowActivity.IntentForResult[] call = new ShadowActivity.IntentForResult[1];
        // A one-element array, because a lambda can only capture effectively final locals. Each
        // poll consumes one started intent until the call screen's appears.
        assertTrue(waitFor(() -> (call[0] = shadowOf(again).getNextStartedActivityForResult()) != null
                && call[0].intent.getComponent().getClassName().equals(RandomMatchVideoCallActivity.class.getName()), 30));
        assertEquals(123, call[0].requestCode);
        JSONObject details = new JSONObject(call[0].intent.getStringExtra("partnerdetails"));
        assertEquals(other.get("user_id").getAsString(), details.getString("partnerUserId"));
        assertEquals(other.get("name").getAsString(), details.getString("partnerName"));
        for (String key : new String[] {"agoraToken", "channelName", "partnerImage", "match_id"}) {
            assertTrue(key, details.has(key));
        }
        // The partner's JOIN_REQUEST may arrive after the app's. Both must carry the same
        // match_id.
        assertTrue(waitFor(() -> !partner.joinRequests.isEmpty(), 15));
        assertEquals(myId, partner.joinRequests.get(0).getString("partnerUserId"));
        assertEquals(details.getString("match_id"), partner.joinRequests.get(0).getString("match_id"));

        // Back from the call, the queued interstitial has expired: it fails to show and leaves the
        // queue, so the next return does not try it again.
        InterstitialAd expired = app.getQinterstitialAds().peek();
        assertNotNull(expired);
        InterstitialAd.expireLoadedForTest();
        // Replays the call screen's intent as the result, as when the user backs out of the call.
        shadowOf(again).receiveResult(call[0].intent, Activity.RESULT_CANCELED, null);
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(app.getQinterstitialAds().contains(expired));
    }
}
