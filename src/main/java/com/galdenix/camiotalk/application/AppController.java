/*
 * Application subclass that holds process-wide state: a session, a single socket connection and
 * queues of preloaded Google interstitial and rewarded ads. On startup it initializes the Facebook
 * and Google ad SDKs and, once Google's initialization completes, starts the first interstitial
 * load. Ad loads are asynchronous, and each loaded ad is appended to a queue that callers read
 * through the getters. Each load method sends one new request only while fewer than two ads sit in
 * its queue. The socket stays null until initSocket runs with a stored token.
 */
package com.galdenix.camiotalk.application;

import android.app.Application;
import android.util.Log;

import androidx.annotation.NonNull;

import com.galdenix.camiotalk.utils.AppConfig;
import com.galdenix.camiotalk.utils.NativeAdsLoader;
import com.galdenix.camiotalk.utils.SessionManger;
import com.facebook.ads.AudienceNetworkAds;
import com.github.nkzawa.socketio.client.IO;
import com.github.nkzawa.socketio.client.Socket;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;
import com.google.android.gms.ads.rewarded.RewardedAd;
import com.google.android.gms.ads.rewarded.RewardedAdLoadCallback;
import com.google.firebase.crashlytics.FirebaseCrashlytics;

import java.net.URISyntaxException;
import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;
import java.util.Queue;

public class AppController extends Application {
    private static final String TAG = "ADTEST_APP";
    SessionManger mSessionManager;
    /**
     * Static, so every holder of this Application shares one socket; it is reassigned on each
     * initSocket call that passes the token check.
     */
    private static Socket mSocket;
    /**
     * Every loaded interstitial is appended here as well as to the queue, and this class never
     * removes anything from this list.
     */
    List<InterstitialAd> interstitialAds = new ArrayList<>();
    Queue<InterstitialAd> QinterstitialAds = new LinkedList<>();
    Queue<RewardedAd> QRewardAds = new LinkedList<>();


    @Override
    public void onCreate() {
        super.onCreate();
        mSessionManager = new SessionManger(this);

        //Facebook Ads Initialise
        AudienceNetworkAds.initialize(this);

        //Google Ads Initialise
        MobileAds.initialize(this, new OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(InitializationStatus initializationStatus) {
                // Runs only after Google ads report ready, so the first interstitial request never
                // comes before SDK initialization.
                getInterestialAds();
            }
        });
        // Created right away, without waiting for the Google initialization callback.
        nativeAds = new NativeAdsLoader(AppController.this);

    }

    public NativeAdsLoader getNativeAds() {
        return nativeAds;
    }

    public void setNativeAds(NativeAdsLoader nativeAds) {
        this.nativeAds = nativeAds;
    }

    private NativeAdsLoader nativeAds;

    public Socket getSocket() {
        Log.e(AppController.class.getName(), "--Get Socket Called");
        // Null until initSocket has created a socket.
        return mSocket;
    }

    //Creates and connects the socket when a refresh token is stored
    public void initSocket() {
        Log.e(AppController.class.getName(), "--Socket Init");
        try {
            String TOKEN = mSessionManager.getRefreshToken();
            // Tokens of ten characters or fewer skip socket setup entirely; an 11-character token
            // passes.
            if (TOKEN.length() > 10) {
                IO.Options options = new IO.Options();
                // The token is sent as a query parameter on the connection URL, and a dropped
                // connection is retried at most twice.
                options.query = "auth_token=" + TOKEN;
                options.reconnectionAttempts = 2;
                mSocket = IO.socket(AppConfig.SOCKET_BASE_URL, options);
                // When the newly built socket is not yet connected, connect starts the connection
                // asynchronously.
                if (mSocket != null && mSocket.connected()) {
                    Log.e(AppController.class.getName(), "--Already Connectd");
                } else
                    mSocket.connect();
            }
        } catch (URISyntaxException e) {
            Log.e(AppController.class.getName(), "--Socket Error - Connecting");
            FirebaseCrashlytics.getInstance().recordException(e);
            // After the error is logged and reported to Crashlytics, it is rethrown unchecked, so
            // a malformed socket URL stops the caller.
            throw new RuntimeException(e);
        }
    }

    public void getInterestialAds() {
        // Nothing is loaded while the session has the ad popup setting off.
        if (mSessionManager.getIsAdPopup()) {
            Log.d("TEST_INT", "The ad was Inside regety." + QinterstitialAds.size());
            AdRequest adRequest = new AdRequest.Builder().build();
            // The cap counts only ads already loaded, not requests still in flight: with one ad
            // queued one more request is sent, and with two queued none is sent.
            if (QinterstitialAds.size() >= 2) {
                Log.d("ADTEST", "Coninuing....");
            } else {
                InterstitialAd.load(this, "YOUR_INTERSTITIAL_AD_UNIT_ID", adRequest,
                        new InterstitialAdLoadCallback() {
                            @Override
                            public void onAdLoaded(@NonNull final InterstitialAd interstitialAd) {
                                // Runs when a load completes; if several calls each issued a
                                // request before any finished, the queue can grow past two.
                                interstitialAds.add(interstitialAd);
                                QinterstitialAds.add(interstitialAd);
                                Log.d("TEST_INT", "The ad was got." + QinterstitialAds.size());
                                Log.i(TAG, "onAdLoaded Interestial" + QinterstitialAds.size());
                            }

                            @Override
                            public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
                                // A failed load adds nothing and is not retried here.
                                Log.i(TAG, loadAdError.getMessage());
                            }
                        });
            }
        }
    }

    /**
     * Unlike the interstitial path, this does not check the session's ad popup setting.
     */
    public void getRewardAds() {
        Log.d("ADTEST_RWD", "The ad was Inside regety."+QRewardAds.size());
        AdRequest adRequest = new AdRequest.Builder().build();
        if (QRewardAds.size() >= 2) {
            Log.d("ADTEST_RWD", "Coninuing....");
        } else {
            RewardedAd.load(this, "YOUR_REWARDED_AD_UNIT_ID",
                    adRequest, new RewardedAdLoadCallback() {
                        @Override
                        public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
                            Log.d("ADTEST_RWD", loadAdError.getMessage());
                        }

                        @Override
                        public void onAdLoaded(@NonNull RewardedAd rewardedAd) {
                            QRewardAds.add(rewardedAd);
                            Log.d("ADTEST_RWD", "Ad was loaded." + QRewardAds.size());
                        }
                    });
        }
    }

    public List<InterstitialAd> getInterstitialAds() {
        return interstitialAds;
    }

    public void setInterstitialAds(List<InterstitialAd> interstitialAds) {
        this.interstitialAds = interstitialAds;
    }

    /**
     * Returns the live queue; a caller that polls an ad from it frees a slot for the next load
     * call.
     */
    public Queue<InterstitialAd> getQinterstitialAds() {
        return QinterstitialAds;
    }

    public void setQinterstitialAds(Queue<InterstitialAd> QinterstitialAds) {
        this.QinterstitialAds = QinterstitialAds;
    }

    public Queue<RewardedAd> getQRewardAds() {
        return QRewardAds;
    }

    public void setQRewardAds(Queue<RewardedAd> QRewardAds) {
        this.QRewardAds = QRewardAds;
    }
}
