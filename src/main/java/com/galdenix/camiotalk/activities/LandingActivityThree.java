/*
 * Final onboarding screen: a tap on the start button opens LoginActivity through gotoNextScreen.
 */
package com.galdenix.camiotalk.activities;

import android.os.Bundle;
import android.view.View;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.galdenix.camiotalk.R;

public class LandingActivityThree extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_landing_three);
        ButterKnife.bind(this);
    }

    @OnClick(R.id.start)
    public void onViewClicked(View view) {
        // The switch has one case, so a click from any view other than start does nothing.
        switch (view.getId()) {
            case R.id.start:
                gotoNextScreen(LoginActivity.class);
                break;

        }
    }
}
