package com.galdenix.camiotalk.activities;

import static com.galdenix.camiotalk.LaunchSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.galdenix.camiotalk.CallTestSupport;
import com.galdenix.camiotalk.ChatPeer;
import com.galdenix.camiotalk.LaunchSupport;
import com.galdenix.camiotalk.R;
import com.galdenix.camiotalk.activities.ui.report.ReportFragment;
import com.galdenix.camiotalk.activities.ui.videocall.VideoCallFragment;
import com.galdenix.camiotalk.application.AppController;
import com.galdenix.camiotalk.customViews.CustomDialog;
import com.galdenix.camiotalk.utils.SessionManger;
import com.github.nkzawa.socketio.client.Socket;

import org.json.JSONObject;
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
import java.util.concurrent.TimeUnit;

import backend.BackendServer;

/**
 * A conversation: ChatActivity with the extras the chat list, history and the call screens pass, in
 * the app as its start leaves it (remote config applied, socket open, session stored).
 */
@RunWith(RobolectricTestRunner.class)
public class ChatActivityTest {
    private BackendServer server;
    private ChatPeer me;
    private ChatPeer other;
    /**
     * Every connected peer, closed in tearDown; me is not in it since it only wraps the stored
     * session and is never connected here.
     */
    private final List<ChatPeer> peers = new ArrayList<>();

    @Before
    public void setUp() throws Exception {
        // Runs before anything can click, since a click at the end of the previous test may leave
        // ButterKnife's debouncing switched off.
        LaunchSupport.rearmClicks();
        server = LaunchSupport.startBackend();
        // me is the same account the app's session holds, so its userId is what rooms and messages
        // address.
        me = new ChatPeer(server, LaunchSupport.storeSession(server));
        other = new ChatPeer(server).connect();
        peers.add(other);
        CallTestSupport.configureApp(server);
    }

    @After
    public void tearDown() {
        // The app's socket is held by the application object rather than by a screen, so it is
        // disconnected here along with the peers, before the backend stops.
        peers.forEach(ChatPeer::close);
        ((AppController) LaunchSupport.context()).getSocket().disconnect();
        server.stop();
    }

    @Test
    public void sentTextGoesEncryptedAndTheOtherUsersTextArrivesDecrypted() throws Exception {
        // roomWith gives the chat room id that other and me share; other joins it so the app's
        // messages reach its received queue.
        String room = other.roomWith(me.userId);
        other.join(room);
        ChatActivity chat = openChat(extras(room));

        type(chat, "see you at six");
        RecyclerView messages = chat.findViewById(R.id.message_recyclerView);
        // The sent text shows at once as the only row, an outgoing one.
        assertTrue(waitFor(() -> messages.getAdapter().getItemCount() == 1, 5));
        assertEquals("see you at six", rowText(messages, 0, R.id.outgoing_message_tv));
        // message_body arrives encrypted and ChatPeer.decrypt must yield the typed text; the
        // backend must also have stored exactly one message for the room.
        JSONObject received = other.received.poll(10, TimeUnit.SECONDS);
        assertEquals("see you at six", ChatPeer.decrypt(received.getString("message_body")));
        assertEquals(1, other.count("main/messages?chat_id=" + room + "&page_num=1&page_size=20"));

        // The reply travels from other through the backend and must show as the second, incoming
        // row.
        other.send(room, me.userId, "fine, at six");
        assertTrue(waitFor(() -> messages.getAdapter().getItemCount() == 2, 10));
        assertEquals("fine, at six", rowText(messages, 1, R.id.incoming_message_tv));
    }

    @Test
    public void blankTextOrAPhoneNumberIsNotSent() throws Exception {
        String room = other.roomWith(me.userId);
        other.join(room);
        ChatActivity chat = openChat(extras(room));

        // Whitespace only and text holding a phone number must both end in the same toast; the
        // toast is reset before each so the check reads the toast from this send.
        for (String text : new String[] {"   ", "call me on 98765 43210"}) {
            ShadowToast.reset();
            type(chat, text);
            assertEquals("Enter proper Message !!", ShadowToast.getTextOfLatestToast());
        }
        // Nothing was added on screen, nothing reached other within a second, and the backend
        // stored nothing for the room.
        assertEquals(0, ((RecyclerView) chat.findViewById(R.id.message_recyclerView)).getAdapter().getItemCount());
        assertNull(other.received.poll(1, TimeUnit.SECONDS));
        assertEquals(0, other.count("main/messages?chat_id=" + room + "&page_num=1&page_size=20"));
    }

    @Test
    public void aRoomFromElsewhereIsTheExistingOneWithItsHistory() throws Exception {
        String room = other.roomWith(me.userId);
        // The message is sent before the screen exists and the test waits until the backend stores
        // it, so it can reach the screen only through the history the chat loads on open.
        other.send(room, me.userId, "hello from history");
        assertTrue(waitFor(() -> count(other, "main/messages?chat_id=" + room + "&page_num=1&page_size=20") == 1, 10));

        ChatActivity chat = openChat(extras(room));
        RecyclerView messages = chat.findViewById(R.id.message_recyclerView);
        assertTrue(waitFor(() -> messages.getAdapter().getItemCount() == 1, 10));
        assertEquals("hello from history", rowText(messages, 0, R.id.incoming_message_tv));
    }

