/*
 * Drives the settings screen end to end against a backend started fresh for each test and stopped
 * after it. A stored session opens the home profile tab, whose settings button leads to the
 * account screen and from there to settings. The test checks that each of the three legal links
 * starts a web page screen carrying a title and URL extra. It then checks that declining the
 * logout dialog keeps both the screen and the server-side token. Finally, confirming logout must
 * start login with a cleared task, finish settings, blank the stored refresh token and make the
 * server forget the token.
 */
package com.galdenix.camiotalk.activities;

import static com.galdenix.camiotalk.LaunchSupport.nextStarted;
import static com.galdenix.camiotalk.LaunchSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.DialogInterface;
import android.content.Intent;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.galdenix.camiotalk.LaunchSupport;
import com.galdenix.camiotalk.R;
import com.galdenix.camiotalk.utils.SessionManger;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import backend.BackendServer;

@RunWith(RobolectricTestRunner.class)
public class SettingActivityTest {
    /**
     * Backend for one test only; setUp replaces it and tearDown stops it, so no users or tokens
     * cross tests.
     */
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
    public void opensTheLegalPagesAndLogsOutOnYes() {
        // A backend-issued session is stored first so every screen below opens as a signed-in
        // user.
        LaunchSupport.storeSession(server);
        HomeActivity home = ProfileTabSupport.profileTab().get();
        // Taken before logout so the server can later be asked whether it still maps this token to
        // a user.
        String token = home.getToken();
        home.findViewById(R.id.settings).performClick();
        AccountActivity accountScreen = LaunchSupport.open(nextStarted(home, 5));
        accountScreen.findViewById(R.id.setting_tv).performClick();
        SettingActivity settings = LaunchSupport.open(nextStarted(accountScreen, 5));

        settings.findViewById(R.id.t_c_tv).performClick();
        // Each link click must start one new screen; the first is checked in full, the other two
        // by a single extra each.
        Intent page = nextStarted(settings, 5);
        assertEquals(WebViewActivity.class.getName(), page.getComponent().getClassName());
        assertEquals("Terms & Conditions", page.getStringExtra("Title"));
        assertEquals("https://videochat.example/terms.html", page.getStringExtra("web_url"));
        settings.findViewById(R.id.privacy_tv).performClick();
        assertEquals("Privacy Policy", nextStarted(settings, 5).getStringExtra("Title"));
        settings.findViewById(R.id.about_us_tv).performClick();
        assertEquals("https://videochat.example/index.html", nextStarted(settings, 5).getStringExtra("web_url"));

        settings.findViewById(R.id.log_out_tv).performClick();
        // The logout click only shows a confirmation dialog, taken here as the latest dialog
        // shown.
        AlertDialog confirm = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("Do you want to logout?", ((TextView) confirm.findViewById(android.R.id.message)).getText().toString());
        // Negative answer: the dialog must close while the screen stays open and the server still
        // knows the token.
        confirm.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        assertTrue(waitFor(() -> !confirm.isShowing(), 2));
        assertFalse(settings.isFinishing());
        assertNotNull(server.userIdForToken(token));

        // Second logout click, this time answered with the positive button.
        settings.findViewById(R.id.log_out_tv).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();

        Intent login = nextStarted(settings, 10);
        assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());
        // The login intent must carry the clear-task flag, so the signed-in screens behind it are
        // not left on the back stack.
        assertTrue((login.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0);
        assertTrue(settings.isFinishing());
        // An empty refresh token marks a signed-out session locally, and a null lookup shows the
        // token was revoked on the server too.
        assertEquals("", new SessionManger(settings).getRefreshToken());
        assertNull(server.userIdForToken(token));
    }
}
