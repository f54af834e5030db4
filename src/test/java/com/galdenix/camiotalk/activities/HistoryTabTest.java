/*
 * Tests the history tab, which lists the users the stored session was paired with by random
 * matching, against a test backend. matchWithSomeone connects two socket peers, the session's user
 * and a new one, has both start searching, and waits until the backend records one match.
 * openHistoryTab then relaunches home and selects the tab. The tests drive a row's follow,
 * message, report and call controls and check the backend's matchedUsers data, started intents or
 * shown dialogs. Every peer connected through phone is kept in peers so that tearDown can close it
 * before the server stops.
 */
package com.galdenix.camiotalk.activities;

import static com.galdenix.camiotalk.LaunchSupport.nextStarted;
import static com.galdenix.camiotalk.LaunchSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.galdenix.camiotalk.CallTestSupport;
import com.galdenix.camiotalk.ChatPeer;
import com.galdenix.camiotalk.LaunchSupport;
import com.galdenix.camiotalk.R;
import com.galdenix.camiotalk.activities.ui.report.ReportFragment;
import com.galdenix.camiotalk.activities.ui.videocall.VideoCallFragment;
import com.galdenix.camiotalk.customViews.CustomDialog;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

import backend.BackendServer;

/** The history tab: the users met in random matches, and what a row offers. */
@RunWith(RobolectricTestRunner.class)
public class HistoryTabTest {
    private BackendServer server;
    /**
     * Every peer connected through phone(), closed in tearDown so their sockets do not outlive the
     * server.
     */
    private final List<ChatPeer> peers = new ArrayList<>();
    private JsonObject me;
    private HomeActivity home;

    @Before
    public void setUp() throws Exception {
        server = LaunchSupport.startBackend();
        CallTestSupport.configureApp(server);
        me = LaunchSupport.storeSession(server);
    }

    @After
    public void tearDown() {
        CallTestSupport.reset();
        for (ChatPeer peer : peers) {
            peer.close();
        }
        server.stop();
    }

    @Test
    public void noMatchesShowTheErrorLayoutAndRetryListsTheMatchWithItsLikes() throws Exception {
        RecyclerView list = openHistoryTab();
        View errorLayout = home.findViewById(R.id.history_error_layout);
        // Before any match the list is empty, and the tab shows its error layout instead.
        assertTrue(waitFor(() -> errorLayout.getVisibility() == View.VISIBLE, 10));

        ChatPeer other = matchWithSomeone();
        // A separate, unconnected user follows the match, so the match's follower count should
        // read 1.
        new ChatPeer(server).follow(other.userId, "FOLLOW");
        // Retry reloads the list in place, without relaunching home.
        home.findViewById(R.id.error_retry_button).performClick();

        assertTrue(waitFor(() -> list.getChildCount() == 1, 10));
        assertEquals(View.GONE, errorLayout.getVisibility());
        assertEquals(other.name, text(list, R.id.history_user_name_text_view));
        assertEquals("1", text(list, R.id.history_followers_text_view));
    }

    @Test
    public void theHeartLikesAndUnlikesAndTheListReloads() throws Exception {
        ChatPeer other = matchWithSomeone();
        RecyclerView list = openHistoryTab();
        assertTrue(waitFor(() -> list.getChildCount() == 1, 10));

        list.getChildAt(0).findViewById(R.id.history_follow_fab).performClick();
        // Checked right after the click, before any reply, so the row has to update its count
        // locally first.
        assertEquals("1", text(list, R.id.history_followers_text_view));
        // Then the backend must record the like, and the reloaded list must still show a single
        // row with count 1.
        assertTrue(waitFor(() -> liked(other) && list.getChildCount() == 1
                && "1".equals(text(list, R.id.history_followers_text_view)), 10));
        assertTrue(LaunchSupport.settled()); // the list has reloaded

        list.getChildAt(0).findViewById(R.id.history_follow_fab).performClick();
        // A second tap unlikes: the backend clears is_liked and the reloaded count drops to 0.
        assertTrue(waitFor(() -> !liked(other) && list.getChildCount() == 1
                && "0".equals(text(list, R.id.history_followers_text_view)), 10));
    }

    @Test
    public void aSecondTapBeforeTheReloadUndoesTheFirst() throws Exception {
        matchWithSomeone();
        RecyclerView list = openHistoryTab();
        assertTrue(waitFor(() -> list.getChildCount() == 1, 10));

        View heart = list.getChildAt(0).findViewById(R.id.history_follow_fab);
        // Two taps with no wait between them: the second must undo the first, so the count already
        // reads 0 and is checked before the reload.
        heart.performClick();
        heart.performClick();
        assertEquals("0", text(list, R.id.history_followers_text_view));
        assertTrue(LaunchSupport.settled());
    }

    @Test
    public void theMessageFabOpensTheChatWithTheMatch() throws Exception {
        ChatPeer other = matchWithSomeone();
        RecyclerView list = openHistoryTab();
        assertTrue(waitFor(() -> list.getChildCount() == 1, 10));

        list.getChildAt(0).findViewById(R.id.history_message_fab).performClick();

        Intent chat = nextStarted(home, 10);
        assertEquals(ChatActivity.class.getName(), chat.getComponent().getClassName());
        assertEquals(other.userId, chat.getStringExtra("receiver_user_id"));
        // The chat opens on the same room id that the other peer derives for this pair of users.
        assertEquals(other.roomWith(me.get("user_id").getAsString()), chat.getStringExtra("room_id"));
    }

