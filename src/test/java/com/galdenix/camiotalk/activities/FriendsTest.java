/*
 * Covers the three friend lists reached from the profile tab: received requests, sent requests and
 * friends. Each test first builds friend state through the backend's friend/manageRequest
 * endpoint, acting as one ChatPeer at a time, either the stored session's user or a fresh one. It
 * then opens a list by clicking its row on the profile tab and acts on the rows. Results are
 * checked both in the RecyclerView and through counts from the backend's friend/lists. setUp
 * configures the app for the backend before storing the session, and tearDown resets that
 * configuration before stopping the server.
 */
package com.galdenix.camiotalk.activities;

import static com.galdenix.camiotalk.LaunchSupport.nextStarted;
import static com.galdenix.camiotalk.LaunchSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.galdenix.camiotalk.CallTestSupport;
import com.galdenix.camiotalk.ChatPeer;
import com.galdenix.camiotalk.LaunchSupport;
import com.galdenix.camiotalk.R;
import com.galdenix.camiotalk.utils.SessionManger;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;

import backend.BackendServer;

/** The friends screens: friends, requests received and requests sent. */
@RunWith(RobolectricTestRunner.class)
public class FriendsTest {
    private BackendServer server;
    /**
     * The stored session's own user as a peer, so requests can be sent and counted as the same
     * account the app is signed in with.
     */
    private ChatPeer mine;
    /**
     * Set by each test when it opens the profile tab; open() clicks rows on it.
     */
    private HomeActivity home;

    @Before
    public void setUp() throws Exception {
        server = LaunchSupport.startBackend();
        CallTestSupport.configureApp(server);
        mine = new ChatPeer(server, LaunchSupport.storeSession(server));
    }

    @After
    public void tearDown() {
        CallTestSupport.reset();
        server.stop();
    }

    @Test
    public void receivedRequestsAreConfirmedOrDeleted() throws Exception {
        ChatPeer friend = new ChatPeer(server);
        ChatPeer stranger = new ChatPeer(server);
        request(friend, mine.userId, "SEND_REQ");
        request(stranger, mine.userId, "SEND_REQ");
        home = ProfileTabSupport.profileTab().get();
        // The row label on the profile tab already counts the two pending requests before any list
        // is opened.
        assertEquals("Friend requests 2", ((TextView) home.findViewById(R.id.friend_requests)).getText().toString());
        RecyclerView list = open(R.id.friend_requests);
        assertTrue(waitFor(() -> list.getChildCount() == 2, 10));

        // Newest first: the stranger's request, then the friend's.
        list.getChildAt(0).findViewById(R.id.tv_delete).performClick();
        // Deleting the stranger's request leaves only the friend's row at position 0, which is
        // then confirmed.
        assertTrue(waitFor(() -> list.getChildCount() == 1, 10));
        list.getChildAt(0).findViewById(R.id.tv_confirm).performClick();
        assertTrue(waitFor(() -> list.getChildCount() == 0, 10));

        // Only the confirmed request became a friendship; the deleted one left no trace in either
        // list.
        assertEquals(1, mine.count("friend/lists?type=FRIENDS&page_num=1&page_size=10"));
        assertEquals(friend.userId, list(mine, "FRIENDS").get(0).getAsJsonObject().get("user_id").getAsString());
        assertEquals(0, mine.count("friend/lists?type=RECEIVED&page_num=1&page_size=10"));
    }

    @Test
    public void aSentRequestShowsOnBothSidesAndRemoveCancelsIt() throws Exception {
        ChatPeer other = new ChatPeer(server);
        request(mine, other.userId, "SEND_REQ");
        // The request already shows on the receiving side before the app is opened, so the removal
        // below has something to cancel there.
        assertEquals(1, other.count("friend/lists?type=RECEIVED&page_num=1&page_size=10"));
        home = ProfileTabSupport.profileTab().get();
        RecyclerView list = open(R.id.requests_sent);
        assertTrue(waitFor(() -> list.getChildCount() == 1, 10));
        TextView remove = list.getChildAt(0).findViewById(R.id.tv_delete);
        // In the sent list the delete control is labelled Remove.
        assertEquals("Remove", remove.getText().toString());

        remove.performClick();
        assertTrue(waitFor(() -> list.getChildCount() == 0, 10));
        // Removing from the sender's side withdraws the request from the receiver's list too.
        assertEquals(0, other.count("friend/lists?type=RECEIVED&page_num=1&page_size=10"));
    }

