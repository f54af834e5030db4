/*
 * Exercises the home screen against a fresh test backend in each test. It covers relaunching with
 * a stored session, the bonus coin dialog, the paged discover feed with ads mixed in, and opening
 * or calling users from that feed. It also covers the call history list, the offer view when the
 * user returns to the feed, and the Razorpay payment callback. Most tests store a session,
 * relaunch into HomeActivity and wait for asynchronous loads before asserting. They read server
 * state, such as coins and token owners, to confirm what the app sent.
 */
package com.galdenix.camiotalk.activities;

import static android.os.Looper.getMainLooper;
import static com.galdenix.camiotalk.LaunchSupport.nextStarted;
import static com.galdenix.camiotalk.LaunchSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Color;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.navigation.Navigation;
import androidx.recyclerview.widget.RecyclerView;

import com.galdenix.camiotalk.CallTestSupport;
import com.galdenix.camiotalk.LaunchSupport;
import com.galdenix.camiotalk.R;
import com.galdenix.camiotalk.application.AppController;
import com.galdenix.camiotalk.customViews.CustomDialog;
import com.galdenix.camiotalk.utils.SessionManger;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.gson.JsonObject;
import com.razorpay.PaymentData;

import java.lang.reflect.Method;
import java.time.Duration;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import backend.BackendServer;

@RunWith(RobolectricTestRunner.class)
public class HomeActivityTest {
    private BackendServer server;

    @Before
    public void setUp() throws Exception {
        server = LaunchSupport.startBackend();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    private RecyclerView feed(HomeActivity home) {
        // The discover feed and the call history list are both found under R.id.recyclerView.
        return home.findViewById(R.id.recyclerView);
    }

    /** Rows of the feed that are users, not ads. */
    private int users(RecyclerView list) {
        // Counts rows of view type 0 across the whole adapter, including rows not yet laid out;
        // type 1 rows are the ads checked in the feed test.
        int count = 0;
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            count += list.getAdapter().getItemViewType(i) == 0 ? 1 : 0;
        }
        return count;
    }

    @Test
    public void relaunchWithSessionOpensHomeWithItsTabs() {
        JsonObject me = LaunchSupport.storeSession(server);
        String storedToken = new SessionManger(LaunchSupport.context()).getRefreshToken();

        HomeActivity home = LaunchSupport.relaunch();

        SessionManger session = new SessionManger(home);
        // Launching swaps the stored refresh token for a new one, which the server still maps to
        // the same user.
        assertNotEquals(storedToken, session.getRefreshToken());
        assertEquals(me.get("user_id").getAsString(), server.userIdForToken(session.getRefreshToken()));
        // The app's socket has to connect after launch, so the test polls for it.
        assertTrue(waitFor(() -> ((AppController) home.getApplication()).getSocket().connected(), 10));
        BottomNavigationView nav = home.findViewById(R.id.nav_view);
        assertEquals(5, nav.getMenu().size());
        assertEquals(Color.WHITE, home.getWindow().getStatusBarColor());
        // Offer details are fetched after launch and kept in the session.
        assertTrue(waitFor(() -> session.getOfferDetails() != null, 5));
    }

    @Test
    public void bonusCoinsAreReceivedOnceAndCloseOnlyCloses() {
        JsonObject me = LaunchSupport.storeSession(server);
        String userId = me.get("user_id").getAsString();
        // The balance before any bonus, to compare against after closing and after redeeming.
        int coins = server.coins(userId);
        LaunchSupport.relaunch();
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        // The dialog shown on launch offers a bonus of 20 coins.
        assertEquals("+20", ((TextView) dialog.findViewById(R.id.tv_bonus_coin)).getText().toString());
        dialog.findViewById(R.id.iv_close).performClick();
        assertTrue(LaunchSupport.settled());
        assertFalse(dialog.isShowing());
        // Closing only dismisses the dialog; the server balance is unchanged.
        assertEquals(coins, server.coins(userId));

        // Because nothing was redeemed, the next launch shows the dialog again.
        LaunchSupport.relaunch();
        dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        dialog.findViewById(R.id.rl_receive).performClick();
        // Receive redeems the bonus: a success toast, then a balance 20 higher on the server.
        assertTrue(waitFor(() -> "Successfully redeemed!".equals(ShadowToast.getTextOfLatestToast()), 10));
        assertEquals(coins + 20, server.coins(userId));

        // Dialogs are reset so that null below means the third launch showed no dialog, now that
        // the bonus is used.
        ShadowDialog.reset();
        LaunchSupport.relaunch();
        assertNull(ShadowDialog.getLatestDialog());
    }

