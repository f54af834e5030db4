/*
 * Drives the video call screen against a local backend, with a socket client acting as the
 * partner's phone and a second RTC engine joined to the call's channel. setUp resets the call
 * support state, stores a session for this user, registers a guest partner and connects the
 * partner's phone; tearDown disconnects that phone and resets again. Each test sets up the call
 * through callIntent, which records callId in a shared field, then opens the screen with
 * startCall, which waits until the connecting label hides. The tests cover billing, encrypted
 * chat, gifts, buying coins, reporting, the end-of-call summary and feedback, premium earning,
 * running out of coins and racing or repeated call endings.
 */
package com.galdenix.camiotalk.activities;

import static android.os.Looper.getMainLooper;
import static com.galdenix.camiotalk.LaunchSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.galdenix.camiotalk.CallTestSupport;
import com.galdenix.camiotalk.LaunchSupport;
import com.galdenix.camiotalk.R;
import com.galdenix.camiotalk.application.AppController;
import com.galdenix.camiotalk.activities.ui.buy.BuyCoinsBottomsheetFragment;
import com.galdenix.camiotalk.activities.ui.gift.GiftFragment;
import com.galdenix.camiotalk.activities.ui.report.ReportFragment;
import com.galdenix.camiotalk.model.refreshtoken.RefreshToken;
import com.galdenix.camiotalk.utils.SessionManger;
import com.github.nkzawa.socketio.client.Socket;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.scottyab.aescrypt.AESCrypt;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.List;
import java.util.function.Consumer;

import backend.BackendServer;
import io.agora.rtc.IRtcEngineEventHandler;
import io.agora.rtc.RtcEngine;

@RunWith(RobolectricTestRunner.class)
public class VideoCallActivityTest {
    /**
     * Key both sides encrypt chat bodies with; the partner decrypts what this user sends and
     * encrypts its reply with it.
     */
    private static final String PASSWORD = "camio-chat-key";
    private BackendServer server;
    private JsonObject me;
    private JsonObject partner;
    private Socket partnerPhone;
    /**
     * Id of the call most recently set up by callIntent; later emits and feedback checks refer to
     * it.
     */
    private String callId;

    @Before
    public void setUp() throws Exception {
        // Reset at both ends of each test so call state does not cross tests.
        CallTestSupport.reset();
        server = LaunchSupport.startBackend();
        me = LaunchSupport.storeSession(server);
        partner = server.registerGuest();
        CallTestSupport.configureApp(server);
        // The partner's phone is a socket signed in with the partner's refresh token.
        partnerPhone = CallTestSupport.phone(server, partner.get("refresh_token").getAsString());
    }

    @After
    public void tearDown() {
        partnerPhone.disconnect();
        CallTestSupport.reset();
        server.stop();
    }

    @Test
    public void callShowsThePartnerBillsTheMinuteCarriesTheChatAndEndsWhenThePartnerLeaves() throws Exception {
        credit(100);
        VideoCallActivity call = startCall();
        // The summary test shows a 120 balance losing 20 for the minute, so reaching 100 means the
        // first minute was charged.
        assertTrue(waitFor(() -> server.coins(myId()) == 100, 10));
        assertEquals("100", text(call.getWindow().getDecorView(), R.id.tv_coins));
        // One child in the remote container means the partner's video was attached.
        assertEquals(1, ((ViewGroup) call.findViewById(R.id.remote_video_view_container)).getChildCount());

        // Collection starts before the partner joins the chat room, so no message is missed.
        List<JSONObject> toPartner = CallTestSupport.collect(partnerPhone, "RECEIVE_MESSAGE");
        partnerPhone.emit("JOIN_CHAT", new JSONObject().put("room_id", callId).put("receiver_user_id", myId()));
        // Both sockets must be in the call's room before sending, or the message could go out
        // before the partner can get it.
        assertTrue(LaunchSupport.inRoom(server, partnerPhone, callId) && LaunchSupport.inRoom(server, call.mSocket, callId));
        ((EditText) call.findViewById(R.id.chat_message_editText)).setText("hi from me");
        call.findViewById(R.id.iv_chatsend).performClick();
        assertTrue(waitFor(() -> toPartner.size() == 1, 10));
        // The body travels encrypted; decrypting it with the shared key gives back the typed text.
        assertEquals("hi from me", AESCrypt.decrypt(PASSWORD, toPartner.get(0).getString("message_body")));
        partnerPhone.emit("SEND_MESSAGE", new JSONObject().put("room_id", callId)
                .put("receiver_user_id", partner.get("user_id").getAsString()).put("receiver_username", partner.get("name").getAsString())
                .put("message_body", AESCrypt.encrypt(PASSWORD, "hello back")).put("message_type", "Text").put("save_message", false));
        RecyclerView chat = call.findViewById(R.id.recy_chat);
        // Two items: the message sent and the partner's reply.
        assertTrue(waitFor(() -> chat.getAdapter().getItemCount() == 2, 10));
        assertTrue(waitFor(() -> shownMessages(chat).contains("hello back"), 5));

        call.findViewById(R.id.btn_mute).performClick();
        // After a mute click the button shows the unmute drawable.
        assertEquals(R.drawable.btn_unmute, shadowOf(((ImageView) call.findViewById(R.id.btn_mute)).getDrawable()).getCreatedFromResId());
        call.findViewById(R.id.btn_switch_camera).performClick();

        // A transaction marked is_call_over, sent from the partner's phone, ends the call from the
        // partner's side and must bring up the summary.
        partnerPhone.emit("CALL_TRANSACTION", new JSONObject().put("call_type", "GENERAL").put("call_id", callId)
                .put("duration", "3").put("partner_id", myId()).put("coins", "0").put("is_call_over", true));
        assertTrue(waitFor(() -> summary() != null, 10));
    }

