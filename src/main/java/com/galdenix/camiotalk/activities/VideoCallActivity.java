/*
 * Runs a one-to-one video call, with the Agora RtcEngine carrying audio and video, the inherited
 * Socket.IO socket carrying encrypted chat, call-over notices and per-minute coin transactions,
 * and Retrofit calls fetching a call summary and sending feedback. onCreate leads to initUI, which
 * reads the intent extras, builds the engine and joins the channel, registers the socket listeners
 * and schedules a 10-second check. Once the first remote frame is decoded, a one-second timer
 * drives the clock and a once-a-minute charge or credit. The timer, the socket event and the end
 * button all meet in endCall, which tears the call down and opens the summary dialog. Submitting
 * feedback from that dialog finishes the activity.
 */
package com.galdenix.camiotalk.activities;

import android.app.ActivityManager;
import android.app.AlertDialog;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.galdenix.camiotalk.R;
import com.galdenix.camiotalk.activities.ui.buy.BuyCoinsBottomsheetFragment;
import com.galdenix.camiotalk.activities.ui.gift.GiftFragment;
import com.galdenix.camiotalk.activities.ui.report.ReportFragment;
import com.galdenix.camiotalk.adaters.FeedBackAdpter;
import com.galdenix.camiotalk.adaters.VirtualMessageAdapter;
import com.galdenix.camiotalk.customViews.CustomTextViewBold;
import com.galdenix.camiotalk.model.CallSummaryModel;
import com.galdenix.camiotalk.model.FeedBackModel;
import com.galdenix.camiotalk.model.chat.MessageModel;
import com.galdenix.camiotalk.model.chatroom.ChatRoom;
import com.galdenix.camiotalk.model.chatroom.ChatRoomRequest;
import com.galdenix.camiotalk.network.ApiInterface;
import com.galdenix.camiotalk.network.ApiUtils;
import com.galdenix.camiotalk.network.RetrofitClientInstance;
import com.galdenix.camiotalk.utils.AppConfig;
import com.galdenix.camiotalk.utils.CommonMethod;
import com.galdenix.camiotalk.utils.SessionManger;
import com.github.nkzawa.emitter.Emitter;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.scottyab.aescrypt.AESCrypt;
import com.squareup.picasso.Picasso;

import de.hdodenhof.circleimageview.CircleImageView;

import io.agora.rtc.IRtcEngineEventHandler;
import io.agora.rtc.RtcEngine;
import io.agora.rtc.video.VideoCanvas;
import io.agora.rtc.video.VideoEncoderConfiguration;

import java.io.IOException;
import java.security.GeneralSecurityException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

import okhttp3.ResponseBody;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * mSessionManger, mSocket, showProgressDialog, hideProgressDialog and gotoNextScreen are not
 * declared here and come from the superclass.
 */
public class VideoCallActivity extends BaseActivity {

