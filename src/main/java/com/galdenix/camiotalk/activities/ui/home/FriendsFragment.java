package com.galdenix.camiotalk.activities.ui.home;

import android.content.Intent;
import android.os.Bundle;

import com.galdenix.camiotalk.activities.UserActivity;
import com.galdenix.camiotalk.activities.ui.BaseFragment;

/**
 * Home-feed tab whose rows open the user's profile or call the user.
 */
public class FriendsFragment extends BaseFragment {

    /**
     * Opens UserActivity with the id under the "userId" key, the same key the call history rows
     * use.
     */
    public void gotoUserDetails(String userId) {
        Bundle bundle = new Bundle();
        bundle.putString("userId", userId);
        Intent i = new Intent(getActivity(), UserActivity.class);
        i.putExtras(bundle);
        startActivity(i);
    }
}
