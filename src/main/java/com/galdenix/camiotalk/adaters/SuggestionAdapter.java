/*
 * Shows suggested users as rows with name, country, avatar and coin count, and lets a tap start a
 * video call to that user. onBindViewHolder fills each row from the user at that position and
 * hides the coin row for premium viewers. A tap goes to videoCallValidation, which either calls
 * initiateCall or opens the buy-coins dialog. initiateCall sends the request, stores the balance
 * returned by the server in the session and starts DialCallActivity with the call details. The
 * SessionManger built in the constructor supplies the viewer's type, coins, call rate and token.
 */
package com.galdenix.camiotalk.adaters;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.galdenix.camiotalk.R;
import com.galdenix.camiotalk.activities.DialCallActivity;
import com.galdenix.camiotalk.activities.UserActivity;
import com.galdenix.camiotalk.model.SuggestedUserModel;
import com.galdenix.camiotalk.network.ApiInterface;
import com.galdenix.camiotalk.network.RetrofitClientInstance;
import com.galdenix.camiotalk.utils.AppUtils;
import com.galdenix.camiotalk.utils.CommonMethod;
import com.galdenix.camiotalk.utils.SessionManger;
import com.bumptech.glide.Glide;
import com.google.firebase.crashlytics.FirebaseCrashlytics;

import java.util.HashMap;
import java.util.List;

