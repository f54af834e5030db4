/*
 * Runs RandomMatchVideoCallActivity under Robolectric against a local BackendServer, with a
 * RandomPartner socket standing in for the other phone of the match. Each test first calls
 * matched(), which has the backend pair the app's user with a fresh guest and returns both
 * JOIN_REQUEST payloads. The first payload is passed to the call screen as "partnerdetails", and
 * partnerJoins uses the second to put the partner into the same RTC channel. The tests then check
 * views, backend coin balances, dialogs, shown fragments and the JSON logged under the
 * CALL_TRANSACTION tag.
 */
package com.galdenix.camiotalk.activities;

import static com.galdenix.camiotalk.LaunchSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.galdenix.camiotalk.CallTestSupport;
import com.galdenix.camiotalk.LaunchSupport;
import com.galdenix.camiotalk.R;
import com.galdenix.camiotalk.activities.ui.buy.BuyCoinsBottomsheetFragment;
import com.galdenix.camiotalk.activities.ui.gift.GiftFragment;
import com.galdenix.camiotalk.activities.ui.report.ReportFragment;
import com.galdenix.camiotalk.utils.AppConfig;
import com.galdenix.camiotalk.utils.SessionManger;
import com.google.gson.JsonObject;
import com.scottyab.aescrypt.AESCrypt;

import io.agora.rtc.IRtcEngineEventHandler;
import io.agora.rtc.RtcEngine;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import backend.BackendServer;

@RunWith(RobolectricTestRunner.class)
public class RandomMatchVideoCallActivityTest {
    /**
     * Local backend for one test, started in setUp and stopped in tearDown.
     */
    private BackendServer server;
    /**
     * The stored session's user_id, used for setPremium and coin lookups on the backend.
     */
    private String myId;
    /**
     * Set by matched(); it stays null if a test fails before that, which is why tearDown checks
     * it.
     */
    private RandomPartner partner;
    /**
     * Uids that the partner's engine reports in onUserOffline; a copy-on-write list, so the engine
     * callback can append while waitFor polls the size.
     */
    private final List<Integer> partnerSawLeave = new CopyOnWriteArrayList<>();

