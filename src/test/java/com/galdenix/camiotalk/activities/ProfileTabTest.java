/*
 * Checks Home's profile tab against the local backend: the name, profile id, balance and avatar a
 * new session shows, the reload after a coin purchase, the diamond balance and labels of a premium
 * user, and the share, FAQ and rate rows. Each test stores a session, relaunches to the profile
 * tab through ProfileTabSupport, then compares the views with what the server holds. The
 * controller returned by profileTab drives pause and resume, so what the tab reloads on resume can
 * be checked.
 */
package com.galdenix.camiotalk.activities;

import static android.os.Looper.getMainLooper;
import static com.galdenix.camiotalk.LaunchSupport.nextStarted;
import static com.galdenix.camiotalk.LaunchSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.galdenix.camiotalk.LaunchSupport;
import com.galdenix.camiotalk.R;
import com.galdenix.camiotalk.utils.SessionManger;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

import backend.BackendServer;

@RunWith(RobolectricTestRunner.class)
public class ProfileTabTest {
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
    public void showsTheProfileAndReloadsItOnResumeAfterAPurchase() throws Exception {
        JsonObject me = LaunchSupport.storeSession(server);
        ActivityController<HomeActivity> home = ProfileTabSupport.profileTab();
        HomeActivity activity = home.get();
        TextView name = activity.findViewById(R.id.name);
        TextView balance = activity.findViewById(R.id.my_balance);
        ImageView avatar = activity.findViewById(R.id.profile_image);
        // Read from the server before the purchase; the check after it expects this number plus
        // 100.
        int coins = server.coins(me.get("user_id").getAsString());

        // Polled because the profile loads asynchronously after the tab opens.
        assertTrue(waitFor(() -> me.get("name").getAsString().equals(name.getText().toString()), 10));
        assertEquals("Profile Id :" + me.get("profile_id").getAsString(),
                ((TextView) activity.findViewById(R.id.user_id)).getText().toString());
        assertEquals("Balance " + coins, balance.getText().toString());
        assertEquals("Buy Coins", ((TextView) activity.findViewById(R.id.label_coin)).getText().toString());
        assertEquals(coins, new SessionManger(activity).getCoins());
        // Each poll advances the main looper so that the avatar bitmap can be delivered to the
        // view.
        assertTrue(waitFor(() -> {
            shadowOf(getMainLooper()).idleFor(Duration.ofMillis(200)); // Picasso hands images over in 200 ms batches
            return avatar.getDrawable() instanceof BitmapDrawable;
        }, 10));

        // The purchase is recorded on the server with the activity's token, and coins_100 must add
        // 100 coins.
        ProfileTabSupport.buyCoins(activity.getToken(), "coins_100");
        // Set so the resume reloads the profile; the test later expects the reload to clear it.
        SessionManger.needToReFresh = true;
        home.pause().resume();

        // For example, a starting balance of 50 must read Balance 150 once the reload is done.
        assertTrue(waitFor(() -> ("Balance " + (coins + 100)).equals(balance.getText().toString()), 10));
        assertEquals(coins + 100, new SessionManger(activity).getCoins());
        assertFalse(SessionManger.needToReFresh);
    }

    @Test
    public void premiumBalanceIsInDiamondsAlsoAfterResume() {
        // A premium user who is credited 1000 diamonds before the tab opens.
        JsonObject me = ProfileTabSupport.premiumSession(server, 1000);
        ActivityController<HomeActivity> home = ProfileTabSupport.profileTab();
        TextView balance = home.get().findViewById(R.id.my_balance);
        // Read back from the server rather than assumed to be 1000.
        int diamonds = server.coins(me.get("user_id").getAsString());

        assertTrue(waitFor(() -> ("Diamond " + diamonds).equals(balance.getText().toString()), 10));
        assertEquals("Withdraw", ((TextView) home.get().findViewById(R.id.label_coin)).getText().toString());
        assertEquals("Redeem History", ((TextView) home.get().findViewById(R.id.trans_text)).getText().toString());
        // The diamond wording must still be shown after a pause and resume.
        home.pause().resume();
        assertEquals("Diamond " + diamonds, balance.getText().toString());
    }

    @Test
    public void sharesTheAppOpensTheFaqAndOffersTheStoreWhenNoReviewRuns() {
        LaunchSupport.storeSession(server);
        HomeActivity activity = ProfileTabSupport.profileTab().get();
        StringBuilder words = new StringBuilder();
        // The first child of each row holds its label, and the order of the ids sets the order in
        // the joined string.
        for (int row : new int[] {R.id.contact, R.id.support, R.id.share, R.id.faq_user, R.id.rateus}) {
            words.append(((TextView) ((ViewGroup) activity.findViewById(row)).getChildAt(0)).getText()).append(';');
        }
        assertEquals("Contact Us;Support;Share App;FAQ;Rate Us;", words.toString());

        activity.findViewById(R.id.share).performClick();
        // Share starts a chooser that wraps an ACTION_SEND intent whose text carries the app's
        // store page.
        Intent chooser = nextStarted(activity, 5);
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).contains("https://play.google.com/store/apps/details?id=com.galdenix.camiotalk"));

        activity.findViewById(R.id.faq_user).performClick();
        Intent faq = nextStarted(activity, 5);
        assertEquals(WebViewActivity.class.getName(), faq.getComponent().getClassName());
        assertEquals("FAQ", faq.getStringExtra("Title"));
        assertEquals("https://chatapp.example/faq.html", faq.getStringExtra("web_url"));

        // No Play Store here: its review service does not bind, as on a device without it.
        shadowOf(activity.getApplication()).declareActionUnbindable("com.google.android.finsky.BIND_IN_APP_REVIEW_SERVICE");
        // With the review service unable to bind, the rate row shows this dialog.
        activity.findViewById(R.id.rateus).performClick();
        assertTrue(waitFor(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog
                && ShadowDialog.getLatestDialog().isShowing(), 10));
        AlertDialog rate = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals(activity.getString(R.string.rate_app_message),
                ((TextView) rate.findViewById(android.R.id.message)).getText().toString());
        // The positive button opens the app's store page with ACTION_VIEW.
        rate.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Intent store = nextStarted(activity, 5);
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertTrue(store.getDataString().startsWith("https://play.google.com/store/apps/details?id=com.galdenix.camiotalk"));
    }
}
