/*
 * Shows the signed-in user's call log in a list, lets the user switch between all calls and missed
 * calls, and can open a video call for an entry. Clicking a tab recolours both tabs, stores the
 * chosen filter in type and requests that filter from the server; the retry button repeats the
 * request with the stored filter. A successful response refills callList, the list given to the
 * adapter, then notifies the adapter and toggles the empty-state view. startVideoCall lets premium
 * users call at once and other users only when their coin balance is above the per-call rate.
 */
package com.galdenix.camiotalk.activities;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.galdenix.camiotalk.R;
import com.galdenix.camiotalk.activities.ui.videocall.VideoCallFragment;
import com.galdenix.camiotalk.adaters.CallHistoryAdapter;
import com.galdenix.camiotalk.model.CallHistoryModel;
import com.galdenix.camiotalk.network.ApiInterface;
import com.galdenix.camiotalk.network.RetrofitClientInstance;
import com.galdenix.camiotalk.utils.CommonMethod;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class CallHistoryActivity extends BaseActivity {

    /**
     * This one list instance is handed to the adapter in initialize, so responses refill it in
     * place with clear and addAll instead of assigning a new list to the field.
     */
    private List<CallHistoryModel.ResponseBean.DatasetBean.CallListBean> callList = new ArrayList<>();
    @BindView(R.id.tv_all)
    TextView tvAll;
    @BindView(R.id.rl_all)
    RelativeLayout rlAll;
    @BindView(R.id.tv_recent)
    TextView tvRecent;
    @BindView(R.id.rl_recent)
    RelativeLayout rlRecent;
    @BindView(R.id.no_data_found)
    LinearLayout noDataFound;
    @BindView(R.id.recy_call)
    RecyclerView recyCall;

    private CallHistoryAdapter mCallHistoryAdapter;
    /**
     * Filter chosen by the last tab click, either "ALL" or "MISSED"; the retry button sends it
     * again so a retry stays on the current tab.
     */
    private String type = "ALL";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_call_history);
        ButterKnife.bind(this);
        // initialize runs after binding because it sets the adapter on the bound recyCall view.
        initialize();
    }

    private void initialize() {
        mCallHistoryAdapter = new CallHistoryAdapter(this, callList);
        recyCall.setAdapter(mCallHistoryAdapter);
        // The first load uses the all-calls filter, matching the initial value of type.
        getCallDetails("ALL");
    }

    @OnClick({R.id.iv_back, R.id.rl_all, R.id.rl_recent, R.id.error_retry_button})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                onBackPressed();
                break;
            case R.id.rl_all:
                // The selected tab gets the primary background with white text, and the other tab
                // gets the reverse.
                rlAll.setBackgroundColor(getResources().getColor(R.color.colorPrimary));
                rlRecent.setBackgroundColor(getResources().getColor(R.color.colorWhite));
                tvAll.setTextColor(getResources().getColor(R.color.colorWhite));
                tvRecent.setTextColor(getResources().getColor(R.color.colorPrimary));
                type = "ALL";
                getCallDetails("ALL");
                break;
            case R.id.rl_recent:
                rlAll.setBackgroundColor(getResources().getColor(R.color.colorWhite));
                rlRecent.setBackgroundColor(getResources().getColor(R.color.colorPrimary));
                tvAll.setTextColor(getResources().getColor(R.color.colorPrimary));
                tvRecent.setTextColor(getResources().getColor(R.color.colorWhite));
                type = "MISSED";
                getCallDetails("MISSED");
                break;
            case R.id.error_retry_button:
                // Reuses the stored filter, so after choosing missed calls a retry requests
                // "MISSED" again.
                getCallDetails(type);
                break;
        }
    }

    public void getCallDetails(String type) {
        HashMap<String, String> headers = new HashMap<>();
        // The refresh token is sent as the Authorization header value.
        headers.put("Authorization", mSessionManger.getRefreshToken());

        ApiInterface apiInterface = RetrofitClientInstance.getRetrofitInstance().create(ApiInterface.class);
        // The request runs asynchronously; Retrofit on Android delivers these callbacks on the
        // main thread, so the views can be updated directly.
        apiInterface.getCallDetails(headers, type).enqueue(new Callback<CallHistoryModel>() {
            @Override
            public void onResponse(Call<CallHistoryModel> call, Response<CallHistoryModel> response) {
                try {
                    // A null body covers non-2xx responses; the shown list is then left unchanged
                    // and any server error text is displayed.
                    if (response.body() != null) {
                        // Cleared only once a body has arrived, so a failed request keeps the
                        // previous results on screen.
                        callList.clear();
                        CallHistoryModel model = response.body();
                        List<CallHistoryModel.ResponseBean.DatasetBean.CallListBean> list = model.getResponse().getDataset().getCallList();
                        callList.addAll(list);
                        mCallHistoryAdapter.notifyDataSetChanged();
                        // An empty result shows the no-data view; any entries hide it.
                        if (callList.size() > 0) {
                            noDataFound.setVisibility(View.GONE);
                        } else {
                            noDataFound.setVisibility(View.VISIBLE);
                        }
                    } else {
                        if (response.errorBody() != null) {
                            // Reading errorBody().string() can throw IOException, and a null
                            // anywhere in the getResponse chain throws too; both end in the catch
                            // below.
                            CommonMethod.showErrorMessage(CallHistoryActivity.this, response.errorBody().string());
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(Call<CallHistoryModel> call, Throwable t) {
                // Network failures are only logged; no message is shown and the list stays as it
                // was.
                Log.v("response", String.valueOf(t.getMessage()));
            }
        });
    }

    public void startVideoCall(CallHistoryModel.ResponseBean.DatasetBean.CallListBean call) {
        // Premium users skip the coin check entirely.
        if (mSessionManger.getUserModelDetails().response.dataset.userType.equals("PREMIUM")) {
            VideoCallFragment fragment = new VideoCallFragment(mSessionManger.getRefreshToken(), call.getUser_id(), call.getName(), call.getAvatar().getThumb_url());
            fragment.show(getSupportFragmentManager(), fragment.getTag());
        } else {
            // The comparison is strictly greater: with a call rate of 10, a balance of 11 opens
            // the call but a balance of exactly 10 shows the buy-coins dialog.
            if (mSessionManger.getCoins() > mSessionManger.getUserModelDetails().response.dataset.appConfig.userCallRate.intValue()) {
                VideoCallFragment fragment = new VideoCallFragment(mSessionManger.getRefreshToken(), call.getUser_id(), call.getName(), call.getAvatar().getThumb_url());
                fragment.show(getSupportFragmentManager(), fragment.getTag());
            } else {
                CommonMethod.dialogToBuyCoins(this);
            }
        }
    }
}