import okhttp3.ResponseBody;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class SuggestionAdapter extends RecyclerView.Adapter<SuggestionAdapter.myHolder> {
    private List<SuggestedUserModel.ResponseBean.DatasetBean> suggestedUserList;
    private Context mContext;
    /**
     * Source of the viewer's user type, coin balance, call rate and refresh token, created once
     * per adapter.
     */
    private SessionManger mSessionManager;


    public SuggestionAdapter(Context mContext, List<SuggestedUserModel.ResponseBean.DatasetBean> datasetBeans) {
        this.suggestedUserList = datasetBeans;
        this.mContext = mContext;
        mSessionManager = new SessionManger(mContext);
    }


    @Override
    public myHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_suggestion, parent, false);
        return new myHolder(itemView);
    }

    @Override
    public void onBindViewHolder(myHolder holder, int position) {
        final SuggestedUserModel.ResponseBean.DatasetBean mDataBean = suggestedUserList.get(position);
        String userType = mSessionManager.getUserModelDetails().response.dataset.userType;
        String username = AppUtils.capitalize(mDataBean.getName());
        // Names longer than 12 characters are cut to 12 plus "..", so "abcdefghijklmno" shows as
        // "abcdefghijkl..".
        if (username.length() > 12) {
            username = username.substring(0, 12) + "..";
        }
        holder.location.setText(mDataBean.getCountry());
        holder.tv_name.setText(String.format("%s", username));
        // Glide loads the avatar asynchronously into the recycled image view and shows
        // icon_profile if the load fails.
        Glide.with(mContext).load(mDataBean.getAvatar()).error(R.drawable.icon_profile).into(holder.iv_avtar);


        try {


            int coins = mDataBean.getUser_coins();

            // From 1000 up, thousands and the hundreds digit; below 1000 the count itself.
            if (coins >= 1000) {
                // For 2345 coins, largeCoin is 2 and 2345 % 1000 / 100 is 3, so the text becomes
                // "2. 3 k". A remainder below 100, as in 2050, gives the digit 0.
                int largeCoin = coins / 1000;

                String coinsString = String.valueOf(coins % 1000 / 100);
                char[] smallerCoins = coinsString.toCharArray();
                holder.coins.setText(largeCoin + ". " + smallerCoins[0] + " k");
            } else {
                holder.coins.setText(String.valueOf(coins));
            }
        } catch (Exception ex) {
            // Any exception while formatting is reported to Crashlytics, and the row keeps
            // whatever coin text the recycled holder already had.
            FirebaseCrashlytics.getInstance().recordException(ex);
        }


        if (userType.equals("PREMIUM")) {
            // Premium viewers do not see the coin row.
            holder.coinsLayout.setVisibility(View.GONE);
        }

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle bundle = new Bundle();
                bundle.putString("userId", mDataBean.get_id());
                Intent intent = new Intent(mContext, UserActivity.class);
                intent.putExtras(bundle);
                mContext.startActivity(intent);
            }
        });
        // A tap runs the coin check and, if it passes, places a call to this row's user.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                videoCallValidation(mDataBean.get_id(), mDataBean.getName(), mDataBean.getAvatar());

            }
        });


    }

    @Override
    public int getItemCount() {
        return suggestedUserList.size();
    }

    /**
     * Premium viewers call without a coin check. Others need a balance of at least userCallRate,
     * so with a rate of 60 a balance of 60 places the call and 59 opens the buy-coins dialog.
     */
    public void videoCallValidation(String id, String name, String avatar) {

        int call_rate = mSessionManager.getUserModelDetails().response.dataset.appConfig.userCallRate;

        String user_type = mSessionManager.getUserModelDetails().response.dataset.userType;
        if (user_type.equals("PREMIUM")) {
            initiateCall(id, name, avatar);
        } else if (mSessionManager.getCoins() >= call_rate) {
            initiateCall(id, name, avatar);
        } else {

            CommonMethod commonMethod = new CommonMethod();
            commonMethod.dialogToBuyCoins(mContext);
        }


    }

    /**
     * Posts the receiver id to the initiate-call endpoint, with the stored refresh token as the
     * Authorization header, and on success opens DialCallActivity as the dialing side.
     */
    public void initiateCall(String userid, String name, String avatar) {

        HashMap<String, Object> map = new HashMap<>();
        map.put("Authorization", mSessionManager.getRefreshToken());

        HashMap<String, Object> jsonMap = new HashMap<>();

        jsonMap.put("receiver_user_id", userid);


        ApiInterface apiInterface = RetrofitClientInstance.getRetrofitInstance().create(ApiInterface.class);
        Call<ResponseBody> call = apiInterface.initiateCall(map, jsonMap);


        // enqueue sends the request without blocking the caller and returns at once; the result
        // arrives later in onResponse or onFailure.
        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {

                try {

                    // Retrofit gives a body only for successful HTTP codes; error responses carry
                    // their text in errorBody instead.
                    if (response.body() != null) {
                        String res = response.body().string();

                        JSONObject jsonObject = new JSONObject(res);

                        // All four fields sit under response.dataset. If one is missing, getString
                        // or getInt throws JSONException, which is caught below, so no call screen
                        // opens.
                        String token = jsonObject.getJSONObject("response").getJSONObject("dataset").getString("agoraToken");
                        String channelName = jsonObject.getJSONObject("response").getJSONObject("dataset").getString("channelName");
                        String call_id = jsonObject.getJSONObject("response").getJSONObject("dataset").getString("call_id");
                        int available_coin = jsonObject.getJSONObject("response").getJSONObject("dataset").getInt("available_coins");
                        // The server's remaining balance replaces the local count before the call
                        // screen starts.
                        mSessionManager.setCoins(available_coin);


                        Bundle args = new Bundle();
                        args.putString("agoraToken", token);
                        args.putString("channelName", channelName);
                        // caller_id carries the id of the user being called, and isCalling set to
                        // true marks this side as the one dialing.
                        args.putString("caller_id", userid);
                        args.putString("partnerName", name);
                        args.putString("partnerImage", avatar);
                        args.putString("call_id", call_id);
                        args.putBoolean("isCalling", true);

                        Intent intent = new Intent(mContext, DialCallActivity.class);
                        intent.putExtras(args);
                        mContext.startActivity(intent);

                    } else {

                        if (response.errorBody() != null) {
                            String res = response.errorBody().string();
                            CommonMethod.showErrorMessage(mContext, res);


                        }


                    }

                } catch (Exception e) {
                    // Parse and read errors are only printed, and the user sees nothing.
                    e.printStackTrace();
                }


            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                // Network failures are only logged, and no message is shown.
                Log.v("response", String.valueOf(t.getMessage()));
            }
        });


    }


    /**
     * Views are looked up once per holder, so binding a recycled row skips findViewById.
     */
    public class myHolder extends RecyclerView.ViewHolder {

        TextView tv_name, text_online, coins, location;
        ImageView iv_avtar, iv_video_call, iv_online;
        LinearLayout coinsLayout;

        public myHolder(View itemView) {
            super(itemView);
            coins = (TextView) itemView.findViewById(R.id.coins_balance);
            coinsLayout = (LinearLayout) itemView.findViewById(R.id.coinsLayout);

            tv_name = (TextView) itemView.findViewById(R.id.tv_name);
            iv_video_call = (ImageView) itemView.findViewById(R.id.iv_video_call);
            iv_avtar = (ImageView) itemView.findViewById(R.id.iv_avtar);
            iv_online = (ImageView) itemView.findViewById(R.id.iv_online_user);

            text_online = (TextView) itemView.findViewById(R.id.text_online);
            location = itemView.findViewById(R.id.location);


        }
    }

}
