/*
 * Shows an incoming call, loads the caller's profile and reports the user's answer to the caller
 * over the socket. Call data comes from intent extras, and when the profile request completes the
 * pick and drop buttons normally appear and a 30-second no-answer countdown starts. Each answer is
 * sent as SEND_CALL_ACKNOWLEDGEMENT with ACCEPTED, REJECTED or NO_ANSWER. Accepting needs a
 * premium account or more coins than the call rate, and then opens VideoCallActivity with the same
 * call data plus the caller's name and picture. The static in-call flag is set on accept and
 * cleared on reject or timeout.
 */
package com.galdenix.camiotalk.activities;

import android.os.Bundle;
import android.os.CountDownTimer;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.galdenix.camiotalk.R;
import com.galdenix.camiotalk.model.userinfo.UserDetails;
import com.galdenix.camiotalk.network.ApiUtils;
import com.galdenix.camiotalk.utils.CommonMethod;
import com.galdenix.camiotalk.utils.SessionManger;
import com.galdenix.camiotalk.utils.SoundPoolManager;
import com.bumptech.glide.Glide;
import com.github.nkzawa.emitter.Emitter;
import com.github.nkzawa.socketio.client.Socket;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class RecieveCallActivity extends BaseActivity {

    private static final String TAG = RecieveCallActivity.class.getSimpleName();
    @BindView(R.id.iv_profile)
    ImageView ivProfile;
    @BindView(R.id.iv_dropcall)
    ImageView ivDropcall;
    @BindView(R.id.iv_pickcall)
    ImageView ivPickcall;
    @BindView(R.id.tv_name)
    TextView tvName;
    /**
     * Null until the profile request completes; cancelled on pick, drop or destroy so it cannot
     * send NO_ANSWER afterwards.
     */
    private CountDownTimer mCountDownTimer;

    private int coins = 0;
    @BindView(R.id.progress_bar)
    ProgressBar progressBar;
    private String channelname;
    private String agoratoken;
    private String caller_id;
    /**
     * These stay empty if the caller's details never load, and they reach the call screen that
     * way.
     */
    private String partnerName = "";
    private String partnerImage = "";
    private String call_id = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Adds the lock-screen and wake flags before the layout is set, so the call shows over a
        // locked, sleeping screen.
        onAttachedToWindow();
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_recieve_call);
        ButterKnife.bind(this);

        // Extras are required here; a missing key gives null for that field.
        Bundle bundle = getIntent().getExtras();

        agoratoken = bundle.getString("agoraToken");
        channelname = bundle.getString("channelName");
        caller_id = bundle.getString("caller_id");
        call_id = bundle.getString("call_id");

        // Caller details load before the timeout starts; the 30-second no-answer timer begins once
        // they have loaded or failed to.
        getUserDetails();
        initSocket();
    }

    /**
     * Reuses BaseActivity's socket and connects only if it is not connected yet; the connect
     * listener only logs.
     */
    private void initSocket() {
        if (mSocket.connected()) {
            Log.e(TAG, "Socket is already connected");
        } else {
            Log.e(TAG, "Socket is not connected");
            mSocket.connect();
            // Registered only when this screen connects the socket; onDestroy removes it.
            mSocket.on(Socket.EVENT_CONNECT, new Emitter.Listener() {
                @Override
                public void call(Object... args) {
                    if (mSocket.connected()) {
                        Log.e(TAG, "Socket connected");
                    }
                }
            });
        }
    }

    @OnClick({R.id.iv_dropcall, R.id.iv_pickcall})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_dropcall:
                // Ringing and the countdown stop before the reply, so onFinish cannot also send
                // NO_ANSWER.
                SoundPoolManager.getInstance(this).stopRinging();
                if (mCountDownTimer != null)
                    mCountDownTimer.cancel();
                emitCallResponse("REJECTED");
                SessionManger.isInCall = false;
                onBackPressed();
                break;

            case R.id.iv_pickcall:

                SoundPoolManager.getInstance(this).stopRinging();
                if (mCountDownTimer != null)
                    mCountDownTimer.cancel();

                // Premium users skip the coin check.
                if (mSessionManger.getUserModelDetails().response.dataset.userType.equals("PREMIUM")) {
                    emitCallResponse("ACCEPTED");
                    gotoVideoCall();
                    return;
                }


                // The balance must exceed the rate: with 10 coins and a rate of 10 the buy-coins
                // dialog opens, nothing is sent, and with the countdown already cancelled the
                // screen waits for the user.
                if (mSessionManger.getCoins() > mSessionManger.getUserModelDetails().response.dataset.appConfig.userCallRate) {
                    emitCallResponse("ACCEPTED");
                    gotoVideoCall();
                } else {
                    CommonMethod.dialogToBuyCoins(this);
                }


                break;
        }
    }


    @Override
    public void onAttachedToWindow() {
        // The four flags dismiss the keyguard, show the window over the lock screen, turn the
        // screen on and keep it on.
        this.getWindow().addFlags(
                WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD
                        | WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED
                        | WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON
                        | WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
    }

    private void gotoVideoCall() {
        SoundPoolManager.getInstance(this).stopRinging();
        Bundle bundle = new Bundle();
        bundle.putString("agoraToken", agoratoken);
        bundle.putString("channelName", channelname);
        bundle.putString("caller_id", caller_id);
        bundle.putString("partnerName", partnerName);
        bundle.putString("partnerImage", partnerImage);
        bundle.putString("call_id", call_id);
        // False marks this side as the one receiving the call.
        bundle.putBoolean("isCalling", false);

        gotoNextScreen(VideoCallActivity.class, bundle);
        SessionManger.isInCall = true;
        // Finishing means that going back from the call screen does not return here.
        finish();
    }

    private void getUserDetails() {

        Map<String, String> map = new HashMap<>();
        // The refresh token goes in the Authorization header, and caller_id names the user to
        // fetch.
        map.put("Authorization", mSessionManger.getRefreshToken());
        ApiUtils.getApiInterface().getUserInfo(map, caller_id).enqueue(new Callback<UserDetails>() {
            @Override
            public void onResponse(Call<UserDetails> call, Response<UserDetails> response) {
                progressBar.setVisibility(View.GONE);
                // Pick and drop buttons appear once the caller's details have loaded or failed to.
                if (response.isSuccessful()) {
                    // A successful answer with no body shows neither button and starts no
                    // countdown.
                    if (response.body() != null) {
                        try {
                            ivDropcall.setVisibility(View.VISIBLE);
                            ivPickcall.setVisibility(View.VISIBLE);

                            tvName.setText(response.body().getResponse().getDataset().getName());
                            partnerName = response.body().getResponse().getDataset().getName();
                            partnerImage = response.body().getResponse().getDataset().getAvatar().getThumbUrl();

                            Glide.with(RecieveCallActivity.this)
                                    .load(response.body().getResponse().getDataset().getAvatar().getThumbUrl())
                                    .circleCrop()
                                    .into(ivProfile);
                            // The countdown starts only after the caller has been shown.
                            noAnswerThread();

                        } catch (Exception w) {
                            w.printStackTrace();
                        }

                    }
                } else if (response.errorBody() != null) {
                    try {
                        CommonMethod.showErrorMessage(RecieveCallActivity.this, response.errorBody().string());
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                    // The caller is not shown, but the call can still be answered or declined.
                    ivDropcall.setVisibility(View.VISIBLE);
                    ivPickcall.setVisibility(View.VISIBLE);
                    noAnswerThread();
                }
            }

            // As for an error answer: the buttons appear and the no-answer timer starts.
            @Override
            public void onFailure(Call<UserDetails> call, Throwable t) {
                progressBar.setVisibility(View.GONE);
                ivDropcall.setVisibility(View.VISIBLE);
                ivPickcall.setVisibility(View.VISIBLE);
                noAnswerThread();
            }
        });
    }

    private void noAnswerThread() {

        // 30 000 ms in total with 1000 ms ticks, and the ticks only log the time left.
        mCountDownTimer = new CountDownTimer(30 * 1000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                Log.v(TAG, "" + millisUntilFinished);

            }

            @Override
            public void onFinish() {
                // On timeout the call counts as unanswered: the flag is cleared, ringing stops,
                // NO_ANSWER is sent and the screen closes.
                SessionManger.isInCall = false;
                SoundPoolManager.getInstance(RecieveCallActivity.this).stopRinging();
                emitCallResponse("NO_ANSWER");
                finish();

            }
        };
        mCountDownTimer.start();
    }

    private void emitCallResponse(String responseText) {
        JSONObject callResponce = new JSONObject();

        try {

            // The payload names the call, the caller and the answer, for example REJECTED.
            callResponce.put("call_id", call_id);
            callResponce.put("caller_user_id", caller_id);
            callResponce.put("response_text", responseText);
            mSocket.emit("SEND_CALL_ACKNOWLEDGEMENT", callResponce);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removes every connect listener on mSocket, not only the one added in initSocket.
        mSocket.off(Socket.EVENT_CONNECT);
        if (mCountDownTimer != null) {
            mCountDownTimer.cancel();
        }
        // Also removes this screen's task from the recent-apps list.
        finishAndRemoveTask();
    }


}
