/*
 * Shows the friend requests this user has sent as a vertical list, loaded page by page from the
 * friends list API with the "SENT" filter, and sends an action for one listed user at a time. The
 * cached rootView makes inflation, binding and initialize run once; initialize builds a
 * FriendsListAdapter over frindsList, asks for the first page and adds a PaginationListener
 * subclass that moves currentPage forward for each further load. Both network callbacks change
 * frindsList in place, getFriends by appending and updateFriends by removing, then refresh the
 * adapter. isLoading and isLastPage are the flags that listener reads through its overrides.
 */
package com.galdenix.camiotalk.activities.ui.friends;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.galdenix.camiotalk.R;
import com.galdenix.camiotalk.activities.ui.home.PaginationListener;
import com.galdenix.camiotalk.adaters.FriendsListAdapter;
import com.galdenix.camiotalk.model.FriendsModel;
import com.galdenix.camiotalk.network.ApiInterface;
import com.galdenix.camiotalk.network.ApiUtils;
import com.galdenix.camiotalk.utils.CommonMethod;
import com.galdenix.camiotalk.utils.SessionManger;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class FriendsRequestSentFragment extends Fragment {
    private static final String TAG = FriendsRequestSentFragment.class.getSimpleName();
    private FriendsListAdapter mFriendsListAdapter;
    private SessionManger mSessionManger;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.no_data_found)
    LinearLayout noDataFound;
    @BindView(R.id.progressBar)
    ProgressBar progressbar;
    /**
     * Shared with the adapter from initialize onward; it grows by whole pages and shrinks by
     * single rows, and is never replaced.
     */
    private List<FriendsModel.ResponseBean.DatasetBean.ListBean> frindsList = new ArrayList<>();
    /**
     * Turns true on the first empty page reply and stays true for the fragment's life.
     */
    private boolean isLastPage = false;
    private int totalPage = 10;
    /**
     * Raised only by loadMoreItems and lowered by either getFriends callback, so the first load
     * and retry run without it.
     */
    private boolean isLoading = false;
    int itemCount = 0;
    /**
     * Advanced before each scroll-triggered request, so it names the page last asked for; retry
     * reuses it.
     */
    private int currentPage = PaginationListener.PAGE_START;
    /**
     * Caches the inflated layout so a repeated onCreateView does not rebind views or start a
     * second first-page load.
     */
    View rootView = null;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }


    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Only a null rootView leads to inflating and initializing; afterwards the same view, list
        // and paging state are returned.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fragment_friends_module, container, false);
            // Must run before initialize, which touches recyclerView and progressbar right away.
            ButterKnife.bind(this, rootView);
            initialize();
        }
        return rootView;
    }

    private void initialize() {
        mSessionManger = new SessionManger(getActivity());

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity(), RecyclerView.VERTICAL, false);
        recyclerView.setLayoutManager(linearLayoutManager);
        // The int 3 is what this fragment passes, where FriendsRequestReceiveFragment passes 2 to
        // the same adapter.
        mFriendsListAdapter = new FriendsListAdapter(getActivity(), frindsList, 3, this);
        recyclerView.setAdapter(mFriendsListAdapter);
        // Loads page PAGE_START before the scroll listener is added, so scrolling only ever
        // fetches pages after it.
        getFriends(mSessionManger.getRefreshToken(), currentPage);
        recyclerView.addOnScrollListener(new PaginationListener(linearLayoutManager) {
            @Override
            protected void loadMoreItems() {
                // Set before the request so scroll events arriving before the reply do not start
                // another load.
                isLoading = true;
                currentPage += 1;
                getFriends(mSessionManger.getRefreshToken(), currentPage);
            }

            @Override
            public boolean isLastPage() {
                return isLastPage;
            }

            @Override
            public boolean isLoading() {
                return isLoading;
            }
        });
    }

    /**
     * Sends the refresh token as Authorization, the page number and PAGE_SIZE as strings, and the
     * SENT filter.
     */
    private void getFriends(String authToken, int pageNumber) {
        Map<String, String> headers = new HashMap<>();
        headers.put("Authorization", authToken);
        progressbar.setVisibility(View.VISIBLE);
        final Call<FriendsModel> friendsListCall = ApiUtils.getApiInterface().getFriendsList(headers, String.valueOf(pageNumber),
                String.valueOf(PaginationListener.PAGE_SIZE), "SENT");
        friendsListCall.enqueue(new Callback<FriendsModel>() {
            @Override
            public void onResponse(Call<FriendsModel> call, Response<FriendsModel> response) {
                progressbar.setVisibility(View.GONE);
                // Lowered before looking at the body, so both success and error replies reopen
                // paging.
                isLoading = false;
                if (response.body() != null) {
                    // A page with any rows is appended even if short; only a following empty page
                    // sets isLastPage.
                    if (response.body().getResponse().getDataset().getList().size() > 0) {
                        frindsList.addAll(response.body().getResponse().getDataset().getList());
                        mFriendsListAdapter.notifyDataSetChanged();
                    } else {
                        isLastPage = true;
                    }
                    // Uses the total list, so the no-data view appears only when no page so far
                    // has brought rows.
                    if (frindsList.size() > 0) {
                        noDataFound.setVisibility(View.GONE);
                    } else {
                        noDataFound.setVisibility(View.VISIBLE);
                    }

                } else if (response.body() == null && response.errorBody() != null) {
                    // An error body is passed as text to CommonMethod; a reply with no body of
                    // either kind changes nothing further.
                    try {
                        CommonMethod.showErrorMessage(getActivity(), response.errorBody().string());
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void onFailure(Call<FriendsModel> call, Throwable t) {
                progressbar.setVisibility(View.GONE);
                // Nothing is shown to the user; since currentPage was already advanced, retry asks
                // for the same failed page.
                isLoading = false;
            }
        });

    }

    /**
     * Removes the row that was at executePosition once the server accepts the action, wherever
     * earlier replies have moved it since.
     */
    public void updateFriends(int executePosition, String userId, String type) {
        // Throws if executePosition is out of range at call time; the row object is captured so
        // the later removal does not depend on the index.
        final FriendsModel.ResponseBean.DatasetBean.ListBean friend = frindsList.get(executePosition);
        Map<String, String> headers = new HashMap<>();
        headers.put("Authorization", mSessionManger.getRefreshToken());
        progressbar.setVisibility(View.VISIBLE);
        ApiInterface apiInterface = ApiUtils.getApiInterface();
        List<String> userIds = new ArrayList<>();
        userIds.add(userId);
        // The server receives user_id as a list with just userId and action as the given type.
        HashMap<String, Object> body = new HashMap<>();
        body.put("user_id", userIds);
        body.put("action", type);
        final Call<ResponseBody> updateFriendsCall = apiInterface.updateFriends(headers, body);
        updateFriendsCall.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                progressbar.setVisibility(View.GONE);
                if (response.body() != null) {
                    String jsonResponse = null;
                    try {
                        // Reading the body comes first, so an IOException leaves the row in place;
                        // removing a row no longer in the list changes nothing.
                        jsonResponse = response.body().string();
                        Log.d(TAG, jsonResponse);
                        frindsList.remove(friend);
                        mFriendsListAdapter.notifyDataSetChanged();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }

                } else if (response.body() == null && response.errorBody() != null) {
                    try {
                        CommonMethod.showErrorMessage(getActivity(), response.errorBody().string());
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                // A failed call leaves the list as it was and only hides the progress bar.
                progressbar.setVisibility(View.GONE);
            }
        });
    }

    @OnClick(R.id.tv_retry)
    public void onViewClicked() {
        // Requests currentPage again and appends whatever comes back, leaving isLoading unset.
        getFriends(mSessionManger.getRefreshToken(), currentPage);
    }
}
