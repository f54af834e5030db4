/*
 * Supplies the three chat-section pages and their tab titles: messages, followers and following.
 */
package com.galdenix.camiotalk.activities.ui.chat;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

public class ChatCallPagerAdapter extends FragmentPagerAdapter {


    public ChatCallPagerAdapter(FragmentManager fm) {
        super(fm);
    }

    @Override
    public Fragment getItem(int position) {
        switch (position) {
            case 0:
                return new ChatFragment();
            case 1:
                return new FollowersFragment();
            case 2:
                return new FollowingFragment();
            default:
                return new ChatFragment();
        }


    }

    @Nullable
    @Override
    public CharSequence getPageTitle(int position) {
        // Titles follow the same positions as getItem, so each tab label matches its page.
        switch (position) {
            case 0:
                return "Messages";
            case 1:
                return "Follower";
            case 2:
                return "Following";

            default:
                return "Messages";

        }
    }

    @Override
    public int getCount() {
        return 3;
    }
}
