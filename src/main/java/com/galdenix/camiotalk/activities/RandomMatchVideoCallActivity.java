/*
 * Runs a one-to-one random-match video call. It reads the partner details from the launching
 * intent, starts an Agora RTC engine with a local preview, joins the channel, and joins a
 * socket.io chat room keyed by the match id for encrypted text messages. When the first remote
 * video frame is decoded, the call counts as joined, and a one-second Timer drives the clock, the
 * premium reward and the time limit; non-premium users also get a 20-second free-time countdown.
 * The call ends through the end button, the partner going offline, a time or coin limit, or the
 * 13-second no-show dialog; endCall tears down and finishes, and onDestroy releases the engine,
 * socket listeners, handler and timers.
 */
package com.galdenix.camiotalk.activities;

import android.content.res.Resources;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.util.Log;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.galdenix.camiotalk.R;
import com.galdenix.camiotalk.activities.ui.buy.BuyCoinsBottomsheetFragment;
import com.galdenix.camiotalk.activities.ui.gift.GiftFragment;
import com.galdenix.camiotalk.activities.ui.report.ReportFragment;
import com.galdenix.camiotalk.adaters.VirtualMessageAdapter;
import com.galdenix.camiotalk.model.chat.MessageModel;
import com.galdenix.camiotalk.utils.AppConfig;
import com.galdenix.camiotalk.utils.CommonMethod;
import com.galdenix.camiotalk.utils.SessionManger;
import com.github.nkzawa.emitter.Emitter;
import com.github.nkzawa.socketio.client.Socket;
import com.scottyab.aescrypt.AESCrypt;
import com.squareup.picasso.Picasso;

import de.hdodenhof.circleimageview.CircleImageView;

import io.agora.rtc.IRtcEngineEventHandler;
import io.agora.rtc.RtcEngine;
import io.agora.rtc.video.VideoCanvas;
import io.agora.rtc.video.VideoEncoderConfiguration;

import java.security.GeneralSecurityException;
import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONException;
import org.json.JSONObject;

public class RandomMatchVideoCallActivity extends BaseActivity {
    private static final String TAG = RandomMatchVideoCallActivity.class.getSimpleName();