    @Test
    public void aReasonReportsTheMatchAndTheSuccessDialogShows() throws Exception {
        matchWithSomeone();
        RecyclerView list = openHistoryTab();
        assertTrue(waitFor(() -> list.getChildCount() == 1, 10));

        list.getChildAt(0).findViewById(R.id.history_report_image_view).performClick();
        // Tapping the report icon opens ReportFragment as a dialog, and choosing a reason sends
        // the report.
        ReportFragment report = shown(ReportFragment.class);
        report.getDialog().findViewById(R.id.report_cheat_tv).performClick();

        // Success is shown in an androidx AlertDialog, which the test waits for because the report
        // goes to the server first.
        assertTrue(waitFor(() -> ShadowDialog.getLatestDialog() instanceof androidx.appcompat.app.AlertDialog
                && ShadowDialog.getLatestDialog().isShowing(), 10));
        TextView message = ShadowDialog.getLatestDialog().findViewById(android.R.id.message);
        assertEquals("Thank you for reporting. Our team will review this user.", message.getText().toString());
    }

    @Test
    public void theCallFabNeedsMoreCoinsThanTheRateUnlessTheyAreThere() throws Exception {
        matchWithSomeone();
        RecyclerView list = openHistoryTab();
        assertTrue(waitFor(() -> list.getChildCount() == 1, 10));

        // A guest starts with as many coins as a call costs: not enough.
        list.getChildAt(0).findViewById(R.id.history_call_fab).performClick();
        // With a balance equal to the rate the tap shows a CustomDialog, and no call fragment is
        // opened.
        assertTrue(waitFor(() -> ShadowDialog.getLatestDialog() instanceof CustomDialog
                && ShadowDialog.getLatestDialog().isShowing(), 5));
        assertNull(find(VideoCallFragment.class));

        // One more coin puts the balance above the rate; home is relaunched so the app reads the
        // new balance.
        server.creditCoins(me.get("user_id").getAsString(), 1);
        RecyclerView again = openHistoryTab();
        assertTrue(waitFor(() -> again.getChildCount() == 1, 10));
        again.getChildAt(0).findViewById(R.id.history_call_fab).performClick();
        assertNotNull(shown(VideoCallFragment.class));
    }

    /** The app starts with the stored session and the user taps the history tab. */
    private RecyclerView openHistoryTab() {
        // Each call relaunches, so home is replaced and earlier views from it are no longer
        // current.
        home = LaunchSupport.relaunch();
        BottomNavigationView nav = home.findViewById(R.id.nav_view);
        nav.setSelectedItemId(R.id.navigation_history);
        // The wait's result is not checked; the returned list is null if the tab never appeared.
        waitFor(() -> home.findViewById(R.id.history_recycler_view) != null, 5);
        return home.findViewById(R.id.history_recycler_view);
    }

    /** The user and another are paired by random matching (both phones send START_SEARCHING). */
    private ChatPeer matchWithSomeone() throws Exception {
        ChatPeer mine = phone(new ChatPeer(server, me));
        ChatPeer other = phone(new ChatPeer(server));
        mine.emit("START_SEARCHING", mine.userId);
        other.emit("START_SEARCHING", other.userId);
        // The match counts as made only once the backend lists exactly one matched user for the
        // session.
        assertTrue(waitFor(() -> count(mine, "main/matchedUsers?page_num=1&page_size=50") == 1, 10));
        return other;
    }

    private ChatPeer phone(ChatPeer peer) throws Exception {
        // The peer is recorded before connecting, so tearDown closes it even if connect throws.
        peers.add(peer);
        return peer.connect();
    }

    private boolean liked(ChatPeer other) {
        try {
            // Reads only the first matched user; the result is true only when that row is the
            // given peer and is marked liked.
            JsonObject row = new ChatPeer(server, me).call("GET", "main/matchedUsers?page_num=1&page_size=50", null)
                    .getAsJsonObject("response").getAsJsonArray("dataset").get(0).getAsJsonObject();
            return row.get("user_id").getAsString().equals(other.userId) && row.get("is_liked").getAsBoolean();
        } catch (Exception e) {
            // Checked exceptions are rethrown as IllegalStateException, so this can be used inside
            // the lambda conditions above.
            throw new IllegalStateException(e);
        }
    }

    private static int count(ChatPeer peer, String pathAndQuery) {
        try {
            return peer.count(pathAndQuery);
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    private static String text(RecyclerView list, int id) {
        // Always reads the row at child position 0, which the tests keep as the only row.
        return ((TextView) list.getChildAt(0).findViewById(id)).getText().toString();
    }

    /** The sheet of that type the home screen shows, waited for. */
    private <T extends DialogFragment> T shown(Class<T> type) {
        waitFor(() -> find(type) != null, 10);
        T sheet = find(type);
        // Fails with the sheet's class name when the wait above timed out.
        assertNotNull(type.getSimpleName() + " is not shown", sheet);
        return sheet;
    }

    private <T extends DialogFragment> T find(Class<T> type) {
        for (Fragment f : home.getSupportFragmentManager().getFragments()) {
            // A fragment counts as shown only once its dialog exists; the first matching one is
            // returned.
            if (type.isInstance(f) && ((DialogFragment) f).getDialog() != null) {
                return type.cast(f);
            }
        }
        return null;
    }
}
