/*
 * Loads notifications into a list that the adapter holds by reference, once on create and again on
 * each retry tap. ButterKnife binds the views and the click handler, so bind must run before the
 * first load touches them.
 */
package com.galdenix.camiotalk.activities;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.galdenix.camiotalk.R;
import com.galdenix.camiotalk.adaters.NotificationAdapter;
import com.galdenix.camiotalk.model.NotificationModel;
import com.galdenix.camiotalk.network.ApiUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TimeZone;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Lists the user's notifications from notification/list; an empty list shows the no-data view with
 * its retry button.
 */
public class NotificationActivity extends BaseActivity {
    private static final String TAG = NotificationActivity.class.getSimpleName();

    @BindView(R.id.recyNoti)
    RecyclerView recyNoti;
    @BindView(R.id.progressBar)
    ProgressBar progressBar;
    @BindView(R.id.no_data_found)
    LinearLayout noDataFound;

    private NotificationAdapter mNotificationAdapter;
    /**
     * Refilled in place by getNotifications; the adapter keeps this same list, so it must not be
     * replaced.
     */
    private List<NotificationModel.ResponseBean.DatasetBean> notificationList = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_notification);
        ButterKnife.bind(this);
        mNotificationAdapter = new NotificationAdapter(this, notificationList);
        recyNoti.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        recyNoti.setAdapter(mNotificationAdapter);
        getNotifications();
    }

    private void getNotifications() {
        // Hidden first so that a retry starts with only the progress bar showing.
        noDataFound.setVisibility(View.GONE);
        progressBar.setVisibility(View.VISIBLE);
        Map<String, String> headerMap = new HashMap<>();
        headerMap.put("Authorization", mSessionManger.getRefreshToken());
        // Sends the stored refresh token as Authorization, the fixed arguments "1" and "50", and
        // the device's time zone id.
        ApiUtils.getApiInterface().getNotification(headerMap, "1", "50", TimeZone.getDefault().getID()).enqueue(new Callback<NotificationModel>() {
            @Override
            public void onResponse(Call<NotificationModel> call, Response<NotificationModel> response) {
                progressBar.setVisibility(View.GONE);
                // Cleared before adding so a retry replaces earlier entries instead of appending
                // to them; a null body or dataset leaves the list empty.
                notificationList.clear();
                if (response.body() != null && response.body().getResponse().getDataset() != null) {
                    notificationList.addAll(response.body().getResponse().getDataset());
                }
                mNotificationAdapter.notifyDataSetChanged();
                if (notificationList.isEmpty()) {
                    noDataFound.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onFailure(Call<NotificationModel> call, Throwable t) {
                Log.e(TAG, "Failed to get notifications: " + t.getMessage());
                // The list is not cleared on failure, so entries from an earlier load stay in the
                // adapter while the no-data view is shown.
                progressBar.setVisibility(View.GONE);
                noDataFound.setVisibility(View.VISIBLE);
            }
        });
    }

    @OnClick({R.id.iv_back, R.id.error_retry_button})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                onBackPressed();
                break;
            case R.id.error_retry_button:
                getNotifications();
                break;
        }
    }
}
