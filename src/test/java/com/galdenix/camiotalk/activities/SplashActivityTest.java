/*
 * Checks where the splash screen leads from four starting states, each against a freshly started
 * backend. With no session, it must store the remote configuration (API URL, socket URL and two
 * session limits) and open the first onboarding screen. With a refresh token the backend never
 * issued, it must clear the stored token and user id and open login. With the remote-config
 * property pointing at a missing file, it must toast, start nothing and finish. With a valid
 * session, it must still open home when the push-token request fails.
 */
package com.galdenix.camiotalk.activities;

import static com.galdenix.camiotalk.LaunchSupport.nextStarted;
import static com.galdenix.camiotalk.LaunchSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.galdenix.camiotalk.LaunchSupport;
import com.galdenix.camiotalk.utils.AppConfig;
import com.galdenix.camiotalk.utils.SessionManger;
import com.google.firebase.messaging.FirebaseMessaging;

import java.io.IOException;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import backend.BackendServer;

@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {
    private BackendServer server;

    @Before
    public void setUp() throws Exception {
        server = LaunchSupport.startBackend();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void firstLaunchStoresRemoteConfigAndOpensTheOnboarding() {
        SplashActivity splash = LaunchSupport.launch();

        Intent next = nextStarted(splash, 10);
        assertNotNull(next);
        assertEquals(LandingActivityOne.class.getName(), next.getComponent().getClassName());
        // The stored base URL has a trailing slash that the server's API URL lacks, so one is
        // added before comparing.
        assertEquals(server.apiUrl() + "/", AppConfig.BASEURL);
        assertEquals(server.socketUrl(), AppConfig.SOCKET_BASE_URL);
        SessionManger session = new SessionManger(splash);
        // Both limits are read back through a new session object, showing the splash persisted
        // them rather than only reading them.
        assertEquals(3, session.getFBLimit());
        assertEquals(1, session.getAdsHrLimit());
    }

    @Test
    public void unknownStoredTokenIsRefusedAndSessionCleared() {
        SessionManger session = new SessionManger(LaunchSupport.context());
        // A token the backend has no record of, paired with a user id, so the test can see both
        // fields reset to empty.
        session.setRefreshToken("token-the-backend-never-issued");
        session.setUserId("user-1");
        SplashActivity splash = LaunchSupport.launch();

        Intent next = nextStarted(splash, 10);
        assertNotNull(next);
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("", session.getRefreshToken());
        assertEquals("", session.getUserId());
    }

    @Test
    public void unreadableRemoteConfigTellsTheUserAndClosesTheSplash() {
        // Points the remote-config lookup at a path that does not exist, so loading it must fail.
        System.setProperty("camiotalk.remoteconfig", "/nonexistent/remote-config.properties");
        SplashActivity splash = LaunchSupport.launch();

        assertTrue(waitFor(() -> "Please reinstall App from Playstore....".equals(ShadowToast.getTextOfLatestToast()), 5));
        assertNull(shadowOf(splash).getNextStartedActivity()); // its 2-second wait is past
        // Nothing started plus finishing means the splash gave up instead of navigating anywhere.
        assertTrue(splash.isFinishing());
    }

    @Test
    public void signedInUserWithoutPushTokenStillOpensHome() {
        LaunchSupport.storeSession(server);
        // Sets the failure the next push-token request is to end with, so the splash must go on to
        // home without a token.
        FirebaseMessaging.nextFailureForTest = new IOException("SERVICE_NOT_AVAILABLE");
        SplashActivity splash = LaunchSupport.launch();

        Intent next = nextStarted(splash, 10);
        assertNotNull(next);
        assertEquals(HomeActivity.class.getName(), next.getComponent().getClassName());
    }
}
