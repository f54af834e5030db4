/*
 * Hosts a three-tab pager for the chat section. The view is inflated once and kept in rootView,
 * and ButterKnife fills the pager and tab fields. The tabs are then linked to the pager and given
 * a bold font from the app assets.
 */
package com.galdenix.camiotalk.activities.ui.chat;

import android.graphics.Typeface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.galdenix.camiotalk.R;
import com.google.android.material.tabs.TabLayout;

public class ChatCallFragment extends Fragment {


    protected View rootView;
    @BindView(R.id.simpleViewPager)
    ViewPager viewPager;
    @BindView(R.id.tabs)
    TabLayout tabLayout;
    public ChatCallFragment() {
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Nullable
    @Override
    public View onCreateView(
            LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {

        // Inflation, binding and tab setup run only on the first call; later calls hand back the
        // same cached view.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fragment_message_call, container, false);
            ButterKnife.bind(this, rootView);
            initiateTabs();
            return rootView;
        }

        return rootView;
    }

    private void initiateTabs() {
        ChatCallPagerAdapter adapter = new ChatCallPagerAdapter(getChildFragmentManager());
        viewPager.setAdapter(adapter);
        // setupWithViewPager creates the tab views from the adapter's page titles, so the font
        // change must follow it, or it would find no tabs.
        tabLayout.setupWithViewPager(viewPager);
        changeTabsFont();
    }

    private void changeTabsFont() {

        // The TabLayout's first child holds one view per tab; every TextView child of each tab
        // gets the NunitoSans ExtraBold font from the app assets.
        ViewGroup vg = (ViewGroup) tabLayout.getChildAt(0);
        int tabsCount = vg.getChildCount();
        for (int j = 0; j < tabsCount; j++) {
            ViewGroup vgTab = (ViewGroup) vg.getChildAt(j);
            int tabChildsCount = vgTab.getChildCount();
            for (int i = 0; i < tabChildsCount; i++) {
                View tabViewChild = vgTab.getChildAt(i);
                if (tabViewChild instanceof TextView) {
                    Typeface font = Typeface.createFromAsset(getContext().getAssets(), "NunitoSans-ExtraBold.ttf");
                    ((TextView) tabViewChild).setTypeface(font);
                }
            }
        }

    }


}