    @Test
    public void giftBuyCoinsAndReportDuringTheCall() throws Exception {
        credit(100);
        VideoCallActivity call = startCall();
        // Partner's balance before the gift, so the gift's value can be seen added to it.
        int partnerCoins = server.coins(partner.get("user_id").getAsString());

        call.findViewById(R.id.btn_gift).performClick();
        GiftFragment gifts = (GiftFragment) shown(call, GiftFragment.class);
        RecyclerView grid = gifts.getView().findViewById(R.id.recy_gift);
        assertTrue(waitFor(() -> grid.getChildCount() > 0, 10));
        // The gift's cost is read from the first tile, then that gift is picked and sent.
        String coinValue = ((TextView) grid.getChildAt(0).findViewById(R.id.tv_coins)).getText().toString();
        grid.getChildAt(0).performClick();
        gifts.getView().findViewById(R.id.tv_send).performClick();
        int value = Integer.parseInt(coinValue);
        assertTrue(waitFor(() -> server.coins(partner.get("user_id").getAsString()) == partnerCoins + value, 10));
        // The session's coin count must catch up with the server balance once the gift is paid.
        assertTrue(waitFor(() -> new SessionManger(call).getCoins() == server.coins(myId()), 10));

        call.findViewById(R.id.btn_coins).performClick();
        // Only checks that the buy sheet appears with a view.
        shown(call, BuyCoinsBottomsheetFragment.class);

        call.findViewById(R.id.iv_report).performClick();
        ReportFragment report = (ReportFragment) shown(call, ReportFragment.class);
        report.getView().findViewById(R.id.report_cheat_tv).performClick();
        // Reporting ends in a dialog whose message begins with a thank-you.
        assertTrue(waitFor(() -> {
            Dialog d = ShadowDialog.getLatestDialog();
            TextView message = d == null ? null : d.findViewById(android.R.id.message);
            return message != null && message.getText().toString().startsWith("Thank you for reporting");
        }, 10));
    }

    @Test
    public void endButtonShowsTheSummaryAndSubmitSendsThePickedFeedback() throws Exception {
        credit(100);
        VideoCallActivity call = startCall();
        assertTrue(waitFor(() -> server.coins(myId()) == 100, 10));
        // Collected on the partner's phone to see the end reach the partner exactly once.
        List<JSONObject> left = CallTestSupport.collect(partnerPhone, "USER_LEFT_CALL");

        call.findViewById(R.id.btn_end_call).performClick();
        assertTrue(waitFor(() -> summary() != null, 10));
        assertTrue(waitFor(() -> left.size() == 1, 10));
        View summary = summary();
        assertEquals("Coins Deducted", text(summary, R.id.tv_lbl_coin_diamond));
        // The balance starts at 120 (100 credited onto the guest's 20), the one minute costs 20,
        // and 100 remain.
        assertEquals(": 20", text(summary, R.id.tv_call_coins));
        assertEquals(": 120", text(summary, R.id.tv_balance));
        assertEquals(": 100", text(summary, R.id.tv_remaining));
        assertEquals(": 0 gift", text(summary, R.id.tv_gift));

        RecyclerView chips = summary.findViewById(R.id.recy_feedback);
        // Six feedback chips are expected; the second is picked, which the backend stores as Bad
        // network.
        assertTrue(waitFor(() -> chips.getChildCount() == 6, 5));
        chips.getChildAt(1).performClick();
        summary.findViewById(R.id.tv_submit).performClick();
        assertTrue(waitFor(call::isFinishing, 10));
        List<JsonObject> feedback = server.callFeedback();
        assertEquals(1, feedback.size());
        assertEquals(callId, feedback.get(0).get("call_id").getAsString());
        // The picked labels reach the backend as a JSON array.
        assertEquals("[\"Bad network\"]", feedback.get(0).get("keys").toString());
    }

