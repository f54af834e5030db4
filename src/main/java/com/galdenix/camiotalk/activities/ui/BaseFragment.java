/*
 * Gives fragments a shared way to start a paid video call: videoCallValidation checks the stored
 * user type and coin balance, then initiateCall asks the server to open a call and, when a body
 * comes back, launches DialCallActivity with the returned call data. Both methods read
 * mSessionManger, which is created in onCreate, so they must be called only after the fragment has
 * been created. The network step is asynchronous, and its Retrofit callback also stores the coin
 * balance the server returns.
 */
package com.galdenix.camiotalk.activities.ui;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import androidx.fragment.app.Fragment;

import com.galdenix.camiotalk.activities.DialCallActivity;
import com.galdenix.camiotalk.network.ApiInterface;
import com.galdenix.camiotalk.network.RetrofitClientInstance;
import com.galdenix.camiotalk.utils.CommonMethod;
import com.galdenix.camiotalk.utils.SessionManger;

import java.util.HashMap;

import okhttp3.ResponseBody;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class BaseFragment extends Fragment {
    /**
     * Created in onCreate from the hosting activity, so it is null until then.
     */
    public SessionManger mSessionManger;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mSessionManger = new SessionManger(getActivity());
    }

    /**
     * Premium users skip the balance check; other users need a stored coin count at least equal to
     * the configured call rate. For example, with a rate of 10, a balance of 10 starts the call
     * and a balance of 9 opens the buy-coins dialog instead.
     */
    public void videoCallValidation(String receiver_id, String receiverName, String receiverImage) {
        int callRate = mSessionManger.getUserModelDetails().response.dataset.appConfig.userCallRate;
        String userType = mSessionManger.getUserModelDetails().response.dataset.userType;
        if (userType.equals("PREMIUM")) {
            initiateCall(receiver_id, receiverName, receiverImage);
        } else {
            int coins = mSessionManger.getCoins();
            if (coins >= callRate) {
                initiateCall(receiver_id, receiverName, receiverImage);
            } else {
                CommonMethod.dialogToBuyCoins(getActivity());
            }
        }
    }

    public void initiateCall(String receiver_id, String receiverName, String receiverImage) {
        HashMap<String, Object> headers = new HashMap<>();
        headers.put("Authorization", mSessionManger.getRefreshToken());
        HashMap<String, Object> parms = new HashMap<>();
        parms.put("receiver_user_id", receiver_id);
        // The request is queued, so this method returns before the server answers; all follow-up
        // work happens in the callback.
        Call<ResponseBody> call = RetrofitClientInstance.getRetrofitInstance().create(ApiInterface.class).initiateCall(headers, parms);
        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, final Response<ResponseBody> response) {
                try {
                    String agoraToken, channelName, call_id;
                    int available_coins;
                    // Fields are read from response.dataset; a missing field or unreadable body
                    // throws into the catch below, so no activity starts and the stored balance is
                    // left as it was.
                    if (response.body() != null) {
                        String responseBody = response.body().string();
                        Log.v("responsetsr", responseBody);
                        JSONObject jsonObject = new JSONObject(responseBody);
                        agoraToken = jsonObject.getJSONObject("response").getJSONObject("dataset").getString("agoraToken");
                        channelName = jsonObject.getJSONObject("response").getJSONObject("dataset").getString("channelName");
                        call_id = jsonObject.getJSONObject("response").getJSONObject("dataset").getString("call_id");
                        available_coins = jsonObject.getJSONObject("response").getJSONObject("dataset").getInt("available_coins");
                        // The server's coin balance replaces the local one before the call screen
                        // opens.
                        mSessionManger.setCoins(available_coins);
                        Bundle b = new Bundle();
                        b.putString("agoraToken", agoraToken);
                        b.putString("channelName", channelName);
                        // The receiver's id is passed under the caller_id key, and isCalling is
                        // set to true for calls started from here.
                        b.putString("caller_id", receiver_id);
                        b.putString("partnerName", receiverName);
                        b.putString("partnerImage", receiverImage);
                        b.putString("call_id", call_id);
                        b.putBoolean("isCalling", true);
                        Intent i = new Intent(getActivity(), DialCallActivity.class);
                        i.putExtras(b);
                        startActivity(i);
                    } else if (response.errorBody() != null) {
                        String errorMsg = response.errorBody().string();
                        CommonMethod.showErrorMessage(getActivity(), errorMsg);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                Log.v("response", String.valueOf(t.getMessage()));
            }
        });
    }
}
