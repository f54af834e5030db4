package com.galdenix.camiotalk.activities;

import android.os.Bundle;

import com.galdenix.camiotalk.R;

/**
 * Sign-in screen: Google, Facebook or guest login.
 */
public class LoginActivity extends BaseActivity {
    private static final String TAG = LoginActivity.class.getSimpleName();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
    }
}
