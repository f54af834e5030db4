/*
 * Saves one redeem request through the API for a premium user, opens RedeemHistory from the
 * profile tab, and checks that the current month lists one PENDING row. It then picks the previous
 * month in the date dialog and expects the month label to change and the list to be empty, with
 * the empty-state layout shown.
 */
package com.galdenix.camiotalk.activities;

import static com.galdenix.camiotalk.LaunchSupport.nextStarted;
import static com.galdenix.camiotalk.LaunchSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.galdenix.camiotalk.LaunchSupport;
import com.galdenix.camiotalk.R;
import com.galdenix.camiotalk.customViews.DatePickDialogFrag;
import com.galdenix.camiotalk.network.ApiUtils;
import com.google.gson.JsonObject;

import org.joda.time.LocalDate;
import org.joda.time.format.DateTimeFormat;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.HashMap;

import backend.BackendServer;

@RunWith(RobolectricTestRunner.class)
public class RedeemHistoryTest {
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
    public void listsThisMonthsRequestsAndAnotherMonthsOnPick() throws Exception {
        JsonObject me = ProfileTabSupport.premiumSession(server, 1000);
        HashMap<String, Object> request = new HashMap<>();
        request.put("coin_requested", "300");
        request.put("email", "anna@example.com");
        // The request is saved synchronously with execute() before the screen opens, so the
        // screen's first load for the current month already includes it.
        ApiUtils.getApiInterface().saveRedeemRequest(ProfileTabSupport.auth(me.get("access_token").getAsString()), request).execute();

        HomeActivity home = ProfileTabSupport.profileTab().get();
        home.findViewById(R.id.trans).performClick();
        RedeemHistory screen = LaunchSupport.open(nextStarted(home, 5));
        RecyclerView list = screen.findViewById(R.id.recycler);
        TextView month = screen.findViewById(R.id.selected_month);
        View empty = screen.findViewById(R.id.chat_error_layout);
        // The label uses the "MMMM, yyyy" pattern: full month name, a comma, then the four-digit
        // year.
        assertEquals(LocalDate.now().toString(DateTimeFormat.forPattern("MMMM, yyyy")), month.getText().toString());
        assertTrue(waitFor(() -> list.getChildCount() == 1, 10));
        assertEquals("PENDING", ((TextView) list.getChildAt(0).findViewById(R.id.status)).getText().toString());

        screen.findViewById(R.id.date_pick).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The date picker is a DialogFragment added under the tag "DATE PICK"; the idle above lets
        // that transaction commit.
        DatePickDialogFrag picker = (DatePickDialogFrag) screen.getSupportFragmentManager().findFragmentByTag("DATE PICK");
        DatePickerDialog dialog = (DatePickerDialog) picker.getDialog();
        LocalDate lastMonth = LocalDate.now().minusMonths(1);
        // DatePickerDialog months are zero-based and Joda's are one-based, hence the minus one;
        // the day is set to 1.
        dialog.updateDate(lastMonth.getYear(), lastMonth.getMonthOfYear() - 1, 1);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();

        assertTrue(waitFor(() -> empty.getVisibility() == View.VISIBLE, 10));
        assertEquals(lastMonth.toString(DateTimeFormat.forPattern("MMMM, yyyy")), month.getText().toString());
        assertEquals(0, list.getChildCount());
    }
}
