// Stand-in for Google Mobile Ads' RewardedAd: loads at once, and show() reports showed, grants the reward, then dismissed (posted to the main looper).
package com.google.android.gms.ads.rewarded;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.OnUserEarnedRewardListener;

public class RewardedAd {
    /**
     * Every show grants this same reward, an amount of 1 of type "reward", whereas the SDK reports
     * the amount and type set for the ad unit.
     */
    private static final RewardItem REWARD = new RewardItem() {
        @Override public int getAmount() { return 1; }
        @Override public String getType() { return "reward"; }
    };
    private FullScreenContentCallback callback;

    private RewardedAd() {
    }

    public static void load(Context context, String adUnitId, AdRequest request, RewardedAdLoadCallback loadCallback) {
        new Handler(Looper.getMainLooper()).post(() -> loadCallback.onAdLoaded(new RewardedAd()));
    }

    public void setFullScreenContentCallback(FullScreenContentCallback callback) {
        this.callback = callback;
    }

    public void show(Activity activity, OnUserEarnedRewardListener rewardListener) {
        new Handler(Looper.getMainLooper()).post(() -> {
            FullScreenContentCallback c = callback;
            if (c != null) c.onAdShowedFullScreenContent();
            if (rewardListener != null) rewardListener.onUserEarnedReward(REWARD);
            if (c != null) c.onAdDismissedFullScreenContent();
        });
    }
}
