/*
 * Robolectric tests drive the coin-offer purchase screen against a local backend: they list the
 * offers, open the payment bottom sheet, and hand results from Razorpay's checkout and Stripe's
 * PaymentSheet back to the activity. setUp starts the backend and stores a guest session, points
 * AppConfig at that backend, and pauses Choreographer frames. tearDown clears the PaymentSheet
 * test hooks before stopping the server. The helpers chain together: openPaymentSheet clicks Buy
 * and waits for the sheet's client secret, payWithRazorpay builds on it to capture Checkout's
 * start intent, and handBack delivers a crafted Checkout result to the activity. Each test waits
 * for the offer list to fill before it selects a row.
 */
package com.galdenix.camiotalk.activities;

import static com.galdenix.camiotalk.LaunchSupport.nextStarted;
import static com.galdenix.camiotalk.LaunchSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.galdenix.camiotalk.CallTestSupport;
import com.galdenix.camiotalk.LaunchSupport;
import com.galdenix.camiotalk.R;
import com.galdenix.camiotalk.network.ApiUtils;
import com.galdenix.camiotalk.utils.AppConfig;
import com.galdenix.camiotalk.utils.SessionManger;
import com.google.gson.JsonObject;
import com.razorpay.OpinionatedSoln;
import com.stripe.android.paymentsheet.PaymentSheet;
import com.stripe.android.paymentsheet.PaymentSheetResult;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.Collections;

import backend.BackendServer;

@RunWith(RobolectricTestRunner.class)
public class CurrentOfferActivityTest {
    /**
     * One backend per test, started in setUp and stopped in tearDown.
     */
    private BackendServer server;
    /**
     * The guest's id, used to read and credit coins on the server side so the UI can be checked
     * against it.
     */
    private String userId;
    private SessionManger session;

    @Before
    public void setUp() throws Exception {
        // ButterKnife's click debouncing is re-armed (the Buy button uses it).
        CallTestSupport.reset();
        // The backend must run before storeSession, which registers the guest on it and returns
        // that guest's JSON.
        server = LaunchSupport.startBackend();
        JsonObject guest = LaunchSupport.storeSession(server);
        userId = guest.get("user_id").getAsString();
        session = new SessionManger(LaunchSupport.context());
        // As the splash sets them from remote config.
        AppConfig.BASEURL = server.apiUrl() + "/";
        AppConfig.stripe_key = "pk_test_standin";
        // Frames come with the clock, so the payment progress dialogs' endless spinners do not
        // keep the main looper busy.
        ShadowChoreographer.setPaused(true);
        // This device has no Google Play services: Razorpay's advertising-id lookup finds no
        // service instead of waiting for one forever. Its SDK-version check (a fetch from
        // mvnrepository.com, alerting debug builds only) counts as done.
        shadowOf(RuntimeEnvironment.getApplication()).declareActionUnbindable("com.google.android.gms.ads.identifier.service.START");
        OpinionatedSoln.INSTANCE.setAlertShownForStatus(true);
    }

    @After
    public void tearDown() {
        // These PaymentSheet hooks are static, so they outlive a test; clearing them keeps one
        // test's queued result or recorded secret from reaching the next test's sheet.
        PaymentSheet.nextResultForTest = null;
        PaymentSheet.lastClientSecretForTest = null;
        server.stop();
    }

