/*
 * Robolectric tests of the outgoing-call flow: confirming a call on a partner's profile, the
 * dialing screen, and how dialing ends through acceptance, rejection, timeout or the drop button.
 * The partner is a second guest whose socket, partnerPhone, answers with SEND_CALL_ACKNOWLEDGEMENT
 * events. CallTestSupport points the app at the backend and reports ringing; it is reset before
 * and after each test so ringing and call state do not carry over. confirmCall starts a call
 * through VideoCallFragment on UserActivity, while dial() creates the call directly on the server
 * and opens DialCallActivity with the extras the call screens pass.
 */
package com.galdenix.camiotalk.activities;

import static android.os.Looper.getMainLooper;
import static com.galdenix.camiotalk.LaunchSupport.nextStarted;
import static com.galdenix.camiotalk.LaunchSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.galdenix.camiotalk.CallTestSupport;
import com.galdenix.camiotalk.LaunchSupport;
import com.galdenix.camiotalk.R;
import com.galdenix.camiotalk.activities.ui.videocall.VideoCallFragment;
import com.galdenix.camiotalk.utils.SessionManger;
import com.github.nkzawa.socketio.client.Socket;
import com.google.gson.JsonObject;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.List;

import backend.BackendServer;

@RunWith(RobolectricTestRunner.class)
public class DialCallActivityTest {
    private BackendServer server;
    private JsonObject me;
    private JsonObject partner;
    private Socket partnerPhone;

    @Before
    public void setUp() throws Exception {
        CallTestSupport.reset();
        server = LaunchSupport.startBackend();
        me = LaunchSupport.storeSession(server);
        partner = server.registerGuest();
        CallTestSupport.configureApp(server);
        // The partner's socket is opened with the partner's own token, so acknowledgements it
        // emits come from the callee.
        partnerPhone = CallTestSupport.phone(server, partner.get("refresh_token").getAsString());
    }

    @After
    public void tearDown() {
        // The socket is closed before the server stops.
        partnerPhone.disconnect();
        CallTestSupport.reset();
        server.stop();
    }

    @Test
    public void confirmedCallDialsRingsAndOpensTheCallWhenAccepted() throws Exception {
        String partnerId = partner.get("user_id").getAsString();
        UserActivity host = confirmCall(partnerId);
        Intent dial = nextStarted(host, 10);
        assertNotNull(dial);
        assertEquals(DialCallActivity.class.getName(), dial.getComponent().getClassName());
        String callId = dial.getStringExtra("call_id");
        // Confirming sends exactly one push to the partner's device token.
        assertEquals(1, server.takePushes(partner.get("push_token").getAsString()).size());

        DialCallActivity dialing = LaunchSupport.open(dial);
        assertEquals(partner.get("name").getAsString(), ((TextView) dialing.findViewById(R.id.tv_name)).getText().toString());
        assertEquals("Dialing", ((TextView) dialing.findViewById(R.id.dialText)).getText().toString());
        assertTrue(CallTestSupport.ringing());
        // The dialing screen's socket must join this user's room, because the partner's
        // acknowledgement is routed there.
        assertTrue(LaunchSupport.inRoom(server, dialing.mSocket, "user:" + me.get("user_id").getAsString()));

        // ACCEPTED for this call id and caller makes the dialing screen open the video call and
        // finish.
        partnerPhone.emit("SEND_CALL_ACKNOWLEDGEMENT", new JSONObject().put("call_id", callId)
                .put("caller_user_id", me.get("user_id").getAsString()).put("response_text", "ACCEPTED"));
        Intent call = nextStarted(dialing, 10);
        assertNotNull(call);
        assertEquals(VideoCallActivity.class.getName(), call.getComponent().getClassName());
        assertEquals(callId, call.getStringExtra("call_id"));
        assertEquals(partnerId, call.getStringExtra("caller_id"));
        assertTrue(dialing.isFinishing());
    }

    @Test
    public void tooFewCoinsForTheCallShowTheServersMessage() {
        String myId = me.get("user_id").getAsString();
        // Crediting minus the balance zeroes the server count, and the session is zeroed too, so
        // the server's refusal message reaches the toast.
        server.creditCoins(myId, -server.coins(myId));
        new SessionManger(LaunchSupport.context()).setCoins(0);
        UserActivity host = confirmCall(partner.get("user_id").getAsString());
        assertTrue(waitFor(() -> ShadowToast.getTextOfLatestToast() != null, 10));
        assertEquals("Not enough coins. A call needs at least 20 coins.", ShadowToast.getTextOfLatestToast());
        // A refused call starts no screen and sends no push to the partner.
        assertNull(shadowOf(host).getNextStartedActivity());
        assertTrue(server.pushes(partner.get("push_token").getAsString()).isEmpty());
    }

