/*
 * Drives the home screen's chat tab under Robolectric against a BackendServer started for each
 * test, with ChatPeer objects acting as the signed-in user and as the users who message or follow
 * them. Each test first builds server state through peers, usually waiting until the server
 * reports the expected count, then relaunches Home, switches to the chat tab and checks what the
 * lists show and which activity a tap starts. Peers registered through peer() are closed in
 * tearDown before the server stops. The tab() helper walks from the nav host to the chat tab's
 * child fragments to reach the Follower and Following pages.
 */
package com.galdenix.camiotalk.activities.ui.chat;

import static com.galdenix.camiotalk.LaunchSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.galdenix.camiotalk.ChatPeer;
import com.galdenix.camiotalk.LaunchSupport;
import com.galdenix.camiotalk.R;
import com.galdenix.camiotalk.activities.ChatActivity;
import com.galdenix.camiotalk.activities.HomeActivity;
import com.galdenix.camiotalk.activities.UserActivity;
import com.galdenix.camiotalk.activities.WebViewActivity;
import com.galdenix.camiotalk.application.AppController;
import com.galdenix.camiotalk.utils.SessionManger;
import com.github.nkzawa.socketio.client.Socket;
import com.google.android.material.bottomnavigation.BottomNavigationView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import backend.BackendServer;

/** The chat tab of the home screen: Messages, Follower, Following and live support. */
@RunWith(RobolectricTestRunner.class)
public class ChatTabTest {
    /**
     * Started fresh in setUp and stopped in tearDown, so no test sees another test's users, rooms
     * or messages.
     */
    private BackendServer server;
    /**
     * The peer whose session is stored for the app, so what it sends or counts is what the
     * launched app shows as its own account.
     */
    private ChatPeer me;
    /**
     * Every peer registered here is closed in tearDown; peers that never connect are not added.
     */
    private final List<ChatPeer> peers = new ArrayList<>();

    @Before
    public void setUp() throws Exception {
        LaunchSupport.rearmClicks();
        server = LaunchSupport.startBackend();
        // Registered through peer() so its connection is closed with the others after the test.
        me = peer(new ChatPeer(server, LaunchSupport.storeSession(server)));
    }

    @After
    public void tearDown() {
        peers.forEach(ChatPeer::close);
        server.stop();
    }

    @Test
    public void conversationsAreListedAndPagedOnScroll() throws Exception {
        me.connect();
        // Twenty-one conversations, one more than the first page the list loads, so scrolling must
        // fetch a second page to reach all of them.
        for (int i = 0; i < 21; i++) {
            ChatPeer other = new ChatPeer(server);
            me.send(me.roomWith(other.userId), other.userId, "hello " + i);
            // A per-iteration copy of the expected room count, since the wait condition's lambda
            // cannot capture the changing i.
            int rooms = i + 1;
            // Each send is confirmed on the server before the next one, so the rooms get distinct,
            // increasing last-message order.
            assertTrue(waitFor(() -> count(me, "main/chatList?page_num=1&page_size=100") == rooms, 5));
        }

        HomeActivity home = openChatTab();
        RecyclerView list = home.findViewById(R.id.chat_list_recycler_view);
        // The first page holds 20 of the 21 rooms, newest first, so row 0 is the last room
        // written, whose message is "hello 20".
        assertTrue(waitFor(() -> list.getAdapter().getItemCount() == 20, 10));
        View row = list.findViewHolderForAdapterPosition(0).itemView;
        assertEquals("hello 20", text(row, R.id.chat_last_msg_textView));
        assertTrue(text(row, R.id.chat_name_textView).length() > 0);
        // The time cell must be a full timestamp such as 2000-01-02 03:04:05, not a relative
        // label.
        assertTrue(text(row, R.id.chat_time_textView).matches("\\d{4}-\\d\\d-\\d\\d \\d\\d:\\d\\d:\\d\\d"));

        // The user looks at the Following tab while the next page is on its way, and comes back.
        list.scrollBy(0, 100000);
        ViewPager pager = home.findViewById(R.id.simpleViewPager);
        pager.setCurrentItem(2, false);
        pager.setCurrentItem(0, false);
        // The count reaching 21 shows the second page was appended even though the tab was
        // switched away and back while it loaded.
        assertTrue(waitFor(() -> list.getAdapter().getItemCount() == 21, 10));
        // The list is checked again after settling, so the second page must not be appended twice.
        assertTrue(LaunchSupport.settled());
        assertEquals(21, list.getAdapter().getItemCount());
    }

