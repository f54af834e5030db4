/*
 * Shows the discover feed in a vertical list whose adapter also has native ads set up, and loads
 * it page by page as the user scrolls. The inflated view is kept in rootView, so returning to the
 * fragment reuses it with its items and skips setup, ad setup and the first request. The scroll
 * listener and the request callbacks share isLoading, isLastPage and currentPage. The listener
 * raises the page and marks a load in progress; each callback appends results, stops paging on an
 * empty page, or rolls the page back on failure.
 */
package com.galdenix.camiotalk.activities.ui.home;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.galdenix.camiotalk.R;
import com.galdenix.camiotalk.activities.HomeActivity;
import com.galdenix.camiotalk.activities.UserActivity;
import com.galdenix.camiotalk.activities.ui.BaseFragment;
import com.galdenix.camiotalk.adaters.NativeAdRecyclerAdapter;
import com.galdenix.camiotalk.model.userfeed.UserFeedModel;
import com.galdenix.camiotalk.network.ApiUtils;
import com.galdenix.camiotalk.utils.CommonMethod;
import com.google.android.gms.ads.AdView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class DiscoverFragment extends BaseFragment {

    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.adView)
    AdView adView;
    @BindView(R.id.ll_offer_view)
    LinearLayout llOfferView;
    @BindView(R.id.progressBar)
    ProgressBar progressbar;

    /**
     * Non-null after the first onCreateView; this check keeps binding, adapter, ads, listener and
     * the first request from being set up twice.
     */
    View rootView = null;
    private NativeAdRecyclerAdapter mUserFeedAdapter;
    /**
     * Typed as Object rather than a feed type; this class only ever adds feed entries to it.
     */
    private ArrayList<Object> userFeedList = new ArrayList<>();

    /**
     * Once an empty page sets this, nothing here clears it, so paging stays stopped for the life
     * of this fragment instance.
     */
    private boolean isLastPage = false;
    private int totalPage = 10;
    /**
     * True from loadMoreItems until a callback clears it; the first request does not set it.
     */
    private boolean isLoading = false;
    int itemCount = 0;
    private int currentPage = PaginationListener.PAGE_START;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fragment_popular, container, false);
            ButterKnife.bind(this, rootView);

            // The host must be HomeActivity or this cast throws; the token captured here is reused
            // by every later page request.
            HomeActivity baseActivity = (HomeActivity) getActivity();
            final String token = baseActivity.getToken();
            baseActivity.getCurrentUserId();

            //        StatusBar Color
            baseActivity.updateStatusBarColor("#ffffff", true);

            final LinearLayoutManager layoutManager = new LinearLayoutManager(requireContext(),RecyclerView.VERTICAL,false);
            recyclerView.setLayoutManager(layoutManager);
            // The adapter is built with the application context rather than the activity, and gets
            // the list that responses are appended to.
            mUserFeedAdapter = new NativeAdRecyclerAdapter(getActivity().getApplicationContext(), userFeedList, this);
            recyclerView.setAdapter(mUserFeedAdapter);

            //adding native ads
            mUserFeedAdapter.initNativeAds();

            // The first page is requested before the scroll listener exists, and without marking
            // isLoading.
            getUserFeed(token, currentPage, PaginationListener.PAGE_SIZE);

            recyclerView.addOnScrollListener(new PaginationListener(layoutManager) {
                @Override
                protected void loadMoreItems() {
                    // Marking the load before the request lets isLoading block further triggers
                    // until a callback clears it. For example, from page 1 this requests page 2.
                    isLoading = true;
                    currentPage += 1;
                    getUserFeed(token, currentPage, PaginationListener.PAGE_SIZE);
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
        // This runs on every onCreateView, including when the cached view is returned, so the
        // offer view is replaced each time with one built from the stored offers.
        llOfferView.removeAllViews();
        llOfferView.addView(CommonMethod.getOfferAddView(getActivity()));
        return rootView;
    }

    /**
     * Opens UserActivity for one user, passing the id under the key userId.
     */
    public void gotoUserDetails(String userId) {
        Bundle bundle = new Bundle();
        bundle.putString("userId",userId);
        Intent i = new Intent(getActivity(), UserActivity.class);
        i.putExtras(bundle);
        startActivity(i);
    }

    private void getUserFeed(String token, int page, int limit) {
        Map<String, String> headers = new HashMap<>();
        headers.put("Authorization", token);
        // The spinner is shown for each request and hidden again in both callbacks.
        progressbar.setVisibility(View.VISIBLE);
        // Page and limit are sent as strings, followed by the fixed arguments ALL and discover.
        ApiUtils.getApiInterface().getUserFeed(headers, String.valueOf(page), String.valueOf(limit), "ALL", "discover").enqueue(new Callback<UserFeedModel>() {
            @Override
            public void onResponse(Call<UserFeedModel> call, Response<UserFeedModel> response) {
                progressbar.setVisibility(View.GONE);
                if (response.isSuccessful()) {
                    if (response.body() != null) {
                        // isLoading is cleared here for a successful response with a body, and
                        // below for an HTTP error or a network failure, where currentPage steps
                        // back so that the next scroll asks for the same page again.
                        isLoading = false;
                        // The nested getters are not null-checked, so a body missing its response,
                        // dataset or feed throws here.
                        if (response.body().getResponse().getDataset().getUserFeed().size() > 0) {
                            userFeedList.addAll(response.body().getResponse().getDataset().getUserFeed());
                            // Feed entries go after everything already in the list, so pages build
                            // up in the order their responses arrive.
                            mUserFeedAdapter.notifyDataSetChanged();
                        } else {
                            // An empty page is taken as the end of the feed.
                            isLastPage = true;
                        }
                    } else if (response.body() == null) {
                        Log.d("SDDDDDDDDD", "dfdfd");
                    }
                } else {
                    Log.d("SDDDDDDDDD", "dfdfd");
                    isLoading = false;
                    // page is the value this request was made with, so the rollback lands on the
                    // right number even if currentPage has moved since.
                    currentPage = page - 1;
                }
            }

            @Override
            public void onFailure(Call<UserFeedModel> call, Throwable t) {
                progressbar.setVisibility(View.GONE);
                isLoading = false;
                currentPage = page - 1;
            }
        });
    }
}
