/*
 * Opens SeeAll as the dashboard does for two list types, Top Earners and Most Active, with a
 * premium app user and a premium ChatPeer host on the backend. The seeAll helper checks the title
 * and the two-column grid and finds the host's row by displayed name. From Top Earners, add-friend
 * sends a request and video call starts DialCallActivity for the host. From Most Active, message
 * opens ChatActivity with the host's id and the room ChatPeer.roomWith gives, and a tap on the row
 * opens UserActivity for the host.
 */
package com.galdenix.camiotalk.activities;

import static com.galdenix.camiotalk.LaunchSupport.nextStarted;
import static com.galdenix.camiotalk.LaunchSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.galdenix.camiotalk.ChatPeer;
import com.galdenix.camiotalk.LaunchSupport;
import com.galdenix.camiotalk.R;
import com.galdenix.camiotalk.utils.AppUtils;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import backend.BackendServer;

@RunWith(RobolectricTestRunner.class)
public class SeeAllTest {
    private BackendServer server;

    @Before
    public void setUp() throws Exception {
        server = ProfileTabSupport.startBackend();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /** SeeAll as the dashboard opens it; returns the grid row of the named user. */
    private static View seeAll(String title, String type, String name) {
        Intent intent = new Intent(LaunchSupport.context(), SeeAll.class);
        intent.putExtra("TITLE", title);
        intent.putExtra("TYPE", type);
        SeeAll seeAll = LaunchSupport.open(intent);
        assertEquals(title, ((TextView) seeAll.findViewById(R.id.tv_title)).getText().toString());
        RecyclerView grid = seeAll.findViewById(R.id.seall_recycle);
        assertEquals(2, ((GridLayoutManager) grid.getLayoutManager()).getSpanCount());
        View[] row = new View[1];
        // The waitFor result is ignored here; the assertNotNull that follows is what fails when no
        // row turns up within the limit.
        waitFor(() -> {
            for (int i = 0; i < grid.getChildCount(); i++) {
                View child = grid.getChildAt(i);
                if (AppUtils.capitalize(name).equals(((TextView) child.findViewById(R.id.tv_name)).getText().toString())) {
                    row[0] = child;
                }
            }
            return row[0] != null;
        }, 10);
        assertNotNull(row[0]);
        return row[0];
    }

    @Test
    public void topEarnersAndMostActiveCallAddChatAndOpenTheProfile() throws Exception {
        JsonObject me = LaunchSupport.storeSession(server);
        // Both users are made premium before either list opens, so each list's first load sees
        // that state.
        server.setPremium(me.get("user_id").getAsString(), true);
        ChatPeer host = new ChatPeer(server);
        server.setPremium(host.userId, true);

        View earner = seeAll("Top Earners", "TOP_EARNER", host.name);
        // The row's context is the SeeAll activity itself, which is where the next started intent
        // is read from.
        SeeAll topEarners = (SeeAll) earner.getContext();
        earner.findViewById(R.id.im_addFriend).performClick();
        // The toast comes after a backend call, so it is polled for rather than read once.
        assertTrue(waitFor(() -> "Sent Request SuccessFully".equals(ShadowToast.getTextOfLatestToast()), 10));
        earner.findViewById(R.id.videoCall).performClick();
        Intent dial = nextStarted(topEarners, 10);
        assertEquals(DialCallActivity.class.getName(), dial.getComponent().getClassName());
        assertEquals(host.userId, dial.getStringExtra("caller_id"));

        View active = seeAll("Most Active", "MOST_ACTIVE", host.name);
        SeeAll mostActive = (SeeAll) active.getContext();
        active.findViewById(R.id.im_message).performClick();
        Intent chat = nextStarted(mostActive, 10);
        assertEquals(ChatActivity.class.getName(), chat.getComponent().getClassName());
        assertEquals(host.userId, chat.getStringExtra("receiver_user_id"));
        // The chat room id must equal the one ChatPeer derives for the host and the app user.
        assertEquals(host.roomWith(me.get("user_id").getAsString()), chat.getStringExtra("room_id"));
        // A tap on the row wrapper, away from its icons, opens the profile, which gets the host's
        // id as "userId".
        active.findViewById(R.id.itemWrapper).performClick();
        Intent profile = nextStarted(mostActive, 5);
        assertEquals(UserActivity.class.getName(), profile.getComponent().getClassName());
        assertEquals(host.userId, profile.getStringExtra("userId"));
    }
}
