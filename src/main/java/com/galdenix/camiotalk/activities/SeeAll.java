/*
 * Shows a two-column grid of either top earners or one dashboard category, chosen by the TYPE
 * extra, and lets the user start a video call, open a chat, send a friend request or open a
 * profile. onCreate picks one adapter and one fetch method. Each fetch enqueues a Retrofit call
 * for page 1 with a size of 24, appends the rows to the list the adapter already holds, then
 * notifies the adapter. The SeeAllCallBack handlers forward to network methods that open
 * DialCallActivity or ChatActivity on success, or show the server's error body through
 * CommonMethod.showErrorMessage.
 */
package com.galdenix.camiotalk.activities;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;
import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.GridLayoutManager;

import com.galdenix.camiotalk.R;
import com.galdenix.camiotalk.activities.ui.dashbaord.TopEarnerDSBAdapter;
import com.galdenix.camiotalk.activities.ui.dashbaord.ViewAllDSBAdapter;
import com.galdenix.camiotalk.customViews.CustomTextViewRegular;
import com.galdenix.camiotalk.databinding.ActivitySeeAllBinding;
import com.galdenix.camiotalk.model.chatroom.ChatRoom;
import com.galdenix.camiotalk.model.chatroom.ChatRoomRequest;
import com.galdenix.camiotalk.model.dashboard.TopEarner;
import com.galdenix.camiotalk.model.dashboard.TopEarnerList;
import com.galdenix.camiotalk.model.dashboard.ViewAll;
import com.galdenix.camiotalk.model.dashboard.ViewAllDataSet;
import com.galdenix.camiotalk.network.ApiInterface;
import com.galdenix.camiotalk.network.ApiUtils;
import com.galdenix.camiotalk.network.RetrofitClientInstance;
import com.galdenix.camiotalk.utils.CommonMethod;
import com.galdenix.camiotalk.utils.SessionManger;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.ResponseBody;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class SeeAll extends BaseActivity implements TopEarnerDSBAdapter.SeeAllCallBack {

    /**
     * These lists are handed to the adapters by reference, and the fetch callbacks append to the
     * same instances, so reassigning either one would leave its adapter showing a stale list.
     */
    List<ViewAllDataSet> allData = new ArrayList<>();
    List<TopEarner> alltopEarner = new ArrayList<>();

    ViewAllDSBAdapter allDSBAdapter;
    TopEarnerDSBAdapter topEarnerAdapter;
    ActivitySeeAllBinding seeAllBinding;

    /**
     * Supplies the access token for the list fetches and the refresh token for the call and
     * friend-request requests.
     */
    SessionManger msessionmanager;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        seeAllBinding = DataBindingUtil.setContentView(SeeAll.this ,R.layout.activity_see_all);

        String title = getIntent().getStringExtra("TITLE");
        // TYPE has no default and is dereferenced by equals below, so the launching intent must
        // always supply it.
        String type = getIntent().getStringExtra("TYPE");

        msessionmanager = new SessionManger(this);

        Toolbar toolbar = findViewById(R.id.account_toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_back_24);
        getSupportActionBar().setDisplayShowTitleEnabled(false);

        CustomTextViewRegular forum = toolbar.findViewById(R.id.tv_title);
        forum.setText(title);


        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });


        // Only "TOP_EARNER" selects the top-earner endpoint; any other value goes unchanged as the
        // type argument of viewAllDashboard.
        if (type.equals("TOP_EARNER")){

            // The fetch is enqueued before topEarnerAdapter is assigned; this works because
            // Retrofit on Android delivers the callback on the main thread after onCreate returns,
            // when the adapter is already set.
            getTopEarner(msessionmanager.getAccessToken(),1,type);

            topEarnerAdapter = new TopEarnerDSBAdapter(getApplicationContext(),alltopEarner,this);

            GridLayoutManager manager = new GridLayoutManager(this,2);
            seeAllBinding.seallRecycle.setLayoutManager(manager);
            seeAllBinding.seallRecycle.setAdapter(topEarnerAdapter);

        } else {

            getData(msessionmanager.getAccessToken(),1,type);

            allDSBAdapter = new ViewAllDSBAdapter(getApplicationContext(),allData,this);

            GridLayoutManager manager = new GridLayoutManager(getApplicationContext(),2);
            seeAllBinding.seallRecycle.setLayoutManager(manager);
            seeAllBinding.seallRecycle.setAdapter(allDSBAdapter);

        }

    }

    /**
     * Sends the raw access token as the Authorization header and asks for pageNumber with a page
     * size of 24.
     */
    private void getData(String accessToken, int pageNumber, String type) {


        Map<String, String> map = new HashMap<>();
        map.put("Authorization", accessToken);

        Call<ViewAll> call = ApiUtils.getApiInterface().viewAllDashboard(map,pageNumber, 24,type);
        call.enqueue(new Callback<ViewAll>() {
            @Override
            public void onResponse(Call<ViewAll> call, Response<ViewAll> response) {
                if(response.body() != null) {
                    if (response.body().getResponse().getDataset() != null) {
                        // Rows are appended, not replaced: requesting page 2 would extend the
                        // grid, while requesting page 1 again would add duplicates of the first 24
                        // rows.
                        allData.addAll(response.body().getResponse().getDataset());
                        allDSBAdapter.notifyDataSetChanged();
                    }
                }

                else if(response.body() == null && response.errorBody() != null){
                    try {
                        // The error body is read into a string once, because an OkHttp response
                        // body can be consumed only a single time.
                        CommonMethod.showErrorMessage(getApplicationContext(),response.errorBody().string());
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }

            // On a transport failure nothing is shown, and the grid keeps whatever rows it already
            // had.
            @Override
            public void onFailure(Call<ViewAll> call, Throwable t) {

            }
        });


    }

    /**
     * Fetches one page of top earners. As in getData, a body whose dataset is null adds no rows.
     */
    private void getTopEarner(String accessToken, int pageNumber, String type) {


        // Same header scheme as getData: the access token, with no prefix added here.
        Map<String, String> map = new HashMap<>();
        map.put("Authorization", accessToken);

        Call<TopEarnerList> call = ApiUtils.getApiInterface().getTopEarnerList(map, pageNumber, 24,type);
        call.enqueue(new Callback<TopEarnerList>() {
            @Override
            public void onResponse(Call<TopEarnerList> call, Response<TopEarnerList> response) {
                if (response.body() != null){

                    List<TopEarner> topEarnerList = response.body().getResponse().getDataset();
                    if (topEarnerList != null) {
                        alltopEarner.addAll(topEarnerList);

                        topEarnerAdapter.notifyDataSetChanged();
                    }

                }


                else if(response.body() == null && response.errorBody() != null){
                    try {
                        CommonMethod.showErrorMessage(getApplicationContext(),response.errorBody().string());
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void onFailure(Call<TopEarnerList> call, Throwable t) {

            }
        });





    }




    /**
     * Called from an adapter item; forwards the partner's id, name and image unchanged.
     */
    @Override
    public void handleVideoCall(String userID , String partnerName , String partnerImage) {

        initiateCall(userID, partnerName, partnerImage);
    }

    /**
     * Authorizes with the refresh token, not the access token. On success it reads four fields
     * from response.dataset, saves the new coin balance, and opens DialCallActivity with isCalling
     * set to true.
     */
    public void initiateCall(String profileUserId, String name, String url) {
        HashMap<String, Object> map = new HashMap<>();
        map.put("Authorization", msessionmanager.getRefreshToken());

        HashMap<String, Object> body = new HashMap<>();
        body.put("receiver_user_id", profileUserId);

        ApiInterface apiInterface = RetrofitClientInstance.getRetrofitInstance().create(ApiInterface.class);
        Call<ResponseBody> call = apiInterface.initiateCall(map, body);
        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                try {
                    if (response.body() != null) {

                        // The body is consumed once as a string, then parsed with org.json.
                        String responseBody = response.body().string();

                        // A missing key or a wrong type in any of the four lookups throws
                        // JSONException. The catch below swallows it, so no screen opens and only
                        // a stack trace is printed.
                        JSONObject object = new JSONObject(responseBody);
                        String token = object.getJSONObject("response")
                                .getJSONObject("dataset")
                                .getString("agoraToken");

                        String channel = object.getJSONObject("response")
                                .getJSONObject("dataset")
                                .getString("channelName");

                        String callId = object.getJSONObject("response")
                                .getJSONObject("dataset").getString("call_id");

                        int availableCoins = object.getJSONObject("response")
                                .getJSONObject("dataset").getInt("available_coins");

                        // The server's available_coins value overwrites the stored balance before
                        // the dial screen starts.
                        msessionmanager.setCoins(availableCoins);

                        Bundle bundle = new Bundle();
                        bundle.putString("agoraToken",token);
                        bundle.putString("channelName",channel);
                        // profileUserId, the user being called, goes under the key caller_id,
                        // alongside the display data DialCallActivity needs.
                        bundle.putString("caller_id",profileUserId);
                        bundle.putString("partnerName",name);
                        bundle.putString("partnerImage",url);
                        bundle.putString("call_id",callId);
                        bundle.putBoolean("isCalling",true);
                        Intent intent = new Intent(SeeAll.this, DialCallActivity.class);
                        intent.putExtras(bundle);
                        startActivity(intent);
                    } else {

                        if (response.errorBody() != null) {

                            String error = response.errorBody().string();
                            CommonMethod.showErrorMessage(SeeAll.this, error);

                        }

                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                // String.valueOf turns a null message into the text "null", because Log.v throws
                // when given a null message.
                String message = String.valueOf(t.getMessage()) ;


                Log.v("response",message);
            }
        });
    }

    @Override
    public void handleChat(String userId, String username, String profileUrl) {
        // Supplies the signed-in user's id as sender_id, next to the chosen user's id and display
        // data.
        getChatRoomResponse(userId, msessionmanager.getUserId(), username, profileUrl);

    }

    @Override
    public void handleAddFriend(String userId) {
        // Sends a friend request for the single user id from the tapped item.
        updateFriends(userId);

    }

    @Override
    public void navigateToUserDetals(String userId) {
        // Opens UserActivity for the tapped user.
        gotoUserDetails(userId);
    }

    /**
     * Creates or fetches a chat room with userId and opens ChatActivity with userId as the
     * receiver.
     */
    private void getChatRoomResponse(String userId, String sender_id, String username, String profileUrl) {

        ChatRoomRequest room = new ChatRoomRequest(userId);

        Map<String,String> headers = new HashMap<>();
        headers.put("Authorization",mSessionManger.getRefreshToken());


        ApiInterface apiInterface = RetrofitClientInstance.getRetrofitInstance().create(ApiInterface.class);
        Call<ChatRoom> call = apiInterface.createChatRoom(headers,room);

        call.enqueue(new Callback<ChatRoom>() {
            @Override
            public void onResponse(Call<ChatRoom> call, Response<ChatRoom> response) {

                try {
                    // Success is gated on a 2xx status here, not on a non-null body as in the
                    // other callbacks.
                    if (response.isSuccessful()) {

                        if (response.body() != null) {
                            Bundle b = new Bundle();
                            // The room id comes from response.dataset.roomId. If response or
                            // dataset is null, this throws, the catch below swallows it, and
                            // ChatActivity is not opened.
                            b.putString("room_id", response.body().response.dataset.roomId);
                            b.putString("receiver_user_id", userId);
                            b.putString("receiver_username", username);
                            b.putString("profilePic", profileUrl);

                            gotoNextScreen(ChatActivity.class, b);
                        } else if (response.body() == null) {
                            Log.e("ChatRoomResponse","chat room response is null");
                        }

                    }
                    else {

                        if (response.errorBody() != null) {

                            String error = response.errorBody().string();
                            CommonMethod.showErrorMessage(SeeAll.this, error);

                        }

                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }

            @Override
            public void onFailure(Call<ChatRoom> call, Throwable t) {
                Log.e("ChatRoomResponse","Failed to create chat room");
                CommonMethod.showErrorMessage(SeeAll.this, "");


            }
        });
    }

    /**
     * Posts a SEND_REQ action for one user. Any non-null body counts as success, whatever it
     * contains.
     */
    public void updateFriends(String id) {

        Map<String, String> header = new HashMap<>();
        header.put("Authorization", msessionmanager.getRefreshToken());

        List<String> ids = new ArrayList<>();
        ids.add(id);

        HashMap<String, Object> map = new HashMap<>();
        // user_id is sent as a list holding the single id.
        map.put("user_id", ids);
        map.put("action", "SEND_REQ");


        Call<ResponseBody> call = ApiUtils.getApiInterface().updateFriends(header, map);

        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                if (response.body() != null) {
                    try {
                        String responseBody = response.body().string();
                        Log.d("Response",responseBody);
                        Toast.makeText(getApplicationContext(), "Sent Request SuccessFully", Toast.LENGTH_LONG).show();
                    } catch (IOException e) {
                        e.printStackTrace();
                        Toast.makeText(getApplicationContext(),"Error Occured , Please Retry",Toast.LENGTH_LONG).show();
                    }
                } else if (response.body() == null) {
                    // On an error status, the generic retry toast and the server's own message are
                    // both shown.
                    Toast.makeText(getApplicationContext(),"Error Occured , Please Retry",Toast.LENGTH_LONG).show();
                    if (response.errorBody() != null) {
                        try {
                            String error = response.errorBody().string();
                            CommonMethod.showErrorMessage(SeeAll.this, error);

                        } catch (IOException e) {
                            e.printStackTrace();

                        }
                    }
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                Toast.makeText(getApplicationContext(),"Error Occured , Please Retry",Toast.LENGTH_LONG).show();
            }
        });
    }

    /**
     * Passes only the id under the key userId; UserActivity gets nothing else from here.
     */
    public void gotoUserDetails(String profileUserId){

        Bundle b = new Bundle();
        b.putString("userId", profileUserId);
        Intent intent = new Intent(SeeAll.this, UserActivity.class);
        intent.putExtras(b);
        startActivity(intent);

    }
}
