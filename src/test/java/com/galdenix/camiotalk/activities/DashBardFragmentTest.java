/*
 * Robolectric tests of the premium dashboard inside HomeActivity, run against a backend from
 * ProfileTabSupport where the stored guest is marked premium. Each test first seeds the server
 * with answered calls, missed calls or random matches. It then relaunches the app through
 * dashboard(), which waits until the top-earner list has rows, so the stats are read after the
 * first load. pick drives the calendar's DatePickerDialog to reload the stats for another date.
 * The tests check the counts, the row cards' actions (friend request, preset message, call), the
 * call-mode switch and the contact buttons.
 */
package com.galdenix.camiotalk.activities;

import static com.galdenix.camiotalk.LaunchSupport.nextStarted;
import static com.galdenix.camiotalk.LaunchSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.galdenix.camiotalk.ChatPeer;
import com.galdenix.camiotalk.LaunchSupport;
import com.galdenix.camiotalk.R;
import com.galdenix.camiotalk.utils.AppUtils;
import com.galdenix.camiotalk.utils.SessionManger;
import com.github.angads25.toggle.widget.LabeledSwitch;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.gson.JsonObject;

import org.joda.time.LocalDate;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import backend.BackendServer;

@RunWith(RobolectricTestRunner.class)
public class DashBardFragmentTest {
    private BackendServer server;
    private JsonObject me;

