/*
 * Exercises the login screen against a local backend: guest sign-in through the gender-and-age
 * sheet, Google and Facebook sign-in for new and known users, a retry after a failed request, and
 * cancelled sign-ins. setUp points the app's URLs at this backend and sets a device id before it
 * builds the activity, so the screen's requests reach this server. Most tests tap a button, run
 * the main looper so that posted work and the delayed sign-in and navigation steps happen, then
 * check the started intent, the stored session and what the server recorded.
 */
package com.galdenix.camiotalk.activities;

import static com.galdenix.camiotalk.LaunchSupport.nextStarted;
import static com.galdenix.camiotalk.LaunchSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.provider.Settings;
import android.view.View;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import com.galdenix.camiotalk.LaunchSupport;
import com.galdenix.camiotalk.R;
import com.galdenix.camiotalk.application.AppController;
import com.galdenix.camiotalk.utils.AppConfig;
import com.galdenix.camiotalk.utils.SessionManger;
import com.facebook.login.LoginManager;
import com.github.nkzawa.socketio.client.Socket;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.gson.JsonObject;
import com.jaredrummler.materialspinner.MaterialSpinner;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.TimeZone;

import backend.BackendServer;

@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest {
    /**
     * Replaced within the retry test, so tearDown stops whichever server is current when the test
     * ends.
     */
    private BackendServer server;
    /**
     * Built fresh for each test, after the URLs and device id are set, so its first requests go to
     * this test's server.
     */
    private LoginActivity login;

    @Before
    public void setUp() throws Exception {
        server = LaunchSupport.startBackend();
        // As SplashActivity sets them from remote config before it opens the login screen.
        AppConfig.BASEURL = server.apiUrl() + "/";
        AppConfig.SOCKET_BASE_URL = server.socketUrl();
        // The device's id, which every device has.
        Settings.Secure.putString(LaunchSupport.context().getContentResolver(), Settings.Secure.ANDROID_ID, "a1b2c3d4e5f60718");
        // setup() takes the activity through create, start and resume, and the idle then runs what
        // those steps posted before any test taps.
        login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void guestLoginStoresTheSessionConnectsTheSocketAndOpensHome() {
        AppController app = (AppController) login.getApplication();
        // Kept so that the last check can tell the app replaced the socket with a new one rather
        // than reusing this one.
        Socket before = app.getSocket();
        login.findViewById(R.id.guest_login).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The guest sheet is looked up by this tag; if it was not added, findFragmentByTag returns
        // null and getView throws.
        View sheet = login.getSupportFragmentManager().findFragmentByTag("GenderselectionGuestlogin").getView();
        // Female and the age entry at index 7 are chosen; the profile check below expects that
        // entry to mean 25.
        sheet.findViewById(R.id.femalebttn).performClick();
        ((Spinner) sheet.findViewById(R.id.agespinner)).setSelection(7);
        sheet.findViewById(R.id.continuebutton).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1)); // the sheet signs in a second after the tap
        // A new SessionManger on the same context, through which the asserts read the session the
        // screen stored.
        SessionManger session = new SessionManger(login);
        assertTrue(waitFor(() -> session.getUserModelDetails().response != null, 10)); // signed in, token refreshed
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1)); // and opens Home a second after that

        // Home must be the next started activity once both one-second delays have run.
        Intent home = nextStarted(login, 10);
        assertEquals(HomeActivity.class.getName(), home.getComponent().getClassName());
        // Each stored session field is compared with the server's record for the same user, so a
        // failing assert names the field the app saved wrongly.
        JsonObject profile = server.profile(session.getUserId());
        assertEquals("FEMALE", profile.get("gender").getAsString());
        assertEquals(25, profile.get("age").getAsInt());
        assertEquals(profile.get("name").getAsString(), session.getUserName());
        assertEquals(profile.get("profile_id").getAsString(), session.getProfileID());
        assertEquals(profile.get("available_coins").getAsInt(), session.getCoins());
        // The stored refresh token must map back to the same user id on the server.
        assertEquals(session.getUserId(), server.userIdForToken(session.getRefreshToken()));
        JsonObject account = server.account(session.getUserId());
        // The push token must have been set during sign-in and sent to the server, as must the
        // device uid, time zone and app version checked after it.
        assertNotNull(AppConfig.pushtoken);
        assertEquals(AppConfig.pushtoken, account.get("push_token").getAsString());
        assertEquals(AppConfig.deviceUid, account.get("device_uid").getAsString());
        assertEquals(TimeZone.getDefault().getID(), account.get("time_zone").getAsString());
        assertEquals("5.1.2", account.getAsJsonObject("device").get("appversion").getAsString());
        // Polled because the socket connects asynchronously; the test needs both a new instance
        // and a live connection.
        assertTrue(waitFor(() -> app.getSocket() != before && app.getSocket().connected(), 10));
    }

    @Test
    public void guestLoginThatFailsIsSentAgainOnTheNextTap() throws Exception {
        server.stop(); // no network
        login.findViewById(R.id.guest_login).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        View sheet = login.getSupportFragmentManager().findFragmentByTag("GenderselectionGuestlogin").getView();
        // Continue is tapped with the sheet as it opened, so this test checks the retry and not
        // the sheet's fields.
        sheet.findViewById(R.id.continuebutton).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertTrue(LaunchSupport.settled()); // the request failed
        server = LaunchSupport.startBackend(); // back online

        // The same sheet is still open after the failure, so its Continue button is tapped again;
        // the test passes only if this tap sends a new request.
        sheet.findViewById(R.id.continuebutton).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        SessionManger session = new SessionManger(login);
        assertTrue(waitFor(() -> session.getUserModelDetails().response != null, 10));
        // The token must be known to the server started for the retry, which shows the session
        // came from the second request.
        assertEquals(session.getUserId(), server.userIdForToken(session.getRefreshToken()));
    }

    @Test
    public void guestWhoClosesTheSheetOnceSignedInStillGetsHome() {
        login.findViewById(R.id.guest_login).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Held as a DialogFragment so that its dialog can be cancelled after sign-in has finished.
        DialogFragment sheet = (DialogFragment) login.getSupportFragmentManager().findFragmentByTag("GenderselectionGuestlogin");
        sheet.getView().findViewById(R.id.continuebutton).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        SessionManger session = new SessionManger(login);
        // Sign-in has finished at this point, but Home is still a second away.
        assertTrue(waitFor(() -> session.getUserModelDetails().response != null, 10));

        sheet.getDialog().cancel(); // within the second before Home opens
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));

        // Home must still start even though the sheet's dialog was cancelled during that second.
        Intent home = nextStarted(login, 10);
        assertEquals(HomeActivity.class.getName(), home.getComponent().getClassName());
    }

    @Test
    public void newGoogleUserRegistersAndOpensHome() throws Exception {
        // The Google button starts a sign-in activity, which signInWithGoogle answers as the
        // sign-in screen would.
        login.findViewById(R.id.google_login).performClick();
        signInWithGoogle("google-id-token-asha", "Asha Rao");

        // An account the server does not know leads to registration, with the login type and the
        // push token passed as extras.
        Intent next = nextStarted(login, 10);
        assertEquals(RegistrationActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("Google", next.getStringExtra("logintype"));
        assertEquals(AppConfig.pushtoken, next.getStringExtra("token"));
        RegistrationActivity registration = LaunchSupport.open(next);
        TextView heading = registration.findViewById(R.id.heading_textView);
        // The heading greets the user with the name from the Google account.
        assertEquals("Hi, Asha Rao", heading.getText().toString());
        EditText name = registration.findViewById(R.id.editTextTextPersonName);
        // An empty name is rejected with a toast.
        name.setText("");
        registration.findViewById(R.id.register_submit_button).performClick();
        assertEquals("Enter Your Name", ShadowToast.getTextOfLatestToast());
        // The heading follows the name field as it is edited.
        name.setText("Asha");
        assertEquals("Hi, Asha", heading.getText().toString());
        // A MaterialSpinner's list leaves out the selected item: FEMALE and "25 years".
        ((MaterialSpinner) registration.findViewById(R.id.gender_spinner)).getListView().performItemClick(null, 1, 0);
        ((MaterialSpinner) registration.findViewById(R.id.age_spinner)).getListView().performItemClick(null, 6, 0);
        // This submit carries the edited name, gender and age, which the profile checks below read
        // back from the server.
        registration.findViewById(R.id.register_submit_button).performClick();

        Intent home = nextStarted(registration, 10);
        assertEquals(HomeActivity.class.getName(), home.getComponent().getClassName());
        String userId = new SessionManger(registration).getUserId();
        JsonObject profile = server.profile(userId);
        assertEquals("Asha", profile.get("name").getAsString());
        assertEquals("FEMALE", profile.get("gender").getAsString());
        assertEquals(25, profile.get("age").getAsInt());
        // The server records the login type in lowercase, while the intent extra used Google.
        assertEquals("google", server.account(userId).get("login_type").getAsString());
    }

    @Test
    public void knownGoogleUserGoesHomeAtOnceAndTheNextLaunchSkipsTheLogin() throws Exception {
        // The account is registered on the server first, so signing in with the same Google token
        // finds an existing user.
        String userId = server.registerSocial("google", "google-id-token-ravi", "Ravi")
                .getAsJsonObject("user_info").get("user_id").getAsString();
        login.findViewById(R.id.google_login).performClick();
        signInWithGoogle("google-id-token-ravi", "Ravi");

        // A known user skips registration and goes straight to Home.
        Intent home = nextStarted(login, 10);
        assertEquals(HomeActivity.class.getName(), home.getComponent().getClassName());
        SessionManger session = new SessionManger(login);
        assertEquals(userId, session.getUserId());
        assertEquals(userId, server.userIdForToken(session.getRefreshToken()));

        // A second launch through the splash screen must reach Home on the stored session, without
        // the login screen.
        SplashActivity splash = LaunchSupport.launch();
        Intent next = nextStarted(splash, 10);
        assertEquals(HomeActivity.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void newFacebookUserRegistersAsFacebook() {
        login.findViewById(R.id.fb_login).performClick();
        // The intent the Facebook button started, answered with result data built from an access
        // token and a name.
        Intent facebook = shadowOf(login).getNextStartedActivity();
        shadowOf(login).receiveResult(facebook, Activity.RESULT_OK, LoginManager.resultData("fb-access-token-meera", "Meera K"));

        Intent next = nextStarted(login, 10);
        assertEquals(RegistrationActivity.class.getName(), next.getComponent().getClassName());
        // The access token and name reach registration as extras, and Fb is this path's login
        // type.
        assertEquals("Fb", next.getStringExtra("logintype"));
        assertEquals("fb-access-token-meera", next.getStringExtra("id_token"));
        assertEquals("Meera K", next.getStringExtra("user_name"));
        RegistrationActivity registration = LaunchSupport.open(next);
        // Submitted without edits; the server profile check below shows the name came prefilled
        // from the extras.
        registration.findViewById(R.id.register_submit_button).performClick();

        Intent home = nextStarted(registration, 10);
        assertEquals(HomeActivity.class.getName(), home.getComponent().getClassName());
        String userId = new SessionManger(registration).getUserId();
        assertEquals("Meera K", server.profile(userId).get("name").getAsString());
        assertEquals("facebook", server.account(userId).get("login_type").getAsString());
    }

    @Test
    public void cancelledSignInsStayOnTheLoginScreen() {
        login.findViewById(R.id.google_login).performClick();
        // Each sign-in screen is answered with RESULT_CANCELED and no data.
        shadowOf(login).receiveResult(shadowOf(login).getNextStartedActivity(), Activity.RESULT_CANCELED, null);
        login.findViewById(R.id.fb_login).performClick();
        shadowOf(login).receiveResult(shadowOf(login).getNextStartedActivity(), Activity.RESULT_CANCELED, null);

        // The latest toast is the Google failure message even though Facebook was cancelled after
        // it.
        assertEquals("Google Sign In Failed", ShadowToast.getTextOfLatestToast());
        // A short limit of 2, since nothing may start and the wait has to run out.
        assertNull(nextStarted(login, 2));
        // Neither cancelled sign-in stored a refresh token.
        assertEquals("", new SessionManger(login).getRefreshToken());
    }

    /** The device's part of Google sign-in: the sign-in screen hands back the signed-in account. */
    private void signInWithGoogle(String idToken, String name) throws Exception {
        // Must run right after the Google button tap, because it answers the activity that tap
        // started.
        Intent signIn = shadowOf(login).getNextStartedActivity();
        // The account is built from a JSON string through zab; expirationTime is Long.MAX_VALUE /
        // 1000, the largest value that still fits a long once multiplied by 1000, and the idToken
        // passed in becomes the account's token id, which the two Google tests use to tell a new
        // user from a known one.
        GoogleSignInAccount account = GoogleSignInAccount.zab(new JSONObject()
                .put("id", "g-" + idToken).put("tokenId", idToken).put("displayName", name)
                .put("expirationTime", String.valueOf(Long.MAX_VALUE / 1000)).put("obfuscatedIdentifier", "g-" + idToken)
                .put("grantedScopes", new JSONArray()).toString());
        // The result intent carries the account under the googleSignInAccount extra.
        shadowOf(login).receiveResult(signIn, Activity.RESULT_OK, new Intent().putExtra("googleSignInAccount", account));
    }
}
