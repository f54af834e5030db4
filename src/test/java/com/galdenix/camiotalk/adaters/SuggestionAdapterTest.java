/*
 * Binds one suggested user named "alexandra smith" and checks that the name label is capitalized
 * and cut, with the backend always stopped in the finally block.
 */
package com.galdenix.camiotalk.adaters;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.widget.FrameLayout;

import com.galdenix.camiotalk.LaunchSupport;
import com.galdenix.camiotalk.model.SuggestedUserModel;
import com.google.gson.Gson;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Collections;

import backend.BackendServer;

@RunWith(RobolectricTestRunner.class)
public class SuggestionAdapterTest {

    @Test
    public void aNameLongerThanTwelveCharactersIsCut() throws Exception {
        BackendServer server = LaunchSupport.startBackend();
        try {
            LaunchSupport.storeSession(server);
            Context context = LaunchSupport.context();
            SuggestedUserModel.ResponseBean.DatasetBean user = new Gson().fromJson(
                    "{\"_id\":\"u1\",\"name\":\"alexandra smith\",\"country\":\"India\",\"avatar\":\"\"}",
                    SuggestedUserModel.ResponseBean.DatasetBean.class);
            // The adapter gets a list holding only this user, so position 0 is bound.
            SuggestionAdapter adapter = new SuggestionAdapter(context, Collections.singletonList(user));
            SuggestionAdapter.myHolder holder = adapter.onCreateViewHolder(new FrameLayout(context), 0);
            adapter.onBindViewHolder(holder, 0);
            // "Alexandra Sm" is the first 12 characters (9 letters, a space, then "Sm"),
            // capitalized and followed by "..".
            assertEquals("Alexandra Sm..", holder.tv_name.getText().toString());
        } finally {
            server.stop();
        }
    }
}
