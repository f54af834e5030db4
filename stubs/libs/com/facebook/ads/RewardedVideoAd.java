// Stand-in for Facebook Audience Network's RewardedVideoAd: loads at once; show() reports impression, completed, reward-server success (when reward data was given) and closed, all posted to the main looper.
package com.facebook.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.facebook.FacebookSdk;

public class RewardedVideoAd implements Ad {
    private final Handler main = new Handler(Looper.getMainLooper());
    private RewardedVideoLoadAdConfig config;
    private boolean loaded;

    public RewardedVideoAd(Context context, String placementId) {
        FacebookSdk.sdkInitialize(context);
    }

    public RewardedVideoAdLoadConfigBuilder buildLoadAdConfig() {
        return new RewardedVideoAdLoadConfigBuilder();
    }

    public void loadAd(RewardedVideoLoadAdConfig config) {
        this.config = config;
        main.post(() -> {
            loaded = true;
            if (config.listener != null) config.listener.onAdLoaded(this);
        });
    }

    public boolean isAdLoaded() {
        return loaded;
    }

    /**
     * No full-screen ad opens here: all callbacks run at once, while Audience Network reports them
     * as the user watches and closes the video.
     */
    public boolean show() {
        if (!loaded) return false;
        loaded = false;
        RewardedVideoLoadAdConfig c = config;
        main.post(() -> {
            S2SRewardedVideoAdListener l = c.listener;
            if (l == null) return;
            l.onLoggingImpression(this);
            l.onRewardedVideoCompleted();
            // Success follows whenever reward data was given and onRewardServerFailed is never
            // called, whereas Audience Network waits for its reward server's reply.
            if (c.rewardData != null) l.onRewardServerSuccess();
            l.onRewardedVideoClosed();
        });
        return true;
    }

    public static class RewardedVideoAdLoadConfigBuilder {
        private S2SRewardedVideoAdListener listener;
        private RewardData rewardData;

        public RewardedVideoAdLoadConfigBuilder withAdListener(S2SRewardedVideoAdListener listener) {
            this.listener = listener;
            return this;
        }

        public RewardedVideoAdLoadConfigBuilder withRewardData(RewardData rewardData) {
            this.rewardData = rewardData;
            return this;
        }

        public RewardedVideoLoadAdConfig build() {
            return new RewardedVideoLoadAdConfig(listener, rewardData);
        }
    }

    public static class RewardedVideoLoadAdConfig {
        private final S2SRewardedVideoAdListener listener;
        private final RewardData rewardData;

        private RewardedVideoLoadAdConfig(S2SRewardedVideoAdListener listener, RewardData rewardData) {
            this.listener = listener;
            this.rewardData = rewardData;
        }
    }
}
