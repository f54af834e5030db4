package com.galdenix.camiotalk.activities;

import static com.galdenix.camiotalk.LaunchSupport.nextStarted;
import static com.galdenix.camiotalk.LaunchSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.galdenix.camiotalk.LaunchSupport;
import com.galdenix.camiotalk.R;
import com.galdenix.camiotalk.network.ApiUtils;
import com.galdenix.camiotalk.utils.AppConfig;
import com.galdenix.camiotalk.utils.CommonMethod;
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
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.HashMap;
import java.util.Map;

import backend.BackendServer;
import playstore.PlayStore;

@RunWith(RobolectricTestRunner.class)
public class BuyCoinsActivityTest {
    private BackendServer server;
    private JsonObject guest;

    @Before
    public void setUp() throws Exception {
        server = LaunchSupport.startBackend();
        // The guest's user_id is what the tests read the backend balance by.
        guest = LaunchSupport.storeSession(server);
        // As the splash sets it from remote config.
        AppConfig.BASEURL = server.apiUrl() + "/";
        // Frames come with the clock, so the progress spinners do not keep the main looper busy.
        ShadowChoreographer.setPaused(true);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void coinPacksAndBalanceShowAndWithoutAStoreNoCoinsAreBought() {
        String userId = guest.get("user_id").getAsString();
        // The balance is read from the backend before the screen opens, so every later check
        // compares against the same starting number.
        int coins = server.coins(userId);
        BuyCoinsActivity activity = Robolectric.buildActivity(BuyCoinsActivity.class).setup().get();
        RecyclerView packs = activity.findViewById(R.id.coins_recycler_view);

        // The pack list loads over the API and the test expects four rows; the first row's first
        // text view holds its coin count, 100.
        assertTrue(waitFor(() -> packs.getChildCount() == 4, 10));
        assertEquals(String.valueOf(coins), ((TextView) activity.findViewById(R.id.available_coins_textView)).getText().toString());
        TextView firstCoins = (TextView) ((android.view.ViewGroup) packs.getChildAt(0)).getChildAt(0);
        assertEquals("100", firstCoins.getText().toString());

        // No PlayStore is installed in this test, so the click ends in the billing-unavailable
        // toast, and both the backend balance and the session's stay at the starting number.
        packs.getChildAt(1).performClick();
        assertTrue(waitFor(() -> "Google Play billing is not available".equals(ShadowToast.getTextOfLatestToast()), 5));
        assertEquals(coins, server.coins(userId));
        assertEquals(coins, new SessionManger(activity).getCoins());
    }

    @Test
    public void aPaidPackIsCreditedAndATokenTheStoreNeverIssuedIsNot() throws Exception {
        PlayStore store = PlayStore.install(RuntimeEnvironment.getApplication(), Map.of("coins_600", 450));
        String userId = guest.get("user_id").getAsString();
        int coins = server.coins(userId);
        BuyCoinsActivity activity = Robolectric.buildActivity(BuyCoinsActivity.class).setup().get();
        RecyclerView packs = activity.findViewById(R.id.coins_recycler_view);
        assertTrue(waitFor(() -> packs.getChildCount() == 4, 10));

        packs.getChildAt(2).performClick();
        assertTrue(waitFor(() -> store.buyIntents.contains("coins_600"), 10));
        // completePurchase hands back the purchase token, and waiting until the store has consumed
        // it means the app's whole purchase flow has run; the balance then reads the start plus
        // 600 on screen, in the session and on the backend.
        String token = store.completePurchase("coins_600");
        assertTrue(waitFor(() -> store.consumed.contains(token), 10));
        assertEquals(String.valueOf(coins + 600), ((TextView) activity.findViewById(R.id.available_coins_textView)).getText().toString());
        assertEquals(coins + 600, new SessionManger(activity).getCoins());
        assertEquals(coins + 600, server.coins(userId));

        // Posts a receipt for coins_600 straight through the app's API interface with a token the
        // store never issued, authorised by the guest's refresh token; the backend must answer 400
        // and the balance must stay where the real purchase left it.
        HashMap<String, Object> receipt = new HashMap<>();
        receipt.put("purchaseToken", "token-coins_600-made-up");
        HashMap<String, Object> body = new HashMap<>();
        body.put("receipt", receipt);
        body.put("product_id", "coins_600");
        HashMap<String, Object> headers = new HashMap<>();
        headers.put("Authorization", guest.get("refresh_token").getAsString());
        assertEquals(400, ApiUtils.getApiInterface().saveTransaction(headers, body).execute().code());
        assertEquals(coins + 600, server.coins(userId));
    }

    @Test
    public void tooFewCoinsDialogOpensBuyCoins() {
        // LoginActivity only hosts the dialog here.
        LoginActivity screen = Robolectric.buildActivity(LoginActivity.class).setup().get();

        CommonMethod.dialogToBuyCoins(screen);
        android.app.Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("Not enough coins", ((TextView) dialog.findViewById(R.id.textView12)).getText().toString());
        // button3 is the dialog's button that leads on; the next activity it starts must be
        // BuyCoinsActivity.
        dialog.findViewById(R.id.button3).performClick();

        Intent next = nextStarted(screen, 2);
        assertNotNull(next);
        assertEquals(BuyCoinsActivity.class.getName(), next.getComponent().getClassName());
    }
}
