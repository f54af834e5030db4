/*
 * Sets up an earnings screen from a data-bound layout. The toolbar's back arrow closes the
 * activity, and a ViewPager filled by EarningPagerAdapter has its tabs mirrored in the tab layout.
 * getMyEarning fetches earning records over the network and appends them to allDataEarning. That
 * is the same list instance handed to premiumEarningAdapter, so notifying the adapter is enough
 * for it to see the new rows.
 */
package com.galdenix.camiotalk.activities;

import android.os.Bundle;
import android.view.View;

import androidx.appcompat.widget.Toolbar;
import androidx.databinding.DataBindingUtil;
import androidx.viewpager.widget.ViewPager;

import com.galdenix.camiotalk.R;
import com.galdenix.camiotalk.activities.ui.earningHist.EarningPagerAdapter;
import com.galdenix.camiotalk.activities.ui.earningHist.PremiumEarningAdapter;
import com.galdenix.camiotalk.databinding.ActivityEarningHistBinding;
import com.galdenix.camiotalk.model.femaleEarning.PremiumMyearning;
import com.galdenix.camiotalk.model.femaleEarning.PremiumearningDataset;
import com.galdenix.camiotalk.network.ApiUtils;
import com.galdenix.camiotalk.utils.CommonMethod;
import com.galdenix.camiotalk.utils.SessionManger;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class EarningGiftActivity extends BaseActivity {

    ActivityEarningHistBinding activityEarningHistBinding;
    /**
     * Shared by reference with premiumEarningAdapter; the shown code only appends to it and never
     * clears it.
     */
    List<PremiumearningDataset> allDataEarning = new ArrayList<>();
    PremiumEarningAdapter premiumEarningAdapter;
    SessionManger mSessionManager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        activityEarningHistBinding = DataBindingUtil.setContentView(
                this, R.layout.activity_earning_hist);

        Toolbar toolbar = findViewById(R.id.account_toolbar);
        setSupportActionBar(toolbar);
        // getSupportActionBar is non-null here because setSupportActionBar has just installed the
        // toolbar.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_back_24);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        mSessionManager = new SessionManger(EarningGiftActivity.this);
        premiumEarningAdapter = new PremiumEarningAdapter(this, allDataEarning);
        ViewPager viewPager = activityEarningHistBinding.pager;
        EarningPagerAdapter earningPagerAdapter = new EarningPagerAdapter(this, getSupportFragmentManager());
        viewPager.setAdapter(earningPagerAdapter);
        // Creates one tab per pager page and keeps tab selection and pager position in step in
        // both directions.
        activityEarningHistBinding.tabLayout.setupWithViewPager(viewPager);
    }

    /**
     * The token goes in the Authorization header map. The call is asynchronous and Retrofit
     * delivers its callbacks on the main thread, so the list and adapter are only touched from the
     * UI thread.
     */
    public void getMyEarning(String token) {

        Map<String, String> params = new HashMap<>();
        params.put("Authorization", token);
        ApiUtils.getApiInterface().getMyEarning(params, 1, 50).enqueue(new Callback<PremiumMyearning>() {
            @Override
            public void onResponse(Call<PremiumMyearning> call, Response<PremiumMyearning> response) {
                if (response.body() != null) {
                    // Appending keeps rows from earlier calls. Because the list is the adapter's
                    // own backing list, notifyDataSetChanged is enough to redraw it.
                    allDataEarning.addAll(response.body().getResponse().getDataset());
                    premiumEarningAdapter.notifyDataSetChanged();
                } else if (response.body() == null && response.errorBody() != null) {
                    try {
                        CommonMethod.showErrorMessage(EarningGiftActivity.this, response.errorBody().string());
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void onFailure(Call<PremiumMyearning> call, Throwable t) {
            }
        });
    }

}