    @Test
    public void feedShowsUsersWithAdsAndPagesToTheEnd() {
        // The 12 other guests fill one page of 10 users and a second page of 2; the session's own
        // user is not expected among them.
        for (int i = 0; i < 12; i++) {
            server.registerGuest();
        }
        LaunchSupport.storeSession(server);
        HomeActivity home = LaunchSupport.relaunch();
        RecyclerView list = feed(home);

        assertTrue(waitFor(() -> users(list) == 10, 10));
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(1)); // native ads load in a second
        // An ad is expected at position 1, between user rows.
        assertTrue(waitFor(() -> list.getAdapter().getItemViewType(1) == 1, 5));
        // Scrolling to the last item loads the second page.
        list.scrollToPosition(list.getAdapter().getItemCount() - 1);
        assertTrue(waitFor(() -> users(list) == 12, 10));
        // Scrolling past the end after the last page must not add users or repeat rows.
        list.scrollBy(0, 2000);
        assertTrue(LaunchSupport.settled());
        assertEquals(12, users(list));
    }

    @Test
    public void feedRowOpensTheUsersProfile() {
        JsonObject other = server.registerGuest();
        LaunchSupport.storeSession(server);
        HomeActivity home = LaunchSupport.relaunch();
        RecyclerView list = feed(home);
        assertTrue(waitFor(() -> users(list) == 1, 10));
        // The coin figure on a row is the user's balance on the server.
        assertEquals(String.valueOf(server.coins(other.get("user_id").getAsString())),
                ((TextView) list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.coins_balance)).getText().toString());

        list.findViewHolderForAdapterPosition(0).itemView.performClick();
        Intent next = nextStarted(home, 5);
        assertEquals(other.get("user_id").getAsString(), next.getStringExtra("userId"));
        UserActivity user = LaunchSupport.open(next);

        TextView name = user.findViewById(R.id.tv_name);
        assertTrue(waitFor(() -> other.get("name").getAsString().equals(name.getText().toString()), 10));
    }

    @Test
    public void callFromTheFeedDialsWithEnoughCoinsOnly() {
        JsonObject other = server.registerGuest();
        // Credits the difference so the guest holds exactly 2050 coins, which the row shows as "2.
        // 0 k".
        server.creditCoins(other.get("user_id").getAsString(), 2050 - server.coins(other.get("user_id").getAsString()));
        LaunchSupport.storeSession(server);
        HomeActivity home = LaunchSupport.relaunch();
        RecyclerView list = feed(home);
        assertTrue(waitFor(() -> users(list) == 1, 10));
        assertEquals("2. 0 k", ((TextView) list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.coins_balance)).getText().toString());

        list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.iv_call).performClick();
        Intent dial = nextStarted(home, 10);
        assertNotNull(dial);
        assertEquals(DialCallActivity.class.getName(), dial.getComponent().getClassName());
        assertEquals(other.get("name").getAsString(), dial.getStringExtra("partnerName"));

        // Setting only the local balance to 0 makes the next tap show a CustomDialog instead of
        // dialling; the assertions follow at once without a wait.
        new SessionManger(home).setCoins(0);
        list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.iv_call).performClick();
        assertTrue(ShadowDialog.getLatestDialog() instanceof CustomDialog);
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void callHistoryFeedShowsTheUsersCalled() {
        JsonObject other = server.registerGuest();
        JsonObject me = LaunchSupport.storeSession(server);
        HomeActivity home = LaunchSupport.relaunch();
        RecyclerView discover = feed(home);
        assertTrue(waitFor(() -> users(discover) == 1, 10));
        // This call from the feed is the one the call history later lists.
        discover.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.iv_call).performClick();
        assertNotNull(nextStarted(home, 10));

        // Navigates straight to call history, whose list should then hold exactly that one call.
        Navigation.findNavController(home, R.id.nav_host_fragment).navigate(R.id.callHistoryFragment);
        RecyclerView calls = home.findViewById(R.id.recyclerView);
        assertTrue(waitFor(() -> calls.getAdapter() != null && calls.getAdapter().getItemCount() == 1, 10));
    }

    @Test
    public void feedsShowOneOfferViewWhenTheUserComesBackToThem() {
        LaunchSupport.storeSession(server);
        HomeActivity home = LaunchSupport.relaunch();
        assertTrue(waitFor(() -> home.findViewById(R.id.ll_offer_view) != null, 10));
        ((BottomNavigationView) home.findViewById(R.id.nav_view)).setSelectedItemId(R.id.navigation_chat);
        assertTrue(LaunchSupport.settled());
        // Back from the chat tab returns to the feed, which must rebuild its offer view.
        home.onBackPressed();
        assertTrue(waitFor(() -> home.findViewById(R.id.ll_offer_view) != null, 10));
        // Exactly one child, so returning to the feed does not stack a second offer view.
        assertEquals(1, ((LinearLayout) home.findViewById(R.id.ll_offer_view)).getChildCount());

        // A longer path through two destinations before going back must still leave one offer
        // view.
        Navigation.findNavController(home, R.id.nav_host_fragment).navigate(R.id.callHistoryFragment);
        assertTrue(LaunchSupport.settled());
        Navigation.findNavController(home, R.id.nav_host_fragment).navigate(R.id.navigation_chat);
        assertTrue(LaunchSupport.settled());
        home.onBackPressed();
        assertTrue(waitFor(() -> home.findViewById(R.id.ll_offer_view) != null, 10));
        assertEquals(1, ((LinearLayout) home.findViewById(R.id.ll_offer_view)).getChildCount());
    }

    @Test
    public void razorpayResultOnHomeStoresTheVerifiedCoinsOnly() throws Exception {
        JsonObject me = LaunchSupport.storeSession(server);
        HomeActivity home = LaunchSupport.relaunch();
        SessionManger session = new SessionManger(home);
        // Creates a real order for product hot_500 in INR on the backend, so its order id can be
        // verified.
        JsonObject order = CallTestSupport.post(server, session.getRefreshToken(), "buycoins/CreateOrder",
                "{\"product_id\":\"hot_500\",\"currency\":\"INR\"}").getAsJsonObject("response").getAsJsonObject("dataset");
        String orderId = order.get("order_id").getAsString();
        int coins = server.coins(me.get("user_id").getAsString());

        // A forged signature fails verification: a failure toast, and the coins stay the same.
        home.onPaymentSuccess("pay_1", paymentData(orderId, "pay_1", "forged"));
        assertTrue(waitFor(() -> "Payment Failed Please reach Support !!".equals(ShadowToast.getTextOfLatestToast()), 10));
        assertEquals(coins, server.coins(me.get("user_id").getAsString()));

        // The server's own signature for this order and payment passes, crediting 500 coins both
        // locally and on the server.
        home.onPaymentSuccess("pay_1", paymentData(orderId, "pay_1", server.razorpaySignature(orderId, "pay_1")));
        assertTrue(waitFor(() -> session.getCoins() == coins + 500, 10));
        assertEquals(coins + 500, server.coins(me.get("user_id").getAsString()));
    }

    /** The payment result as Razorpay's checkout hands it to the activity. */
    private static PaymentData paymentData(String orderId, String paymentId, String signature) throws Exception {
        PaymentData data = new PaymentData();
        for (String[] field : new String[][]{{"setOrderId", orderId}, {"setPaymentId", paymentId}, {"setSignature", signature}}) {
            // The setters are found with getDeclaredMethod and made accessible, so this works
            // whatever their visibility.
            Method setter = PaymentData.class.getDeclaredMethod(field[0], String.class);
            setter.setAccessible(true);
            setter.invoke(data, field[1]);
        }
        return data;
    }
}
