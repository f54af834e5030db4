/*
 * Second onboarding screen: a tap on the next button opens LandingActivityThree through
 * gotoNextScreen.
 */
package com.galdenix.camiotalk.activities;

import android.os.Bundle;
import android.view.View;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.galdenix.camiotalk.R;

public class LandingActivityTwo extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_landing_two);
        ButterKnife.bind(this);
    }

    @OnClick(R.id.next)
    public void onViewClicked(View view) {
        // The switch has one case, so a click from any view other than next does nothing.
        switch (view.getId()) {
            case R.id.next:
                gotoNextScreen(LandingActivityThree.class);
                break;

        }
    }
}