    @Test
    public void offerViewOpensTheGeneralOffersAndBuyOpensThePaymentSheet() throws Exception {
        // The current offers as HomeActivity stores them.
        session.setCurrentOffers(ApiUtils.getApiInterface()
                .getCurrentOffer(Collections.singletonMap("Authorization", session.getRefreshToken()))
                .execute().body().string());
        BuyCoinsActivity buyCoins = Robolectric.buildActivity(BuyCoinsActivity.class).setup().get();
        ViewGroup offerView = buyCoins.findViewById(R.id.ll_offer_view);
        RecyclerView hotOffers = offerView.findViewById(R.id.offer_recycler_view);
        // The waitFor result is asserted, so a list that never reaches one row fails here instead
        // of at the text lookup.
        assertTrue(waitFor(() -> hotOffers.getChildCount() == 1, 5));
        assertEquals("500 coins", ((TextView) hotOffers.getChildAt(0).findViewById(R.id.tv_coins)).getText().toString());
        offerView.findViewById(R.id.tv_all_offers).performClick();
        // nextStarted yields the intent the tap started; only its target class is checked, and
        // then the intent is opened for real.
        Intent next = nextStarted(buyCoins, 2);
        assertEquals(CurrentOfferActivity.class.getName(), next.getComponent().getClassName());

        // The balance is changed on the server before the screen opens, so the later check only
        // passes if the screen reads the backend's count.
        server.creditCoins(userId, 5);
        CurrentOfferActivity offers = LaunchSupport.open(next);
        RecyclerView list = offers.findViewById(R.id.coins_recycler_view);
        // Four offer rows are expected; row 1 is the 250-coin offer priced INR 189, which this
        // test later buys.
        assertTrue(waitFor(() -> list.getChildCount() == 4, 10));
        assertEquals("250 coins", ((TextView) list.getChildAt(1).findViewById(R.id.tv_offer_coins)).getText().toString());
        assertEquals("INR 189", ((TextView) list.getChildAt(1).findViewById(R.id.tv_offer_price)).getText().toString());
        TextView balance = offers.findViewById(R.id.my_balance);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3)); // the balance is fetched 3 s after resuming
        assertTrue(waitFor(() -> ("My Balance: " + server.coins(userId)).equals(balance.getText().toString()), 6));

        // With no row selected, Buy only shows the toast and opens no payment sheet.
        offers.findViewById(R.id.rl_buy).performClick();
        assertEquals("Select coins from list to buy it.", ShadowToast.getTextOfLatestToast());
        // ButterKnife takes the next click once the main looper has run on; a layout still to be
        // drawn holds that back until the next frame.
        shadowOf(Looper.getMainLooper()).idleFor(ShadowChoreographer.getFrameDelay());
        list.getChildAt(1).performClick();
        offers.findViewById(R.id.rl_buy).performClick();
        PaymentoptionBottomSheetDialog sheet = paymentSheet(offers);
        // Selecting row 1 set this global product id, which the payment step reads.
        assertEquals("web_250", AppConfig.hotoffer_porductIdFromlist);
        // A client secret starting with "pi_" is a Stripe PaymentIntent secret, so the backend
        // created an intent for the chosen offer.
        assertTrue(waitFor(() -> sheet.paymentIntentClientSecret != null && sheet.paymentIntentClientSecret.startsWith("pi_"), 5));
    }

    @Test
    public void razorpayCreditsTheOfferOnlyForAGenuineSignature() throws Exception {
        // The starting balance; both the refused and the accepted payment are measured against it.
        int coins = server.coins(userId);
        CurrentOfferActivity offers = Robolectric.buildActivity(CurrentOfferActivity.class).setup().get();
        RecyclerView list = offers.findViewById(R.id.coins_recycler_view);
        assertTrue(waitFor(() -> list.getChildCount() == 4, 10));
        // Row 2 is the offer that the genuine payment below credits as 600 coins.
        list.getChildAt(2).performClick();

        // A forged signature: the backend refuses it.
        Intent checkout = payWithRazorpay(offers);
        // The OPTIONS extra carries the order the activity passed to Checkout; Razorpay amounts
        // are in paise, so "42900" is INR 429.
        JSONObject order = new JSONObject(checkout.getStringExtra("OPTIONS"));
        assertEquals("INR", order.getString("currency"));
        assertEquals("42900", order.getString("amount"));
        handBack(offers, checkout, order.getString("order_id"), "pay_forged", "0000");
        assertTrue(waitFor(() -> "Payment Failed Please reach Support !!".equals(ShadowToast.getTextOfLatestToast()), 5));
        // An unchanged server balance shows the refused signature credited nothing.
        assertEquals(coins, server.coins(userId));

        // Checkout's genuine result.
        checkout = payWithRazorpay(offers);
        String orderId = new JSONObject(checkout.getStringExtra("OPTIONS")).getString("order_id");
        // The signature is computed by the backend for this order and payment id pair, so the
        // app's verification call succeeds.
        handBack(offers, checkout, orderId, "pay_1", server.razorpaySignature(orderId, "pay_1"));
        TextView balance = offers.findViewById(R.id.my_balance);
        // The screen's balance, the server and the stored session must all agree on the 600 added
        // coins.
        assertTrue(waitFor(() -> ("My Balance: " + (coins + 600)).equals(balance.getText().toString()), 5));
        assertEquals(coins + 600, server.coins(userId));
        assertEquals(coins + 600, session.getCoins());
    }

    @Test
    public void stripeCanceledChargesNothingAndFailedShowsTheAlert() {
        // Starting balance, compared after both Stripe outcomes.
        int coins = server.coins(userId);
        CurrentOfferActivity offers = Robolectric.buildActivity(CurrentOfferActivity.class).setup().get();
        RecyclerView list = offers.findViewById(R.id.coins_recycler_view);
        assertTrue(waitFor(() -> list.getChildCount() == 4, 10));
        list.getChildAt(0).performClick();

        // Set to true first, so the assertion below proves that the canceled outcome reset it.
        AppConfig.payment_done = true;
        PaymentoptionBottomSheetDialog sheet = openPaymentSheet(offers);
        // With no result queued in nextResultForTest, the sheet's outcome leads the activity to
        // clear payment_done and charge nothing.
        sheet.getDialog().findViewById(R.id.stripe_button).performClick();
        assertTrue(LaunchSupport.settled());
        // lastClientSecretForTest records the secret the sheet was presented with, which must be a
        // PaymentIntent secret.
        assertTrue(PaymentSheet.lastClientSecretForTest.startsWith("pi_"));
        assertFalse(AppConfig.payment_done);
        assertEquals(coins, server.coins(userId));

        // A Failed result is queued; its exception message is expected as the alert's message.
        PaymentSheet.nextResultForTest = new PaymentSheetResult.Failed(new IllegalStateException("Your card was declined."));
        sheet = openPaymentSheet(offers);
        sheet.getDialog().findViewById(R.id.stripe_button).performClick();
        // The latest dialog may be a progress dialog at first, so the wait also requires an
        // AlertDialog that is showing.
        assertTrue(waitFor(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog
                && ShadowDialog.getLatestDialog().isShowing(), 5));
        Dialog alert = ShadowDialog.getLatestDialog();
        assertEquals("Payment failed", shadowOf((AlertDialog) alert).getTitle().toString());
        assertEquals("Your card was declined.", shadowOf((AlertDialog) alert).getMessage().toString());
        assertEquals(coins, server.coins(userId));
    }

    /**
     * Finds the bottom sheet by its "ModalBottomSheet" tag; the wait's result is not asserted, so
     * a sheet that never appears reaches the caller as null.
     */
    private static PaymentoptionBottomSheetDialog paymentSheet(CurrentOfferActivity offers) {
        waitFor(() -> offers.getSupportFragmentManager().findFragmentByTag("ModalBottomSheet") != null, 2);
        return (PaymentoptionBottomSheetDialog) offers.getSupportFragmentManager().findFragmentByTag("ModalBottomSheet");
    }

    /** Buy, then waits until the sheet has its payment intent. */
    private static PaymentoptionBottomSheetDialog openPaymentSheet(CurrentOfferActivity offers) {
        offers.findViewById(R.id.rl_buy).performClick();
        PaymentoptionBottomSheetDialog sheet = paymentSheet(offers);
        // An empty secret means the intent request has not returned yet, so the wait needs a
        // non-null, non-empty value.
        assertTrue(waitFor(() -> sheet.paymentIntentClientSecret != null && !sheet.paymentIntentClientSecret.isEmpty(), 5));
        return sheet;
    }

    /** Buy → Razorpay; returns Checkout's screen as it is started with the order. */
    private static Intent payWithRazorpay(CurrentOfferActivity offers) {
        PaymentoptionBottomSheetDialog sheet = openPaymentSheet(offers);
        // The Razorpay button starts Checkout's activity with the order; the intent is checked
        // before it is returned.
        sheet.getDialog().findViewById(R.id.razorpay_button).performClick();
        Intent checkout = nextStarted(offers, 5);
        assertNotNull(checkout);
        assertEquals("com.razorpay.CheckoutActivity", checkout.getComponent().getClassName());
        return checkout;
    }

    /** What Checkout's screen returns for a payment. */
    private static void handBack(CurrentOfferActivity offers, Intent checkout, String orderId, String paymentId,
            String signature) throws Exception {
        // The JSON carries the three fields the activity reads from Checkout: payment id, order id
        // and signature.
        JSONObject result = new JSONObject().put("razorpay_payment_id", paymentId)
                .put("razorpay_order_id", orderId).put("razorpay_signature", signature);
        // Robolectric matches the Checkout intent to the activity's request and delivers result
        // code 1 with the RESULT extra to onActivityResult.
        shadowOf(offers).receiveResult(checkout, 1, new Intent().putExtra("RESULT", result.toString()));
    }
}