    @Test
    public void dialingEndsOnRejectionOnTimeoutAndOnTheDropButton() throws Exception {
        String name = partner.get("name").getAsString();

        DialCallActivity rejected = dial();
        // REJECTED shows a dialog with the partner's name and stops ringing; only its OK button
        // finishes the screen.
        partnerPhone.emit("SEND_CALL_ACKNOWLEDGEMENT", new JSONObject().put("call_id", rejected.getIntent().getStringExtra("call_id"))
                .put("caller_user_id", me.get("user_id").getAsString()).put("response_text", "REJECTED"));
        assertTrue(waitFor(() -> (name + " rejected your call.").equals(dialogMessage()), 10));
        assertFalse(CallTestSupport.ringing());
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // Runs the work posted by the OK click before checking finishing and the in-call flag.
        shadowOf(getMainLooper()).idle();
        assertTrue(rejected.isFinishing());
        assertFalse(SessionManger.isInCall);

        DialCallActivity dropped = dial();
        // The drop button finishes at once and clears ringing and the in-call flag.
        dropped.findViewById(R.id.iv_dropcall).performClick();
        assertTrue(dropped.isFinishing());
        assertFalse(CallTestSupport.ringing());
        assertFalse(SessionManger.isInCall);

        DialCallActivity unanswered = dial();
        // Advancing the main looper's clock by 31 seconds brings up the no-answer dialog without a
        // real wait.
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(31));
        assertEquals(name + " not responding your call.", dialogMessage());
        // The screen stays open until that dialog is dismissed.
        assertFalse(unanswered.isFinishing());
        // The partner answers just after the user was told: the call does not open.
        List<JSONObject> late = CallTestSupport.collect(unanswered.mSocket, "CALL_ACKNOWLEDGEMENT");
        partnerPhone.emit("SEND_CALL_ACKNOWLEDGEMENT", new JSONObject().put("call_id", unanswered.getIntent().getStringExtra("call_id"))
                .put("caller_user_id", me.get("user_id").getAsString()).put("response_text", "ACCEPTED"));
        assertTrue(waitFor(() -> late.size() == 1, 10));
        shadowOf(getMainLooper()).idle();
        assertNull(shadowOf(unanswered).getNextStartedActivity());
    }

    /** The call confirmation over the partner's profile, confirmed. */
    private UserActivity confirmCall(String partnerId) {
        // UserActivity is opened on the partner's profile through its userId extra.
        UserActivity host = Robolectric.buildActivity(UserActivity.class,
                new Intent(LaunchSupport.context(), UserActivity.class).putExtra("userId", partnerId)).setup().get();
        VideoCallFragment confirm = new VideoCallFragment(new SessionManger(host).getRefreshToken(), partnerId,
                partner.get("name").getAsString(), avatar(partnerId));
        confirm.show(host.getSupportFragmentManager(), confirm.getTag());
        // The confirmation's view exists only after the fragment is shown, so the call button is
        // clicked after this wait.
        assertTrue(waitFor(() -> confirm.getView() != null, 5));
        confirm.getView().findViewById(R.id.tv_call).performClick();
        return host;
    }

    /** DialCallActivity as the call screens start it, for a call just made to the partner. */
    private DialCallActivity dial() throws Exception {
        String partnerId = partner.get("user_id").getAsString();
        // The server creates the call and returns the agora token, channel name and call id used
        // as extras.
        JsonObject call = CallTestSupport.initiateCall(server, me.get("refresh_token").getAsString(), partnerId);
        Intent intent = new Intent(LaunchSupport.context(), DialCallActivity.class)
                .putExtra("agoraToken", call.get("agoraToken").getAsString())
                .putExtra("channelName", call.get("channelName").getAsString())
                .putExtra("caller_id", partnerId)
                .putExtra("partnerName", partner.get("name").getAsString())
                .putExtra("partnerImage", avatar(partnerId))
                .putExtra("call_id", call.get("call_id").getAsString())
                .putExtra("isCalling", true);
        DialCallActivity dialing = LaunchSupport.open(intent);
        assertTrue(CallTestSupport.ringing());
        assertTrue(LaunchSupport.inRoom(server, dialing.mSocket, "user:" + me.get("user_id").getAsString()));
        return dialing;
    }

    /**
     * The partner's avatar thumbnail URL, taken from the server profile.
     */
    private String avatar(String userId) {
        return server.profile(userId).getAsJsonObject("avatar").get("thumb_url").getAsString();
    }

    private static String dialogMessage() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Null-safe: returns null when there is no dialog or no standard message view, so waitFor
        // can keep polling.
        TextView message = dialog == null ? null : dialog.findViewById(android.R.id.message);
        return message == null ? null : message.getText().toString();
    }
}
