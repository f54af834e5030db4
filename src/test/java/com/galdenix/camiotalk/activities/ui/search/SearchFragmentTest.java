/*
 * Drives the home screen's search tab under Robolectric against a BackendServer started for each
 * test, with a front-facing camera registered so the preview can open. Tests set up state before
 * launch, such as granted permissions, the stored rewarded-ads window, the ad popup flag or
 * premium status on the server, then open the tab through searchTab(). They check the started
 * activities, the dialogs read through inDialog() and dialogText(), the server's coin balance, the
 * stored session and the fragment's log lines. CallTestSupport is reset before and after each
 * test.
 */
package com.galdenix.camiotalk.activities.ui.search;

import static com.galdenix.camiotalk.LaunchSupport.nextStarted;
import static com.galdenix.camiotalk.LaunchSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.hardware.Camera;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.galdenix.camiotalk.CallTestSupport;
import com.galdenix.camiotalk.LaunchSupport;
import com.galdenix.camiotalk.R;
import com.galdenix.camiotalk.activities.CallHistoryActivity;
import com.galdenix.camiotalk.activities.HomeActivity;
import com.galdenix.camiotalk.activities.RandomMatchingActivity;
import com.galdenix.camiotalk.activities.SupportActivity;
import com.galdenix.camiotalk.activities.ui.AdsConfig;
import com.galdenix.camiotalk.application.AppController;
import com.galdenix.camiotalk.utils.SessionManger;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.karumi.dexter.DexterActivity;

import org.joda.time.DateTime;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.Arrays;

import backend.BackendServer;

@RunWith(RobolectricTestRunner.class)
public class SearchFragmentTest {
    /**
     * The four permissions granted at once by grantPermissions(); the permission dialog shows one
     * Allow button for each of them.
     */
    private static final String[] PERMISSIONS = {Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.RECORD_AUDIO, Manifest.permission.ACCESS_FINE_LOCATION};
    /**
     * The toast shown once the rewarded-ads window is full.
     */
    private static final String TRY_NEXT_DAY = "Try next day to earn more rewards coins!!";
    private BackendServer server;
    private String myId;

    @Before
    public void setUp() throws Exception {
        CallTestSupport.reset();
        server = LaunchSupport.startBackend();
        // Only the user id is kept; it is used to read and change this user's coins and premium
        // status on the server.
        myId = LaunchSupport.storeSession(server).get("user_id").getAsString();
        Camera.CameraInfo front = new Camera.CameraInfo();
        front.facing = Camera.CameraInfo.CAMERA_FACING_FRONT;
        // Camera 0 is registered as front facing so the search tab's camera preview has a camera
        // to open.
        ShadowCamera.addCameraInfo(0, front);
    }

    @After
    public void tearDown() {
        CallTestSupport.reset();
        server.stop();
    }

    /** The rewarded-ads window as the search tab keeps it in the session. */
    private static void storeAdsConfig(DateTime start, DateTime lastAdShown, int fbCount, int unityCount) {
        SessionManger session = new SessionManger(LaunchSupport.context());
        // Reads the stored config, changes only the window fields and writes it back, so other
        // stored settings are kept.
        AdsConfig config = session.getAdsConfig();
        config.setStartTime(start.toInstant().getMillis());
        config.setLastAdShown(lastAdShown.toInstant().getMillis());
        config.setFbCount(fbCount);
        config.setUnityCount(unityCount);
        session.setAdsConfig(config);
    }

    private static void grantPermissions() {
        // Granted on the application before launch, so the search tab finds the permissions
        // already given.
        shadowOf((Application) LaunchSupport.context()).grantPermissions(PERMISSIONS);
    }

    /** The app from its launcher to Home, then the search tab as the user taps it. */
    private static HomeActivity searchTab() {
        HomeActivity home = LaunchSupport.relaunch();
        home.findViewById(R.id.navigation_search).performClick();
        // Idling the main looper runs the pending navigation so the search fragment's views exist
        // when checked.
        shadowOf(Looper.getMainLooper()).idle();
        assertNotNull(home.findViewById(R.id.search_view));
        return home;
    }

