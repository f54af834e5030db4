/*
 * Shows the user's call history in a vertical list. The view model fetches it with the host
 * activity's token, and the observer either hands the call list to the adapter or shows the error
 * layout when the list is empty. The adapter is also given this fragment, and gotoUserDetails
 * opens a user's screen with the user id as an extra.
 */
package com.galdenix.camiotalk.activities.ui.chat;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.galdenix.camiotalk.activities.HomeActivity;
import com.galdenix.camiotalk.activities.UserActivity;
import com.galdenix.camiotalk.activities.ui.home.PaginationListener;
import com.galdenix.camiotalk.adaters.HistoryAdapter;
import com.galdenix.camiotalk.databinding.FragmentCallHistoryBinding;
import com.galdenix.camiotalk.model.CallHistoryModel;

import java.util.ArrayList;
import java.util.List;

public class CallHistoryFragment extends Fragment {

    private CallHistoryViewModel callHistoryViewModel;
    private FragmentCallHistoryBinding callHistoryBinding;
    private HistoryAdapter callHistoryAdapter;
    int itemCount = 0;
    private boolean isLoading = false;
    private int currentPage = PaginationListener.PAGE_START;
    private boolean isLastPage = false;
    /**
     * Empty list the adapter starts with; results reach the adapter through setCallList rather
     * than by filling this list.
     */
    List<CallHistoryModel.ResponseBean.DatasetBean.CallListBean> allCall=new ArrayList<>();
    protected View rootView;
    @Override
    public View onCreateView(
            LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        callHistoryViewModel =
                new ViewModelProvider(this).get(CallHistoryViewModel.class);

        callHistoryBinding = FragmentCallHistoryBinding.inflate(inflater, container, false);


        callHistoryBinding.chatProgressbar.setVisibility(View.GONE);
    // The host must be HomeActivity, or this cast throws; its token authorizes the history
    // request.
    String    accessToken = ((HomeActivity) getActivity()).getToken();
        // This request is made before the adapter exists. That works because a LiveData observer
        // is only called once its lifecycle owner has started, which is after onCreateView has
        // returned and the adapter below is set.
        getCallHistory(accessToken);

        callHistoryAdapter = new HistoryAdapter(getActivity(),allCall,this);

        final LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
        callHistoryBinding.chatListRecyclerView.setLayoutManager(linearLayoutManager);

        callHistoryBinding.chatListRecyclerView.setAdapter(callHistoryAdapter);
        callHistoryBinding.chatListRecyclerView.addOnScrollListener(new PaginationListener(linearLayoutManager) {
            @Override
            protected void loadMoreItems() {



            }

            @Override
            public boolean isLoading() {
                return false;
            }

            @Override
            public boolean isLastPage() {
                return false;
            }
        });


        return callHistoryBinding.getRoot();
    }


    /**
     * Starts UserActivity with the given id under the key userId.
     */
    public void gotoUserDetails(String user_id) {
        Bundle bundle = new Bundle();
        bundle.putString("userId", user_id);
        Intent intent = new Intent(getActivity(), UserActivity.class);
        intent.putExtras(bundle);
        startActivity(intent);
    }



    private void getCallHistory(String token) {
        callHistoryViewModel.getCallHistory(token).observe(getViewLifecycleOwner(), new Observer<CallHistoryModel>() {
            @Override
            public void onChanged(CallHistoryModel callHistoryModel) {
                // A null model or null response leaves the screen as it is, with neither a list
                // nor the error layout shown.
                if (callHistoryModel != null && callHistoryModel.getResponse() != null )
                {
                    List<CallHistoryModel.ResponseBean.DatasetBean.CallListBean> callList = callHistoryModel.getResponse().getDataset().getCallList();

                    // A non-empty list replaces what the adapter shows; an empty one shows the
                    // error layout instead and leaves the adapter untouched.
                    if (!callList.isEmpty())
                    {
                          callHistoryAdapter.setCallList(callList);
                    }

                    else {
                        callHistoryBinding.chatErrorLayout.errorLayout.setVisibility(View.VISIBLE);
                    }


                }
            }
        });

    }



}
