/*
 * Shows the friend requests this user has received as a vertical list, fetched page by page from
 * the friends list API with the "RECEIVED" filter, and sends an action for one listed user at a
 * time. onCreateView inflates and binds the layout once, then initialize attaches a
 * FriendsListAdapter over frindsList, requests the first page and installs a PaginationListener
 * subclass that advances currentPage for each further page. getFriends appends each reply to
 * frindsList and updateFriends removes rows from it, each followed by notifyDataSetChanged. The
 * isLoading and isLastPage flags, changed by the scroll listener and the network callbacks, are
 * what that listener reads.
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

public class FriendsRequestReceiveFragment extends Fragment {
    private static final String TAG = FriendsRequestReceiveFragment.class.getSimpleName();
    private FriendsListAdapter mFriendsListAdapter;
    private SessionManger mSessionManger;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;

    /**
     * The one list instance handed to the adapter in initialize; it is only changed in place, by
     * addAll and remove followed by notifyDataSetChanged, and never reassigned.
     */
    private List<FriendsModel.ResponseBean.DatasetBean.ListBean> frindsList = new ArrayList<>();
    /**
     * Becomes true when a page reply comes back empty and is never set back to false in this
     * class.
     */
    private boolean isLastPage = false;

    /**
     * Set in loadMoreItems and cleared in both getFriends callbacks; the first-page load and the
     * retry path leave it untouched.
     */
    private boolean isLoading = false;

    /**
     * Holds the number of the last page requested, because it is incremented before each further
     * request; the retry button asks for this same page again.
     */
    private int currentPage = PaginationListener.PAGE_START;
    @BindView(R.id.progressBar)
    ProgressBar progressbar;

    /**
     * Kept across calls to onCreateView so the view, its bindings and the loaded list are built
     * once per fragment instance.
     */
    private View rootView = null;
    @BindView(R.id.no_data_found)
    LinearLayout noDataFound;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }


    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Only the first call inflates, binds and starts loading; later calls return the cached
        // view, so no second first-page request is sent and the loaded rows and page state stay.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fragment_friends_module, container, false);
            // Binding has to come before initialize, which uses recyclerView and progressbar
            // straight away.
            ButterKnife.bind(this, rootView);
            initialize();
        }
        return rootView;
    }

    private void initialize() {
        mSessionManger = new SessionManger(getActivity());

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity(), RecyclerView.VERTICAL, false);
        recyclerView.setLayoutManager(linearLayoutManager);
        // Passes the shared list, the int 2 and this fragment; FriendsRequestSentFragment builds
        // the same adapter with 3 in that place.
        mFriendsListAdapter = new FriendsListAdapter(getActivity(), frindsList, 2, this);
        recyclerView.setAdapter(mFriendsListAdapter);
        // Page PAGE_START is requested here, before the scroll listener exists, so the listener
        // only ever asks for later pages.
        getFriends(mSessionManger.getRefreshToken(), currentPage);
        recyclerView.addOnScrollListener(new PaginationListener(linearLayoutManager) {
            @Override
            protected void loadMoreItems() {
                // Marked as loading before the request so later scroll events skip duplicate calls
                // until the reply arrives.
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
     * The session's refresh token goes out as the Authorization header, and the page number and
     * PaginationListener.PAGE_SIZE are sent as strings along with the RECEIVED filter.
     */
    private void getFriends(String authToken, int pageNumber) {
        Map<String, String> headers = new HashMap<>();
        headers.put("Authorization", authToken);
        progressbar.setVisibility(View.VISIBLE);
        final Call<FriendsModel> friendsListCall = ApiUtils.getApiInterface().getFriendsList(headers, String.valueOf(pageNumber),
                String.valueOf(PaginationListener.PAGE_SIZE), "RECEIVED");
        friendsListCall.enqueue(new Callback<FriendsModel>() {
            @Override
            public void onResponse(Call<FriendsModel> call, Response<FriendsModel> response) {
                progressbar.setVisibility(View.GONE);
                // Cleared before the body is checked, so an error reply still lets the listener
                // ask for pages again.
                isLoading = false;
                if (response.body() != null) {
                    // Only an empty page ends paging: a short page is still appended, and the next
                    // scroll asks for one more page whose empty reply sets isLastPage.
                    if (response.body().getResponse().getDataset().getList().size() > 0) {
                        frindsList.addAll(response.body().getResponse().getDataset().getList());
                        mFriendsListAdapter.notifyDataSetChanged();
                    } else {
                        isLastPage = true;
                    }
                    // Judged on the whole accumulated list, so an empty later page does not show
                    // the no-data view over rows already loaded.
                    if (frindsList.size() > 0) {
                        noDataFound.setVisibility(View.GONE);
                    } else {
                        noDataFound.setVisibility(View.VISIBLE);
                    }

                } else if (response.body() == null && response.errorBody() != null) {
                    // Error bodies are shown as text through CommonMethod; a reply with neither a
                    // body nor an error body leaves the list and flags as they are.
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
                // No message is shown on failure; currentPage has already advanced, so the retry
                // button requests the failed page again.
                isLoading = false;
            }
        });

    }

    /**
     * Sends one action for a single user and, on success, removes the row that was at
     * executePosition when the action was sent, wherever earlier replies have moved it since.
     */
    public void updateFriends(int executePosition, String userId, String type) {
        // executePosition must be a valid index at call time or get throws; the row object, not
        // the index, is kept for use in the reply.
        final FriendsModel.ResponseBean.DatasetBean.ListBean friend = frindsList.get(executePosition);
        Map<String, String> headers = new HashMap<>();
        headers.put("Authorization", mSessionManger.getRefreshToken());
        progressbar.setVisibility(View.VISIBLE);
        ApiInterface apiInterface = ApiUtils.getApiInterface();
        List<String> userIds = new ArrayList<>();
        userIds.add(userId);
        // user_id is sent as a one-element list holding userId, and action carries the type string
        // unchanged.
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
                        // The row is removed only after the body has been read, so an IOException
                        // while reading skips the removal; if the row is already gone, remove
                        // leaves the list unchanged.
                        jsonResponse = response.body().string();
                        Log.d(TAG, jsonResponse);
                        frindsList.remove(friend);
                        mFriendsListAdapter.notifyDataSetChanged();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }

                } else if (response.body() == null && response.errorBody() != null) {
                    // A rejected action shows the server's error text and keeps the row in the
                    // list.
                    try {
                        CommonMethod.showErrorMessage(getActivity(), response.errorBody().string());
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                // On a network failure the row stays in the list and no message is shown.
                progressbar.setVisibility(View.GONE);
            }
        });
    }


    @OnClick(R.id.tv_retry)
    public void onViewClicked() {
        // Re-requests currentPage and appends its reply after the rows already shown, without
        // setting isLoading.
        getFriends(mSessionManger.getRefreshToken(), currentPage);
    }
}
