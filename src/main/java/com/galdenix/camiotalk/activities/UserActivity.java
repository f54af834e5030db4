/*
 * Fetches one user's profile by the id passed in the intent and fills the views found in onCreate:
 * text fields, a circle-cropped avatar loaded with Glide, and a horizontal list of recent gifts.
 * The request runs once per creation behind the shared progress dialog, with the stored refresh
 * token as Authorization.
 */
package com.galdenix.camiotalk.activities;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.galdenix.camiotalk.R;
import com.galdenix.camiotalk.adaters.GiftReceivedAdapter;
import com.galdenix.camiotalk.model.userinfo.UserInfoModel;
import com.galdenix.camiotalk.network.ApiUtils;
import com.galdenix.camiotalk.utils.CommonMethod;

import java.util.HashMap;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Another user's profile: name, country, about and the gifts the user received lately. Opened
 * with the user's id under "userId".
 */
public class UserActivity extends BaseActivity {
    private static final String TAG = UserActivity.class.getSimpleName();
    private ImageView ivProfile;
    private TextView tvName, tvLocation, tvAbout;
    private RecyclerView recyGifts;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user);
        ivProfile = findViewById(R.id.iv_profile);
        tvName = findViewById(R.id.tv_name);
        tvLocation = findViewById(R.id.tv_location);
        tvAbout = findViewById(R.id.tv_about);
        recyGifts = findViewById(R.id.recy_gifts);
        recyGifts.setLayoutManager(new LinearLayoutManager(this, RecyclerView.HORIZONTAL, false));
        findViewById(R.id.iv_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        // A missing extra gives null, which is passed to the request unchanged.
        getUserInfo(getIntent().getStringExtra("userId"));
    }

    private void getUserInfo(String userId) {
        showProgressDialog();
        Map<String, String> headers = new HashMap<>();
        headers.put("Authorization", mSessionManger.getRefreshToken());
        ApiUtils.getApiInterface().getOtherUserInfo(headers, userId).enqueue(new Callback<UserInfoModel>() {
            @Override
            public void onResponse(Call<UserInfoModel> call, Response<UserInfoModel> response) {
                hideProgressDialog();
                // Only a successful response with a body creates the GiftReceivedAdapter, so the
                // gift list has no adapter until the data arrives.
                if (response.isSuccessful() && response.body() != null) {
                    UserInfoModel.ResponseBean.DatasetBean user = response.body().getResponse().getDataset();
                    tvName.setText(user.getName());
                    tvLocation.setText(user.getCountry());
                    tvAbout.setText(user.getAbout_me());
                    // Glide is bound to this activity, so the image load follows its lifecycle.
                    Glide.with(UserActivity.this).load(user.getAvatar().getThumb_url()).circleCrop().into(ivProfile);
                    recyGifts.setAdapter(new GiftReceivedAdapter(UserActivity.this, user.getRecent_gifts()));
                } else {
                    try {
                        // The server's error text is shown through CommonMethod; a failure while
                        // reading it is only logged.
                        CommonMethod.showErrorMessage(UserActivity.this, response.errorBody().string());
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void onFailure(Call<UserInfoModel> call, Throwable t) {
                hideProgressDialog();
                // A network failure only hides the dialog and logs, leaving every view empty.
                Log.e(TAG, "user info failed: " + t.getMessage());
            }
        });
    }
}
