/*
 * Checks the coin or likes label that three user-list adapters put on their rows, using a backend
 * started and a session stored before each test and stopped after it. Each adapter gets one model
 * per entry of COUNTS, in the same order. One holder is bound to every position in turn, and after
 * each bind the label must equal the LABELS entry at that index.
 */
package com.galdenix.camiotalk.adaters;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.galdenix.camiotalk.LaunchSupport;
import com.galdenix.camiotalk.R;
import com.galdenix.camiotalk.model.FriendsModel;
import com.galdenix.camiotalk.model.SuggestedUserModel;
import com.galdenix.camiotalk.model.userfeed.UserFeedModel;
import com.google.gson.Gson;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import backend.BackendServer;

/**
 * The coin (or likes) label of the user rows: from 1000 up, thousands and the hundreds digit;
 * below, the count itself. One row holder is bound to each count in turn, as a list recycles it.
 */
@RunWith(RobolectricTestRunner.class)
public class CoinLabelTest {
    private static final int[] COUNTS = {2050, 500, 1000, 50};
    /**
     * Paired by index with COUNTS: 2050 has 2 thousands and hundreds digit 0, so it shows "2. 0
     * k". 1000 is the smallest count that takes the thousands form, giving "1. 0 k". 500 and 50
     * show as they are.
     */
    private static final String[] LABELS = {"2. 0 k", "500", "1. 0 k", "50"};
    private BackendServer server;
    private Context context;

    @Before
    public void setUp() throws Exception {
        server = LaunchSupport.startBackend();
        LaunchSupport.storeSession(server);
        context = LaunchSupport.context();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /**
     * Builds each model from JSON with Gson. The count goes under countField, and avatar is pasted
     * in as raw JSON, so it must already be a valid JSON value.
     */
    private static <T> List<T> users(String countField, String avatar, Class<T> type) {
        List<T> users = new ArrayList<>();
        for (int count : COUNTS) {
            users.add(new Gson().fromJson("{\"name\":\"someone\",\"avatar\":" + avatar + ",\"" + countField + "\":" + count + "}", type));
        }
        return users;
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    private void assertLabels(RecyclerView.Adapter adapter) {
        // One holder is created once, with a bare FrameLayout parent and view type 0. Reusing it
        // for every position means each bind must overwrite the label the previous count left
        // there.
        RecyclerView.ViewHolder holder = adapter.onCreateViewHolder(new FrameLayout(context), 0);
        for (int i = 0; i < COUNTS.length; i++) {
            adapter.onBindViewHolder(holder, i);
            assertEquals(LABELS[i], ((TextView) holder.itemView.findViewById(R.id.coins_balance)).getText().toString());
        }
    }

    @Test
    public void feedFriendAndSuggestionRowsLabelEachCount() {
        // Feed rows take the avatar as an object with a thumb_url, friend and suggestion rows take
        // a plain string. Friend rows count user_likes_received, the other two count user_coins.
        assertLabels(new UserFeedAdapter(context, users("user_coins", "{\"thumb_url\":\"\"}",
                UserFeedModel.ResponseBean.DatasetBean.UserFeedBean.class), null));
        assertLabels(new YourFriendAdapter(context, users("user_likes_received", "\"\"",
                FriendsModel.ResponseBean.DatasetBean.ListBean.class), null));
        assertLabels(new SuggestionAdapter(context, users("user_coins", "\"\"", SuggestedUserModel.ResponseBean.DatasetBean.class)));
    }
}