    private static final String TAG = VideoCallActivity.class.getSimpleName();
    /**
     * Set at the end of onCreate to the newest instance; the gift and report clicks take their
     * fragment manager from it.
     */
    private static VideoCallActivity activity;
    /**
     * Views bound by ButterKnife.bind in onCreate; they are null until that call.
     */
    @BindView(R.id.local_video_view_container)
    FrameLayout mLocalContainer;
    @BindView(R.id.remote_video_view_container)
    RelativeLayout mRemoteContainer;
    @BindView(R.id.btn_mute)
    ImageView btnMute;
    @BindView(R.id.btn_gift)
    ImageView btnGift;
    @BindView(R.id.btn_switch_camera)
    ImageView btnSwitchCamera;
    @BindView(R.id.iv_profile_image)
    CircleImageView ivProfileImage;
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.tv_clock)
    TextView tvClock;
    @BindView(R.id.tv_coins)
    TextView tvCoins;
    @BindView(R.id.chat_message_editText)
    EditText chatMessageEditText;
    @BindView(R.id.recy_chat)
    RecyclerView recyChat;
    @BindView(R.id.rl_hide_show)
    RelativeLayout rlHideShow;
    @BindView(R.id.iv_hide_show)
    ImageView ivHideShow;
    @BindView(R.id.btn_coins)
    ImageView btnCoins;
    /**
     * Label shown while waiting; hidden in onFirstRemoteVideoDecoded.
     */
    @BindView(R.id.tv_conn)
    TextView tv_connecting;
    @BindView(R.id.iv_coins)
    ImageView ivCoins;
    @BindView(R.id.coinLabel)
    LinearLayout coinLayout;
    /**
     * Per-minute rate copied from appConfig.userCallRate in initUI. Non-premium users are charged
     * this amount each minute, and it is the coins value of their non-final transactions.
     */
    private int callperminscoins = 0;
    /**
     * "PREMIUM" selects the earning path, where diamonds are credited. Any other value selects the
     * paying path, where coins are deducted.
     */
    private String myUserType = "";
    private String channelname, agoratoken;
    /**
     * match_id is the call id. It is used as the socket room id, as call_id in transactions and
     * feedback, and as the key for the summary request.
     */
    private String partnerUserId = "", match_id;

    private String partnerName = "", partnerImage = "";
    /**
     * Created in initializeEngine. Every other engine call assumes it exists, so a failed create
     * is rethrown rather than left null.
     */
    private RtcEngine mRtcEngine;
    /**
     * Starts false; initEngineAndJoinChannel toggles it once, so the first button press unmutes.
     */
    private boolean mMuted;
    private GiftFragment mGiftFragment;
    private VirtualMessageAdapter mVirtualMessageAdapter;
    /**
     * The newest message sits at index 0. The reversed LinearLayoutManager set in initUI draws
     * index 0 at the bottom.
     */
    private List<MessageModel> chatList = new ArrayList<>();
    private Timer mTimer;
    /**
     * Seconds counted by the timer. It is incremented on the Timer thread before the UI runnable
     * for that tick is posted.
     */
    private int calltime = 0;
    /**
     * Both canvases are null when not on screen; endCall detaches and nulls both.
     */
    private VideoCanvas mLocalVideo;
    private VideoCanvas mRemoteVideo;
    /**
     * Handles RECEIVE_MESSAGE. The socket calls it off the UI thread, so the list and adapter are
     * touched only inside runOnUiThread. Every pass of the loop parses args[0], so one message is
     * added once for each argument delivered. A missing key throws JSONException, which is logged,
     * and the message is skipped.
     */
    private Emitter.Listener onReceiveMessage = new Emitter.Listener() {
        @Override
        public void call(final Object... args) {
            runOnUiThread(() -> {
                if (args == null) {
                    Log.e(TAG, "args are null");
                } else {
                    Log.e(TAG, "Args : " + args[0].toString());
                    for (Object object1 : args) {
                        Log.e(TAG, object1.toString());
                        try {
                            JSONObject obj = new JSONObject(args[0].toString());
                            Log.e(TAG, obj.toString());
                            String messageBody = obj.getString("message_body");
                            String username = obj.getString("receiver_username");
                            String userId = obj.getString("receiver_user_id");
                            String decryptedMsg = null;
                            try {
                                // If decryption throws, decryptedMsg stays null and the message is
                                // still added with that null text.
                                decryptedMsg = AESCrypt.decrypt(AppConfig.ENCRYPTION_PASSWORD, messageBody);
                            } catch (GeneralSecurityException e) {
                                e.printStackTrace();
                            }
                            MessageModel messageModel = new MessageModel(username, decryptedMsg, userId);
                            chatList.add(0, messageModel);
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
    /**
     * Handles USER_LEFT_CALL. It ends the call only when call_id equals match_id, user_left is
     * true and the call has not already ended. Notices for other calls and repeated notices are
     * therefore ignored.
     */
    private Emitter.Listener currentCallStatus = new Emitter.Listener() {
        @Override
        public void call(final Object... args) {
            runOnUiThread(() -> {
                if (args == null) {
                    Log.d(TAG, "currentCallStatus args are null");
                } else {
                    Log.d(TAG, "currentCallStatus : " + args[0].toString());
                    for (Object object : args) {
                        Log.e(TAG, object.toString());
                        try {
                            JSONObject jsonObject = new JSONObject(args[0].toString());
                            String id = jsonObject.getString("call_id");
                            boolean isCallOver = jsonObject.getBoolean("user_left");
                            if (id.equals(match_id) && isCallOver && !isCallEnded) {
                                Log.d(TAG, "End  AgoraTTTTTTTTTTTTT : ");
                                endCall();
                                Log.d(TAG, "End  Agora : " + jsonObject);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                }
            });
        }
    };
    /**
     * calltime % 60 lies in 0..59, so the default of 61 can never match. It only matters if
     * reading appConfig throws, because each tick overwrites it before the check.
     */
    int earningTimePrimeUser = 61;
    /**
     * Agora delivers these callbacks on its own thread, and each one moves to the UI thread. The
     * local uid is added on join and the remote uid on first decode, so UidList holding exactly
     * two entries means both sides are present.
     */
    private final IRtcEngineEventHandler mRtcEventHandler = new IRtcEngineEventHandler() {
        @Override
        public void onJoinChannelSuccess(String channel, final int uid, int elapsed) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    Log.d(TAG, "adding uuid" + uid);
                    UidList.add(uid);
                    Log.v("Join success,uid: ", uid + "");

                }
            });

        }

        @Override
        public void onFirstRemoteVideoDecoded(int uid, int width, int height, int elapsed) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {

                    Log.d(TAG, "adding uuid remote" + uid);

                    UidList.add(uid);
                    tv_connecting.setVisibility(View.GONE);
                    // The first decoded frame applies one minute's charge or credit at once, with
                    // calltime 0. The flag stops a later decode from applying it again. No balance
                    // check is made on this first deduction.
                    if (!isFirstTimeDeducted) {
                        if (myUserType.equals("PREMIUM")) {
                            UpdateCoins(0);
                            isFirstTimeDeducted = true;

                        } else {
                            updateCoinsGeneral(0);
                            isFirstTimeDeducted = true;

                        }
                    }
                    Log.v("Firstremote video,uid: ", uid + "");
                    // collectCallDetails restarts the timer without resetting calltime, so the
                    // clock continues from its current value.
                    setupRemoteVideo(uid);
                    collectCallDetails();
                }
            });
        }

        @Override
        public void onUserOffline(final int uid, int reason) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // Clears every uid, not only the one that left. The next timer tick then sees
                    // a size other than 2 and ends the call.
                    UidList.clear();
                    Log.d(TAG, "" + uid);
                    Log.d(TAG, "removing uuid");
                    onRemoteUserLeft(uid);
                }
            });
        }
    };
    /**
     * Built while the activity is constructed on the main thread, so posted work runs there. It
     * carries only the 10-second check, and endCall and onDestroy cancel it with
     * removeCallbacksAndMessages(null).
     */
    private Handler mHandler = new Handler();
    /**
     * Guards the one-time first-minute charge or credit in onFirstRemoteVideoDecoded.
     */
    boolean isFirstTimeDeducted = false;
    /**
     * Set first in endCall. Timer ticks already queued and later USER_LEFT_CALL events check it
     * and do nothing.
     */
    private boolean isCallEnded = false;

    /**
     * Second within each minute at which a non-premium user is charged. With the default of 58,
     * charges fall at calltime 58, 118, 178, and so on. The timer reloads it from appConfig every
     * tick.
     */
    int CoinDeductionTimeForGeneralUser = 58;

    private int premiumTimerInSec = 0; //premium

    private int generalTimerInSec = 0; //general
    /**
     * True while the chat panel is shown; iv_hide and iv_hide_show both flip it.
     */
    private boolean isVisible = true;
    /**
     * Compared with exactly 2 by the 10-second check and by every tick. A uid added a second time
     * counts again.
     */
    List<Integer> UidList = Collections.synchronizedList(new ArrayList<>());
    /**
     * Assigned before show() in callSummaryDialog, so the submit listener finds it set.
     */
    private AlertDialog callSUmmaryDialog = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Called by hand before super.onCreate so the keep-screen-on and show-when-locked flags
        // are on the window from the start. The framework calls it again later, and adding the
        // same flags again leaves them unchanged.
        onAttachedToWindow();
        super.onCreate(savedInstanceState);
        // FLAG_SECURE keeps the call window out of screenshots and screen recordings.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE, WindowManager.LayoutParams.FLAG_SECURE);
        setContentView(R.layout.activity_video_call);
        // Must run after setContentView and before initUI, which uses the bound views.
        ButterKnife.bind(this);
        initUI();
        activity = this;
    }

    private void initUI() {
        // getExtras returns null when the intent has no extras, and the next line would then
        // throw. The token and channel name have no default, so a missing key gives null.
        Bundle bundle = getIntent().getExtras();
        agoratoken = bundle.getString("agoraToken");
        channelname = bundle.getString("channelName");
        partnerUserId = bundle.getString("caller_id", "");
        partnerName = bundle.getString("partnerName", "");
        partnerImage = bundle.getString("partnerImage", "");
        match_id = bundle.getString("call_id", "");

        Picasso.get().load(partnerImage).into(ivProfileImage);
        tvName.setText(partnerName);
        // Both values come from the cached user model, and the rate is unboxed here. A missing
        // part of that model throws during onCreate.
        callperminscoins = mSessionManger.getUserModelDetails().response.dataset.appConfig.userCallRate;
        myUserType = mSessionManger.getUserModelDetails().response.dataset.userType;
        mVirtualMessageAdapter = new VirtualMessageAdapter(this, chatList);
        recyChat.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, true));
        recyChat.setAdapter(mVirtualMessageAdapter);
        tvCoins.setText(String.valueOf(mSessionManger.getCoins()));

        // Built up front with the token, partner id and call id, and its gift list is requested
        // before the dialog is first opened.
        mGiftFragment = new GiftFragment(mSessionManger.getRefreshToken(), partnerUserId, match_id);
        mGiftFragment.getGiftList();

        // Premium users earn rather than pay, so the buy-coins button, gift button and coin label
        // are hidden and the balance icon becomes a diamond.
        if (myUserType.equals("PREMIUM")) {
            ivCoins.setBackground(getResources().getDrawable(R.drawable.icon_diamond));
            btnCoins.setVisibility(View.GONE);
            btnGift.setVisibility(View.GONE);
            coinLayout.setVisibility(View.GONE);
        } else {
            btnCoins.setVisibility(View.VISIBLE);
            btnGift.setVisibility(View.VISIBLE);
            ivCoins.setBackground(getResources().getDrawable(R.drawable.coins));
        }
        // The engine must be built and the channel joined before the 10-second check starts
        // counting. By then both uids are expected in UidList.
        initEngineAndJoinChannel();
        initSocket();
        userLeftChecking();
    }

    /**
     * Ten seconds after setup, any UidList size other than two, such as the remote side never
     * decoding, ends the call.
     */
    private void userLeftChecking() {
        mHandler.postDelayed(() -> {
            if (UidList.size() != 2) {
                Log.d(TAG, "endCall 7.");
                endCall();
            }
        }, 10000);
    }

    /**
     * Registers the connect listener only when a connection is being started here. JOIN_CHAT is
     * emitted in both cases, with match_id as the room.
     */
    private void initSocket() {
        if (mSocket.connected()) {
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

        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("room_id", match_id);
            jsonObject.put("receiver_user_id", partnerUserId);
            mSocket.emit("JOIN_CHAT", jsonObject);
            // onDestroy removes these with the same listener instances, which is why they are kept
            // in fields rather than passed as new lambdas.
            mSocket.on("RECEIVE_MESSAGE", onReceiveMessage);
            mSocket.on("USER_LEFT_CALL", currentCallStatus);
            Log.d(TAG, "Sending  Data Socket..." + mSocket.id());

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * One dispatcher for all the call-screen buttons, bound by ButterKnife.
     */
    @OnClick({R.id.btn_coins, R.id.btn_end_call, R.id.btn_gift, R.id.btn_mute, R.id.btn_switch_camera, R.id.iv_chatsend, R.id.iv_hide, R.id.iv_hide_show, R.id.iv_report})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            // Only a fully empty field is ignored; whitespace is sent. The plain text is shown
            // locally as "You" first, and only the AESCrypt ciphertext, made with the shared
            // password, goes out on the socket. If encryption throws, nothing is shown or sent and
            // the field keeps its text.
            case R.id.iv_chatsend: {
                String message = chatMessageEditText.getText().toString();
                if (!message.isEmpty()) {
                    String encryptedMsg = null;
                    try {
                        encryptedMsg = AESCrypt.encrypt(AppConfig.ENCRYPTION_PASSWORD, message);
                        Log.e(TAG, "Encrypted msg: " + encryptedMsg);
                        MessageModel messageModel = new MessageModel("You", message, mSessionManger.getUserId());
                        chatList.add(0, messageModel);
                        mVirtualMessageAdapter.notifyDataSetChanged();
                        recyChat.scrollToPosition(0);

                        sendMessage(encryptedMsg, "Text");
                        chatMessageEditText.setText("");
                    } catch (GeneralSecurityException e) {
                        Log.e(TAG, "Failed to encrypt : " + e.getMessage());
                    }
                }
                break;
            }
            case R.id.btn_end_call:
                endCall();
                break;

            case R.id.btn_mute:
                onLocalAudioMuteClicked();
                break;

            case R.id.btn_switch_camera: {
                // Toggles the engine between the front and back cameras.
                mRtcEngine.switchCamera();
                break;
            }

            case R.id.btn_gift:

                // Uses the static activity, which in normal use is this same instance.
                mGiftFragment.show(VideoCallActivity.activity.getSupportFragmentManager(), mGiftFragment.getTag());
                break;

            case R.id.btn_coins: {
                BuyCoinsBottomsheetFragment buyCoinsFragment = new BuyCoinsBottomsheetFragment(this, mSessionManger.getRefreshToken(), mSessionManger.getUserId());
                buyCoinsFragment.show(getSupportFragmentManager(), buyCoinsFragment.getTag());
                break;
            }

            case R.id.iv_report: {
                ReportFragment reportFragment = new ReportFragment(mSessionManger.getRefreshToken(), partnerUserId);
                reportFragment.show(VideoCallActivity.activity.getSupportFragmentManager(), reportFragment.getTag());
                break;
            }

            // Both ids flip the same flag. The panel and the reveal icon always take opposite
            // visibilities.
            case R.id.iv_hide_show:
            case R.id.iv_hide:
                isVisible = !isVisible;
                rlHideShow.setVisibility(isVisible ? View.VISIBLE : View.GONE);
                ivHideShow.setVisibility(isVisible ? View.GONE : View.VISIBLE);
                break;
        }
    }

    /**
     * Picks the container for the remote renderer: normally the large mRemoteContainer, but the
     * small one if the local renderer has been swapped into the large one. An existing remote
     * canvas returns early, so a repeated decode does not add a second renderer.
     */
    private void setupRemoteVideo(int uid) {
        ViewGroup parent;
        parent = mRemoteContainer;

        // if the local view sits in the large container, the remote one goes into the small one
        if (parent.indexOfChild(mLocalVideo.view) > -1) {
            parent = mLocalContainer;
        }
        if (mRemoteVideo != null) {
            return;
        }

        SurfaceView view = RtcEngine.CreateRendererView(getBaseContext());
        // The renderer in the small container must draw over the full-screen one, so overlay is on
        // only there.
        view.setZOrderMediaOverlay(parent == mLocalContainer);
        parent.addView(view);
        mRemoteVideo = new VideoCanvas(view, VideoCanvas.RENDER_MODE_HIDDEN, uid);
        mRtcEngine.setupRemoteVideo(mRemoteVideo);
    }

    /**
     * Detaches the remote renderer only when the departing uid matches it; any other uid leaves it
     * in place.
     */
    private void onRemoteUserLeft(int uid) {
        Log.d(TAG, "removing uuid");

        if (mRemoteVideo != null && mRemoteVideo.uid == uid) {
            removeFromParent(mRemoteVideo);

            mRemoteVideo = null;
        }
    }

    /**
     * The order matters: the engine must exist before video config, and the local view must be set
     * up before joining. The final toggle flips mMuted from false to true and shows the mute icon.
     */
    private void initEngineAndJoinChannel() {
        initializeEngine();
        setupVideoConfig();
        setupLocalVideo();
        joinChannel();
        onLocalAudioMuteClicked(); // starts with the microphone muted

    }


    /**
     * The app id comes from the session. A failure is logged, recorded in Crashlytics and rethrown
     * as a RuntimeException, because every later step needs mRtcEngine.
     */
    private void initializeEngine() {
        String my_agoraAppID = mSessionManger.getAgoraID();
        try {
            mRtcEngine = RtcEngine.create(getBaseContext(), my_agoraAppID, mRtcEventHandler);
        } catch (Exception e) {
            Log.e(TAG, Log.getStackTraceString(e));
            FirebaseCrashlytics.getInstance().recordException(e);

            throw new RuntimeException("NEED TO check rtc sdk init fatal error\n" + Log.getStackTraceString(e));
        }
    }


    /**
     * Video must be enabled before encoding is set: 640x360 at 15 fps, standard bitrate, locked to
     * portrait.
     */
    private void setupVideoConfig() {
        mRtcEngine.enableVideo();
        mRtcEngine.setVideoEncoderConfiguration(new VideoEncoderConfiguration(
                VideoEncoderConfiguration.VD_640x360,
                VideoEncoderConfiguration.FRAME_RATE.FRAME_RATE_FPS_15,
                VideoEncoderConfiguration.STANDARD_BITRATE,
                VideoEncoderConfiguration.ORIENTATION_MODE.ORIENTATION_MODE_FIXED_PORTRAIT));
    }

    private void setupLocalVideo() {
        SurfaceView view = RtcEngine.CreateRendererView(getBaseContext());
        view.setZOrderMediaOverlay(true);
        mLocalContainer.addView(view);
        // Uid 0 in a local canvas refers to the local user.
        mLocalVideo = new VideoCanvas(view, VideoCanvas.RENDER_MODE_HIDDEN, 0);
        mRtcEngine.setupLocalVideo(mLocalVideo);
    }

    private void joinChannel() {
        mRtcEngine.joinChannel(agoratoken, channelname, "Extra Optional Data", 0); // uid 0 lets the SDK assign one
    }

    /**
     * Leaves the channel and destroys the engine, then clears the global in-call flag and detaches
     * both socket listeners, so a later screen does not receive events meant for this one.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();

        leaveChannel();
        RtcEngine.destroy();
        SessionManger.isInCall = false;
        mSocket.off("RECEIVE_MESSAGE", onReceiveMessage);
        mSocket.off("USER_LEFT_CALL", currentCallStatus);
        // Nor do the 10-second check and the tick timer end a call on a screen that is gone.
        mHandler.removeCallbacksAndMessages(null);
        stopCollectCallDetails();
    }

    /**
     * Back is swallowed with a toast; the end-call button is the way out.
     */
    @Override
    public void onBackPressed() {
        Toast.makeText(this, "Call Is In Progress , Please disconnect If Required.", Toast.LENGTH_SHORT).show();
    }

    private void leaveChannel() {
        mRtcEngine.leaveChannel();
    }


    /**
     * Flips the flag, applies it to the outgoing audio stream and switches the button icon to
     * match.
     */
    public void onLocalAudioMuteClicked() {
        mMuted = !mMuted;
        mRtcEngine.muteLocalAudioStream(mMuted);
        int res = mMuted ? R.drawable.btn_mute : R.drawable.btn_unmute;
        btnMute.setImageResource(res);
    }


    private void startCall() {
        setupLocalVideo();
        joinChannel();
    }


    /**
     * Teardown order: detach both renderers and null them, cancel pending handler work such as the
     * 10-second check, leave the channel, stop the tick timer, report the final duration with
     * is_call_over, then fetch the summary. Once it has run, the socket event and a tick already
     * queued leave the call alone; the end button still reaches here, so a summary that failed to
     * load can be asked for again.
     */
    private void endCall() {
        // Set first so that a tick or socket event handled after this point returns early.
        isCallEnded = true;
        Log.d(TAG, "eNDING CALL................");
        removeFromParent(mLocalVideo);
        mLocalVideo = null;
        removeFromParent(mRemoteVideo);
        mRemoteVideo = null;
        mHandler.removeCallbacksAndMessages(null);
        leaveChannel();
        stopCollectCallDetails();
        // The final transaction carries the whole duration with coins "0" and is_call_over true.
        sendCallData(String.valueOf(calltime), true);
        SessionManger.isInCall = false;
        getCallSummary();
    }

    /**
     * Returns the group the view was taken from, or null when the canvas is null or its view is
     * detached. switchView uses that result to decide where the view goes.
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
     * Moves a renderer to the other container and flips its overlay flag: off in the large
     * container, on in the small one. A null canvas, or one whose view is detached, leaves
     * everything unchanged.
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
     * Swaps the two renderers. Before remote video exists only the local one moves, into the large
     * container, and setupRemoteVideo then places the remote renderer in the small one.
     */
    public void onLocalContainerClick(View view) {
        switchView(mLocalVideo);
        switchView(mRemoteVideo);
    }

    /**
     * Keeps the screen on and lets the call show over and wake a locked device.
     */
    @Override
    public void onAttachedToWindow() {
        //noinspection deprecation
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON |
                WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD |
                WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED |
                WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON);
    }


    /**
     * call_type is always GENERAL. Mid-call entries carry one minute's amount: premiumEarningRate
     * for premium users, callperminscoins otherwise. The final entry carries "0". When the socket
     * is null or disconnected, the payload is built and then dropped without a retry.
     */
    private void sendCallData(String duration, boolean isCallOver) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("call_type", "GENERAL");
            jsonObject.put("call_id", match_id);
            jsonObject.put("duration", duration);
            jsonObject.put("partner_id", partnerUserId);
            jsonObject.put("coins", isCallOver ? "0" : String.valueOf(myUserType.equals("PREMIUM") ?
                    mSessionManger.getUserModelDetails().response.dataset.appConfig.premiumEarningRate.intValue() : callperminscoins));

            jsonObject.put("is_call_over", isCallOver);

            Log.d("CALL_TRANSACTION", jsonObject.toString());
            if (mSocket != null) {
                if (mSocket.connected()) {
                    Log.d(TAG, "Sending  Data Socket..." + mSocket.id());
                    mSocket.emit("CALL_TRANSACTION", jsonObject);
                }
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * The first tick comes after 100 ms and later ones every 1000 ms. calltime rises on the Timer
     * thread, and the UI work is posted to the main thread.
     */
    private void collectCallDetails() {
        // Remote video decoded again replaces the timer; the old one would tick on beside it.
        stopCollectCallDetails();
        mTimer = new Timer();
        mTimer.scheduleAtFixedRate(new TimerTask() {
            @Override
            public void run() {
                calltime++;
                VideoCallActivity.this.runOnUiThread(() -> {
                    if (isCallEnded) {
                        return;
                    }
                    if (calltime < 60) {
                        // calltime 7 gives "00:00:07".
                        tvClock.setText("00:00:" + (calltime < 10 ? "0" + calltime : calltime));
                    }
                    if (calltime > 59) {
                        int seconds = calltime % 60;
                        int minutes = (calltime / 60);
                        // Minutes are not zero-padded: calltime 75 gives minutes 1 and seconds 15,
                        // shown as "00:1:15".
                        tvClock.setText("00:" + minutes + ":" + (seconds < 10 ? "0" + seconds : seconds));
                    }
                    // This overrides the text above once past an hour. For example, 3725 gives
                    // hours 1, remainder 125, minutes 2 and seconds 5, shown as "01:02:05".
                    if (calltime > 3600) {
                        int seconds = calltime % 3600;
                        int hours = (calltime / 3600);
                        int minutes = seconds / 60;
                        seconds %= 60;
                        tvClock.setText((hours < 10 ? "0" + hours : hours) + ":" + (minutes < 10 ? "0" + minutes : minutes) + ":" + (seconds < 10 ? "0" + seconds : seconds));
                    }

                    try {
                        // Reloaded each tick so config changes apply mid-call. If the model or an
                        // unboxed field fails, the values already held are kept.
                        CoinDeductionTimeForGeneralUser = mSessionManger.getUserModelDetails().response.dataset.appConfig.CoinDeductionTimeForGeneralUser;
                        earningTimePrimeUser = mSessionManger.getUserModelDetails().response.dataset.appConfig.earningTimePrimeUser;

                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    premiumTimerInSec = premiumTimerInSec + 1;
                    generalTimerInSec = generalTimerInSec + 1;

                    // Losing the peer, by UidList not being exactly two, or losing the network
                    // ends the call at the next tick.
                    if (UidList.size() == 2 && isConnected(VideoCallActivity.this)) {
                        if (myUserType.equals("PREMIUM")) {
                            // For example, with earningTimePrimeUser 30 a credit lands at calltime
                            // 30, 90, 150 and so on, on top of the credit applied at first decode.
                            if (VideoCallActivity.this.calltime % 60 == earningTimePrimeUser) {
                                UpdateCoins(calltime);
                            }

                        } else {
                            if (VideoCallActivity.this.calltime % 60 == CoinDeductionTimeForGeneralUser) {

                                // Traced example: rate 10, balance 25, deduction second 58. The
                                // first decode leaves 15, second 58 leaves 5, and at second 118
                                // the balance of 5 is below 10, so the call ends.
                                if (mSessionManger.getCoins() >= callperminscoins) {
                                    updateCoinsGeneral(calltime);

                                } else {
                                    Log.d(TAG, "endCall 2.");

                                    endCall();
                                }

                            }
                        }
                    } else {
                        endCall();
                    }
                });
            }
        }, 100, 1000);
    }

    /**
     * Cancel does not stop a tick that is already queued, which is why the runnable checks
     * isCallEnded. A cancelled Timer cannot be reused, so collectCallDetails always builds a new
     * one.
     */
    private void stopCollectCallDetails() {

        if (mTimer != null) mTimer.cancel();
    }

    /**
     * Adds premiumEarningRate to the locally stored balance, sends a non-final transaction and
     * refreshes the label. calltime here is the passed value, which shadows the field.
     */
    private void UpdateCoins(int calltime) {
        Log.d(TAG, "Premium check start...1st time");
        int coins = mSessionManger.getCoins() + mSessionManger.getUserModelDetails().response.dataset.appConfig.premiumEarningRate.intValue();
        mSessionManger.setCoins(coins);
        sendCallData(String.valueOf(calltime), false);
        tvCoins.setText(String.valueOf(mSessionManger.getCoins()));
    }

    /**
     * Subtracts one minute's rate from the stored balance without checking it. The timer checks
     * the balance before calling; the first-decode call does not.
     */
    private void updateCoinsGeneral(int calltime) {
        {
            int coins = mSessionManger.getCoins() - callperminscoins;
            mSessionManger.setCoins(coins);
            Log.d(TAG, "uuuuuuuuuuuuuuuupdate coins gen");

            sendCallData(String.valueOf(calltime), false);
            tvCoins.setText(String.valueOf(mSessionManger.getCoins()));

        }
    }

    private void getChatRoomResponse() {
        ChatRoomRequest request = new ChatRoomRequest(partnerUserId);
        Map<String, String> map = new HashMap<>();
        map.put("Authorization", mSessionManger.getRefreshToken());
        ApiInterface apiInterface = RetrofitClientInstance.getRetrofitInstance().create(ApiInterface.class);
        Call<ChatRoom> call = apiInterface.createChatRoom(map, request);

        call.enqueue(new Callback<ChatRoom>() {
            @Override
            public void onResponse(Call<ChatRoom> call, Response<ChatRoom> response) {
                try {
                    if (response.isSuccessful()) {
                        if (response.body() != null) {
                            Log.e("ChatRoomResponse", "chat room response successful: " + String.valueOf(response.body()));
                            Bundle b = new Bundle();
                            b.putString("room_id", response.body().response.dataset.roomId);
                            b.putString("receiver_user_id", partnerUserId);
                            b.putString("receiver_username", partnerName);
                            b.putString("profilePic", partnerImage);
                            gotoNextScreen(ChatActivity.class, b);
                        } else if (response.body() == null) {
                            Log.e("ChatRoomResponse", "chat room response is null");
                        }
                    } else {
                        response.errorBody();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(Call<ChatRoom> call, Throwable t) {
                Log.e("ChatRoomResponse", "Failed to create chat room");

            }
        });
    }

    @Override
    protected void onPause() {
        super.onPause();
        try {
            List<ActivityManager.RunningTaskInfo> taskInfo = ((ActivityManager) getSystemService(ACTIVITY_SERVICE)).getRunningTasks(10);
            if (taskInfo.get(0).numActivities == 1 && !taskInfo.get(0).topActivity.getClassName().equals(this.getClass().getName())) {
                Log.d(TAG, "endCall 3.");
            }

        } catch (Exception e) {
        }
    }

    /**
     * Fills receiver_user_id and receiver_username with the sender's own id and name. The
     * receiving handler reads those same keys to label a message, so the other side sees who sent
     * it. save_message is false.
     */
    private void sendMessage(String text, String msgType) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("room_id", match_id);
            jsonObject.put("receiver_user_id", mSessionManger.getUserId());
            jsonObject.put("receiver_username", mSessionManger.getUserName());
            jsonObject.put("message_body", text);
            jsonObject.put("message_type", msgType);
            jsonObject.put("save_message", false);
            Log.v("SEND_MESSAGE", jsonObject.toString());

            mSocket.emit("SEND_MESSAGE", jsonObject);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * True only when an active network exists and its state is CONNECTED. A missing
     * ConnectivityManager counts as disconnected.
     */
    public static boolean isConnected(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetwork = null;
        if (cm != null) activeNetwork = cm.getActiveNetworkInfo();
        return activeNetwork != null && activeNetwork.getState() == NetworkInfo.State.CONNECTED;
    }

    /**
     * Fetched after endCall. The dialog opens only when parsing succeeds and status_code is true.
     * An error body is shown as a message. A transport failure only hides the progress dialog,
     * leaving the call screen in place.
     */
    private void getCallSummary() {
        showProgressDialog();
        Map<String, String> map = new HashMap<>();
        map.put("Authorization", mSessionManger.getRefreshToken());

        ApiInterface apiInterface = ApiUtils.getApiInterface();
        Call<ResponseBody> call = apiInterface.getCallSummary(map, match_id);
        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                hideProgressDialog();
                if (response.body() != null) {
                    try {
                        String callSummery = response.body().string();
                        Log.d(TAG, callSummery);
                        Gson gson = new GsonBuilder().create();
                        CallSummaryModel callSummaryModel = gson.fromJson(callSummery, CallSummaryModel.class);
                        if (callSummaryModel != null) {
                            if (callSummaryModel.getResponse() != null) {
                                if (callSummaryModel.getResponse().isStatus_code()) {
                                    callSummaryDialog(callSummaryModel);
                                }
                            }
                        }
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                } else if (response.body() == null && response.errorBody() != null) {
                    try {
                        CommonMethod.showErrorMessage(VideoCallActivity.this, response.errorBody().string());
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }

            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                hideProgressDialog();

            }
        });
    }

    /**
     * Shows a non-cancelable summary. Premium users see diamonds earned and others see coins
     * deducted. The balances, duration and rate are filled the same way for both.
     */
    public void callSummaryDialog(CallSummaryModel callSummaryModel) {
        AlertDialog.Builder dialog = new AlertDialog.Builder(this);
        dialog.setCancelable(false);
        LayoutInflater inflater = LayoutInflater.from(this);
        View rootView = inflater.inflate(R.layout.call_summery_layout, null, false);
        RecyclerView recy_feedback = rootView.findViewById(R.id.recy_feedback);
        CallSummaryModel.ResponseBean.DatasetBean item = callSummaryModel.getResponse().getDataset();
        CallSummaryModel.ResponseBean.DatasetBean.GiftSummaryBean giftSummaryBean = callSummaryModel.getResponse().getDataset().getGiftSummary();

        ImageView ivCoins_call = rootView.findViewById(R.id.iv_call_coin_diamond);
        ImageView ivCoins_remaining = rootView.findViewById(R.id.iv_remaining_coin_diamond);
        ImageView ivCoins_bal = rootView.findViewById(R.id.iv_balance_coin_diamond);
        ImageView ivCoins_gift = rootView.findViewById(R.id.iv_gift_coin_diamond);
        CustomTextViewBold tvCoinLabel_gift = rootView.findViewById(R.id.tv_gift_lbl_coin_diamond);
        CustomTextViewBold tvCoinLabel = rootView.findViewById(R.id.tv_lbl_coin_diamond);
        CustomTextViewBold tvRemaining = rootView.findViewById(R.id.tv_remaining);
        tvRemaining.setText(": " + item.getCurrentBalance());
        CustomTextViewBold tvBal = rootView.findViewById(R.id.tv_balance);
        tvBal.setText(": " + item.getPreviousBalance());
        CustomTextViewBold tvGiftCoinvalue = rootView.findViewById(R.id.tv_gift_coins);
        CustomTextViewBold tvGift = rootView.findViewById(R.id.tv_gift);
        CustomTextViewBold tv_call_coin_value = rootView.findViewById(R.id.tv_call_coins);
        final List<FeedBackModel> feedbackoptionlist = new ArrayList<>();

        if (myUserType.equalsIgnoreCase("PREMIUM")) {
            tvCoinLabel_gift.setText("Diamonds Earned");
            tvCoinLabel.setText("Diamonds Earned");
            ivCoins_call.setBackground(getResources().getDrawable(R.drawable.icon_diamond));
            ivCoins_remaining.setBackground(getResources().getDrawable(R.drawable.icon_diamond));

            ivCoins_bal.setBackground(getResources().getDrawable(R.drawable.icon_diamond));

            ivCoins_gift.setBackground(getResources().getDrawable(R.drawable.icon_diamond));
            // The plural word is used for any count above zero.
            tvGift.setText(": " + giftSummaryBean.getGiftReceived() + (giftSummaryBean.getGiftReceived() > 0 ? " gifts" : " gift"));
            tvGiftCoinvalue.setText(": " + giftSummaryBean.getDiamondEarned());
            tv_call_coin_value.setText(": " + item.getDiamondEarned());
        } else {
            tvCoinLabel_gift.setText("Coins Deducted");
            tvCoinLabel.setText("Coins Deducted");
            tv_call_coin_value.setText(": " + item.getCoinDeducted());
            ivCoins_call.setBackground(getResources().getDrawable(R.drawable.coins));
            ivCoins_remaining.setBackground(getResources().getDrawable(R.drawable.coins));

            ivCoins_bal.setBackground(getResources().getDrawable(R.drawable.coins));

            ivCoins_gift.setBackground(getResources().getDrawable(R.drawable.coins));
            tvGift.setText(": " + giftSummaryBean.getGiftReceived() + (giftSummaryBean.getGiftReceived() > 0 ? " gifts" : " gift"));
            tvGiftCoinvalue.setText(": " + giftSummaryBean.getCoinDeducted());

        }
        CustomTextViewBold tvCallMin = rootView.findViewById(R.id.tv_call_min);
        tvCallMin.setText(": " + item.getCallDuration() + (item.getCallDuration() > 0 ? " minutes" : " minute"));
        CustomTextViewBold tvCallRate = rootView.findViewById(R.id.tv_rate);
        // The rate is read again from the cached model rather than from callperminscoins.
        tvCallRate.setText("(" + mSessionManger.getUserModelDetails().response.dataset.appConfig.userCallRate.intValue() + " coins per minutes)");
        // Shows the feedback options in three columns.
        recy_feedback.setLayoutManager(new StaggeredGridLayoutManager(3, StaggeredGridLayoutManager.VERTICAL));
        List<String> feedbackarray = item.getFeedbacArr();
        // Every option starts unselected. sendFeedback later reads isSelected from this same list
        // instance, which was handed to the adapter.
        for (String name : feedbackarray) {
            feedbackoptionlist.add(new FeedBackModel(name, false));
        }

        FeedBackAdpter adpter = new FeedBackAdpter(this, feedbackoptionlist);
        recy_feedback.setAdapter(adpter);
        adpter.notifyDataSetChanged();
        // Only this button closes the dialog, since it cannot be cancelled. Dismissing leads to
        // sendFeedback, which finishes the activity once the server replies.
        rootView.findViewById(R.id.tv_submit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (callSUmmaryDialog != null) {
                    callSUmmaryDialog.dismiss();
                    sendFeedback(feedbackoptionlist);
                }
            }
        });
        dialog.setView(rootView);

        callSUmmaryDialog = dialog.create();
        // A transparent window background lets the layout's own background show.
        callSUmmaryDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);

        callSUmmaryDialog.show();
    }

    /**
     * Sends the selected option names, or the first three options if none is selected. For options
     * A to E, nothing selected sends [A, B, C], and B and E selected sends [B, E]. Any server
     * reply finishes the activity. A transport failure only hides the progress dialog.
     */
    public void sendFeedback(List<FeedBackModel> feedbackoptionlist) {
        showProgressDialog();
        Map<String, String> map = new HashMap<>();
        map.put("Authorization", mSessionManger.getRefreshToken());
        List<String> fList = new ArrayList<>();
        List<String> suggestFeedList = new ArrayList<>();
        for (FeedBackModel model : feedbackoptionlist) {
            if (model.isSelected()) {
                fList.add(model.getName());
            }
            if (suggestFeedList.size() < 3) {
                suggestFeedList.add(model.getName());
            }
        }

        // without a selection the first three options are sent
        HashMap<String, Object> hmap = new HashMap<>();
        hmap.put("user_id", mSessionManger.getUserId());
        hmap.put("call_id", match_id);
        hmap.put("feedbackKey", fList.isEmpty() ? suggestFeedList : fList);
        ApiInterface apiInterface = ApiUtils.getApiInterface();
        Call<ResponseBody> call = apiInterface.sendCallFeedback(map, hmap);
        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                hideProgressDialog();
                if (response.body() != null) {
                    try {
                        String res = response.body().string();
                        Log.d("Response", res);
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                } else if (response.body() == null && response.errorBody() != null) {
                    try {
                        CommonMethod.showErrorMessage(VideoCallActivity.this, response.errorBody().string());
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
                finish();
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                hideProgressDialog();

            }
        });
    }
}
