package com.galdenix.camiotalk.activities;

import static com.galdenix.camiotalk.LaunchSupport.nextStarted;
import static com.galdenix.camiotalk.LaunchSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.galdenix.camiotalk.CallTestSupport;
import com.galdenix.camiotalk.ChatPeer;
import com.galdenix.camiotalk.LaunchSupport;
import com.galdenix.camiotalk.R;
import com.galdenix.camiotalk.customViews.CustomDialog;
import com.google.gson.JsonObject;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

import backend.BackendServer;

/** Recent calls: all of them or the missed ones, a caller's profile and calling back. */
@RunWith(RobolectricTestRunner.class)
public class CallHistoryActivityTest {
    private BackendServer server;
    /**
     * Every phone the test connects is kept here, so tearDown can close each one even when an
     * assertion fails part way.
     */
    private final List<ChatPeer> peers = new ArrayList<>();

    @Before
    public void setUp() throws Exception {
        server = LaunchSupport.startBackend();
        CallTestSupport.configureApp(server);
    }

    @After
    public void tearDown() {
        for (ChatPeer peer : peers) {
            peer.close();
        }
        CallTestSupport.reset();
        server.stop();
    }

    @Test
    public void callsListAllOrMissedAndARowOpensTheCallerOrCallsBack() throws Exception {
        // The stored session is the app's user; the first ChatPeer wraps that same account, so
        // calls to and from it land in this user's history.
        JsonObject me = LaunchSupport.storeSession(server);
        CallHistoryActivity screen = Robolectric.buildActivity(CallHistoryActivity.class).setup().get();
        RecyclerView list = screen.findViewById(R.id.recy_call);
        View empty = screen.findViewById(R.id.no_data_found);
        // Before any call the list loads empty and the no-data view shows.
        assertTrue(waitFor(() -> empty.getVisibility() == View.VISIBLE, 10));

        // Someone calls and the user declines (missed); the user calls someone who answers.
        ChatPeer mine = phone(new ChatPeer(server, me));
        ChatPeer caller = phone(new ChatPeer(server));
        ChatPeer callee = phone(new ChatPeer(server));
        // call() starts each call from the calling phone; answer() has the called phone reply and
        // waits until the backend lists it, so the refresh below finds both calls.
        answer(mine, call(caller, mine.userId), "REJECTED");
        answer(callee, call(mine, callee.userId), "ACCEPTED");
        // The retry button makes the screen fetch the history again, now holding both calls.
        screen.findViewById(R.id.error_retry_button).performClick();
        assertTrue(waitFor(() -> list.getChildCount() == 2, 10));
        assertEquals(View.GONE, empty.getVisibility());

        // rl_recent switches to missed calls, leaving only the REJECTED call from caller.
        screen.findViewById(R.id.rl_recent).performClick();
        assertTrue(waitFor(() -> list.getChildCount() == 1, 10));
        assertEquals(caller.name, ((TextView) list.getChildAt(0).findViewById(R.id.tv_name)).getText().toString());

        list.getChildAt(0).performClick();
        Intent profile = nextStarted(screen, 5);
        assertEquals(UserActivity.class.getName(), profile.getComponent().getClassName());
        assertEquals(caller.userId, profile.getStringExtra("userId"));

        // The user's coins equal the call rate: not enough to call back.
        list.getChildAt(0).findViewById(R.id.iv_video_call).performClick();
        assertTrue(waitFor(() -> ShadowDialog.getLatestDialog() instanceof CustomDialog
                && ShadowDialog.getLatestDialog().isShowing(), 5));
    }

    /**
     * The peer is added before it connects, so a peer whose connect throws is still closed in
     * tearDown.
     */
    private ChatPeer phone(ChatPeer peer) throws Exception {
        peers.add(peer);
        return peer.connect();
    }

    /** main/initiateCall from one phone to a user: the call id. */
    private static String call(ChatPeer from, String userId) throws Exception {
        JsonObject body = new JsonObject();
        body.addProperty("receiver_user_id", userId);
        // The call id sits under response.dataset.call_id in the backend's answer.
        return from.call("POST", "main/initiateCall", body).getAsJsonObject("response")
                .getAsJsonObject("dataset").get("call_id").getAsString();
    }

    /** The called phone answers the call (SEND_CALL_ACKNOWLEDGEMENT), and the backend has it. */
    private static void answer(ChatPeer callee, String callId, String answer) throws Exception {
        callee.emit("SEND_CALL_ACKNOWLEDGEMENT", new JSONObject().put("call_id", callId).put("response_text", answer));
        // Polls the called phone's ALL history until the backend lists at least one call; count
        // throws checked exceptions, which are wrapped because a BooleanSupplier cannot throw
        // them.
        assertTrue(waitFor(() -> {
            try {
                return callee.count("main/callHistory?type=ALL") > 0;
            } catch (Exception e) {
                throw new IllegalStateException(e);
            }
        }, 10));
    }
}