    @BindView(R.id.activity_video_chat_view)
    RelativeLayout activityVideoChatView;
    @BindView(R.id.btn_coins)
    ImageView btnCoins;
    @BindView(R.id.btn_gift)
    ImageView btnGift;
    @BindView(R.id.local_video_view_container)
    FrameLayout mLocalContainer;
    @BindView(R.id.remote_video_view_container)
    RelativeLayout mRemoteContainer;
    @BindView(R.id.btn_switch_camera)
    ImageView btnSwitchCamera;
    @BindView(R.id.btn_mute)
    ImageView btnMute;
    @BindView(R.id.tv_clock)
    TextView tvClock;
    @BindView(R.id.tv_coins)
    TextView tvCoins;
    @BindView(R.id.tv_clock_free_time)
    TextView tvClockFreeTime;
    @BindView(R.id.iv_coins)
    ImageView ivCoins;
    @BindView(R.id.tv_buy_coins)
    TextView tvBuyCoins;
    @BindView(R.id.ll_freetime_buy_coin_view)
    LinearLayout llFreetimeBuyCoinView;
    @BindView(R.id.tv_connecting)
    TextView tvConnecting;
    @BindView(R.id.iv_profile_image)
    CircleImageView ivProfileImage;
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.iv_hide)
    ImageView ivHide;
    @BindView(R.id.iv_hide_show)
    ImageView ivHideShow;
    @BindView(R.id.chat_message_editText)
    EditText chatMessageEditText;
    @BindView(R.id.recy_chat)
    RecyclerView recyChat;
    @BindView(R.id.rl_hide_show)
    RelativeLayout rlHideShow;


    private GiftFragment mGiftFragment;
    /**
     * Per-call coin rate read from the app config in initUI; for non-premium users it is the
     * balance needed to continue after free time and the coin value sent in unfinished
     * transactions.
     */
    private int callperminscoins = 0;
    private String agoratoken;
    private String channelname;
    private String match_id;
    private String myUserType = "";
    private String partnerUserId = "";
    private String partnerName = "";
    /**
     * Set only by onFirstRemoteVideoDecoded; the 13-second check in userLeftChecking reads it to
     * decide whether the partner ever showed up.
     */
    private boolean isUserJoined = false;

    private RtcEngine mRtcEngine;
    private boolean mMuted;
    private Timer mTimer;
    private CountDownTimer mFreeTimeTimer;
    /**
     * Created on the UI thread, so the delayed no-show check runs there; onDestroy clears all its
     * pending callbacks.
     */
    private Handler mHandler = new Handler();

    private VideoCanvas mLocalVideo;
    private VideoCanvas mRemoteVideo;
    private VirtualMessageAdapter mVirtualMessageAdapter;
    /**
     * Newest message is always inserted at index 0; with the reversed LinearLayoutManager set in
     * initUI, index 0 is drawn at the bottom, so the chat reads top-to-bottom oldest to newest.
     */
    private List<MessageModel> chatList = new ArrayList<>();
    private boolean isVisible = true;

    /**
     * Socket callbacks are moved to the UI thread because they touch chatList, the adapter and the
     * RecyclerView; registered in initSocket and removed by event name in onDestroy.
     */
    private Emitter.Listener onReceiveMessage = new Emitter.Listener() {
        @Override
        public void call(Object... args) {
            RandomMatchVideoCallActivity.this.runOnUiThread(() -> {
                if (args == null) {
                    Log.e(TAG, "args are null");
                } else {
                    Log.e(TAG, "Args : " + args[0].toString());
                    for (Object arg : args) {
                        Log.e(TAG, arg.toString());
                        try {
                            // Each loop pass parses args[0], not the loop variable; the payload
                            // keys receiver_username and receiver_user_id are the ones sendMessage
                            // fills with the sender's own name and id, so here they give the
                            // display name of whoever sent it.
                            JSONObject json = new JSONObject(args[0].toString());
                            Log.e(TAG, json.toString());
                            String message = json.getString("message_body");
                            String partnerName = json.getString("receiver_username");
                            String id = json.getString("receiver_user_id");
                            // The body arrives encrypted (see the AESCrypt call in onViewClicked)
                            // and is decrypted before being stored, so chatList only ever holds
                            // plaintext.
                            String decryptedMsg = CommonMethod.getDecryptedMessage(RandomMatchVideoCallActivity.this, message);
                            MessageModel messageModel = new MessageModel(partnerName,decryptedMsg,id);
                            chatList.add(0,messageModel);
                            mVirtualMessageAdapter.notifyDataSetChanged();
                            recyChat.scrollToPosition(0);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }

                }
            });
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_random_matching_video_call);
        ButterKnife.bind(this);
        initUI();

    }

    /**
     * Both helpers read the system Resources, so they report the full display metrics rather than
     * this activity's window size.
     */
    public static int getScreenWidth() {
        return Resources.getSystem().getDisplayMetrics().widthPixels;
    }

    public static int getScreenHeight() {
        return Resources.getSystem().getDisplayMetrics().heightPixels;
    }

    /**
     * Order matters: partner fields must be parsed before the gift fragment and socket room are
     * created, and the engine must exist before the mute toggle at the end of
     * initEngineAndJoinChannel. If the JSON is malformed, parsing stops at the failing key and
     * later fields keep their defaults (null for the tokens and match id, "" for partner id and
     * name).
     */
    private void initUI() {
        String partnerdetails = getIntent().getExtras().getString("partnerdetails");

        try {
            JSONObject jsnobj = new JSONObject(partnerdetails);
            agoratoken = jsnobj.getString("agoraToken");
            channelname = jsnobj.getString("channelName");
            partnerName = jsnobj.getString("partnerName");
            tvName.setText(partnerName);
            String partnerImage = jsnobj.getString("partnerImage");
            Picasso.get().load(partnerImage).into(ivProfileImage);
            match_id = jsnobj.getString("match_id");
            partnerUserId = jsnobj.getString("partnerUserId");
        } catch (JSONException e) {
            e.printStackTrace();
        }


        // Built here with the parsed partner id and asked to load its gift list up front, so it is
        // ready when btn_gift is tapped.
        mGiftFragment = new GiftFragment(mSessionManger.getRefreshToken(),partnerUserId);
        mGiftFragment.getGiftList();
        // Both values come from the cached user model in the session; myUserType is compared
        // against "PREMIUM" throughout to switch between the premium reward path and the coin and
        // free-time path.
        callperminscoins = mSessionManger.getUserModelDetails().response.dataset.appConfig.userCallRate;
        myUserType = mSessionManger.getUserModelDetails().response.dataset.userType;

        tvCoins.setText(String.valueOf(mSessionManger.getCoins()));
        // Premium users see a diamond balance and no buy or gift buttons; everyone else sees coins
        // plus the buy and gift buttons. The free-time/buy row is hidden in both cases.
        if (myUserType.equals("PREMIUM")) {
            ivCoins.setBackground(getResources().getDrawable(R.drawable.icon_diamond));
            llFreetimeBuyCoinView.setVisibility(View.GONE);
            btnCoins.setVisibility(View.GONE);
            btnGift.setVisibility(View.GONE);
        } else {
            llFreetimeBuyCoinView.setVisibility(View.GONE);
            ivCoins.setBackground(getResources().getDrawable(R.drawable.coins));
            btnCoins.setVisibility(View.VISIBLE);
            btnGift.setVisibility(View.VISIBLE);
        }
        mVirtualMessageAdapter = new VirtualMessageAdapter(this, chatList);
        recyChat.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, true));
        recyChat.setAdapter(mVirtualMessageAdapter);
        // Static flag set for the whole call; cleared again in endCall and in onDestroy.
        SessionManger.isInCall = true;
        // Media first, then chat, then the no-show timer, so the 13 seconds start only after the
        // join request has been issued.
        initEngineAndJoinChannel();
        initSocket();
        userLeftChecking();
    }

    // Shows the "left the call" dialog if no remote video arrived within 13 seconds
    private void userLeftChecking() {
        // If onFirstRemoteVideoDecoded has not fired within 13000 ms, the partner is treated as
        // gone; onDestroy removes this callback so it cannot fire after the activity is torn down.
        mHandler.postDelayed(() -> {
            if (!isUserJoined) {
                showUserLeftDialog();
            }
        }, 13000);
    }

    /**
     * If mSocket is null, nothing is joined and no message listener is attached. Otherwise it
     * connects if needed, then always emits JOIN_CHAT for room match_id with the partner as
     * receiver and subscribes to RECEIVE_MESSAGE.
     */
    private void initSocket() {
        if (mSocket != null) {
            if (mSocket.connected()) {
                Log.e(TAG,"Socket is already connected");
            } else {
                Log.e(TAG,"mSocket is not connected");
                mSocket.connect();
                // Only logs; it is removed in onDestroy with off(EVENT_CONNECT), which in the
                // socket.io client drops every listener for that event on this socket.
                mSocket.on(Socket.EVENT_CONNECT, new Emitter.Listener() {
                    @Override
                    public void call(Object... args) {
                        if (mSocket.connected())
                            Log.e(TAG, "Socket connected");
                    }
                });
            }

            JSONObject jsonObject = new JSONObject();

            try {
                jsonObject.put("room_id", match_id);
                jsonObject.put("receiver_user_id", partnerUserId);
                mSocket.emit("JOIN_CHAT", jsonObject);
                mSocket.on("RECEIVE_MESSAGE", onReceiveMessage);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Engine callbacks hop to the UI thread with runOnUiThread before touching views or activity
     * fields.
     */
    private final IRtcEngineEventHandler mRtcEventHandler = new IRtcEngineEventHandler() {
        @Override
        public void onJoinChannelSuccess(String channel, final int uid, int elapsed) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    Log.v("Join success,uid: ", uid + "");
                }
            });
        }

        // The first decoded remote frame is what counts as the partner joining: it hides the
        // connecting label, attaches the remote view, starts the one-second call timer and, for
        // non-premium users, the 20-second free-time countdown.
        @Override
        public void onFirstRemoteVideoDecoded(final int uid, int width, int height, int elapsed) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    isUserJoined = true;
                    tvConnecting.setVisibility(View.GONE);
                    Log.v("Firstremote video,uid: ", uid + "");
                    setupRemoteVideo(uid);
                    collectCallDetails();
                    if (!myUserType.equals("PREMIUM")) {
                        freeTimeTick();
                    }

                }
            });
        }

        // Partner leaving ends the call: endCall finishes the activity, the remote view is
        // detached if its uid matches, and the call timer is cancelled.
        @Override
        public void onUserOffline(final int uid, int reason) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    Log.v("User offline, uid: ", uid + "");
                    endCall();
                    onRemoteUserLeft(uid);
                    stopCollectCallDetails();
                }
            });

        }
    };

    /**
     * One handler for every button in the call screen, dispatched by view id.
     */
    @OnClick({R.id.btn_end_call, R.id.tv_buy_coins, R.id.btn_mute, R.id.btn_switch_camera, R.id.iv_report, R.id.iv_chatsend, R.id.btn_gift, R.id.iv_hide, R.id.iv_hide_show})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_end_call:
                endCall();
                break;
            case R.id.btn_mute:
                onLocalAudioMuteClicked();
                break;

            case R.id.btn_switch_camera:
                // Toggles between front and back camera; mRtcEngine is created in onCreate, so it
                // is non-null by the time any button can be tapped.
                mRtcEngine.switchCamera();
                break;

            case R.id.iv_report:
                ReportFragment mReportFragment = new ReportFragment(mSessionManger.getRefreshToken(),partnerUserId);
                mReportFragment.show(getSupportFragmentManager(),mReportFragment.getTag());
                break;

            case R.id.iv_chatsend:
                String message = chatMessageEditText.getText().toString();
                if (!message.isEmpty()) {
                    try {
                        // Encrypted with the shared AppConfig password; the plaintext goes into
                        // the local list and only the ciphertext goes over the socket. If
                        // encryption throws, nothing is shown, sent or cleared.
                        String encryptedMsg  = AESCrypt.encrypt(AppConfig.ENCRYPTION_PASSWORD,message);
                        Log.e(TAG, "Encrypted msg: " + encryptedMsg);
                        // Local echo labelled "You" with the user's own id, since the sender gets
                        // no RECEIVE_MESSAGE for this message in the code shown.
                        MessageModel messageModel = new MessageModel("You",message,mSessionManger.getUserId());
                        chatList.add(0,messageModel);
                        mVirtualMessageAdapter.notifyDataSetChanged();
                        recyChat.scrollToPosition(0);
                        sendMessage(encryptedMsg,"Text");
                        chatMessageEditText.setText("");
                    } catch (GeneralSecurityException e) {
                        Log.e(TAG, "Failed to encrypt : " + e.getMessage());
                    }

                }
                break;
            case R.id.iv_hide:
            case R.id.iv_hide_show:
                // iv_hide and iv_hide_show share one toggle: when the panel rl_hide_show is
                // visible the restore icon is hidden, and vice versa.
                isVisible = !isVisible;
                rlHideShow.setVisibility(isVisible?View.VISIBLE:View.GONE);
                ivHideShow.setVisibility(isVisible?View.GONE:View.VISIBLE);
                break;
            case R.id.tv_buy_coins:
                BuyCoinsBottomsheetFragment buyCoinsBottomsheetFragment = new BuyCoinsBottomsheetFragment(this, mSessionManger.getRefreshToken(), mSessionManger.getUserId());
                buyCoinsBottomsheetFragment.show(getSupportFragmentManager(), buyCoinsBottomsheetFragment.getTag());
                break;
            case R.id.btn_gift:
                mGiftFragment.show(getSupportFragmentManager(),mGiftFragment.getTag());
                break;
        }
    }

    /**
     * Emits a SEND_MESSAGE event into room match_id; save_message false asks the server not to
     * store it.
     */
    private void sendMessage(String message,String message_type) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("room_id",match_id);
            // Filled with the sender's own id and name, which the receiving side's
            // onReceiveMessage reads back under these same keys as the author.
            jsonObject.put("receiver_user_id", mSessionManger.getUserId());
            jsonObject.put("receiver_username",mSessionManger.getUserName());
            jsonObject.put("message_body",message);
            jsonObject.put("message_type",message_type);
            jsonObject.put("save_message",false);
            Log.v("SEND_MESSAGE",jsonObject.toString());
            mSocket.emit("SEND_MESSAGE", jsonObject);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Places the remote view in whichever container does not hold the local view: normally the
     * large remote container, or the small local one after a swap. A second call for another uid
     * returns early and keeps the first remote canvas.
     */
    private void setupRemoteVideo(int uid) {
        ViewGroup parent = mRemoteContainer;
        if (parent.indexOfChild(mLocalVideo.view) > -1) {
            parent = mLocalContainer;
        }

        if (mRemoteVideo != null) {
            return;
        }

        SurfaceView view = RtcEngine.CreateRendererView(getBaseContext());
        // The overlay flag is set only when the remote view lands in the small container, so it
        // draws above the full-screen surface.
        view.setZOrderMediaOverlay(parent == mLocalContainer);
        parent.addView(view);
        mRemoteVideo = new VideoCanvas(view, VideoCanvas.RENDER_MODE_HIDDEN, uid);
        mRtcEngine.setupRemoteVideo(mRemoteVideo);
    }

    private void onRemoteUserLeft(int uid) {
        runOnUiThread(() -> {
            // Runs on the UI thread; the canvas is only detached when the offline uid is the one
            // being rendered, so an unrelated uid leaves the view in place.
            if (mRemoteVideo != null && mRemoteVideo.uid == uid) {
                removeFromParent(mRemoteVideo);
                mRemoteVideo = null;
            }
        });
    }


    /**
     * initializeEngine must run first, since every later step calls into mRtcEngine.
     */
    private void initEngineAndJoinChannel() {
        initializeEngine();
        setupVideoConfig();
        setupLocalVideo();
        joinChannel();
        // mMuted starts false, so this toggle mutes the local microphone at call start and shows
        // the mute icon; the user unmutes with btn_mute.
        onLocalAudioMuteClicked();
    }


    private void initializeEngine() {
        String appId = mSessionManger.getAgoraID();

        Log.d(TAG, appId);

        try {
            // The app id comes from the session and the event handler above receives all callbacks
            // for this engine.
            mRtcEngine = RtcEngine.create(getBaseContext(), appId, mRtcEventHandler);
        } catch (Exception e) {
            Log.e(TAG, Log.getStackTraceString(e));
            // Engine creation failure is fatal: it is rethrown unchecked, which crashes the
            // activity from onCreate.
            throw new RuntimeException("NEED TO check rtc sdk init fatal error\n" + Log.getStackTraceString(e));
        }
    }

    /**
     * Sends 640x360 video at 15 fps, with standard bitrate and orientation fixed to portrait.
     */
    private void setupVideoConfig() {
        mRtcEngine.enableVideo();
        mRtcEngine.setVideoEncoderConfiguration(new VideoEncoderConfiguration(
                VideoEncoderConfiguration.VD_640x360,
                VideoEncoderConfiguration.FRAME_RATE.FRAME_RATE_FPS_15,
                VideoEncoderConfiguration.STANDARD_BITRATE,
                VideoEncoderConfiguration.ORIENTATION_MODE.ORIENTATION_MODE_FIXED_PORTRAIT
        ));
    }

    private void setupLocalVideo() {
        SurfaceView view = RtcEngine.CreateRendererView(getBaseContext());
        view.setZOrderMediaOverlay(true);
        mLocalContainer.addView(view);
        // Uid 0 on a local canvas refers to the local user; hidden render mode crops the frame to
        // fill the container.
        mLocalVideo = new VideoCanvas(view, VideoCanvas.RENDER_MODE_HIDDEN, 0);
        mRtcEngine.setupLocalVideo(mLocalVideo);
    }

    private void joinChannel() {
        // Uid 0 lets the engine assign this user's id, which onJoinChannelSuccess logs.
        mRtcEngine.joinChannel(agoratoken, channelname, "Extra Optional Data", 0);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Teardown runs even after endCall already left the channel; the engine is destroyed only
        // after leaving, and the static in-call flag is cleared in case endCall never ran.
        leaveChannel();
        RtcEngine.destroy();
        SessionManger.isInCall = false;
        leaveChat(match_id);
        // Passing null removes every pending runnable, including the 13-second no-show check.
        mHandler.removeCallbacksAndMessages(null);
        mSocket.off(Socket.EVENT_CONNECT);
        mSocket.off("RECEIVE_MESSAGE");
        if (mTimer != null)
            mTimer.cancel();
        if (mFreeTimeTimer != null)
            mFreeTimeTimer.cancel();
    }

    public void leaveChat(String roomId) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("room_id", roomId);
            mSocket.emit("LEAVE_CHAT", jsonObject);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    private void leaveChannel() {
        mRtcEngine.leaveChannel();
    }

    public void onLocalAudioMuteClicked() {
        // Shared by the btn_mute click and initEngineAndJoinChannel; each call flips the state, so
        // two calls cancel out.
        mMuted = !mMuted;
        mRtcEngine.muteLocalAudioStream(mMuted);
        int res = mMuted ? R.drawable.btn_mute : R.drawable.btn_unmute;
        btnMute.setImageResource(res);
    }

    /**
     * Recreates the local view and rejoins the channel using the stored token and channel name.
     */
    private void startCall() {
        setupLocalVideo();
        joinChannel();
    }

    /**
     * Runs on the UI thread because it is reached from Timer, RTC and dialog callbacks. It
     * detaches both views, leaves the channel, stops the clock and reports the final duration with
     * is_call_over true before finishing; onDestroy then does the rest.
     */
    private void endCall() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                SessionManger.isInCall = false;
                removeFromParent(mLocalVideo);
                mLocalVideo = null;
                removeFromParent(mRemoteVideo);
                mRemoteVideo = null;
                leaveChannel();
                stopCollectCallDetails();
                // calltime is the number of elapsed timer ticks, roughly seconds since the first
                // remote frame; because isCallOver is true, sendCallData sends coins "0".
                RandomMatchVideoCallActivity.this.sendCallData(String.valueOf(calltime),true);
                finish();

            }
        });
    }


    /**
     * Returns the ViewGroup the canvas view was removed from, or null when the canvas is null or
     * its view is unattached; switchView uses that to decide where to move it.
     */
    private ViewGroup removeFromParent(VideoCanvas canvas) {
        if (canvas != null) {
            ViewParent parent = canvas.view.getParent();
            if (parent != null) {
                ViewGroup group = (ViewGroup) parent;
                group.removeView(canvas.view);
                return group;
            }
        }
        return null;
    }

    /**
     * Moves a canvas view to the other container and flips its overlay flag, so whichever view
     * sits in the small local container draws on top. A null canvas yields a null parent and is
     * left untouched.
     */
    private void switchView(VideoCanvas canvas) {
        ViewGroup parent = removeFromParent(canvas);
        if (parent == mLocalContainer) {
            if (canvas.view instanceof SurfaceView) {
                ((SurfaceView) canvas.view).setZOrderMediaOverlay(false);
            }
            mRemoteContainer.addView(canvas.view);
        } else if (parent == mRemoteContainer) {
            if (canvas.view instanceof SurfaceView) {
                ((SurfaceView) canvas.view).setZOrderMediaOverlay(true);
            }
            mLocalContainer.addView(canvas.view);
        }
    }

    /**
     * Swapping both canvases exchanges the two views; with no remote canvas yet only the local
     * view moves.
     */
    public void onLocalContainerClick(View view) {
        switchView(mLocalVideo);
        switchView(mRemoteVideo);
    }

    /**
     * calltime minus the config's free seconds; positive means the call has run past its allowed
     * free length.
     */
    int balanceTime = 0;
    /**
     * Incremented on the Timer thread and read on the UI thread; reset to 0 only when the activity
     * is recreated, not when the timer stops.
     */
    int calltime = 0;

    /**
     * Ticks every 1000 ms after a 100 ms delay; each tick updates the clock, checks the premium
     * reward and applies the length limit.
     */
    private void collectCallDetails() {
        mTimer = new Timer();
        mTimer.scheduleAtFixedRate(new TimerTask() {
            @Override
            public void run() {

                calltime = calltime + 1;
                runOnUiThread(() -> {
                    if (calltime < 60) {
                        tvClock.setText("00:00:" + (calltime < 10 ? "0" + calltime : calltime));
                    }
                    // From 60 seconds the minutes are not zero-padded: calltime 125 gives m 2, s 5
                    // and shows "00:2:05".
                    if (calltime > 59) {
                        int m = calltime / 60;
                        int s = calltime % 60;
                        tvClock.setText("00:" + m + ":" + (s < 10 ? "0" + s : s));
                    }
                    // Past one hour the full format takes over: 3725 gives h 1, remainder 125, mm
                    // 2, s 5, shown as "01:02:05".
                    if (calltime > 3600) {
                        int h = calltime / 3600;
                        int m = calltime % 3600;
                        int mm = m / 60;
                        int s = m % 60;
                        tvClock.setText((h < 10 ? ("0" + h) : h) + ":" + (mm < 10 ? ("0" + mm) : mm) + ":" + (s < 10 ? ("0" + s) : s));
                    }
                    // Read from the session on every tick, so a changed config value takes effect
                    // on the next second.
                    int freecalltime = mSessionManger.getUserModelDetails().response.dataset.appConfig.freeRandomCallRateSecond;
                    balanceTime = calltime - freecalltime;
                    SendRandomMatchDiamonds(calltime);
                    Log.v("balanceTime", balanceTime + "");
                    // Premium calls end as soon as they pass the free seconds. Non-premium calls
                    // also need calltime above 18: with 10 free seconds a premium call ends at
                    // tick 11 but a non-premium one at tick 19, and with 30 free seconds both end
                    // at tick 31.
                    if (myUserType.equals("PREMIUM")) {
                        if (balanceTime > 0) {
                            endCall();
                        }
                    } else {
                        if (calltime > 18) {
                            if (balanceTime > 0) {
                                endCall();
                            }
                        }
                    }

                });
            }
        }, 100, 1000);
    }

    /**
     * Called every tick but acts only at the third second, for premium users when the reward
     * amount is positive and the feature flag is on. It then reports the reward and adds it to the
     * locally cached coin balance; any exception skips this silently.
     */
    private void SendRandomMatchDiamonds(int currentcallduration) {
        try {
            boolean israndomMatchDiamonds = mSessionManger.getUserModelDetails().response.dataset.appConfig.israndomMatchDiamonds;
            int randomMatchDiamondsPremium = mSessionManger.getUserModelDetails().response.dataset.appConfig.randomMatchDiamondsPremium;
            if (currentcallduration==3) {
                if (myUserType.equals("PREMIUM")){
                    if (randomMatchDiamondsPremium>0){
                        if (israndomMatchDiamonds) {
                            sendRandomMatchData(String.valueOf(currentcallduration),false);
                            // Only the local balance shown in tv_coins is updated here; the server
                            // learns of the reward only through the CALL_TRANSACTION just emitted.
                            int coins = mSessionManger.getCoins() + randomMatchDiamondsPremium;
                            mSessionManger.setCoins(coins);
                            tvCoins.setText(String.valueOf(mSessionManger.getCoins()));
                        }
                    }
                }
            }
        } catch (Exception e) {

        }
    }

    /**
     * Emits a CALL_TRANSACTION for this match. Unfinished calls carry the premium reward or the
     * per-call rate as coins; finished ones carry "0".
     */
    private void sendRandomMatchData(String duration, boolean isCallOver) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("call_type","RANDOM");
            jsonObject.put("call_id",match_id);
            jsonObject.put("duration",duration);
            jsonObject.put("coins",isCallOver?"0":String.valueOf(myUserType.equals("PREMIUM") ? mSessionManger.getUserModelDetails().response.dataset.appConfig.randomMatchDiamondsPremium : callperminscoins));
            jsonObject.put("is_call_over",isCallOver);
            Log.v("CALL_TRANSACTION", jsonObject.toString());
            mSocket.emit("CALL_TRANSACTION", jsonObject);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Same payload as sendRandomMatchData, except that for premium users the unfinished coin value
     * is premiumEarningRate; endCall always passes isCallOver true.
     */
    private void sendCallData(String duration,boolean isCallOver) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("call_type","RANDOM");
            jsonObject.put("call_id",match_id);
            jsonObject.put("duration",duration);
            jsonObject.put("coins",isCallOver?"0":String.valueOf(myUserType.equals("PREMIUM") ? mSessionManger.getUserModelDetails().response.dataset.appConfig.premiumEarningRate : callperminscoins));
            jsonObject.put("is_call_over",isCallOver);
            Log.v("CALL_TRANSACTION", jsonObject.toString());
            mSocket.emit("CALL_TRANSACTION", jsonObject);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Counts down 20 seconds in one-second steps, showing whole seconds left. When it finishes, it
     * hides the label and ends the call if the cached coin balance is below callperminscoins, e.g.
     * 5 coins with a rate of 10 ends it.
     */
    private void freeTimeTick() {
        mFreeTimeTimer = new CountDownTimer(20000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        tvClockFreeTime.setText("Free call ends in: " + millisUntilFinished / 1000 + " sec");
                    }
                });
            }

            @Override
            public void onFinish() {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        tvClockFreeTime.setVisibility(View.GONE);
                        if (mSessionManger.getCoins() < callperminscoins) {
                            endCall();
                        }
                    }
                });
            }
        }.start();
    }

    /**
     * Stops only the clock Timer; calltime keeps its value for the final report, and the free-time
     * countdown is cancelled in onDestroy.
     */
    private void stopCollectCallDetails() {
        if (mTimer != null)
            mTimer.cancel();
    }

    // Back navigation is disabled during the call
    @Override
    public void onBackPressed() {

    }

    /**
     * Non-cancelable, so the user must press Okay, which ends the call; any exception while
     * building or showing it is printed and ignored.
     */
    private void showUserLeftDialog() {
        try {
            AlertDialog.Builder alertDialog = new AlertDialog.Builder(this);
            alertDialog.setMessage(partnerName + " left the call.");
            alertDialog.setCancelable(false);
            alertDialog.setPositiveButton("Okay",
                    (dialog, which) -> {
                        dialog.dismiss();
                        endCall();
                    });
            alertDialog.create().show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
