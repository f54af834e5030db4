/*
 * Checks the notifications screen opened from the profile tab's counter. The screen first shows
 * its no-data view; after another user sends a friend request on the backend, the retry button
 * reloads the list into one row, and Back finishes the screen.
 */
package com.galdenix.camiotalk.activities;

import static com.galdenix.camiotalk.LaunchSupport.nextStarted;
import static com.galdenix.camiotalk.LaunchSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.TextView;

import com.galdenix.camiotalk.LaunchSupport;
import com.galdenix.camiotalk.R;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import backend.BackendServer;

@RunWith(RobolectricTestRunner.class)
public class NotificationActivityTest {
    private BackendServer server;

    @Before
    public void setUp() throws Exception {
        server = ProfileTabSupport.startBackend();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void listsNotificationsAfterRetryAndGoesBack() throws Exception {
        // The stored session's user is the one the friend request is sent to.
        JsonObject me = LaunchSupport.storeSession(server);
        HomeActivity home = ProfileTabSupport.profileTab().get();
        TextView count = home.findViewById(R.id.notification);
        // The counter reads zero because nothing has notified this user yet.
        assertEquals("0", count.getText().toString());
        count.performClick();
        NotificationActivity screen = LaunchSupport.open(nextStarted(home, 5));

        assertTrue(waitFor(() -> screen.noDataFound.getVisibility() == View.VISIBLE, 10));
        ProfileTabSupport.friendRequestFrom(server, me.get("user_id").getAsString());
        // The request is sent only after the empty state shows, so the row can appear only through
        // the retry.
        screen.findViewById(R.id.error_retry_button).performClick();

        assertTrue(waitFor(() -> screen.recyNoti.getChildCount() == 1, 10));
        TextView row = screen.recyNoti.getChildAt(0).findViewById(R.id.tv_des);
        assertTrue(row.getText().toString().endsWith("sent you a friend request"));
        assertEquals(View.GONE, screen.noDataFound.getVisibility());
        screen.findViewById(R.id.iv_back).performClick();
        assertTrue(screen.isFinishing());
    }
}
