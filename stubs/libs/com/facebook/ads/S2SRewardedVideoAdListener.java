// Stand-in for Facebook Audience Network's S2SRewardedVideoAdListener (rewarded-video callbacks plus the server-side reward outcome).
package com.facebook.ads;

public interface S2SRewardedVideoAdListener extends AdListener {
    void onRewardedVideoCompleted();

    void onRewardedVideoClosed();

    void onRewardServerSuccess();

    void onRewardServerFailed();
}
