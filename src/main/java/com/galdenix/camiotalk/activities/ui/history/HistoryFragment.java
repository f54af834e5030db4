/*
 * Shows a list of match-history entries and handles the actions on each entry through public
 * methods: report, follow or unfollow, open a chat and start a video call. The token read from the
 * hosting activity is reused for every request. Loading goes through the view model's LiveData and
 * is observed against the view lifecycle, and a follow change with a non-null result triggers the
 * same reload. Opening a chat calls the Retrofit API directly and then starts the chat activity.
 * The list handed to the adapter is refilled in place after each load, and the adapter is then
 * notified.
 */
package com.galdenix.camiotalk.activities.ui.history;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;

import com.galdenix.camiotalk.activities.ChatActivity;
import com.galdenix.camiotalk.activities.HomeActivity;
import com.galdenix.camiotalk.activities.ui.report.ReportFragment;
import com.galdenix.camiotalk.activities.ui.videocall.VideoCallFragment;
import com.galdenix.camiotalk.adaters.HistoryListAdapter;
import com.galdenix.camiotalk.databinding.HistoryFragmentBinding;
import com.galdenix.camiotalk.model.chatroom.ChatRoom;
import com.galdenix.camiotalk.model.chatroom.ChatRoomRequest;
import com.galdenix.camiotalk.model.followUnfollow.FollowUn;
import com.galdenix.camiotalk.model.followUnfollow.FollowUnRequest;
import com.galdenix.camiotalk.model.matchhistory.MatchHistory;
import com.galdenix.camiotalk.model.matchhistory.MatchHistoryDataset;
import com.galdenix.camiotalk.network.ApiInterface;
import com.galdenix.camiotalk.network.RetrofitClientInstance;
import com.galdenix.camiotalk.utils.CommonMethod;
import com.galdenix.camiotalk.utils.SessionManger;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class HistoryFragment extends Fragment {
    private HistoryViewModel mViewModel;
    private HomeActivity activity;
    private String token;
    private HistoryFragmentBinding binding;
    private HistoryListAdapter historyListAdapter;
    /**
     * Created once per fragment instance and passed to the adapter; each load clears and refills
     * this same object rather than assigning a new list.
     */
    private List<MatchHistoryDataset> matchHistoryList = new ArrayList<>();

    public static HistoryFragment newInstance() {
        return new HistoryFragment();
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = HistoryFragmentBinding.inflate(inflater, container, false);
        // Scoped to this fragment, so the view model outlives a recreated view for as long as the
        // fragment lives.
        mViewModel = new ViewModelProvider(this).get(HistoryViewModel.class);
        historyListAdapter = new HistoryListAdapter(requireContext(), this, matchHistoryList);
        binding.historyRecyclerView.setAdapter(historyListAdapter);
        // The host must be HomeActivity or this cast throws ClassCastException; the token is read
        // once per view creation and used by every action below.
        activity = (HomeActivity) getActivity();
        token = activity.getToken();
        getMatchList(token);
        binding.historyErrorLayout.errorRetryButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Retry only brings back the spinner; the error layout stays visible until a load
                // returns a non-empty dataset.
                binding.historyProgressBar.setVisibility(View.VISIBLE);
                getMatchList(token);
            }
        });
        return binding.getRoot();
    }

    private void getMatchList(String token) {
        // Observed with the view's lifecycle, so updates stop once the view is destroyed; each
        // call adds an observer to the LiveData the view model returns.
        mViewModel.getMatchHistory(token).observe(getViewLifecycleOwner(), new Observer<MatchHistory>() {
            @Override
            public void onChanged(MatchHistory matchHistory) {
                // The spinner is hidden on every result, whether or not data arrived.
                binding.historyProgressBar.setVisibility(View.GONE);
                if (matchHistory != null) {
                    matchHistoryList.clear();
                    // response and dataset are read with no null check, so a non-null result
                    // missing either of them throws here.
                    matchHistoryList.addAll(matchHistory.response.dataset);
                    // An empty dataset is shown with the same error layout as a failed load, and
                    // the rows drawn before go.
                    if (matchHistoryList.isEmpty()) {
                        historyListAdapter.notifyDataSetChanged();
                        binding.historyErrorLayout.errorLayout.setVisibility(View.VISIBLE);
                    } else {
                        historyListAdapter.notifyDataSetChanged();
                        // The list is made visible explicitly because a follow change hides it
                        // before reloading.
                        binding.historyRecyclerView.setVisibility(View.VISIBLE);
                        binding.historyErrorLayout.errorLayout.setVisibility(View.GONE);
                    }
                } else {
                    // A null result keeps the previous rows and the list's visibility as they
                    // were, and only shows the error layout.
                    binding.historyErrorLayout.errorLayout.setVisibility(View.VISIBLE);
                }
            }
        });
    }

    /**
     * Opens the report dialog for the given user with the stored token, through the host
     * activity's fragment manager.
     */
    public void onHistoryReportClick(String receiver_user_id) {
        ReportFragment reportFragment = new ReportFragment(token, receiver_user_id);
        reportFragment.show(activity.getSupportFragmentManager(), reportFragment.getTag());
    }

    /**
     * The status string goes into the request unchanged; the list is hidden and reloaded only for
     * a non-null result, and a null result changes nothing on screen.
     */
    public void onFollowFabClick(String status, String receiver_user_id) {
        FollowUnRequest requestPayload = new FollowUnRequest(receiver_user_id, status);
        mViewModel.followUnfollowUser(token, requestPayload).observe(getViewLifecycleOwner(), new Observer<FollowUn>() {
            @Override
            public void onChanged(FollowUn followUn) {
                if (followUn != null) {
                    binding.historyProgressBar.setVisibility(View.VISIBLE);
                    binding.historyRecyclerView.setVisibility(View.INVISIBLE);
                    getMatchList(token);
                }
            }
        });
    }

    public void onMessageClick(MatchHistoryDataset mMatchHistoryDataset) {
        ChatRoomRequest chatRoomRequest = new ChatRoomRequest(mMatchHistoryDataset.userId);
        // The header carries the stored token exactly as held, with nothing added here.
        Map<String, String> headerMap = new HashMap<>();
        headerMap.put("Authorization", token);
        // Unlike loading and follow changes, this request skips the view model and is handled
        // entirely in this callback.
        RetrofitClientInstance.getRetrofitInstance().create(ApiInterface.class).createChatRoom(headerMap, chatRoomRequest).enqueue(new Callback<ChatRoom>() {
            @Override
            public void onResponse(Call<ChatRoom> call, Response<ChatRoom> response) {
                // Any exception raised while handling the response is caught and only printed,
                // such as a null field in the response chain or an IOException from reading
                // errorBody.
                try {
                    if (response.isSuccessful()) {
                        if (response.body() != null) {
                            Log.e("ChatRoomResponse", "chat room response successful: " + response.body());
                            // The chat screen gets the room id returned by the server and the
                            // clicked entry's user id, name and avatar thumbnail, under these
                            // keys.
                            Bundle bundle = new Bundle();
                            bundle.putString("room_id", response.body().response.dataset.roomId);
                            bundle.putString("receiver_user_id", mMatchHistoryDataset.userId);
                            bundle.putString("receiver_username", mMatchHistoryDataset.name);
                            bundle.putString("profilePic", mMatchHistoryDataset.avatar.getThumbUrl());
                            Intent intent = new Intent(getActivity(), ChatActivity.class);
                            intent.putExtras(bundle);
                            startActivity(intent);
                        } else if (response.body() == null) {
                            Log.e("ChatRoomResponse", "chat room response is null");
                        }
                    } else {
                        if (response.errorBody() != null) {
                            // An HTTP error shows the server's error text through the shared
                            // helper; an error without a body shows nothing.
                            CommonMethod.showErrorMessage(getActivity(), response.errorBody().string());
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(Call<ChatRoom> call, Throwable t) {
                // A network failure is only logged, and the user sees no message.
                Log.e("ChatRoomResponse", "Failed to create chat room");
            }
        });
    }

    /**
     * PREMIUM users open the call dialog directly; other users need strictly more coins than the
     * configured call rate. For example, with a rate of 10, 11 coins opens the call and 10 coins
     * opens the buy-coins dialog.
     */
    public void onVideoCall(MatchHistoryDataset mMatchHistoryDataset) {
        SessionManger sessionManger = new SessionManger(getActivity());
        // equals is case-sensitive, so only the exact string PREMIUM skips the coin check.
        if (sessionManger.getUserModelDetails().response.dataset.userType.equals("PREMIUM")) {
            VideoCallFragment videoCallFragment = new VideoCallFragment(token, mMatchHistoryDataset.userId, mMatchHistoryDataset.name, mMatchHistoryDataset.avatar.getThumbUrl());
            videoCallFragment.show(activity.getSupportFragmentManager(), videoCallFragment.getTag());
        } else {
            //if basic user then have to check balance
            if (sessionManger.getCoins() > sessionManger.getUserModelDetails().response.dataset.appConfig.userCallRate) {
                VideoCallFragment videoCallFragment = new VideoCallFragment(token, mMatchHistoryDataset.userId, mMatchHistoryDataset.name, mMatchHistoryDataset.avatar.getThumbUrl());
                videoCallFragment.show(activity.getSupportFragmentManager(), videoCallFragment.getTag());
            } else {
                CommonMethod.dialogToBuyCoins(getActivity());
            }
        }
    }
}