    @Before
    public void setUp() throws Exception {
        // CallTestSupport.reset runs here and again in tearDown, so every test starts and ends
        // from the same reset point.
        CallTestSupport.reset();
        server = LaunchSupport.startBackend();
        // storeSession returns the session JSON; only its user_id is kept.
        myId = LaunchSupport.storeSession(server).get("user_id").getAsString();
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
     * The app starts; then both users search and the backend pairs them: the JOIN_REQUEST that
     * RandomMatchingActivity passes on as "partnerdetails", and the partner's.
     */
    private JSONObject[] matched() throws Exception {
        // The app must be running with its socket registered before either side searches; the
        // splash screen also gives a context for reading the stored refresh token.
        Activity splash = RandomPartner.startApp(server);
        JsonObject other = server.registerGuest();
        partner = new RandomPartner(server, other.get("refresh_token").getAsString());
        // A second socket signed in with the app user's own token, used only to catch the
        // JOIN_REQUEST the backend sends to that user.
        RandomPartner me = new RandomPartner(server, new SessionManger(splash).getRefreshToken());
        // The partner is queued first, so the search that follows finds someone to pair with.
        partner.search();
        me.search();
        // Exactly one request on each side means the backend made one pairing between these two
        // users.
        assertTrue(waitFor(() -> me.joinRequests.size() == 1 && partner.joinRequests.size() == 1, 30));
        // Once its request is captured this socket is closed, and the call screen's own socket
        // takes over the app user's side.
        me.close();
        return new JSONObject[] {me.joinRequests.get(0), partner.joinRequests.get(0)};
    }

    /**
     * Opens the call screen the way RandomMatchingActivity does, with the JOIN_REQUEST JSON as a
     * string extra.
     */
    private RandomMatchVideoCallActivity openCall(JSONObject joinRequest) {
        Intent intent = new Intent(LaunchSupport.context(), RandomMatchVideoCallActivity.class);
        intent.putExtra("partnerdetails", joinRequest.toString());
        return LaunchSupport.open(intent);
    }

    /** The partner's phone joins the channel from its own JOIN_REQUEST. */
    private void partnerJoins(JSONObject partnerJoinRequest) throws Exception {
        // A separate RtcEngine for the partner; its handler records the uid of each user that goes
        // offline, which is how the end-call test sees the app leave.
        RtcEngine engine = RtcEngine.create(LaunchSupport.context(), "agora-test-app", new IRtcEngineEventHandler() {
            @Override
            public void onUserOffline(int uid, int reason) {
                partnerSawLeave.add(uid);
            }
        });
        // Joins with the partner's own token and channel name and uid 0; a non-zero return fails
        // the test at once.
        assertEquals(0, engine.joinChannel(partnerJoinRequest.getString("agoraToken"),
                partnerJoinRequest.getString("channelName"), null, 0));
    }

    /**
     * Returns the resource id the ImageView's drawable was created from, so icons can be compared
     * with R.drawable values; throws ClassCastException if the view is not an ImageView.
     */
    private static int imageRes(View view) {
        return shadowOf(((ImageView) view).getDrawable()).getCreatedFromResId();
    }

    /**
     * Idles the main looper first so pending fragment transactions are committed, then returns the
     * first attached fragment of the given type, or null if there is none.
     */
    @SuppressWarnings("unchecked")
    private static <T extends Fragment> T shown(RandomMatchVideoCallActivity call, Class<T> type) {
        shadowOf(Looper.getMainLooper()).idle();
        for (Fragment f : call.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f)) {
                return (T) f;
            }
        }
        return null;
    }

    /**
     * Walks one whole call: the partner's name and video appear, the free-time countdown starts,
     * chat works both ways, mute toggles, and ending the call finishes the screen and logs a
     * finished call transaction.
     */
    @Test
    public void randomCallShowsThePartnerChatsTogglesAndEnds() throws Exception {
        JSONObject[] join = matched();
        // The match id also names the chat room and is the call_id expected in the end-of-call
        // log.
        String matchId = join[0].getString("match_id");
        RandomMatchVideoCallActivity call = openCall(join[0]);
        assertEquals(join[0].getString("partnerName"), ((TextView) call.findViewById(R.id.tv_name)).getText().toString());

        partnerJoins(join[1]);
        ViewGroup remote = call.findViewById(R.id.remote_video_view_container);
        // The remote container gains exactly one child once the partner's video arrives.
        assertTrue(waitFor(() -> remote.getChildCount() == 1, 30));
        assertEquals(View.GONE, call.findViewById(R.id.tv_connecting).getVisibility());
        TextView freeTime = call.findViewById(R.id.tv_clock_free_time);
        assertTrue(freeTime.getText().toString().startsWith("Free call ends in: "));

        // The partner's message arrives decrypted; the app's goes out encrypted with the
        // remote-config password.
        assertTrue(LaunchSupport.inRoom(server, call.mSocket, matchId));
        partner.joinChat(matchId);
        partner.say(matchId, join[0].getString("partnerUserId"), join[0].getString("partnerName"), "hi from far away");
        RecyclerView chat = call.findViewById(R.id.recy_chat);
        assertTrue(waitFor(() -> chat.getChildCount() == 1, 30));
        assertEquals("hi from far away", ((TextView) chat.getChildAt(0).findViewById(R.id.tv_msg)).getText().toString());
        // The sender's name is shown with a trailing colon, for example "Name:".
        assertEquals(join[0].getString("partnerName") + ":", ((TextView) chat.getChildAt(0).findViewById(R.id.tv_name)).getText().toString());
        ((EditText) call.findViewById(R.id.chat_message_editText)).setText("hello back");
        call.findViewById(R.id.iv_chatsend).performClick();
        assertTrue(waitFor(() -> partner.messages.size() == 1, 30));
        // The partner receives the text still encrypted, so decrypting it with the same password
        // has to give back the typed text.
        assertEquals("hello back", AESCrypt.decrypt(AppConfig.ENCRYPTION_PASSWORD, partner.messages.get(0).getString("message_body")));

        // The call starts muted; the button unmutes and mutes again.
        View mute = call.findViewById(R.id.btn_mute);
        // The mute button starts on btn_mute, switches to btn_unmute on the first click and back
        // on the second.
        assertEquals(R.drawable.btn_mute, imageRes(mute));
        mute.performClick();
        assertEquals(R.drawable.btn_unmute, imageRes(mute));
        shadowOf(Looper.getMainLooper()).idle(); // ButterKnife takes one click per frame
        mute.performClick();
        assertEquals(R.drawable.btn_mute, imageRes(mute));
        shadowOf(Looper.getMainLooper()).idle();
        // Switch camera is clicked only to run its handler; nothing about its result is asserted.
        call.findViewById(R.id.btn_switch_camera).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        // Log entries from earlier in the call are cleared, so the scan below sees only what
        // ending the call writes.
        ShadowLog.clear();
        call.findViewById(R.id.btn_end_call).performClick();
        assertTrue(call.isFinishing());
        assertFalse(SessionManger.isInCall);
        // The partner's engine must report exactly one user going offline, the app leaving the
        // channel.
        assertTrue(waitFor(() -> partnerSawLeave.size() == 1, 30));
        boolean callOver = false;
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("CALL_TRANSACTION")) {
            JSONObject sent = new JSONObject(item.msg);
            // Every CALL_TRANSACTION entry must parse as JSON with is_call_over and call_id, or a
            // JSONException fails the test; one entry that is over and has this match's id is
            // enough.
            callOver |= sent.getBoolean("is_call_over") && matchId.equals(sent.getString("call_id"));
        }
        assertTrue(callOver);
    }

    /**
     * A premium user gets no gift button, and once the partner joins, the backend balance, the
     * coin label and the stored session each rise by 2.
     */
    @Test
    public void premiumEarnsTheRandomMatchDiamondsThreeSecondsIn() throws Exception {
        server.setPremium(myId, true);
        JSONObject[] join = matched();
        RandomMatchVideoCallActivity call = openCall(join[0]);
        assertEquals(View.GONE, call.findViewById(R.id.btn_gift).getVisibility());
        int before = server.coins(myId);

        partnerJoins(join[1]);
        // The balance read before the partner joins is the base, so the rise has to come from the
        // call itself.
        assertTrue(waitFor(() -> server.coins(myId) == before + 2, 30));
        assertEquals(String.valueOf(before + 2), ((TextView) call.findViewById(R.id.tv_coins)).getText().toString());
        assertEquals(before + 2, new SessionManger(call).getCoins());
    }

    /**
     * With no partnerJoins call, advancing the main looper clock by 13 seconds has to bring up a
     * dialog naming the partner as gone, and its positive button closes the screen.
     */
    @Test
    public void noPartnerVideoInThirteenSecondsSaysThePartnerLeft() throws Exception {
        JSONObject[] join = matched();
        RandomMatchVideoCallActivity call = openCall(join[0]);

        // idleFor moves Robolectric's clock forward, so timers the screen posted on the main
        // looper fire without real waiting.
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(13));
        AlertDialog left = (AlertDialog) ShadowDialog.getLatestDialog();
        assertNotNull(left);
        assertEquals(join[0].getString("partnerName") + " left the call.",
                ((TextView) left.findViewById(android.R.id.message)).getText().toString());
        left.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(call.isFinishing());
    }

    /**
     * Ends a call during its free time, destroys the screen, then runs the clock 20 seconds on and
     * expects no CALL_TRANSACTION entries at all.
     */
    @Test
    public void aRandomCallEndedInItsFreeTimeLeavesNoCountdownBehind() throws Exception {
        JSONObject[] join = matched();
        new SessionManger(LaunchSupport.context()).setCoins(10); // under a minute's rate
        // Built through an ActivityController so the test can take the screen through pause, stop
        // and destroy itself.
        ActivityController<RandomMatchVideoCallActivity> screen = Robolectric.buildActivity(RandomMatchVideoCallActivity.class,
                new Intent(LaunchSupport.context(), RandomMatchVideoCallActivity.class).putExtra("partnerdetails", join[0].toString())).setup();
        partnerJoins(join[1]);
        TextView freeTime = screen.get().findViewById(R.id.tv_clock_free_time);
        // Waiting for the countdown text makes sure the free-time timer is running before the call
        // ends.
        assertTrue(waitFor(() -> freeTime.getText().toString().startsWith("Free call ends in: "), 30));

        screen.get().findViewById(R.id.btn_end_call).performClick();
        screen.pause().stop().destroy();
        // Cleared only after destroy, so anything logged from here on comes from timers that
        // outlived the screen.
        ShadowLog.clear();
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(20));
        assertTrue(ShadowLog.getLogsForTag("CALL_TRANSACTION").isEmpty());
    }

    /**
     * Opens the report sheet, recreates the screen as on rotation, reports, sends a gift and opens
     * buy coins, all from the call screen.
     */
    @Test
    public void fromTheCallReportSendAGiftAndOpenBuyCoins() throws Exception {
        JSONObject[] join = matched();
        String partnerId = join[0].getString("partnerUserId");
        ActivityController<RandomMatchVideoCallActivity> screen = Robolectric.buildActivity(RandomMatchVideoCallActivity.class,
                new Intent(LaunchSupport.context(), RandomMatchVideoCallActivity.class).putExtra("partnerdetails", join[0].toString())).setup();
        // Both balances are read before any gift, to check later that exactly 10 coins moved from
        // the app user to the partner.
        int myCoins = server.coins(myId);
        int partnerCoins = server.coins(partnerId);

        screen.get().findViewById(R.id.iv_report).performClick();
        assertNotNull(shown(screen.get(), ReportFragment.class));
        // The phone is turned with the sheet open: the system re-creates the screen and the sheet.
        RandomMatchVideoCallActivity call = screen.recreate().get();
        // The sheet must come back attached to the recreated activity, not only to the first
        // instance.
        ReportFragment report = shown(call, ReportFragment.class);
        assertNotNull(report);
        report.requireView().findViewById(R.id.report_cheat_tv).performClick();
        // The report goes to the backend first, so the success dialog shows up asynchronously.
        assertTrue(waitFor(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog, 30));
        AlertDialog success = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("Thank you for reporting. Our team will review this user.",
                ((TextView) success.findViewById(android.R.id.message)).getText().toString());
        success.getButton(DialogInterface.BUTTON_POSITIVE).performClick();

        // From here on, the recreated activity is the one under test.
        call.findViewById(R.id.btn_gift).performClick();
        GiftFragment gift = shown(call, GiftFragment.class);
        assertNotNull(gift);
        RecyclerView grid = gift.requireView().findViewById(R.id.recy_gift);
        assertTrue(waitFor(() -> grid.getChildCount() > 0, 30));
        grid.getChildAt(0).performClick(); // the Rose, 10 coins
        gift.requireView().findViewById(R.id.tv_send).performClick();
        // The partner's gain is awaited first; the sender's lower balance on the backend is then
        // checked directly.
        assertTrue(waitFor(() -> server.coins(partnerId) == partnerCoins + 10, 30));
        assertEquals(myCoins - 10, server.coins(myId));
        // The stored session catches up separately from the backend, so it is polled as well.
        assertTrue(waitFor(() -> new SessionManger(call).getCoins() == myCoins - 10, 30));

        call.findViewById(R.id.tv_buy_coins).performClick();
        assertNotNull(shown(call, BuyCoinsBottomsheetFragment.class));
    }
}