    @Test
    public void aRowOpensTheConversationWithItsHistoryPagedUpward() throws Exception {
        ChatPeer other = peer(new ChatPeer(server).connect());
        String room = other.roomWith(me.userId);
        // Forty-five messages make the history load in three pages when paged by 20: 20, then 40,
        // then the last 5.
        for (int i = 1; i <= 45; i++) {
            other.send(room, me.userId, "message " + i);
            // A per-iteration copy of the expected message count for the wait condition's lambda.
            int sent = i;
            assertTrue(waitFor(() -> count(me, "main/messages?chat_id=" + room + "&page_num=1&page_size=100") == sent, 5));
        }

        HomeActivity home = openChatTab();
        RecyclerView list = home.findViewById(R.id.chat_list_recycler_view);
        assertTrue(waitFor(() -> list.getAdapter().getItemCount() == 1, 10));
        Socket app = ((AppController) home.getApplication()).getSocket();
        // The app's socket must have joined the user's own room before the row is opened, so later
        // live messages can reach it.
        assertTrue(LaunchSupport.inRoom(server, app, "user:" + me.userId));
        list.findViewHolderForAdapterPosition(0).itemView.performClick();
        // The row's click only starts ChatActivity; the test reads the started Intent and builds
        // the activity from it.
        Intent open = shadowOf(home).getNextStartedActivity();
        assertEquals(ChatActivity.class.getName(), open.getComponent().getClassName());
        assertEquals(room, open.getStringExtra("room_id"));
        assertEquals(other.userId, open.getStringExtra("receiver_user_id"));
        assertEquals(other.name, open.getStringExtra("receiver_username"));

        // ChatActivity is created from the very Intent the row produced, so its room and receiver
        // extras are the ones checked above.
        ActivityController<ChatActivity> chat = Robolectric.buildActivity(ChatActivity.class, open).setup();
        RecyclerView messages = chat.get().findViewById(R.id.message_recyclerView);
        assertTrue(waitFor(() -> messages.getAdapter().getItemCount() == 20, 10));
        // The first page holds messages 26 to 45 oldest first, so its last position, 19, is the
        // newest message.
        assertEquals("message 45", messageText(messages, 19));
        // Scrolling to the top triggers loading the next older page, which takes the list from 20
        // to 40.
        messages.scrollToPosition(0);
        assertTrue(waitFor(() -> messages.getAdapter().getItemCount() == 40, 10));
        // The second scroll to the top loads the last 5 messages, 45 in all, with message 1 at
        // position 0 and message 6 at position 5.
        messages.scrollToPosition(0);
        assertTrue(waitFor(() -> messages.getAdapter().getItemCount() == 45, 10));
        assertEquals("message 1", messageText(messages, 0));
        assertEquals("message 6", messageText(messages, 5));

        // The socket has to be in the conversation room for the next message to arrive live rather
        // than on reload.
        assertTrue(LaunchSupport.inRoom(server, app, room));
        other.send(room, me.userId, "are you there?");
        // The live message is appended after the 45 loaded ones, at position 45.
        assertTrue(waitFor(() -> messages.getAdapter().getItemCount() == 46, 10));
        assertEquals("are you there?", messageText(messages, 45));

        chat.get().findViewById(R.id.iv_back).performClick();
        assertTrue(chat.get().isFinishing());
        chat.pause().stop().destroy();
        // Destroying the activity must make the socket leave the room on the server, not merely
        // hide the screen.
        assertTrue(waitFor(() -> !server.inRoom(app.id(), room), 10));
        List<Object> afterLeaving = new ArrayList<>();
        // The listener is added only after leaving, so any RECEIVE_MESSAGE it records comes from
        // the message sent after leaving.
        app.on("RECEIVE_MESSAGE", afterLeaving::add);
        other.send(room, me.userId, "gone?");
        // 47 is 45 history messages plus "are you there?" plus "gone?"; once the server has stored
        // the last one, an empty listener list means no event was delivered.
        assertTrue(waitFor(() -> count(me, "main/messages?chat_id=" + room + "&page_num=1&page_size=100") == 47, 10));
        assertTrue(afterLeaving.isEmpty());
    }

