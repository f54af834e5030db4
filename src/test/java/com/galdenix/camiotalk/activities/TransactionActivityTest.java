/*
 * Checks the purchase history screen opened from the profile tab's transactions button. With no
 * purchases it must show its error layout. After one coin pack is bought on the backend, the retry
 * button must reload the list to a single row with the purchase text and hide the error layout.
 */
package com.galdenix.camiotalk.activities;

import static com.galdenix.camiotalk.LaunchSupport.nextStarted;
import static com.galdenix.camiotalk.LaunchSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.galdenix.camiotalk.LaunchSupport;
import com.galdenix.camiotalk.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import backend.BackendServer;

@RunWith(RobolectricTestRunner.class)
public class TransactionActivityTest {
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
    public void noPurchasesShowTheErrorLayoutThenRetryListsThePurchase() throws Exception {
        LaunchSupport.storeSession(server);
        HomeActivity home = ProfileTabSupport.profileTab().get();
        // The session token is needed to buy coins for this same user.
        String token = home.getToken();
        home.findViewById(R.id.trans).performClick();
        TransactionActivity screen = LaunchSupport.open(nextStarted(home, 5));
        View errorLayout = screen.findViewById(R.id.transaction_error_layout);
        RecyclerView list = screen.findViewById(R.id.recy_trans);

        // The first load finds no purchases, so the error layout is what appears.
        assertTrue(waitFor(() -> errorLayout.getVisibility() == View.VISIBLE, 10));
        // The purchase is made on the server after the screen has loaded, so only the retry can
        // show it.
        ProfileTabSupport.buyCoins(token, "coins_100");
        screen.findViewById(R.id.error_retry_button).performClick();

        assertTrue(waitFor(() -> list.getChildCount() == 1, 10));
        assertEquals(View.GONE, errorLayout.getVisibility());
        TextView title = list.getChildAt(0).findViewById(R.id.tv_title);
        // The coins_100 pack is shown as a purchase of 100 coins.
        assertEquals("You have purchased 100 coins", title.getText().toString());
    }
}
