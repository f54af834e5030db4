/*
 * Exercises the support feedback form reached from the home profile tab. Both the support and the
 * contact buttons start the support screen, which prefills the profile id from the stored user. An
 * empty submit is refused locally with a toast. Type, medium and contact without text reach the
 * backend, which rejects them. Adding the text finally succeeds: the screen finishes and exactly
 * one stored record holds what was entered.
 */
package com.galdenix.camiotalk.activities;

import static com.galdenix.camiotalk.LaunchSupport.nextStarted;
import static com.galdenix.camiotalk.LaunchSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.widget.EditText;
import android.widget.RadioButton;

import com.galdenix.camiotalk.LaunchSupport;
import com.galdenix.camiotalk.R;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import backend.BackendServer;

@RunWith(RobolectricTestRunner.class)
public class SupportActivityTest {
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
    public void refusesAnEmptyRequestThenSendsTheFeedback() {
        JsonObject me = LaunchSupport.storeSession(server);
        HomeActivity home = ProfileTabSupport.profileTab().get();
        home.findViewById(R.id.support).performClick();
        // Only the class is checked for the support button; the screen actually driven is the one
        // opened from the contact button below.
        assertEquals(SupportActivity.class.getName(), nextStarted(home, 5).getComponent().getClassName());
        home.findViewById(R.id.contact).performClick();
        SupportActivity screen = LaunchSupport.open(nextStarted(home, 5));
        // The profile id field is filled from the signed-in user without any typing.
        assertEquals("Profile id: " + me.get("profile_id").getAsString(),
                ((EditText) screen.findViewById(R.id.profileId)).getText().toString());

        screen.findViewById(R.id.buttonSubmit).performClick();
        // The empty submit stays on the screen and names the missing fields in a toast.
        assertEquals("Enter All The Required Fields !!", ShadowToast.getTextOfLatestToast());
        assertFalse(screen.isFinishing());

        // Type, medium and contact but no text: sent, and the backend turns it back.
        ((RadioButton) screen.findViewById(R.id.bugReport)).setChecked(true);
        ((RadioButton) screen.findViewById(R.id.email)).setChecked(true);
        ((EditText) screen.findViewById(R.id.shortSuggestion)).setText("anna@example.com");
        screen.findViewById(R.id.buttonSubmit).performClick();
        // The toast is waited for because the request is asynchronous; the screen staying open
        // shows a rejection is not treated as success.
        assertTrue(waitFor(() -> "Failed Send Feedback request".equals(ShadowToast.getTextOfLatestToast()), 10));
        assertFalse(screen.isFinishing());

        ((EditText) screen.findViewById(R.id.longSuggestion)).setText("The call dropped twice today");
        // Same choices plus the feedback text; only this third submit should be stored.
        screen.findViewById(R.id.buttonSubmit).performClick();

        assertTrue(waitFor(() -> "SuccessFully Send Feedback request".equals(ShadowToast.getTextOfLatestToast()), 10));
        assertTrue(screen.isFinishing());
        List<JsonObject> kept = server.supportFeedback();
        // Exactly one record: neither the local refusal nor the rejected request left one behind.
        assertEquals(1, kept.size());
        assertEquals(me.get("user_id").getAsString(), kept.get(0).get("user_id").getAsString());
        // The bug-report radio choice reaches the backend as BUG_REPORT, and the email choice as
        // the medium email.
        assertEquals("BUG_REPORT", kept.get(0).get("type").getAsString());
        assertEquals("The call dropped twice today", kept.get(0).get("feedback_text").getAsString());
        assertEquals("email", kept.get(0).get("contact_medium").getAsString());
        assertEquals("anna@example.com", kept.get(0).get("contact_info").getAsString());
    }
}