    @Before
    public void setUp() throws Exception {
        server = ProfileTabSupport.startBackend();
        me = LaunchSupport.storeSession(server);
        // Premium is set before any launch, so the relaunch in dashboard() shows the dashboard.
        server.setPremium(me.get("user_id").getAsString(), true);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /** The app starts with the premium session and Home shows the dashboard. */
    private HomeActivity dashboard() {
        HomeActivity home = LaunchSupport.relaunch();
        // The view can be absent until the dashboard is attached, so the null check comes first; a
        // non-empty top-earner list marks the first load as done.
        assertTrue(waitFor(() -> home.findViewById(R.id.recy_topearner) != null
                && ((RecyclerView) home.findViewById(R.id.recy_topearner)).getChildCount() > 0, 10));
        return home;
    }

    /**
     * Throws ClassCastException if the view is not a TextView, so a wrong id fails loudly.
     */
    private static String text(View view) {
        return ((TextView) view).getText().toString();
    }

    @Test
    public void showsTheRowsAndThisMonthsStatsAndReloadsAnotherMonth() throws Exception {
        ChatPeer caller = PremiumSupport.caller(server);
        // One answered call from this caller should give 1 call, 1 received call and 10 diamonds
        // in this month's stats.
        PremiumSupport.answeredCall(server, caller, me);
        HomeActivity home = dashboard();

        // No missed call was seeded, so the missed-call section stays hidden.
        assertEquals(View.GONE, home.findViewById(R.id.missedCallLayout).getVisibility());
        RecyclerView active = home.findViewById(R.id.recy_mostactive);
        assertEquals(AppUtils.capitalize(caller.name), text(active.getChildAt(0).findViewById(R.id.tv_username)));
        RecyclerView earners = home.findViewById(R.id.recy_topearner);
        assertEquals(AppUtils.capitalize(me.get("name").getAsString()), text(earners.getChildAt(0).findViewById(R.id.tv_username)));
        assertEquals("10", text(earners.getChildAt(0).findViewById(R.id.diamond_count)));
        assertTrue(waitFor(() -> "1".equals(text(home.findViewById(R.id.totalCall_earning))), 10));
        assertEquals("1", text(home.findViewById(R.id.totalRecvCall_earning)));
        assertEquals("10", text(home.findViewById(R.id.totalAct_earning)));
        // Without random matches, the random-match stats are hidden.
        assertEquals(View.GONE, home.findViewById(R.id.randomStats).getVisibility());
        // The switch is off while incoming call mode is ON; the call-mode test below shows that
        // turning it on sets the mode OFF.
        assertFalse(((LabeledSwitch) home.findViewById(R.id.switchWidget)).isOn());
        assertEquals("Incoming call mode is ON", text(home.findViewById(R.id.incomingCall_title)));

        // Two months back puts the answered call outside the picked 30-day window, so the totals
        // must drop to 0.
        LocalDate earlier = LocalDate.now().minusMonths(2);
        pick(home, earlier);

        // The date is built with 1-based months and no zero padding; for example, month 3 day 5
        // ends in "-3-5".
        String picked = "Activity for last 30 days from " + earlier.getYear() + "-" + earlier.getMonthOfYear() + "-"
                + earlier.getDayOfMonth();
        assertTrue(waitFor(() -> picked.equals(text(home.findViewById(R.id.lastDays))), 5));
        assertTrue(waitFor(() -> "0".equals(text(home.findViewById(R.id.totalCall_earning))), 10));
        assertEquals("0", text(home.findViewById(R.id.totalAct_earning)));
        active.getChildAt(0).findViewById(R.id.iv_message).performClick();
        // The message icon opens a list dialog with three preset messages.
        assertEquals(3, ShadowAlertDialog.getLatestAlertDialog().getListView().getAdapter().getCount());
    }

    @Test
    public void randomMatchStatsFillTheirFieldsAndShowAgainForADateWithMatches() throws Exception {
        String myId = me.get("user_id").getAsString();
        int diamonds = server.coins(myId);
        // Two random-search clients: one uses this user's refresh token and the other a fresh
        // peer, so the server can match them.
        RandomPartner mine = new RandomPartner(server, me.get("refresh_token").getAsString());
        RandomPartner other = new RandomPartner(server, new ChatPeer(server).token);
        mine.search();
        other.search();
        // joinRequests fills once the server pairs the two searches.
        assertTrue(waitFor(() -> !mine.joinRequests.isEmpty(), 10));
        // A RANDOM transaction of 2 coins with the match id as call_id, not marked over; the
        // server credits this user's diamonds by 2.
        mine.socket.emit("CALL_TRANSACTION", new JSONObject().put("call_type", "RANDOM").put("duration", "30")
                .put("call_id", mine.joinRequests.get(0).getString("match_id")).put("coins", "2").put("is_call_over", false));
        assertTrue(waitFor(() -> server.coins(myId) == diamonds + 2, 10));
        // The sockets are closed before the relaunch, so only stored stats feed the dashboard.
        mine.close();
        other.close();
        HomeActivity home = dashboard();

        assertTrue(waitFor(() -> "1".equals(text(home.findViewById(R.id.totalCall_earning_randomMatch))), 10));
        // The random-match fields are shown as decimals, so received and earned appear as "1.0"
        // and "2.0".
        assertEquals("1.0", text(home.findViewById(R.id.totalRecvCall_earning_randomMatch)));
        assertEquals("2.0", text(home.findViewById(R.id.totalAct_earning_randomMatch)));
        // A date two months back has no matches, so the random-stats block hides; today shows it
        // again.
        pick(home, LocalDate.now().minusMonths(2));
        assertTrue(waitFor(() -> home.findViewById(R.id.randomStats).getVisibility() == View.GONE, 10));
        pick(home, LocalDate.now());
        assertTrue(waitFor(() -> home.findViewById(R.id.randomStats).getVisibility() == View.VISIBLE, 10));
    }

    @Test
    public void backFromAnotherTabShowsEachRowAndPresetMessageOnce() throws Exception {
        PremiumSupport.missedCall(server, PremiumSupport.caller(server), me);
        HomeActivity home = dashboard();
        ((BottomNavigationView) home.findViewById(R.id.nav_view)).setSelectedItemId(R.id.navigation_chat);
        assertTrue(LaunchSupport.settled());
        // Back returns to the dashboard; the wait needs the missed-call list to exist again.
        home.onBackPressed();
        assertTrue(waitFor(() -> home.findViewById(R.id.recy_missedcall) != null, 5));
        assertTrue(LaunchSupport.settled());

        RecyclerView missed = home.findViewById(R.id.recy_missedcall);
        assertEquals(1, missed.getAdapter().getItemCount());
        assertEquals(1, ((RecyclerView) home.findViewById(R.id.recy_topearner)).getAdapter().getItemCount());
        missed.getChildAt(0).findViewById(R.id.iv_message).performClick();
        assertEquals(3, ShadowAlertDialog.getLatestAlertDialog().getListView().getAdapter().getCount());
    }

    /** Picks the date in the dashboard's calendar. */
    private static void pick(HomeActivity home, LocalDate date) {
        home.findViewById(R.id.calender_button).performClick();
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // DatePicker months are 0-based while joda's are 1-based, hence the minus one.
        picker.updateDate(date.getYear(), date.getMonthOfYear() - 1, date.getDayOfMonth());
        // Only the positive button applies the date and reloads the stats.
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
    }

    @Test
    public void missedCallCardCallsAddsAFriendAndSendsAPresetMessage() throws Exception {
        ChatPeer caller = PremiumSupport.caller(server);
        PremiumSupport.missedCall(server, caller, me);
        HomeActivity home = dashboard();
        RecyclerView missed = home.findViewById(R.id.recy_missedcall);
        assertTrue(waitFor(() -> missed.getChildCount() == 1, 10));
        View card = missed.getChildAt(0);
        assertEquals(AppUtils.capitalize(caller.name), text(card.findViewById(R.id.tv_username)));

        // The friend request must reach the caller's RECEIVED list; count gives -1 on errors, so
        // the wait keeps polling.
        card.findViewById(R.id.iv_add_friend).performClick();
        assertEquals("Sent Request SuccessFully", ShadowToast.getTextOfLatestToast());
        assertTrue(waitFor(() -> count(caller, "friend/lists?type=RECEIVED&page_num=1&page_size=10") == 1, 10));

        card.findViewById(R.id.iv_message).performClick();
        AlertDialog sheet = ShadowAlertDialog.getLatestAlertDialog();
        // Item 0 of the preset list is the message that is sent.
        assertEquals("Hi! Call me", sheet.getListView().getAdapter().getItem(0).toString());
        shadowOf(sheet).clickOnItem(0);
        assertTrue(waitFor(() -> "Sent Successfully".equals(ShadowToast.getTextOfLatestToast()), 10));
        // The caller's newest notification carries the sender's name before the preset text.
        assertEquals(me.get("name").getAsString() + ": Hi! Call me", caller.call("GET",
                "notification/list?page_num=1&page_size=20", null).getAsJsonObject("response")
                .getAsJsonArray("dataset").get(0).getAsJsonObject().get("content_body").getAsString());

        card.findViewById(R.id.iv_call).performClick();
        // The call icon dials the missed caller, so caller_id is that user and isCalling marks an
        // outgoing call.
        Intent dial = nextStarted(home, 10);
        assertEquals(DialCallActivity.class.getName(), dial.getComponent().getClassName());
        assertEquals(caller.userId, dial.getStringExtra("caller_id"));
        assertTrue(dial.getBooleanExtra("isCalling", false));
    }

    @Test
    public void callModeSwitchAsksAndTheSessionAndSwitchAgree() throws Exception {
        HomeActivity home = dashboard();
        LabeledSwitch callMode = home.findViewById(R.id.switchWidget);
        assertTrue(waitFor(() -> "Incoming call mode is ON".equals(text(home.findViewById(R.id.incomingCall_title))), 10));

        callMode.performClick();
        // The switch asks first; only the dialog's positive button changes the mode.
        ShadowDialog.getLatestDialog().findViewById(dev.shreyaspatil.MaterialDialog.R.id.button_positive).performClick();

        SessionManger session = new SessionManger(home);
        // The stored call mode, the switch and the title must all agree after confirming.
        assertTrue(waitFor(session::isCallMode, 10));
        assertTrue(callMode.isOn());
        assertEquals("Incoming call mode is OFF", text(home.findViewById(R.id.incomingCall_title)));
    }

    @Test
    public void contactOpensTheFacebookPageWhatsAppAndSupport() {
        HomeActivity home = dashboard();

        home.findViewById(R.id.fb_page).performClick();
        Intent facebook = nextStarted(home, 2);
        assertEquals(Intent.ACTION_VIEW, facebook.getAction());
        assertEquals("https://www.facebook.com/exampledashboardpage", facebook.getDataString());
        home.findViewById(R.id.whtsappBtn).performClick();
        // The messaging button goes through a chooser; the inner SENDTO intent is tied to one
        // package.
        Intent chooser = nextStarted(home, 2);
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent whatsapp = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SENDTO, whatsapp.getAction());
        assertEquals("com.whatsapp", whatsapp.getPackage());
        home.findViewById(R.id.contactUs).performClick();
        assertEquals(SupportActivity.class.getName(), nextStarted(home, 2).getComponent().getClassName());
    }

    /**
     * Turns any failure into -1, which never matches an expected count, so waitFor polls again
     * instead of throwing.
     */
    private static int count(ChatPeer peer, String pathAndQuery) {
        try {
            return peer.count(pathAndQuery);
        } catch (Exception e) {
            return -1;
        }
    }
}