    @Test
    public void premiumUserEarnsAndAGeneralCallEndsWhenTheBalanceRunsOut() throws Exception {
        // Rewrites the stored user type so the screen treats this user as premium, matching the
        // flag set on the backend.
        storeAppConfig(dataset -> dataset.response.dataset.userType = "PREMIUM");
        server.setPremium(myId(), true);
        // In this call the partner calls this user, so the partner is the one billed and needs
        // coins.
        server.creditCoins(partner.get("user_id").getAsString(), 100);
        int before = server.coins(myId());
        VideoCallActivity premium = startCall(partner.get("refresh_token").getAsString());
        // A premium user gets no gift button.
        assertEquals(View.GONE, premium.findViewById(R.id.btn_gift).getVisibility());
        // A premium user's balance grows during the call instead of shrinking.
        assertTrue(waitFor(() -> server.coins(myId()) > before, 10));
        List<JSONObject> left = CallTestSupport.collect(partnerPhone, "USER_LEFT_CALL");
        premium.findViewById(R.id.btn_end_call).performClick();
        assertTrue(waitFor(() -> summary() != null, 10));
        // The premium summary labels the amount as diamonds earned.
        assertEquals("Diamonds Earned", text(summary(), R.id.tv_lbl_coin_diamond));
        assertTrue(waitFor(() -> left.size() == 1, 10)); // the backend has ended the first call

        // Clears the recorded dialogs so the summary found next belongs to the second call.
        ShadowDialog.reset();
        server.setPremium(myId(), false);
        storeAppConfig(dataset -> {
            dataset.response.dataset.userType = "GENERAL";
            // Makes the user general again and sets the general user's deduction time to 2.
            dataset.response.dataset.appConfig.CoinDeductionTimeForGeneralUser = 2;
        });
        // Brings the server balance to exactly 20, the charge the summary test shows, and mirrors
        // it in the session.
        server.creditCoins(myId(), 20 - server.coins(myId()));
        new SessionManger(LaunchSupport.context()).setCoins(20);
        VideoCallActivity general = startCall();
        assertTrue(waitFor(() -> summary() != null, 15));
        // The balance runs out to 0, and the screen stays open to show the summary instead of
        // finishing.
        assertEquals(0, server.coins(myId()));
        assertFalse(general.isFinishing());
    }

