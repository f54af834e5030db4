/*
 * Supplies a two-page pager: page 0 shows the earning history list and page 1 the gift history
 * grid, each with a fixed tab title. The position cases in getItem and getPageTitle must stay in
 * step with the count that getCount returns.
 */
package com.galdenix.camiotalk.activities.ui.earningHist;

import android.content.Context;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

/**
 * A [FragmentPagerAdapter] that returns a fragment corresponding to
 * one of the sections/tabs/pages.
 */
public class EarningPagerAdapter extends FragmentPagerAdapter {


    private final Context mContext;

    public EarningPagerAdapter(Context context, FragmentManager fm) {
        super(fm);
        mContext = context;
    }

    @Override
    public Fragment getItem(int position) {
        // getItem is called to instantiate the fragment for the given page.
        Fragment fragment=null;

        // Position 0 builds PremEarningHistFragment with section number 1, and position 1 builds
        // PremGiftHistFragment with 2. Any other position leaves the result null.
        switch (position)
        {
            case 0:
                fragment=PremEarningHistFragment.newInstance(position + 1);
                break;
            case 1:
                fragment= PremGiftHistFragment.newInstance(position + 1);
                break;

        }
        return fragment;
    }

    @Override
    public int getCount() {
        // Show 2 total pages.
        return 2;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        String title=null;
        switch (position)
        {
            case 0:
                title="Earning History";
                break;
            case 1:
                title="Gift History";
                break;
        }

        return title;
    }
}