    @Test
    public void aChatOpenedWhileTheSocketIsDownConnectsAndJoinsOnlyItsOwnRoom() throws Exception {
        String room = other.roomWith(me.userId);
        other.join(room);
        Socket app = ((AppController) LaunchSupport.context()).getSocket();
        // Waits for the socket to register first, so the disconnect below breaks a live connection
        // rather than one still opening.
        assertTrue(LaunchSupport.inRoom(server, app, "user:" + me.userId));
        app.disconnect();
        ActivityController<ChatActivity> first = Robolectric.buildActivity(ChatActivity.class,
                new Intent(LaunchSupport.context(), ChatActivity.class).putExtras(extras(room))).setup();
        // Opening the chat with the socket down must bring it back and join room; the message sent
        // next shows the app receives in it.
        assertTrue(LaunchSupport.inRoom(server, app, room));
        other.send(room, me.userId, "back again");
        RecyclerView messages = first.get().findViewById(R.id.message_recyclerView);
        assertTrue(waitFor(() -> messages.getAdapter().getItemCount() == 1, 10));
        // The first chat is destroyed before the socket goes down again, so it cannot be the one
        // that rejoins room.
        first.pause().stop().destroy();

        // The next chat opened while the socket is down joins its room, and not the closed one's.
        app.disconnect();
        // A third user gives a fresh room for the second chat.
        ChatPeer third = new ChatPeer(server).connect();
        peers.add(third);
        String next = third.roomWith(me.userId);
        Robolectric.buildActivity(ChatActivity.class, new Intent(LaunchSupport.context(), ChatActivity.class)
                .putExtras(extras(next))).setup();
        assertTrue(LaunchSupport.inRoom(server, app, next));
        // settled lets every API call and queued task from the reconnection finish, so any late
        // join of the old room would already show when the last check runs.
        assertTrue(LaunchSupport.settled());
        assertFalse(server.inRoom(app.id(), room));
    }

    @Test
    public void theReportIconReportsTheOtherUser() throws Exception {
        ChatActivity chat = openChat(extras(other.roomWith(me.userId)));

        chat.findViewById(R.id.iv_report).performClick();
        // Idles the main looper so the fragment transaction the click set off is committed before
        // the fragments are searched.
        shadowOf(Looper.getMainLooper()).idle();
        ReportFragment report = (ReportFragment) chat.getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof ReportFragment).findFirst().get();
        report.getView().findViewById(R.id.report_cheat_tv).performClick();

        // The confirmation alert is waited for rather than expected after a single idle.
        assertTrue(waitFor(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog, 10));
        TextView message = ShadowDialog.getLatestDialog().findViewById(android.R.id.message);
        assertEquals("Thank you for reporting. Our team will review this user.", message.getText().toString());
    }

    @Test
    public void theVideoIconOffersTheCallOrCoins() throws Exception {
        ChatActivity chat = openChat(extras(other.roomWith(me.userId)));
        chat.findViewById(R.id.iv_video_call).performClick();
        // With the coins from the stored session the video icon opens VideoCallFragment; with the
        // balance set to 0, the same click gives the not-enough-coins dialog instead.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(chat.getSupportFragmentManager().getFragments().stream().anyMatch(f -> f instanceof VideoCallFragment));

        new SessionManger(chat).setCoins(0);
        chat.findViewById(R.id.iv_video_call).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(ShadowDialog.getLatestDialog() instanceof CustomDialog);
        assertEquals("Not enough coins",
                ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.textView12)).getText().toString());
    }

    /** The extras the chat list, history and the call screens pass. */
    private Bundle extras(String room) {
        Bundle bundle = new Bundle();
        bundle.putString("room_id", room);
        bundle.putString("receiver_user_id", other.userId);
        bundle.putString("receiver_username", other.name);
        // The profile picture is the thumb_url of the other user's avatar in the backend's
        // profile.
        bundle.putString("profilePic", server.profile(other.userId).getAsJsonObject("avatar").get("thumb_url").getAsString());
        return bundle;
    }

    /**
     * Opens the conversation as the chat list does, once the backend has registered the app's
     * socket, and waits until the backend has the app in the room.
     */
    private ChatActivity openChat(Bundle extras) {
        // The user's own room user:<id> shows that the backend has registered the app's socket;
        // only then is the chat opened, and it is returned once the app is in the chat room.
        Socket app = ((AppController) LaunchSupport.context()).getSocket();
        assertTrue(LaunchSupport.inRoom(server, app, "user:" + me.userId));
        Intent intent = new Intent(LaunchSupport.context(), ChatActivity.class).putExtras(extras);
        ChatActivity chat = Robolectric.buildActivity(ChatActivity.class, intent).setup().get();
        assertTrue(LaunchSupport.inRoom(server, app, extras.getString("room_id")));
        return chat;
    }

    /**
     * Sets the text, clicks send and idles the main looper, so the work the send queued there has
     * run before the caller checks the list or the toast.
     */
    private static void type(ChatActivity chat, String text) {
        ((EditText) chat.findViewById(R.id.chat_message_editText)).setText(text);
        chat.findViewById(R.id.chat_send_imageView).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static String rowText(RecyclerView list, int position, int id) {
        // A view holder exists only for a laid-out row, so the list is scrolled to the position
        // and the test waits for its holder before reading the text view with the given id.
        list.scrollToPosition(position);
        waitFor(() -> list.findViewHolderForAdapterPosition(position) != null, 5);
        View row = list.findViewHolderForAdapterPosition(position).itemView;
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    private static int count(ChatPeer peer, String pathAndQuery) {
        // Wraps the checked exceptions of ChatPeer.count so the call can run inside a waitFor
        // condition.
        try {
            return peer.count(pathAndQuery);
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}