    @Test
    public void endTappedAsThePartnerHangsUpShowsOneSummary() throws Exception {
        credit(100);
        VideoCallActivity call = startCall();
        // Listens on the app's own socket, so the wait below knows the partner's end has arrived
        // before the end button is tapped.
        List<JSONObject> left = CallTestSupport.collect(call.mSocket, "USER_LEFT_CALL");
        partnerPhone.emit("CALL_TRANSACTION", new JSONObject().put("call_type", "GENERAL").put("call_id", callId)
                .put("duration", "3").put("partner_id", myId()).put("coins", "0").put("is_call_over", true));
        // The partner's end has reached the phone, and the screen has it still to handle.
        for (long end = System.currentTimeMillis() + 10000; left.isEmpty() && System.currentTimeMillis() < end; ) {
            Thread.sleep(20);
        }
        assertEquals(1, left.size());
        // The tap lands while the partner's end is still pending, so two paths to the summary
        // meet.
        call.findViewById(R.id.btn_end_call).performClick();
        assertTrue(LaunchSupport.settled());
        int summaries = 0;
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            // A summary is a showing dialog with a submit view; exactly one may exist.
            summaries += d.isShowing() && d.findViewById(R.id.tv_submit) != null ? 1 : 0;
        }
        assertEquals(1, summaries);
    }

    @Test
    public void aCallScreenRecreatedBeforeThePartnerJoinsEndsTheCallOnce() throws Exception {
        credit(100);
        // A setting changes before the partner has joined (dark mode, say): the system re-creates
        // the screen, whose 10-second wait then ends the call.
        ActivityController<VideoCallActivity> screen = Robolectric.buildActivity(VideoCallActivity.class, callIntent(null)).setup();
        screen.recreate();
        // Moves the main looper's clock on 10 seconds, past the wait the comment above describes.
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(10));
        int progress = 0;
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            progress += d instanceof ProgressDialog ? 1 : 0;
        }
        // One progress dialog only: the re-created screen must not end the call a second time.
        assertEquals(1, progress);
    }

    /** Adds coins on the backend and in the session, as a purchase would. */
    private void credit(int coins) {
        server.creditCoins(myId(), coins);
        // The session is set from the server's total, not from the amount added.
        new SessionManger(LaunchSupport.context()).setCoins(server.coins(myId()));
    }

    /** Rewrites the stored user model as a refresh with other values would store it. */
    private void storeAppConfig(Consumer<RefreshToken> change) {
        SessionManger session = new SessionManger(LaunchSupport.context());
        RefreshToken stored = session.getUserModelDetails();
        // The change edits the parsed model in place before it is written back as JSON.
        change.accept(stored);
        session.setUserDetails(new Gson().toJson(stored));
    }

    /**
     * A call placed by this user to the partner.
     */
    private VideoCallActivity startCall() throws Exception {
        return startCall(null);
    }

    /**
     * The call as DialCallActivity opens it once the partner has accepted (or, given the partner's
     * token, as the partner's call reaches this user), with the partner's engine in the channel.
     */
    private VideoCallActivity startCall(String partnerCallsWith) throws Exception {
        // callIntent also records callId and, for an outgoing call, has the partner accept.
        Intent intent = callIntent(partnerCallsWith);
        VideoCallActivity activity = LaunchSupport.open(intent);
        // A second engine under a test app id stands for the partner; joining the intent's channel
        // lets the screen leave its connecting state.
        RtcEngine partnerEngine = RtcEngine.create(LaunchSupport.context(), "agora-test-app", new IRtcEngineEventHandler() {
        });
        partnerEngine.joinChannel("", intent.getStringExtra("channelName"), null, 0);
        // The connecting label hidden means the screen saw the partner in the channel.
        assertTrue(waitFor(() -> activity.findViewById(R.id.tv_conn).getVisibility() == View.GONE, 10));
        return activity;
    }

    /** The call screen's intent for an answered call, with the app socket registered. */
    private Intent callIntent(String partnerCallsWith) throws Exception {
        String partnerId = partner.get("user_id").getAsString();
        // Without a partner token this user calls the partner; with one, the partner calls this
        // user.
        JsonObject call = partnerCallsWith == null
                ? CallTestSupport.initiateCall(server, me.get("refresh_token").getAsString(), partnerId)
                : CallTestSupport.initiateCall(server, partnerCallsWith, myId());
        callId = call.get("call_id").getAsString();
        // Only an outgoing call needs the partner's acceptance, sent from the partner's phone.
        if (partnerCallsWith == null) {
            partnerPhone.emit("SEND_CALL_ACKNOWLEDGEMENT", new JSONObject().put("call_id", callId)
                    .put("caller_user_id", myId()).put("response_text", "ACCEPTED"));
        }
        // The app socket must be in this user's own user room before the screen opens.
        assertTrue(LaunchSupport.inRoom(server, ((AppController) LaunchSupport.context()).getSocket(), "user:" + myId()));
        // Extras carry the call token, channel, partner id, name and thumbnail, and the call id.
        return new Intent(LaunchSupport.context(), VideoCallActivity.class)
                .putExtra("agoraToken", call.get("agoraToken").getAsString())
                .putExtra("channelName", call.get("channelName").getAsString())
                .putExtra("caller_id", partnerId)
                .putExtra("partnerName", partner.get("name").getAsString())
                .putExtra("partnerImage", server.profile(partnerId).getAsJsonObject("avatar").get("thumb_url").getAsString())
                .putExtra("call_id", callId);
    }

    private String myId() {
        return me.get("user_id").getAsString();
    }

    /**
     * Waits up to 10 for a fragment of the given type that has a view; the one-element array lets
     * the lambda hand it out.
     */
    private static Fragment shown(VideoCallActivity call, Class<? extends Fragment> type) {
        Fragment[] found = new Fragment[1];
        assertTrue(waitFor(() -> {
            for (Fragment f : call.getSupportFragmentManager().getFragments()) {
                if (type.isInstance(f) && f.getView() != null) {
                    found[0] = f;
                    return true;
                }
            }
            return false;
        }, 10));
        return found[0];
    }

    /** The root view of the call summary dialog, when it shows. */
    private static View summary() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        // The submit view marks a dialog as the summary; only a showing one counts, and its root
        // is returned so the other summary fields can be found.
        View root = dialog == null || !dialog.isShowing() ? null : dialog.findViewById(R.id.tv_submit);
        return root == null ? null : root.getRootView();
    }

    private static String shownMessages(RecyclerView chat) {
        StringBuilder shown = new StringBuilder();
        // Joins the text of each laid-out row, one per line, for a contains check.
        for (int i = 0; i < chat.getChildCount(); i++) {
            shown.append(((TextView) chat.getChildAt(i).findViewById(R.id.tv_msg)).getText()).append('\n');
        }
        return shown.toString();
    }

    private static String text(View root, int id) {
        TextView view = root.findViewById(id);
        // A missing view fails here as an assertion rather than a NullPointerException.
        assertNotNull(view);
        return view.getText().toString();
    }
}