    @Test
    public void twoRowsTappedBeforeTheFirstReplyBothGo() throws Exception {
        ChatPeer first = new ChatPeer(server);
        ChatPeer second = new ChatPeer(server);
        request(first, mine.userId, "SEND_REQ");
        request(second, mine.userId, "SEND_REQ");
        // Two sent requests as well, so the sent list later has two rows to remove.
        request(mine, new ChatPeer(server).userId, "SEND_REQ");
        request(mine, new ChatPeer(server).userId, "SEND_REQ");
        home = ProfileTabSupport.profileTab().get();
        RecyclerView received = open(R.id.friend_requests);
        assertTrue(waitFor(() -> received.getChildCount() == 2, 10));
        // Both rows are tapped back to back without waiting, so the second tap lands while the
        // first reply is still outstanding; both must still take effect.
        received.getChildAt(0).findViewById(R.id.tv_confirm).performClick();
        received.getChildAt(1).findViewById(R.id.tv_confirm).performClick();
        assertTrue(waitFor(() -> received.getChildCount() == 0, 10));
        assertEquals(2, mine.count("friend/lists?type=FRIENDS&page_num=1&page_size=10"));

        // The profile tab is opened again to reach the sent list from a fresh home screen.
        home = ProfileTabSupport.profileTab().get();
        RecyclerView sent = open(R.id.requests_sent);
        assertTrue(waitFor(() -> sent.getChildCount() == 2, 10));
        sent.getChildAt(0).findViewById(R.id.tv_delete).performClick();
        sent.getChildAt(1).findViewById(R.id.tv_delete).performClick();
        assertTrue(waitFor(() -> sent.getChildCount() == 0, 10));
        assertEquals(0, mine.count("friend/lists?type=SENT&page_num=1&page_size=10"));
    }

    @Test
    public void scrollingLoadsMoreAfterAPageFailed() throws Exception {
        // Each pass adds one received request, one sent request and one friend, so each of the
        // three lists holds 21 entries, more than two pages of 10.
        for (int i = 0; i < 21; i++) {
            request(new ChatPeer(server), mine.userId, "SEND_REQ");
            request(mine, new ChatPeer(server).userId, "SEND_REQ");
            ChatPeer friend = new ChatPeer(server);
            request(friend, mine.userId, "SEND_REQ");
            // Accepting turns that peer's request into a friendship instead of leaving it among
            // the received requests.
            request(mine, friend.userId, "ACCEPT_REQ");
        }
        for (int row : new int[] {R.id.friend_requests, R.id.requests_sent, R.id.your_friends}) {
            home = ProfileTabSupport.profileTab().get();
            RecyclerView list = open(row);
            // Only the first page of 10 is loaded when a list opens.
            assertTrue(waitFor(() -> list.getAdapter().getItemCount() == 10, 10));
            SessionManger session = new SessionManger(home);
            String token = session.getRefreshToken();
            // A refresh token the backend never issued makes the next page request fail; the real
            // token is kept so it can be restored below.
            session.setRefreshToken("token-the-backend-never-issued");
            // Cleared so the wait below sees only a toast caused by this scroll's failed load.
            ShadowToast.reset();
            list.scrollBy(0, 100000);
            assertTrue(waitFor(() -> ShadowToast.getTextOfLatestToast() != null, 10));

            // With the real token restored, a small scroll up and then down again has to trigger
            // the load once more; more than 10 items proves paging recovers after a failed page.
            session.setRefreshToken(token);
            list.scrollBy(0, -10);
            list.scrollBy(0, 100000);
            assertTrue(waitFor(() -> list.getAdapter().getItemCount() > 10, 10));
        }
    }

    @Test
    public void friendsShowInAGridThatOpensAFriendOrCallsThem() throws Exception {
        ChatPeer friend = new ChatPeer(server);
        request(friend, mine.userId, "SEND_REQ");
        request(mine, friend.userId, "ACCEPT_REQ");
        home = ProfileTabSupport.profileTab().get();
        RecyclerView grid = open(R.id.your_friends);
        assertTrue(waitFor(() -> grid.getChildCount() == 1, 10));
        // Friends are shown two to a row.
        assertEquals(2, ((GridLayoutManager) grid.getLayoutManager()).getSpanCount());

        grid.getChildAt(0).performClick();
        // Tapping a friend's cell opens UserActivity for that friend's userId.
        Intent profile = nextStarted(home, 5);
        assertEquals(UserActivity.class.getName(), profile.getComponent().getClassName());
        assertEquals(friend.userId, profile.getStringExtra("userId"));

        // The call icon in the same cell dials that friend, passing their id as caller_id.
        grid.getChildAt(0).findViewById(R.id.iv_call).performClick();
        Intent dial = nextStarted(home, 10);
        assertEquals(DialCallActivity.class.getName(), dial.getComponent().getClassName());
        assertEquals(friend.userId, dial.getStringExtra("caller_id"));
    }

    /** The profile tab's row opens its friends screen. */
    private RecyclerView open(int row) {
        home.findViewById(row).performClick();
        // The result of the wait is not checked, so this returns null if the list never appears,
        // and the caller then fails on it.
        waitFor(() -> home.findViewById(R.id.recyclerView) != null, 5);
        return home.findViewById(R.id.recyclerView);
    }

    /** friend/manageRequest as one phone, as SeeAll and the dashboard send it. */
    private static void request(ChatPeer from, String userId, String action) throws IOException {
        // The body carries user_id as an array holding one id, plus the action name such as
        // SEND_REQ or ACCEPT_REQ.
        JsonObject body = new JsonObject();
        JsonArray ids = new JsonArray();
        ids.add(userId);
        body.add("user_id", ids);
        body.addProperty("action", action);
        from.call("POST", "friend/manageRequest", body);
    }

    private static JsonArray list(ChatPeer peer, String type) throws IOException {
        // The entries sit under response, then dataset, then list in the reply; only the first
        // page of 10 is read.
        return peer.call("GET", "friend/lists?type=" + type + "&page_num=1&page_size=10", null)
                .getAsJsonObject("response").getAsJsonObject("dataset").getAsJsonArray("list");
    }
}