    private static String logged(String tag) {
        StringBuilder out = new StringBuilder();
        // Joins every message logged under the tag, one per line, so a test can search all of them
        // at once.
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag)) {
            out.append(item.msg).append('\n');
        }
        return out.toString();
    }

    /** A view of the dialog on top, or null. */
    private static <T extends View> T inDialog(int id) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        // A dismissed dialog counts as none, so its views are not returned after it closes.
        return dialog == null || !dialog.isShowing() ? null : dialog.findViewById(id);
    }

    private static String dialogText(int id) {
        TextView view = inDialog(id);
        return view == null ? null : view.getText().toString();
    }

    @Test
    public void searchTabShowsTheCameraAndBannerAndSendsTheStoredCallMode() {
        grantPermissions();
        HomeActivity home = searchTab();

        ViewGroup preview = home.findViewById(R.id.camera_preview);
        assertTrue(preview.getChildAt(0) instanceof CameraPreview);
        ViewGroup banner = home.findViewById(R.id.adsSearch);
        assertTrue(banner.getChildAt(0) instanceof com.facebook.ads.AdView);
        // The call-mode switch is hidden for a user who is not premium.
        assertEquals(View.GONE, home.findViewById(R.id.switchWidget).getVisibility());
        // The server's reply to profile/toggleCallMode, logged by the fragment.
        assertTrue(waitFor(() -> logged("SearchFragment").contains("\"call_dnd\":false"), 15));
    }

    @Test
    public void withoutPermissionsTheSearchAsksAndShowsThePermissionChoices() {
        HomeActivity home = searchTab();

        home.findViewById(R.id.search_view).performClick();
        // Without granted permissions, a tap on search starts the permission request activity
        // instead of matching.
        Intent ask = nextStarted(home, 5);
        assertEquals(DexterActivity.class.getName(), ask.getComponent().getClassName());
        DexterActivity dexter = LaunchSupport.open(ask);
        ShadowActivity.PermissionsRequest request = shadowOf(dexter).getLastRequestedPermission();
        int[] denied = new int[request.requestedPermissions.length];
        // Every requested permission is answered as denied.
        Arrays.fill(denied, PackageManager.PERMISSION_DENIED);
        dexter.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, denied);

        assertTrue(waitFor(() -> inDialog(R.id.allow_camera_button) != null, 5));
        assertEquals("Allow Camera", dialogText(R.id.allow_camera_button));
        assertEquals("Allow Photos", dialogText(R.id.allow_photos_button));
        assertEquals("Allow Microphone", dialogText(R.id.allow_microphone_button));
        assertEquals("Allow Location", dialogText(R.id.allow_location_button));
    }

    @Test
    public void searchShowsTheQueuedInterstitialFirstThenOpensRandomMatching() {
        grantPermissions();
        // Popup ads were switched on at the last start, so this start queues an interstitial.
        AppController app = (AppController) LaunchSupport.context();
        new SessionManger(app).setIsAdPopup(true);
        HomeActivity home = searchTab();
        // One interstitial is queued at start because the popup flag was stored beforehand.
        assertEquals(1, app.getQinterstitialAds().size());

        home.findViewById(R.id.search_view).performClick();
        Intent search = nextStarted(home, 5);
        assertEquals(RandomMatchingActivity.class.getName(), search.getComponent().getClassName());
        // Showing the ad takes it off the queue, leaving 0.
        assertEquals(0, app.getQinterstitialAds().size());
    }

    @Test
    public void searchOpensRandomMatchingWhenTheQueuedInterstitialFailsToShow() {
        grantPermissions();
        AppController app = (AppController) LaunchSupport.context();
        new SessionManger(app).setIsAdPopup(true);
        HomeActivity home = searchTab();
        // The queued ad fails to show, and the search must still reach random matching and clear
        // the queue.
        InterstitialAd.expireLoadedForTest(); // it was loaded over an hour ago

        home.findViewById(R.id.search_view).performClick();
        Intent search = nextStarted(home, 5);
        assertEquals(RandomMatchingActivity.class.getName(), search.getComponent().getClassName());
        assertEquals(0, app.getQinterstitialAds().size());
    }

    @Test
    public void playVideoRewardsCoinsThroughAdMob() {
        grantPermissions();
        HomeActivity home = searchTab();
        int before = server.coins(myId);

        // The reward dialog appears by itself on the search tab, offering Play Video.
        assertTrue(waitFor(() -> "Play Video".equals(dialogText(R.id.receive)), 5));
        inDialog(R.id.rl_receive).performClick();

        assertTrue(waitFor(() -> "You Got Reward !!".equals(dialogText(R.id.coinTitle)), 5));
        // One watched ad adds 2 coins on the server and raises the stored AdMob count from 0 to 1.
        assertTrue(waitFor(() -> server.coins(myId) == before + 2, 15));
        assertEquals(1, new SessionManger(home).getAdsConfig().getFbCount());
    }

    @Test
    public void afterAdMobsShareUnityRewardsUntilTheWindowIsFull() {
        grantPermissions();
        // AdMob's share is used up and two Unity ads were seen: one ad is left in the window of 3 + 3.
        storeAdsConfig(new DateTime(), new DateTime(), 3, 2);
        HomeActivity home = searchTab();
        int before = server.coins(myId);
        View followers = home.findViewById(R.id.followers_fab);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10)); // Unity loads 10 s later
        // The followers button turns visible only once the Unity ad has loaded.
        assertTrue(waitFor(() -> followers.getVisibility() == View.VISIBLE, 5));

        followers.performClick();
        assertTrue(waitFor(() -> server.coins(myId) == before + 2, 15));
        assertEquals("You Got Reward !!", dialogText(R.id.coinTitle));
        // The single ad takes Unity to 3, which fills the window of 3 + 3 and brings the toast.
        assertEquals(3, new SessionManger(home).getAdsConfig().getUnityCount());
        assertEquals(TRY_NEXT_DAY, ShadowToast.getTextOfLatestToast());
        // Clearing the toasts makes sure the toast checked next comes from the second tap.
        ShadowToast.reset();
        followers.performClick();
        assertEquals(TRY_NEXT_DAY, ShadowToast.getTextOfLatestToast());
        // The tap on a full window gives no coins: the balance stays at its earlier value plus 2.
        assertEquals(before + 2, server.coins(myId));
    }

    @Test
    public void aWindowWhoseLastAdIsPastTheHourLimitStartsAfresh() {
        grantPermissions();
        // Every ad of the window was watched two hours ago; the limit is one hour.
        storeAdsConfig(new DateTime().minusHours(3), new DateTime().minusHours(2), 3, 3);
        HomeActivity home = searchTab();
        int before = server.coins(myId);

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100)); // AdMob loads 100 ms later
        home.findViewById(R.id.followers_fab).performClick();
        assertTrue(waitFor(() -> server.coins(myId) == before + 2, 15));
        // The window starts afresh with AdMob, whose count goes from the reset value to 1 after
        // one ad.
        assertEquals(1, new SessionManger(home).getAdsConfig().getFbCount());
    }

    @Test
    public void twoUnityAdsInOneVisitAreCountedAndRewardedOnceEach() {
        grantPermissions();
        // AdMob's share is used up: two Unity ads are left in the window.
        storeAdsConfig(new DateTime(), new DateTime(), 3, 1);
        HomeActivity home = searchTab();
        int before = server.coins(myId);
        View followers = home.findViewById(R.id.followers_fab);
        for (int ad = 1; ad <= 2; ad++) {
            // Time is advanced again before each ad, since a new Unity ad loads only after this
            // delay.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10)); // Unity loads 10 s later
            assertTrue(waitFor(() -> followers.getVisibility() == View.VISIBLE, 5));
            followers.performClick();
            // Each ad must add exactly 2 coins: 2 after the first and 4 after the second, not
            // more.
            int rewarded = before + 2 * ad;
            assertTrue(waitFor(() -> server.coins(myId) == rewarded, 15));
        }
        // Unity goes from 1 to 3, one count for each of the two ads.
        assertEquals(3, new SessionManger(home).getAdsConfig().getUnityCount());
    }

    @Test
    public void premiumSwitchesCallModeAndOpensRecentCallsAndSupport() {
        grantPermissions();
        // Premium is set on the server before launch, so the tab shows the call-mode switch.
        server.setPremium(myId, true);
        HomeActivity home = searchTab();
        SessionManger session = new SessionManger(home);
        // Call mode starts off in the session.
        assertFalse(session.isCallMode());

        View callMode = home.findViewById(R.id.switchWidget);
        assertEquals(View.VISIBLE, callMode.getVisibility());
        callMode.performClick();
        // Switching call mode first asks for confirmation in a dialog titled Attention !!.
        assertEquals("Attention !!", dialogText(dev.shreyaspatil.MaterialDialog.R.id.textView_title));
        inDialog(dev.shreyaspatil.MaterialDialog.R.id.button_positive).performClick();
        // Once confirmed, the stored call mode turns on and the server's reply logged by the
        // fragment shows call_dnd true.
        assertTrue(waitFor(session::isCallMode, 15));
        assertTrue(logged("SearchFragment").contains("\"call_dnd\":true"));

        home.findViewById(R.id.recent_calls_fab).performClick();
        assertEquals(CallHistoryActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
        home.findViewById(R.id.ll_support).performClick();
        assertEquals(SupportActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
    }
}
