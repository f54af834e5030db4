/*
 * Checks the earnings history screen against a test backend that is started before each test and
 * stopped after it. One test drives a premium session through an answered call and a gift. It then
 * opens the history from the wallet and reads a row from each of the two tabs. The other test
 * stops the backend before the screen is built. It then checks that each tab's spinner hides and
 * that an error toast is shown.
 */
package com.galdenix.camiotalk.activities;

import static com.galdenix.camiotalk.LaunchSupport.nextStarted;
import static com.galdenix.camiotalk.LaunchSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.galdenix.camiotalk.ChatPeer;
import com.galdenix.camiotalk.LaunchSupport;
import com.galdenix.camiotalk.R;
import com.google.android.material.tabs.TabLayout;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import backend.BackendServer;

@RunWith(RobolectricTestRunner.class)
public class EarningGiftActivityTest {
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
    public void walletShowsCallEarningsAndGiftsInTwoTabs() throws Exception {
        JsonObject me = ProfileTabSupport.premiumSession(server, 0);
        ChatPeer caller = PremiumSupport.caller(server);
        // The answered call is what the Earning History tab lists; its row is later expected to
        // show the caller's name, 10 coins and one minute.
        PremiumSupport.answeredCall(server, caller, me);
        // The gift is sent to this session's own user id, so it is counted as received and shows
        // under Gift History with a value of 50.
        PremiumSupport.gift(caller, me.get("user_id").getAsString(), "teddy");
        WithDrawlActivity wallet = Robolectric.buildActivity(WithDrawlActivity.class).setup().get();
        wallet.findViewById(R.id.btn_earning_history).performClick();
        // Robolectric only records the intent that the history button starts, so nextStarted takes
        // that intent and LaunchSupport.open launches the activity from it.
        EarningGiftActivity history = LaunchSupport.open(nextStarted(wallet, 5));

        TabLayout tabs = history.findViewById(R.id.tab_layout);
        assertEquals("Earning History", tabs.getTabAt(0).getText().toString());
        assertEquals("Gift History", tabs.getTabAt(1).getText().toString());
        RecyclerView calls = history.findViewById(R.id.prem_earning_hist);
        // Rows arrive from the backend asynchronously, so the test polls for the single row
        // instead of asserting at once.
        assertTrue(waitFor(() -> calls.getChildCount() == 1, 10));
        View row = calls.getChildAt(0);
        assertEquals(caller.name, ((TextView) row.findViewById(R.id.tv_title)).getText().toString());
        assertEquals("10", ((TextView) row.findViewById(R.id.coin_balance)).getText().toString());
        assertEquals("Total Minutes :1", ((TextView) row.findViewById(R.id.status)).getText().toString());
        // Only non-emptiness is checked for the relative time, because its text depends on when
        // the test runs.
        assertFalse(((TextView) row.findViewById(R.id.timeAgo)).getText().toString().isEmpty());

        ((ViewPager) history.findViewById(R.id.pager)).setCurrentItem(1);
        // The gift list is looked up only after the pager has moved to page 1.
        RecyclerView gifts = history.findViewById(R.id.prem_gift_hist);
        assertTrue(waitFor(() -> gifts.getChildCount() == 1, 10));
        // Gifts are laid out in a grid of four columns.
        assertEquals(4, ((GridLayoutManager) gifts.getLayoutManager()).getSpanCount());
        assertEquals("50", ((TextView) gifts.getChildAt(0).findViewById(R.id.coinValue)).getText().toString());
    }

    @Test
    public void withoutTheServerBothTabsStopTheirSpinnersAndSaySo() {
        ProfileTabSupport.premiumSession(server, 0);
        // The session is stored first and the server stopped before the activity exists, so every
        // request the tabs make fails.
        server.stop();
        EarningGiftActivity history = Robolectric.buildActivity(EarningGiftActivity.class).setup().get();

        // Both tab fragments attach asynchronously; without this wait the loop below could check
        // fewer than two tabs.
        assertTrue(waitFor(() -> history.getSupportFragmentManager().getFragments().size() == 2, 5));
        for (Fragment tab : history.getSupportFragmentManager().getFragments()) {
            // Each tab must hide its own progress bar on failure rather than spin forever.
            assertTrue(waitFor(() -> tab.getView().findViewById(R.id.chat_progressbar).getVisibility() == View.GONE, 10));
        }
        // The failure is also reported once to the user as a toast.
        assertEquals("Server not responding, please try again later", ShadowToast.getTextOfLatestToast());
    }
}
