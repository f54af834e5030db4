package com.galdenix.camiotalk.activities;

import android.content.Intent;
import android.os.Bundle;

import androidx.databinding.DataBindingUtil;

import com.galdenix.camiotalk.R;
import com.galdenix.camiotalk.databinding.ActivityAccountBinding;

/**
 * The account screen of the profile tab: its settings row opens SettingActivity with the token
 * that the profile passed, which the logout there is sent with.
 */
public class AccountActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ActivityAccountBinding binding = DataBindingUtil.setContentView(AccountActivity.this, R.layout.activity_account);
        // Null when the caller passed no "token" extra; it is then forwarded to SettingActivity as
        // null.
        String token = getIntent().getStringExtra("token");

        binding.settingTv.setOnClickListener(view -> {
            Intent intent = new Intent(AccountActivity.this, SettingActivity.class);
            // SettingActivity reads the token under the same "token" key.
            intent.putExtra("token", token);
            startActivity(intent);
        });

        // The back arrow acts like the system back key.
        binding.ivBack.setOnClickListener(v -> onBackPressed());
    }
}
