/*
 * Drives the first launch through the three onboarding screens to the login screen. Each pass of
 * the loop checks that the intent the current screen started names the expected screen, opens that
 * screen and taps its button, so the next pass reads what that tap started.
 */
package com.galdenix.camiotalk.activities;

import static com.galdenix.camiotalk.LaunchSupport.nextStarted;
import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.content.Intent;

import com.galdenix.camiotalk.LaunchSupport;
import com.galdenix.camiotalk.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import backend.BackendServer;

@RunWith(RobolectricTestRunner.class)
public class LandingActivityOneTest {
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
    public void firstLaunchOnboardsThroughThreeScreensToTheLogin() {
        Activity screen = LaunchSupport.launch();
        // Index i pairs a button with screens[i]: Next on the first two screens and Start on the
        // third, so both arrays must keep the same length and order.
        int[] buttons = {R.id.next, R.id.next, R.id.start};
        Class<?>[] screens = {LandingActivityOne.class, LandingActivityTwo.class, LandingActivityThree.class};
        for (int i = 0; i < screens.length; i++) {
            Intent next = nextStarted(screen, 10);
            assertEquals(screens[i].getName(), next.getComponent().getClassName());
            screen = LaunchSupport.open(next);
            screen.findViewById(buttons[i]).performClick();
        }
        assertEquals(LoginActivity.class.getName(), nextStarted(screen, 10).getComponent().getClassName());
    }
}
