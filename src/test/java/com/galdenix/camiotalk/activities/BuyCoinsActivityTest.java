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
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import backend.BackendServer;

@RunWith(RobolectricTestRunner.class)
public class BuyCoinsActivityTest {
    private BackendServer server;
    private JsonObject guest;

    @Before
    public void setUp() throws Exception {
        server = LaunchSupport.startBackend();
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
        int coins = server.coins(userId);
        BuyCoinsActivity activity = Robolectric.buildActivity(BuyCoinsActivity.class).setup().get();
        RecyclerView packs = activity.findViewById(R.id.coins_recycler_view);

        assertTrue(waitFor(() -> packs.getChildCount() == 4, 10));
        assertEquals(String.valueOf(coins), ((TextView) activity.findViewById(R.id.available_coins_textView)).getText().toString());
        TextView firstCoins = (TextView) ((android.view.ViewGroup) packs.getChildAt(0)).getChildAt(0);
        assertEquals("100", firstCoins.getText().toString());

        packs.getChildAt(1).performClick();
        assertTrue(waitFor(() -> "Google Play billing is not available".equals(ShadowToast.getTextOfLatestToast()), 5));
        assertEquals(coins, server.coins(userId));
        assertEquals(coins, new SessionManger(activity).getCoins());
    }

    @Test
    public void tooFewCoinsDialogOpensBuyCoins() {
        LoginActivity screen = Robolectric.buildActivity(LoginActivity.class).setup().get();

        CommonMethod.dialogToBuyCoins(screen);
        android.app.Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("Not enough coins", ((TextView) dialog.findViewById(R.id.textView12)).getText().toString());
        dialog.findViewById(R.id.button3).performClick();

        Intent next = nextStarted(screen, 2);
        assertNotNull(next);
        assertEquals(BuyCoinsActivity.class.getName(), next.getComponent().getClassName());
    }
}
