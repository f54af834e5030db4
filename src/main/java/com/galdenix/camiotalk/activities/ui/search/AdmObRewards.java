/*
 * Shows a rewarded AdMob ad taken from a queue kept on the application object. When the user earns
 * the reward, it reports the reward to the server and tells the screen through CanioAdsListener.
 * loadAds must run first, because it sets mAppController, which showAds reads. showAds polls one
 * ad, writes the queue back and shows the ad. The reward callback posts an ADMOB reward and then
 * calls isAdFinish.
 */
package com.galdenix.camiotalk.activities.ui.search;

import android.app.Activity;
import android.util.Log;

import com.galdenix.camiotalk.application.AppController;
import com.galdenix.camiotalk.network.ApiUtils;
import com.galdenix.camiotalk.utils.SessionManger;
import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.OnUserEarnedRewardListener;
import com.google.android.gms.ads.rewarded.RewardItem;
import com.google.android.gms.ads.rewarded.RewardedAd;

import java.util.HashMap;
import java.util.Queue;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class AdmObRewards implements GameListeners {
    private final String TAG = "AdmObRewards";
    private Activity activity;

    private RewardedAd mRewardedAd;
    private AppController mAppController;

    private CanioAdsListener adsListener;

    private AdRequest adRequest;

    AdmObRewards(Activity activity, CanioAdsListener adsListener) {
        this.activity = activity;
        this.adsListener = adsListener;
        adRequest = new AdRequest.Builder().build();
    }

    @Override
    public void loadAds() {

        // With no activity there is no application to read from, so nothing is requested and
        // isAdReady is not called.
        if (activity == null) {
            return;
        }

        if (activity.getApplication() != null) {
            mAppController = (AppController) activity.getApplication();

            mAppController.getRewardAds();
            // Called as soon as getRewardAds returns, not from a load callback; if the queue is
            // still empty, showAds only logs.
            adsListener.isAdReady();
        }



    }

    @Override
    public void showAds() {
        // Take the next preloaded ad from the application's queue
        Queue<RewardedAd> rewardedAds = mAppController.getQRewardAds();
        // poll returns null on an empty queue, which leads to the log-only else branch.
        mRewardedAd = rewardedAds.poll();
        // Writes the shortened queue back to the application.
        mAppController.setQRewardAds(rewardedAds);
        if (mRewardedAd != null) {

            mRewardedAd.setFullScreenContentCallback(new FullScreenContentCallback() {
                @Override
                public void onAdShowedFullScreenContent() {
                    // Called when ad is shown.
                    Log.d(TAG, "Ad was shown.");
                }

                @Override
                public void onAdFailedToShowFullScreenContent(AdError adError) {
                    // Called when ad fails to show.
                    Log.d(TAG, "Ad failed to show.");
                }

                @Override
                public void onAdDismissedFullScreenContent() {
                    // Called when ad is dismissed.
                    Log.d(TAG, "Ad was dismissed.");
                }
            });

            // The reward is posted and isAdFinish called only from the earned-reward callback; an
            // ad that is closed early or fails to show is only logged.
            mRewardedAd.show(activity, new OnUserEarnedRewardListener() {
                @Override
                public void onUserEarnedReward(RewardItem rewardItem) {
                    Log.d(TAG, "The user earned the reward.");
                    int rewardAmount = rewardItem.getAmount();
                    String rewardType = rewardItem.getType();
                    // Posting comes first, but the request is asynchronous, so the screen is
                    // notified before the server answers.
                    postRewards();
                    adsListener.isAdFinish("ADMOB");
                }
            });
        } else {
            Log.d(TAG, "The rewarded ad wasn't ready yet.");
        }
    }

    private void postRewards() {
        // The session's refresh token goes in the Authorization header, and the body carries
        // adType ADMOB.
        HashMap<String, Object> headers = new HashMap<>();

        SessionManger sessionManger = new SessionManger(activity);
        headers.put("Authorization", sessionManger.getRefreshToken());
        HashMap<String, Object> body = new HashMap<>();
        body.put("adType", "ADMOB");
        ApiUtils.getApiInterface()
                .postReward(headers, body)
                .enqueue(new Callback<ResponseBody>() {
                    @Override
                    public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                        // Responses are only logged; neither a success nor an error body changes
                        // app state or reaches the listener.
                        Log.d(AdmObRewards.class.getName(), response.code() + "");


                        try {
                            if (response.body() != null) {
                                String s = response.body().string();
                                Log.d(AdmObRewards.class.getName(), "----" + s);

                            } else {
                                String s = response.errorBody().string();
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onFailure(Call<ResponseBody> call, Throwable t) {
                        Log.d(AdmObRewards.class.getName(), String.valueOf(t.getMessage()));
                    }
                });
    }
}
