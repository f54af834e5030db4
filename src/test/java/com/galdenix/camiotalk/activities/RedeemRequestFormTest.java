/*
 * Goes from the profile tab to the wallet and then the redeem form, and checks that the form shows
 * the user's profile id and name. An amount choice at spinner index 2 is refused with a toast; the
 * one at index 0 is accepted, which closes the form and lowers the backend balance by 500. The
 * redeem history then lists one request for 500.
 */
package com.galdenix.camiotalk.activities;

import static com.galdenix.camiotalk.LaunchSupport.nextStarted;
import static com.galdenix.camiotalk.LaunchSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.galdenix.camiotalk.LaunchSupport;
import com.galdenix.camiotalk.R;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import backend.BackendServer;

@RunWith(RobolectricTestRunner.class)
public class RedeemRequestFormTest {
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
    public void requestsAPayoutThatTheRedeemHistoryShows() {
        JsonObject me = ProfileTabSupport.premiumSession(server, 1000);
        // Backend balance before the request, the base for the 500 deducted later.
        int diamonds = server.coins(me.get("user_id").getAsString());
        HomeActivity home = ProfileTabSupport.profileTab().get();
        home.findViewById(R.id.coin_icon).performClick();
        WithDrawlActivity wallet = LaunchSupport.open(nextStarted(home, 5));
        wallet.findViewById(R.id.btn_redeem).performClick();
        RedeemRequestForm form = LaunchSupport.open(nextStarted(wallet, 5));

        // Both labels are built by plain concatenation, with no space after the colon.
        assertEquals("Profile ID :" + me.get("profile_id").getAsString(), form.profileId.getText().toString());
        assertEquals("Name :" + me.get("name").getAsString(), form.nameHost.getText().toString());
        form.email.setText("anna@example.com");
        form.contact.setText("+1 555 0100");
        form.name.setText("PAYONEER-42");
        // With index 2 chosen, the same filled fields are refused, so the refusal here depends on
        // the amount.
        form.powerSpinner.selectItemByIndex(2);
        form.submit.performClick();
        assertEquals("All Fields Are Required Or Minimum Balance Not Met !!", ShadowToast.getTextOfLatestToast());

        form.powerSpinner.selectItemByIndex(0);
        form.submit.performClick();

        // The form finishes only after the request succeeds, so finishing is what the test waits
        // on.
        assertTrue(waitFor(form::isFinishing, 10));
        assertEquals("SuccessFully Send Feedback request", ShadowToast.getTextOfLatestToast());
        assertEquals(diamonds - 500, server.coins(me.get("user_id").getAsString()));
        home.findViewById(R.id.trans).performClick();
        RedeemHistory history = LaunchSupport.open(nextStarted(home, 5));
        RecyclerView list = history.findViewById(R.id.recycler);
        assertTrue(waitFor(() -> list.getChildCount() == 1, 10));
        // The history row's title shows the requested amount.
        assertEquals("500", ((TextView) list.getChildAt(0).findViewById(R.id.tv_title)).getText().toString());
    }
}
