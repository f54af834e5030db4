/*
 * Loads and shows a Unity rewarded ad for one screen and reports the outcome through
 * CanioAdsListener. loadAds replaces the app-wide registered listener with this instance's inner
 * listener and then initializes Unity Ads. From then on Unity's callbacks reach this instance,
 * which signals readiness and errors and records the finish time in the session's AdsConfig. Only
 * a completed ad also raises the Unity count, calls isAdFinish with UNITY and posts a UNITY
 * reward. showAds does nothing unless the placement is ready.
 */
package com.galdenix.camiotalk.activities.ui.search;

import android.app.Activity;
import android.util.Log;

import com.galdenix.camiotalk.activities.ui.AdsConfig;
import com.galdenix.camiotalk.network.ApiUtils;
import com.galdenix.camiotalk.utils.SessionManger;
import com.unity3d.ads.IUnityAdsListener;
import com.unity3d.ads.UnityAds;

import java.util.HashMap;

import okhttp3.ResponseBody;

import org.joda.time.DateTime;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class UnityRewardAds implements GameListeners {

    /**
     * Inside this class the name refers to the inner UnityAdsListener below, not the top-level one
     * in the package, so its callbacks can use activity and adsListener.
     */
    final UnityAdsListener myAdsListener = new UnityAdsListener();
    /**
     * The listener of the last load. Unity keeps listeners in a static registry, so the next load
     * takes this one out and only the newest answers.
     */
    private static IUnityAdsListener registeredListener;
    /**
     * Game ID passed to UnityAds.initialize along with testMode.
     */
    String unityGameID = "4086557";
    private Activity activity;

    class UnityAdsListener implements IUnityAdsListener {

        @Override
        public void onUnityAdsReady(String placementId) {
            Log.d("UnityRewardAds", "ads ready");
            adsListener.isAdReady();
        }

        @Override
        public void onUnityAdsStart(String placementId) {
            Log.d("UnityRewardAds", "ads onUnityAdsStart");
        }

        @Override
        public void onUnityAdsFinish(String placementId, UnityAds.FinishState finishState) {
            Log.d("UnityRewardAds", "ads onUnityAdsFinish");
            SessionManger sessionManger = new SessionManger(activity);
            // Saved back once the state is handled; for COMPLETED the screen has already saved the
            // same count.
            AdsConfig adsConfig = sessionManger.getAdsConfig();
            // All three finish states record the current time in milliseconds; only COMPLETED
            // raises the count, notifies the screen and posts the reward.
            if (finishState.equals(UnityAds.FinishState.COMPLETED)) {
                adsConfig.setLastAdShown(new DateTime().toInstant().getMillis());
                adsConfig.setUnityCount(adsConfig.getUnityCount() + 1);
                // isAdFinish runs before the config is saved below and before the reward request,
                // which is asynchronous.
                adsListener.isAdFinish("UNITY");
                postRewards();
            } else if (finishState.equals(UnityAds.FinishState.SKIPPED)) {
                adsConfig.setLastAdShown(new DateTime().toInstant().getMillis());
            } else if (finishState.equals(UnityAds.FinishState.ERROR)) {
                adsConfig.setLastAdShown(new DateTime().toInstant().getMillis());
            }
            // Saved in every case, so a skipped or failed ad still updates the last-shown time.
            sessionManger.setAdsConfig(adsConfig);
        }

        @Override
        public void onUnityAdsError(UnityAds.UnityAdsError unityAdsError, String s) {
            Log.d("UnityRewardAds", "ads onUnityAdsError");
            // Unity errors reach the screen through isAddError; nothing is retried here.
            adsListener.isAddError();
        }
    }

    CanioAdsListener adsListener;

    /**
     * Passed to initialize as the test-mode flag; false requests real ads rather than test ads.
     */
    private Boolean testMode = false;
    private String surfacingId = "Rewarded_Android";

    UnityRewardAds(Activity activity, CanioAdsListener adsListener) {
        this.activity = activity;
        this.adsListener = adsListener;
    }


    @Override
    public void loadAds() {

        // The listener of an earlier load, of this screen or one that is gone, stops answering.
        UnityAds.removeListener(registeredListener);
        registeredListener = myAdsListener;
        UnityAds.addListener(myAdsListener);
        // initialize runs on every load; readiness then arrives through onUnityAdsReady on the
        // listener added above.
        UnityAds.initialize(activity, unityGameID, testMode);
    }

    @Override
    public void showAds() {
        // If the placement is not ready, nothing is shown and no listener method is called.
        if (UnityAds.isReady(surfacingId)) {
            UnityAds.show(activity, surfacingId);
        }
    }


    /**
     * Builds the same request as the AdMob reward but with adType UNITY. The session's refresh
     * token is the Authorization header, and results are only logged, under the AdMob class name.
     */
    private void postRewards() {
        HashMap<String, Object> headers = new HashMap<>();

        SessionManger sessionManger = new SessionManger(activity);
        headers.put("Authorization", sessionManger.getRefreshToken());
        HashMap<String, Object> body = new HashMap<>();
        body.put("adType", "UNITY");
        ApiUtils.getApiInterface()
                .postReward(headers, body)
                .enqueue(new Callback<ResponseBody>() {
                    @Override
                    public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                        Log.d(AdmObRewards.class.getName(), response.code() + "");


                        try {
                            if (response.body() != null) {
                                String s = response.body().string();
                                Log.d(AdmObRewards.class.getName(), response.code() + "");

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
