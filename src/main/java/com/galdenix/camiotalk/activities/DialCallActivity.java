/*
 * Screen shown while an outgoing video call rings. It reads the call details from the intent
 * extras, shows the partner's name and image, marks the session as in a call, and plays the
 * ringing tone. It listens on the socket for a CALL_ACKNOWLEDGEMENT carrying this call's id and
 * starts a 30 second no-answer timer. An accepted call opens VideoCallActivity with the same
 * details. A rejection, a no-answer status or the timer running out shows a dialog instead. Back
 * is blocked until the hang-up button or that dialog's Okay sets isDropCall. Each way out removes
 * the socket listeners, so a late answer cannot start the call.
 */
package com.galdenix.camiotalk.activities;

import android.os.Bundle;
import android.os.CountDownTimer;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.galdenix.camiotalk.R;
import com.galdenix.camiotalk.utils.SessionManger;
import com.galdenix.camiotalk.utils.SoundPoolManager;
import com.github.nkzawa.emitter.Emitter;
import com.squareup.picasso.Picasso;

import de.hdodenhof.circleimageview.CircleImageView;

import org.json.JSONException;
import org.json.JSONObject;

public class DialCallActivity extends BaseActivity {

    private static final String TAG = DialCallActivity.class.getSimpleName();

    @BindView(R.id.iv_profile)
    CircleImageView ivProfile;
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.dialText)
    TextView tvDial;
    @BindView(R.id.iv_dropcall)
    ImageView ivDropcall;
    /**
     * Gates onBackPressed; only the hang-up button and the dialog's Okay set it.
     */
    private boolean isDropCall;

    //CallDetails Strings
    private String agoratoken;
    private String channelname;
    private String partnerName = "";
    private String partnerImage = "";
    private String partnerUserId = "";
    private String match_id = "";

    private CountDownTimer mCountDownTimer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dial_call);
        ButterKnife.bind(this);
        initialLize();
    }

    private void initialLize() {
        tvDial.setText("Dialing");
        // The launching intent must carry extras. The token and channel have no defaults and may
        // be null; they are passed on unchanged.
        Bundle bundle = getIntent().getExtras();
        agoratoken = bundle.getString("agoraToken");
        channelname = bundle.getString("channelName");
        partnerUserId = bundle.getString("caller_id", "");
        partnerName = bundle.getString("partnerName", "");
        partnerImage = bundle.getString("partnerImage", "");
        match_id = bundle.getString("call_id", "");
        Picasso.get().load(partnerImage).into(ivProfile);
        tvName.setText(partnerName);
        // Static flag, set back to false on hang-up and on the dialog's Okay.
        SessionManger.isInCall = true;
        initSocket();
        noAnswerThread();
        SoundPoolManager.getInstance(this).playRinging();
    }

    private void initSocket() {
        if (mSocket != null && mSocket.connected()) {
            Log.e(TAG, "Socket is already connected");
        } else {
            Log.e(TAG, "Socket is not connected");
            mSocket.connect();
            mSocket.on("connect", new Emitter.Listener() {
                @Override
                public void call(Object... args) {
                    if (mSocket.connected()) {
                        Log.e(TAG, "Socket connected");
                    }
                }
            });
        }
        // Registered whether or not the socket was already connected, so the answer is caught
        // either way. The listener may run off the main thread, so all UI work is posted with
        // runOnUiThread.
        mSocket.on("CALL_ACKNOWLEDGEMENT", new Emitter.Listener() {
            @Override
            public void call(Object... args) {
                if (args == null) {
                    Log.e(TAG, "args are null");
                } else {
                    Log.e(TAG, "Args : "+args[0].toString());
                    try {
                        // Ringing stops on any acknowledgement, even one for another call.
                        SoundPoolManager.getInstance(DialCallActivity.this).stopRinging();
                        JSONObject jsonObject = new JSONObject(args[0].toString());
                        // An acknowledgement for a different call id is ignored apart from
                        // stopping the ringing.
                        if (jsonObject.has("call_id") && jsonObject.getString("call_id").equals(match_id)) {
                            // Listeners are removed before acting on the status, so only the first
                            // matching acknowledgement is handled.
                            mSocket.off("CALL_ACKNOWLEDGEMENT");
                            mSocket.off("connect");
                            switch (jsonObject.getString("status")) {
                                case "ACCEPTED": {
                                    runOnUiThread(() -> {
                                        gotoVideoCall();
                                    });
                                } break;

                                case "NO_ANSWER": {
                                    runOnUiThread(() -> {
                                        showCallResponseDialog(partnerName + " is not answering the call.");
                                    });
                                } break;

                                case "REJECTED": {
                                    runOnUiThread(() -> {
                                        showCallResponseDialog(partnerName + " rejected your call.");
                                    });
                                } break;

                                // An unknown status ends listening without closing the screen; the
                                // no-answer timer is still running and will show the dialog.
                                default:
                                break;
                            }
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }
        });
    }

    @OnClick({R.id.iv_dropcall})
    public void onViewClicked(View view) {
        if (view.getId() == R.id.iv_dropcall) {
            // isDropCall must be set before onBackPressed, or the override swallows the back
            // press.
            SessionManger.isInCall = false;
            mSocket.off("CALL_ACKNOWLEDGEMENT");
            mSocket.off("connect");
            isDropCall = true;
            onBackPressed();
            SoundPoolManager.getInstance(DialCallActivity.this).stopRinging();
        }
    }

    /**
     * Sends the details on under the same keys this screen reads, finishes, and cancels the timer
     * so no no-answer dialog appears after the call has started.
     */
    private void gotoVideoCall() {
        Bundle bundle = new Bundle();
        bundle.putString("agoraToken", agoratoken);
        bundle.putString("channelName", channelname);
        bundle.putString("caller_id", partnerUserId);
        bundle.putString("partnerName", partnerName);
        bundle.putString("partnerImage", partnerImage);
        bundle.putString("call_id", match_id);
        gotoNextScreen(VideoCallActivity.class, bundle);
        finish();
        if (mCountDownTimer != null) {
            mCountDownTimer.cancel();
        }
    }

    private void showCallResponseDialog(String message) {
        SoundPoolManager.getInstance(DialCallActivity.this).playDisconnect();
        // Exceptions while building or showing the dialog are printed rather than thrown.
        try {
            if (mCountDownTimer != null) {
                mCountDownTimer.cancel();
            }
            AlertDialog.Builder alertDialog = new AlertDialog.Builder(this);
            alertDialog.setMessage(message);
            // With the dialog not cancelable, Okay is the only way out, and it marks the call as
            // not received and allows back.
            alertDialog.setCancelable(false);
            alertDialog.setPositiveButton("Okay", (dialog, which) -> {
                if (mCountDownTimer != null) {
                    mCountDownTimer.cancel();
                }
                SessionManger.isInCall = false;
                SessionManger.isCallNotReceive = true;
                isDropCall = true;
                onBackPressed();
                dialog.cancel();
            });
            alertDialog.create().show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onBackPressed() {
        // Back presses are ignored until isDropCall allows them, so leaving goes through hang-up
        // or the dialog.
        if (isDropCall)
            super.onBackPressed();
    }

    private void noAnswerThread() {
        // Runs 30000 ms in 1000 ms steps; each tick logs the milliseconds left, for example 29000,
        // then 28000.
        mCountDownTimer = new CountDownTimer(30000, 1000) {
            @Override
            public void onTick(long l) {
                Log.v(TAG, l+"");
            }

            @Override
            public void onFinish() {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Log.d(TAG, mSocket.connected()+"");
                        // As on hanging up: an answer that comes after this cannot start the call.
                        mSocket.off("CALL_ACKNOWLEDGEMENT");
                        mSocket.off("connect");
                        SoundPoolManager.getInstance(DialCallActivity.this).release();
                        SoundPoolManager.getInstance(DialCallActivity.this).playDisconnect();
                        showCallResponseDialog(partnerName + " not responding your call.");
                    }
                });
            }
        };

        mCountDownTimer.start();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancelling here stops onFinish from showing a dialog for a destroyed activity.
        if (mCountDownTimer != null) {
            mCountDownTimer.cancel();
        }
    }
}
