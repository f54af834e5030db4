/*
 * Shows the user's friends in a two-column grid, loaded page by page from the friends list API
 * with the "FRIENDS" filter, and opens a friend's details screen on request. The cached rootView
 * makes inflation, binding and initialize happen once; initialize sets YourFriendAdapter over
 * frindsList, asks for the first page, adds a PaginationListener subclass and fills the no-data
 * layout with friend-specific text. getFriends appends each non-empty page and sets isLastPage on
 * an empty one, while isLoading keeps scroll-triggered loads from overlapping.
 */
package com.galdenix.camiotalk.activities.ui.friends;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.galdenix.camiotalk.R;
import com.galdenix.camiotalk.activities.UserActivity;
import com.galdenix.camiotalk.activities.ui.BaseFragment;
import com.galdenix.camiotalk.activities.ui.home.PaginationListener;
import com.galdenix.camiotalk.adaters.YourFriendAdapter;
import com.galdenix.camiotalk.model.FriendsModel;
import com.galdenix.camiotalk.network.ApiUtils;
import com.galdenix.camiotalk.utils.CommonMethod;
import com.galdenix.camiotalk.utils.SessionManger;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class YourFriendsFragment extends BaseFragment {
    private static final String TAG = YourFriendsFragment.class.getSimpleName();
    private YourFriendAdapter mYourFriendAdapter;
    private SessionManger mSessionManger;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.no_data_found)
    LinearLayout noDataFound;
    @BindView(R.id.progressBar)
    ProgressBar progressbar;
    View rootView = null;
    /**
     * The same instance the adapter receives; it only grows through addAll in getFriends.
     */
    private List<FriendsModel.ResponseBean.DatasetBean.ListBean> frindsList = new ArrayList<>();
    /**
     * Set once an empty page arrives and never reset here.
     */
    private boolean isLastPage = false;
    private int totalPage = 10;
    private boolean isLoading = false;
    int itemCount = 0;
    /**
     * Advanced before each further request, so retry asks again for the page last requested.
     */
    private int currentPage = PaginationListener.PAGE_START;
    @BindView(R.id.iv_nodata)
    ImageView ivNodata;
    @BindView(R.id.tv_header)
    TextView tvHeader;
    @BindView(R.id.tv_message)
    TextView tvMessage;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }


    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflate, bind and first load happen only on the first call; later calls reuse the view
        // and the loaded rows.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fragment_friends_module, container, false);
            // Must come before initialize, which uses the bound views at once.
            ButterKnife.bind(this, rootView);
            initialize();
        }
        return rootView;
    }

    private void initialize() {
        mSessionManger = new SessionManger(getActivity());

        // Two columns per row; the same manager is given to the pagination listener below.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(getActivity(), 2);
        recyclerView.setLayoutManager(gridLayoutManager);
        // The adapter gets this fragment along with the list, unlike the request fragments'
        // adapter, which also takes a mode number.
        mYourFriendAdapter = new YourFriendAdapter(getActivity(), frindsList, this);
        recyclerView.setAdapter(mYourFriendAdapter);
        // Page PAGE_START is fetched before the scroll listener exists, so scrolling only requests
        // later pages.
        getFriends(mSessionManger.getRefreshToken(), currentPage);
        recyclerView.addOnScrollListener(new PaginationListener(gridLayoutManager) {
            @Override
            protected void loadMoreItems() {
                // Blocks duplicate page loads until the reply comes back.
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

        // Fills the no-data texts and image while still inside onCreateView, so they are in place
        // whenever the no-data view is shown.
        setUpNoDataUI();
    }

    private void getFriends(String authToken, int pageNumber) {
        Map<String, String> headers = new HashMap<>();
        headers.put("Authorization", authToken);
        progressbar.setVisibility(View.VISIBLE);
        final Call<FriendsModel> friendsListCall = ApiUtils.getApiInterface().getFriendsList(headers, String.valueOf(pageNumber),
                String.valueOf(PaginationListener.PAGE_SIZE), "FRIENDS");
        friendsListCall.enqueue(new Callback<FriendsModel>() {
            @Override
            public void onResponse(Call<FriendsModel> call, Response<FriendsModel> response) {
                progressbar.setVisibility(View.GONE);
                // Cleared before the body is checked, so error replies also allow the next scroll
                // load.
                isLoading = false;
                if (response.body() != null) {
                    // Any non-empty page is appended; paging stops only on a later empty page.
                    if (response.body().getResponse().getDataset().getList().size() > 0) {
                        frindsList.addAll(response.body().getResponse().getDataset().getList());
                        mYourFriendAdapter.notifyDataSetChanged();
                    } else {

                        isLastPage = true;
                    }
                    // Based on every row loaded so far, so an empty final page does not hide
                    // existing friends behind the no-data view.
                    if (frindsList.size() > 0) {
                        noDataFound.setVisibility(View.GONE);
                    } else {
                        noDataFound.setVisibility(View.VISIBLE);
                    }

                } else if (response.body() == null && response.errorBody() != null) {
                    // The error body's text goes to CommonMethod; a reply with neither body
                    // changes nothing else.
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
                // No message on failure; currentPage has already moved on, so retry requests the
                // failed page.
                isLoading = false;
            }
        });
    }

    @OnClick(R.id.tv_retry)
    public void onViewClicked() {
        // Reloads currentPage and appends the reply without setting isLoading.
        getFriends(mSessionManger.getRefreshToken(), currentPage);
    }

    /**
     * The layout is shared with the request fragments, which leave these views as inflated; only
     * this fragment sets its own header, message and image.
     */
    private void setUpNoDataUI() {
        tvHeader.setText("No Friends");
        tvMessage.setText("You can start by selecting profile, goto details and start sending friends request to peoples.");
        ivNodata.setImageResource(R.drawable.w3);
    }

    /**
     * Starts UserActivity with the friend's id as a string extra under the key "userId".
     */
    public void gotoUserDetails(String friendsUserId) {
        Bundle mBundle = new Bundle();
        mBundle.putString("userId", friendsUserId);
        Intent mIntent = new Intent(getActivity(), UserActivity.class);
        mIntent.putExtras(mBundle);
        startActivity(mIntent);
    }
}
