/*
 * Checks the buy-coins bottom sheet against a fake store and a local backend. The store prices
 * three of the backend's four packs, and the sheet must list only those three, ascending, with the
 * store's prices. A canceled purchase must change no balance. A completed one must be credited
 * once on both backend and session, have its token consumed, update the balance label, flag the
 * profile for reload and make the sheet no longer cancelable. setUp points the app at the backend
 * and clears the reload flag so the test can see the purchase set it.
 */
package com.galdenix.camiotalk.activities.ui.buy;

import static com.galdenix.camiotalk.LaunchSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.galdenix.camiotalk.LaunchSupport;
import com.galdenix.camiotalk.R;
import com.galdenix.camiotalk.activities.BuyCoinsActivity;
import com.galdenix.camiotalk.utils.AppConfig;
import com.galdenix.camiotalk.utils.SessionManger;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowChoreographer;

import java.util.Map;

import backend.BackendServer;
import playstore.PlayStore;

@RunWith(RobolectricTestRunner.class)
public class BuyCoinsBottomsheetFragmentTest {
    private BackendServer server;
    /**
     * Session of the signed-in guest whose coins are bought.
     */
    private JsonObject guest;

    @Before
    public void setUp() throws Exception {
        server = LaunchSupport.startBackend();
        guest = LaunchSupport.storeSession(server);
        AppConfig.BASEURL = server.apiUrl() + "/";
        // Cleared here so the later check proves the paid purchase set it.
        SessionManger.needToReFresh = false;
        // Frames come with the clock, so the progress spinners do not keep the main looper busy.
        ShadowChoreographer.setPaused(true);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void storePricedPacksSortedAndOnlyAPaidPurchaseIsCreditedOnce() throws Exception {
        // The store sells three of the backend's four packs.
        PlayStore store = PlayStore.install(RuntimeEnvironment.getApplication(),
                Map.of("coins_600", 450, "coins_100", 80, "coins_250", 190));
        String userId = guest.get("user_id").getAsString();
        // Balance before any purchase, the base for the unchanged and plus-250 checks.
        int coins = server.coins(userId);
        BuyCoinsActivity host = Robolectric.buildActivity(BuyCoinsActivity.class).setup().get();
        SessionManger session = new SessionManger(host);
        // The sheet is handed the session's token and user id directly.
        BuyCoinsBottomsheetFragment sheet = new BuyCoinsBottomsheetFragment(host, session.getRefreshToken(), session.getUserId());
        sheet.show(host.getSupportFragmentManager(), sheet.getTag());

        assertTrue(waitFor(() -> sheet.getView() != null
                && ((RecyclerView) sheet.getView().findViewById(R.id.coins_recycler_view)).getAdapter().getItemCount() == 3, 10));
        RecyclerView packs = sheet.getView().findViewById(R.id.coins_recycler_view);
        // Without this extra layout pass the list would have no child rows to read.
        layOut(packs);
        // Store prices 80, 190 and 450 appear as ₹80.00, ₹190.00 and ₹450.00, in pack order 100,
        // 250, 600.
        assertEquals("100 ₹80.00", row(packs, 0));
        assertEquals("250 ₹190.00", row(packs, 1));
        assertEquals("600 ₹450.00", row(packs, 2));

        // Unpaid: the store's purchase screen is canceled.
        packs.getChildAt(1).performClick();
        // The second row, coins_250, is the one sent to the store.
        assertEquals(1, store.buyIntents.size());
        assertEquals("coins_250", store.buyIntents.get(0));
        store.cancelPurchase();
        // All pending work finishes before checking that nothing was credited.
        assertTrue(LaunchSupport.settled());
        assertEquals(coins, server.coins(userId));
        assertEquals(coins, session.getCoins());

        // Paid: saveTransaction credits it, the purchase is consumed and the profile is to reload.
        packs.getChildAt(1).performClick();
        // Completing returns the purchase token that is later expected among the consumed ones.
        String token = store.completePurchase("coins_250");
        TextView balance = sheet.getView().findViewById(R.id.available_coins_textView);
        // Consumption is waited for first; the balance checks follow it.
        assertTrue(waitFor(() -> store.consumed.contains(token), 10));
        assertEquals(String.valueOf(coins + 250), balance.getText().toString());
        assertEquals(coins + 250, session.getCoins());
        assertEquals(coins + 250, server.coins(userId));
        assertTrue(SessionManger.needToReFresh);
        // After a paid purchase the sheet can no longer be dismissed.
        assertFalse(sheet.isCancelable());
    }

    /**
     * Robolectric lays the bottom sheet's window out once, before the list has rows, and not
     * again; this is the layout pass the next frame gives the list on a device.
     */
    private static void layOut(RecyclerView list) {
        // Exact current width and unbounded height, so every row is measured; the list is then
        // placed at its measured height.
        list.measure(View.MeasureSpec.makeMeasureSpec(list.getWidth(), View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        list.layout(list.getLeft(), list.getTop(), list.getRight(), list.getTop() + list.getMeasuredHeight());
    }

    private static String row(RecyclerView packs, int position) {
        ViewGroup row = (ViewGroup) packs.getChildAt(position);
        // A row reads as its first two text children joined by a space: coins, then price.
        return ((TextView) row.getChildAt(0)).getText() + " " + ((TextView) row.getChildAt(1)).getText();
    }
}
