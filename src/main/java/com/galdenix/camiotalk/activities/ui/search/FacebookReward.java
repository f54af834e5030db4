package com.galdenix.camiotalk.activities.ui.search;

import android.app.Activity;
import android.util.Log;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.RewardData;
import com.facebook.ads.RewardedVideoAd;
import com.facebook.ads.S2SRewardedVideoAdListener;

/**
 * Facebook rewarded video with server-side reward verification. Load and show only log; no
 * CanioAdsListener is called.
 */
public class FacebookReward implements GameListeners {
    private static final String TAG = "FacebookReward";
    private S2SRewardedVideoAdListener rewardedVideoAdListener;
    private RewardedVideoAd rewardedVideoAd;

    private Activity activity;

    FacebookReward(Activity activity) {
        this.activity = activity;
        // Instantiate a RewardedVideoAd object.
        rewardedVideoAd = new RewardedVideoAd(activity, "YOUR_PLACEMENT_ID");
        rewardedVideoAdListener = new S2SRewardedVideoAdListener() {
            @Override
            public void onError(Ad ad, AdError error) {
                // Rewarded video ad failed to load
                Log.e(TAG, "Rewarded video ad failed to load: " + error.getErrorMessage());

            }

            @Override
            public void onAdLoaded(Ad ad) {
                // Rewarded video ad is loaded and ready to be displayed
                Log.d(TAG, "Rewarded video ad is loaded and ready to be displayed!");

            }

            @Override
            public void onAdClicked(Ad ad) {
                // Rewarded video ad clicked
                Log.d(TAG, "Rewarded video ad clicked!");
            }

            @Override
            public void onLoggingImpression(Ad ad) {
                // Rewarded video ad impression
                Log.d(TAG, "Rewarded video ad impression logged!");
            }

            // Server-side verification results are received but not acted on.
            @Override
            public void onRewardServerSuccess() {
                // Rewarded video server side verification complete successfully

            }

            @Override
            public void onRewardServerFailed() {
                // Rewarded video server side verification failed
            }

            @Override
            public void onRewardedVideoCompleted() {
                // Rewarded Video view complete - the video has been played to the end.
                Log.d(TAG, "Rewarded video completed!");
            }

            @Override
            public void onRewardedVideoClosed() {
                // Rewarded Video view closed
                Log.d(TAG, "Rewarded video ad closed!");
            }
        };
    }

    @Override
    public void loadAds() {
        // S2S event params
        RewardData rewardData = new RewardData("12333", "2");

        // Load the rewarded video ad
        rewardedVideoAd.loadAd(
                rewardedVideoAd.buildLoadAdConfig()
                        .withAdListener(rewardedVideoAdListener)
                        .withRewardData(rewardData)
                        .build());
    }

    @Override
    public void showAds() {
        // show is called only after a load has completed; otherwise the call does nothing.
        if (rewardedVideoAd.isAdLoaded()) {
            rewardedVideoAd.show();
        }
    }
}