    @Test
    public void aConversationIsDeletedAfterConfirming() throws Exception {
        ChatPeer other = peer(new ChatPeer(server).connect());
        other.send(other.roomWith(me.userId), me.userId, "hi there");
        // The list request here uses a page size of 20, the same as the app's first page.
        assertTrue(waitFor(() -> count(me, "main/chatList?page_num=1&page_size=20") == 1, 10));

        HomeActivity home = openChatTab();
        RecyclerView list = home.findViewById(R.id.chat_list_recycler_view);
        assertTrue(waitFor(() -> list.getAdapter().getItemCount() == 1, 10));
        // A long press, not a click, opens the confirmation; the delete happens only on the
        // positive button.
        list.findViewHolderForAdapterPosition(0).itemView.performLongClick();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("Do you want to delete the chat?",
                ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();

        assertTrue(waitFor(() -> list.getAdapter().getItemCount() == 0, 10));
        // The room must be gone on the server too, not only from the adapter.
        assertEquals(0, count(me, "main/chatList?page_num=1&page_size=20"));
    }

    @Test
    public void followersAreListedOpenedAndRemoved() throws Exception {
        ChatPeer first = new ChatPeer(server);
        ChatPeer second = new ChatPeer(server);
        first.follow(me.userId, "FOLLOW");
        second.follow(me.userId, "FOLLOW");

        HomeActivity home = openChatTab();
        ViewPager pager = home.findViewById(R.id.simpleViewPager);
        // Page 1 of the pager is the Follower tab.
        pager.setCurrentItem(1);
        RecyclerView list = tab(home, FollowersFragment.class).getView().findViewById(R.id.recy_followers);
        assertTrue(waitFor(() -> list.getAdapter().getItemCount() == 2, 10));
        // The outcome of this wait is not asserted; the row lookup below needs the view holder to
        // be bound.
        waitFor(() -> list.findViewHolderForAdapterPosition(0) != null, 5);
        View row = list.findViewHolderForAdapterPosition(0).itemView;
        assertEquals(second.name, text(row, R.id.tv_name));
        assertEquals("Remove", text(row, R.id.tv_remove));

        row.performClick();
        Intent profile = shadowOf(home).getNextStartedActivity();
        assertEquals(UserActivity.class.getName(), profile.getComponent().getClassName());
        assertEquals(second.userId, profile.getStringExtra("userId"));

        // On the Follower tab the button removes the follower, so the server's FOLLOWER list drops
        // from 2 to 1.
        row.findViewById(R.id.tv_remove).performClick();
        assertTrue(waitFor(() -> list.getAdapter().getItemCount() == 1, 10));
        assertEquals(1, count(me, "profile/followersAndFollowingList?type=FOLLOWER&page_num=1&page_size=100"));
    }

    @Test
    public void twoRowsTappedBeforeTheFirstReplyBothGo() throws Exception {
        List<ChatPeer> others = new ArrayList<>();
        // Three users, each following and followed by the signed-in user and each with a room, so
        // all three lists start with 3 rows.
        for (int i = 0; i < 3; i++) {
            ChatPeer other = peer(new ChatPeer(server).connect());
            others.add(other);
            other.follow(me.userId, "FOLLOW");
            me.follow(other.userId, "FOLLOW");
            other.send(other.roomWith(me.userId), me.userId, "hi " + i);
            // A per-iteration copy of the expected room count for the wait condition's lambda.
            int rooms = i + 1;
            assertTrue(waitFor(() -> count(me, "main/chatList?page_num=1&page_size=20") == rooms, 10));
        }
        // Newest first everywhere: the two top rows go, the first user's row stays.
        HomeActivity home = openChatTab();
        RecyclerView chats = home.findViewById(R.id.chat_list_recycler_view);
        assertTrue(waitFor(() -> chats.getAdapter().getItemCount() == 3 && chats.findViewHolderForAdapterPosition(1) != null, 10));
        // Both deletions are confirmed back to back, before the first delete's reply arrives.
        for (int row = 0; row < 2; row++) {
            chats.findViewHolderForAdapterPosition(row).itemView.performLongClick();
            ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        }
        // Only the first user's room may remain on the server, and the list must agree once
        // everything has settled.
        assertTrue(waitFor(() -> count(me, "main/chatList?page_num=1&page_size=20") == 1 && LaunchSupport.settled()
                && chats.findViewHolderForAdapterPosition(0) != null, 10));
        assertEquals(1, chats.getAdapter().getItemCount());
        assertEquals("hi 0", text(chats.findViewHolderForAdapterPosition(0).itemView, R.id.chat_last_msg_textView));

        ViewPager pager = home.findViewById(R.id.simpleViewPager);
        for (Class<? extends Fragment> type : List.of(FollowersFragment.class, FollowingFragment.class)) {
            // Index 1 is the Follower tab and index 2 the Following tab.
            pager.setCurrentItem(type == FollowersFragment.class ? 1 : 2);
            waitFor(() -> tab(home, type) != null, 5);
            RecyclerView list = tab(home, type).getView().findViewById(R.id.recy_followers);
            assertTrue(waitFor(() -> list.getAdapter().getItemCount() == 3 && list.findViewHolderForAdapterPosition(1) != null, 10));
            // Rows 0 and 1 are the two newest users; their buttons are tapped without waiting for
            // the first request to finish.
            list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.tv_remove).performClick();
            list.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.tv_remove).performClick();
            assertTrue(waitFor(() -> LaunchSupport.settled() && list.findViewHolderForAdapterPosition(0) != null, 10));
            assertEquals(1, list.getAdapter().getItemCount());
            // The one row left must be the first user's, in both the Follower and the Following
            // list.
            assertEquals(others.get(0).name, text(list.findViewHolderForAdapterPosition(0).itemView, R.id.tv_name));
        }
    }

    @Test
    public void followersLoadOnRetryAfterAnError() throws Exception {
        HomeActivity home = LaunchSupport.relaunch();
        SessionManger session = new SessionManger(home);
        // The real refresh token is kept so it can be restored before the retry.
        String token = session.getRefreshToken();
        // With a token the server never issued, loading the followers fails and the app reports
        // the expired session.
        session.setRefreshToken("token-the-backend-never-issued");
        showChatTab(home);
        FollowersFragment followers = tab(home, FollowersFragment.class);
        assertTrue(waitFor(() -> "Session expired. Please log in again.".equals(ShadowToast.getTextOfLatestToast()), 10));
        View retry = followers.getView().findViewById(R.id.error_retry_button);
        assertTrue(retry.isShown());

        // A follower added while the page shows its error, so a successful retry lists exactly one
        // row.
        new ChatPeer(server).follow(me.userId, "FOLLOW");
        session.setRefreshToken(token);
        // The retry button is read from the same fragment before and after, so the reload happens
        // in place without a relaunch.
        retry.performClick();
        RecyclerView list = followers.getView().findViewById(R.id.recy_followers);
        assertTrue(waitFor(() -> list.getAdapter().getItemCount() == 1, 10));
    }

    @Test
    public void followedUsersAreListedAndUnfollowed() throws Exception {
        ChatPeer first = new ChatPeer(server);
        ChatPeer second = new ChatPeer(server);
        me.follow(first.userId, "FOLLOW");
        me.follow(second.userId, "FOLLOW");

        HomeActivity home = openChatTab();
        ViewPager pager = home.findViewById(R.id.simpleViewPager);
        // Page 2 of the pager is the Following tab.
        pager.setCurrentItem(2);
        waitFor(() -> tab(home, FollowingFragment.class) != null, 5);
        RecyclerView list = tab(home, FollowingFragment.class).getView().findViewById(R.id.recy_followers);
        assertTrue(waitFor(() -> list.getAdapter().getItemCount() == 2
                && list.findViewHolderForAdapterPosition(0) != null, 10));
        View row = list.findViewHolderForAdapterPosition(0).itemView;
        // On the Following tab the same button reads Unfollow instead of Remove.
        assertEquals("Unfollow", text(row, R.id.tv_remove));

        row.findViewById(R.id.tv_remove).performClick();
        assertTrue(waitFor(() -> list.getAdapter().getItemCount() == 1, 10));
        // Unfollowing is checked on the server's FOLLOWING list, which drops from 2 to 1.
        assertEquals(1, count(me, "profile/followersAndFollowingList?type=FOLLOWING&page_num=1&page_size=100"));
    }

    @Test
    public void liveSupportOpensItsPageWithTheToken() {
        HomeActivity home = openChatTab();
        home.findViewById(R.id.rl_support).performClick();
        Intent next = shadowOf(home).getNextStartedActivity();
        assertNotNull(next);
        assertEquals(WebViewActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("Live Support", next.getStringExtra("Title"));
        String url = next.getStringExtra("web_url");
        // The URL must end with the session's current refresh token as its token query parameter.
        assertTrue(url, url.endsWith("?token=" + new SessionManger(home).getRefreshToken()));

        WebViewActivity page = LaunchSupport.open(next);
        assertEquals("Live Support", ((TextView) page.findViewById(R.id.tv_title)).getText().toString());
        // The web view must load exactly the URL that was passed in the Intent.
        assertEquals(url, shadowOf((WebView) page.findViewById(R.id.webView)).getLastLoadedUrl());
    }

    /**
     * Returns its argument so a peer can be created, registered for closing and assigned in one
     * expression.
     */
    private ChatPeer peer(ChatPeer peer) {
        peers.add(peer);
        return peer;
    }

    /**
     * Relaunches Home for each test so the lists load against the server state the test has just
     * built.
     */
    private HomeActivity openChatTab() {
        HomeActivity home = LaunchSupport.relaunch();
        showChatTab(home);
        return home;
    }

    /**
     * Selecting the chat item goes through the bottom navigation as a tap would; the result of the
     * wait for the pager is not asserted here.
     */
    private static void showChatTab(HomeActivity home) {
        BottomNavigationView nav = home.findViewById(R.id.nav_view);
        nav.setSelectedItemId(R.id.navigation_chat);
        waitFor(() -> home.findViewById(R.id.simpleViewPager) != null, 5);
    }

    /**
     * Walks from the nav host fragment to its primary navigation fragment, the chat tab, then
     * returns the first of that tab's child fragments of the given type, or null if none has been
     * created yet.
     */
    private static <T extends Fragment> T tab(HomeActivity home, Class<T> type) {
        Fragment host = home.getSupportFragmentManager().findFragmentById(R.id.nav_host_fragment);
        Fragment chatTab = host.getChildFragmentManager().getPrimaryNavigationFragment();
        for (Fragment fragment : chatTab.getChildFragmentManager().getFragments()) {
            if (type.isInstance(fragment)) {
                return type.cast(fragment);
            }
        }
        return null;
    }

    /** The text of a row of the conversation, incoming or outgoing. */
    private static String messageText(RecyclerView messages, int position) {
        // Only bound rows have view holders, so the row is scrolled into view and waited for
        // before it is read.
        messages.scrollToPosition(position);
        waitFor(() -> messages.findViewHolderForAdapterPosition(position) != null, 5);
        View row = messages.findViewHolderForAdapterPosition(position).itemView;
        View incoming = row.findViewById(R.id.incoming_message_tv);
        // Incoming and outgoing rows use different text views; the row is incoming when it
        // contains the incoming view.
        return text(row, incoming != null ? R.id.incoming_message_tv : R.id.outgoing_message_tv);
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    /**
     * Rethrows any failure of the peer's request as an unchecked IllegalStateException, so callers
     * and wait conditions need no throws clause.
     */
    private static int count(ChatPeer peer, String pathAndQuery) {
        try {
            return peer.count(pathAndQuery);
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}
