/*
 * First onboarding screen: it shows its layout, and a tap on the next button opens
 * LandingActivityTwo through BaseActivity's gotoNextScreen.
 */
package com.galdenix.camiotalk.activities;

import android.os.Bundle;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.galdenix.camiotalk.R;

public class LandingActivityOne extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_landing_one);
        ButterKnife.bind(this);
    }
    @OnClick(R.id.next)
    public void onViewClicked() {
        gotoNextScreen(LandingActivityTwo.class);
    }
}
