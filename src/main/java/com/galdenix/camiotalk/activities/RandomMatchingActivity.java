/*
 * Searches for a random video-call partner over the socket and hands each match to the call
 * screen. On creation it reuses a connected socket or opens one with the refresh token, registers
 * a JOIN_REQUEST handler, starts a background-colour timer and loads a banner ad. startRandomMatch
 * emits START_SEARCHING every 7 seconds while connected, and a join request stops that poll and
 * opens RandomMatchVideoCallActivity with request code 123. When that screen returns, the
 * interstitial at the head of the application's queue is shown if there is one; searching resumes
 * after it closes or fails, or at once if there is none. onDestroy sends STOP_SEARCHING, removes
 * the listeners and cancels both timers.
 */
package com.galdenix.camiotalk.activities;

import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.galdenix.camiotalk.R;
import com.galdenix.camiotalk.application.AppController;
import com.galdenix.camiotalk.utils.AppConfig;
import com.galdenix.camiotalk.utils.SessionManger;
import com.facebook.ads.AdSize;
import com.facebook.ads.AdView;
import com.github.nkzawa.emitter.Emitter;
import com.github.nkzawa.socketio.client.IO;
import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.interstitial.InterstitialAd;

import java.util.Random;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONException;
import org.json.JSONObject;

public class RandomMatchingActivity extends BaseActivity {
    private static final String TAG = RandomMatchingActivity.class.getSimpleName() + "ADTEST";
    @BindView(R.id.banner_container)
    LinearLayout adContainer;

