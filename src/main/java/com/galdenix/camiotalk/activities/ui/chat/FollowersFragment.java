/*
 * Lists the accounts that follow the current user. On the first view creation it binds views and
 * loads up to 100 FOLLOWER entries from page 1, sending the stored refresh token as the
 * Authorization header. It fills the adapter's list and toggles a progress bar and an empty-state
 * panel. The retry button repeats the load, and doFollowUnFollow posts a status change for one
 * entry and removes that entry on success.
 */
package com.galdenix.camiotalk.activities.ui.chat;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.galdenix.camiotalk.R;
import com.galdenix.camiotalk.adaters.FollowerAdapter;
import com.galdenix.camiotalk.model.FollowModel;
import com.galdenix.camiotalk.network.ApiInterface;
import com.galdenix.camiotalk.network.ApiUtils;
import com.galdenix.camiotalk.network.RetrofitClientInstance;
import com.galdenix.camiotalk.utils.CommonMethod;
import com.galdenix.camiotalk.utils.SessionManger;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class FollowersFragment extends Fragment {
    @BindView(R.id.recy_followers)
    RecyclerView recyFollowers;
    @BindView(R.id.progress_bar)
    ProgressBar progressBar;
    @BindView(R.id.no_data_found)
    LinearLayout noDataFound;

    private FollowerAdapter mFollowerAdapter;
    /**
     * Shared with the adapter by reference; it is only changed in place, followed by
     * notifyDataSetChanged, and never replaced.
     */
    private List<FollowModel.ResponseBean.DatasetBean.FollowListBean> followList = new ArrayList<>();

    private SessionManger mSessionManger;
    /**
     * Cached across view recreations, so the layout, bindings and first load happen once per
     * fragment instance.
     */
    private View rootView;

    public FollowersFragment() {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fragment_follower, container, false);
            ButterKnife.bind(this, rootView);
            mSessionManger = new SessionManger(getActivity());
            initialize();
        }
        return rootView;
    }

    private void initialize() {
        mFollowerAdapter = new FollowerAdapter(getActivity(), followList, 1, this);
        recyFollowers.setAdapter(mFollowerAdapter);
        getFollow("FOLLOWER");
    }

    /**
     * The progress bar shows until either callback runs. Page and limit are fixed, so at most 100
     * followers arrive per call, and they are appended to followList.
     */
    private void getFollow(String followType) {
        progressBar.setVisibility(View.VISIBLE);
        HashMap<String, String> headers = new HashMap<>();
        headers.put("Authorization", mSessionManger.getRefreshToken());
        ApiInterface apis = RetrofitClientInstance.getRetrofitInstance().create(ApiInterface.class);
        apis.getFollowers(headers, followType, 1, 100)
                .enqueue(new Callback<FollowModel>() {
                    @Override
                    public void onResponse(Call<FollowModel> call, Response<FollowModel> response) {
                        progressBar.setVisibility(View.GONE);
                        try {
                            if (response.body() != null) {
                                // A body whose response, dataset or follow_list is missing throws
                                // here and lands in the catch below, leaving the list unchanged.
                                followList.addAll(response.body().getResponse().getDataset().getFollow_list());
                                mFollowerAdapter.notifyDataSetChanged();
                                // The empty-state panel shows only when the list is still empty
                                // after the append.
                                if (followList.size() > 0) {
                                    noDataFound.setVisibility(View.GONE);
                                } else {
                                    noDataFound.setVisibility(View.VISIBLE);
                                }
                            } else if (response.errorBody() != null) {
                                // Reading the error body can throw IOException, which the catch
                                // below absorbs.
                                CommonMethod.showErrorMessage(getActivity(), response.errorBody().string());
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onFailure(Call<FollowModel> call, Throwable t) {
                        Log.v("response", String.valueOf(t.getMessage()));
                        progressBar.setVisibility(View.GONE);
                    }
                });
    }

    /**
     * Hides the empty-state panel before loading again; the response then decides whether it
     * reappears.
     */
    @OnClick(R.id.error_retry_button)
    public void onViewClicked() {
        noDataFound.setVisibility(View.GONE);
        getFollow("FOLLOWER");
    }

    /**
     * Sends status for toUserId, and pos picks the entry to drop afterwards. The entry is captured
     * now and removed by identity, so the same follower is removed even if the list shifts while
     * the request is pending. An out-of-range pos throws IndexOutOfBoundsException.
     */
    public void doFollowUnFollow(int pos, String toUserId, String status) {
        final FollowModel.ResponseBean.DatasetBean.FollowListBean follow = followList.get(pos);
        progressBar.setVisibility(View.VISIBLE);
        HashMap<String, Object> headers = new HashMap<>();
        headers.put("Authorization", mSessionManger.getRefreshToken());
        HashMap<String, Object> data = new HashMap<>();
        data.put("user_id", toUserId);
        data.put("status", status);
        ApiUtils.getApiInterface().doFollowUnFollow(headers, data).enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                progressBar.setVisibility(View.GONE);
                try {
                    if (response.body() != null) {
                        // Any non-null body counts as success; its text is only logged before the
                        // entry is removed.
                        Log.v("response", response.body().string());
                        followList.remove(follow);
                        mFollowerAdapter.notifyDataSetChanged();
                    } else if (response.errorBody() != null) {
                        CommonMethod.showErrorMessage(getActivity(), response.errorBody().string());
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                progressBar.setVisibility(View.GONE);
            }
        });
    }
}
