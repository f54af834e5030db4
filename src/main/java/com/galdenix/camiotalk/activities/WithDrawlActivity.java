package com.galdenix.camiotalk.activities;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.galdenix.camiotalk.R;

/**
 * The premium user's wallet: its redeem button opens the payout request form.
 */
public class WithDrawlActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_withdrawl);
        findViewById(R.id.iv_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        findViewById(R.id.btn_redeem).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(WithDrawlActivity.this, RedeemRequestForm.class));
            }
        });
    }
}