    @BindView(R.id.fullview)
    FrameLayout fullview;
    /**
     * Drives only the background colour change; it runs from initialize until onDestroy cancels
     * it.
     */
    private Timer mTimer = new Timer();
    private AdView adView;
    AppController mAppController;
    /**
     * Ad taken from the head of the application's queue each time the call screen returns; null
     * when the queue is empty.
     */
    private InterstitialAd mInterestial;
    /**
     * Non-null exactly while a START_SEARCHING poll is scheduled, which is how startRandomMatch
     * and stopRandomMatch avoid running a second timer.
     */
    private Timer mSearchTimer;
    /**
     * Starts the poll once the socket connects, unless one is already running, so a reconnect does
     * not add a second timer.
     */
    private Emitter.Listener onConnect = new Emitter.Listener() {

        @Override
        public void call(Object... args) {
            if (mSearchTimer == null) {
                startRandomMatch();
            }
        }
    };
    private IntentFilter mIntentFilter;
    /**
     * Holds only the delayed runnables posted by serachRandomMatch; onDestroy clears them all.
     */
    private Handler mHandler = new Handler();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_random_matching);
        ButterKnife.bind(this);
        // Must follow bind, since changeColor writes to fullview from its timer.
        initialize();
        loadAdView();
        mAppController = ((AppController)getApplication());
        mAppController.getQinterstitialAds();

    }

    /**
     * The banner is built from the string resource id, attached to adContainer before it loads,
     * and destroyed in onDestroy.
     */
    private void loadAdView() {

        // Instantiate an AdView view
        adView = new AdView(this, getString(R.string.fb_add_id), AdSize.BANNER_HEIGHT_50);
        // Add the ad view to your activity layout
        adContainer.addView(adView);
        // Request an ad
        adView.loadAd();
    }

    private void initialize() {

        // With a connected socket the poll starts here; otherwise a new socket is built from the
        // URL plus the refresh token and the poll starts from onConnect.
        if (mSocket != null && mSocket.connected()) {
            Log.e(TAG, "Socket is already connected");
            startRandomMatch();
        } else {
            try {
                mSocket = IO.socket(AppConfig.SOCKET_URL + mSessionManger.getRefreshToken());
                mSocket.connect();
                mSocket.on("connect", onConnect);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }


        mSocket.on("JOIN_REQUEST", new Emitter.Listener() {
            @Override
            public void call(final Object... args) {
                // The handler stops the poll and starts an activity, so the work is moved to the
                // UI thread.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (args == null) {
                            Log.e(TAG, "Join request args null");
                            return;
                        }

                        try {
                            // Stops the poll first, so no further START_SEARCHING goes out once a
                            // partner has arrived.
                            stopRandomMatch();
                            Log.e(TAG, "START_SEARCHING: " + args[0].toString());
                            // The first argument is parsed as JSON from its string form, then
                            // passed on as a string extra.
                            JSONObject data = new JSONObject(args[0].toString());

                            Bundle bundle = new Bundle();
                            bundle.putString("partnerdetails", data.toString());

                            // When a call is already in progress the request is dropped, and
                            // because the poll was stopped above, searching stays stopped until
                            // startRandomMatch runs again.
                            if (!SessionManger.isInCall) {
                                Intent callIntent = new Intent(RandomMatchingActivity.this, RandomMatchVideoCallActivity.class);
                                callIntent.putExtras(bundle);
                                // Request code 123 is the one onActivityResult checks for.
                                startActivityForResult(callIntent, 123);
                            }

                        } catch (JSONException er) {
                            er.printStackTrace();
                        }
                    }
                });

            }
        });


        changeColor();

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the call screen's return is handled; resultCode and data are not read.
        if (requestCode == 123) {
            Log.v(TAG, "onActivityResult");
            // Clearing the flag lets the next join request open a call screen.
            SessionManger.isInCall = false;

            // peek() leaves the ad in the queue; it is removed only after it is dismissed or has
            // failed to show.
            mInterestial = mAppController.getQinterstitialAds().peek();
            Log.d(TAG, "The ad was shown." + mAppController.getQinterstitialAds().size());
            if (null != mInterestial) {
                // The callback is set before show, so closing the ad or failing to show it
                // restarts the poll.
                mInterestial.setFullScreenContentCallback(new FullScreenContentCallback() {
                    @Override
                    public void onAdDismissedFullScreenContent() {
                        // Called when fullscreen content is dismissed.

                        Log.d(TAG, "The ad was dismissed." + mAppController.getQinterstitialAds().size());
                        // Removes the ad that was peeked, so the next return picks the following
                        // one.
                        mAppController.getQinterstitialAds().poll();
                        mAppController.getInterestialAds();
                        Log.d(TAG, "The ad was dismissed after." + mAppController.getQinterstitialAds().size());
                        startRandomMatch();
                    }


                    @Override
                    public void onAdFailedToShowFullScreenContent(AdError adError) {
                        // Called when fullscreen content failed to show.
                        Log.d("TAG", "The ad failed to show.");
                        // The ad that failed is dropped as a dismissed one is, so the next peek
                        // gets a fresh one.
                        mAppController.getQinterstitialAds().poll();
                        mAppController.getInterestialAds();
                        startRandomMatch();

                    }

                    @Override
                    public void onAdShowedFullScreenContent() {
                        // Called when fullscreen content is shown.

                        Log.d("TAG", "The ad was shown.");
                    }
                });

            }
            // Without an ad the poll restarts straight away.
            if (null != mInterestial) {
                mInterestial.show(this);
            } else {
                mAppController.getQinterstitialAds();

                Log.d(TAG, "The ad was shown.");
                startRandomMatch();
            }

        }
    }

    private void changeColor() {
        // The task runs on a Timer thread, first after 100 ms and then every 2500 ms, so the
        // colour change is posted to the UI thread.
        mTimer.scheduleAtFixedRate(new TimerTask() {

            @Override
            public void run() {
                runOnUiThread(new Runnable() {

                    @Override
                    public void run() {
                        // Change the color.
                        Random rnd = new Random();
                        // nextInt(256) gives 0 to 255 for each channel, and alpha 255 keeps the
                        // colour opaque.
                        int color = Color.argb(255, rnd.nextInt(256), rnd.nextInt(256), rnd.nextInt(256));

                        fullview.setBackgroundColor(color);
                    }
                });
            }
        }, 100, 2500);
    }

    @OnClick(R.id.close_fab)
    public void onViewClicked() {
        // Closing goes through the normal back path, which finishes the screen so onDestroy does
        // the cleanup.
        onBackPressed();
    }

    @Override
    protected void onDestroy() {
        Log.e(RandomMatchingActivity.class.getName(), "START_SEARCHING 1DESTRY");
        if (null != adView) {
            adView.destroy();
        }
        // STOP_SEARCHING is sent before the poll timer is cancelled below.
        mSocket.emit("STOP_SEARCHING", new Object());
        // off by event name removes every listener for that event on this socket.
        mSocket.off("JOIN_REQUEST");
        mSocket.off("connect");
        if (mTimer != null) {
            mTimer.cancel();
        }
        // Null removes all pending callbacks and messages on this handler.
        mHandler.removeCallbacksAndMessages(null);
        stopRandomMatch();
        super.onDestroy();
    }

    /**
     * Only logs: when connected it posts a runnable that writes a log line after 7 seconds, and it
     * emits nothing.
     */
    private void serachRandomMatch() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Log.v(TAG, "START_SEARCHING Runnnnnnn");
                if (mSocket != null && mSocket.connected()) {
                    Log.v(TAG, "START_SEARCHING nnnn");

                    mHandler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            Log.v(TAG, "START_SEARCHING");
                        }
                    }, 7000);
                }

            }
        });

    }

    private void startRandomMatch() {
        // The null guard keeps at most one polling timer; stopRandomMatch resets it to null so it
        // can start again.
        if(mSearchTimer == null) {
        mSearchTimer = new Timer();
        // Fixed-rate schedule: the first emit comes after 7 seconds, then one every 7 seconds.
        mSearchTimer.scheduleAtFixedRate(new TimerTask() {

            @Override
            public void run() {
                Log.e(RandomMatchingActivity.class.getName(), "START_SEARCHING 1" + mSocket.id() + "--C-" + mSocket.connected());
                // A tick while disconnected sends nothing, and the next tick tries again.
                if (mSocket != null && mSocket.connected()) {
                    Log.v(TAG, "START_SEARCHING New 3");
                    mSocket.emit("START_SEARCHING", new Object());
                }
            }
        }, 7000, 7000);}
    }

    /**
     * Safe to call repeatedly; after it returns, startRandomMatch can create a new timer.
     */
    void stopRandomMatch() {
        if(mSearchTimer != null) {
            // cancel stops future runs, and purge drops the cancelled task from the timer's queue.
            mSearchTimer.cancel();
            mSearchTimer.purge();
            mSearchTimer = null;
        }
    }


}
