/*
 * Unity Ads listener that logs each callback under the SupportRWD tag and changes no state.
 * UnityRewardAds declares an inner class with the same name, which shadows this one inside that
 * class, so its loads use the inner listener instead.
 */
package com.galdenix.camiotalk.activities.ui.search;

import android.util.Log;

import com.unity3d.ads.IUnityAdsListener;
import com.unity3d.ads.UnityAds;

class UnityAdsListener implements IUnityAdsListener {

    @Override
    public void onUnityAdsReady(String placementId) {
        Log.d("SupportRWD", "ads ready");

    }

    @Override
    public void onUnityAdsStart(String placementId) {
        Log.d("SupportRWD", "ads onUnityAdsStart");
    }

    @Override
    public void onUnityAdsFinish(String placementId, UnityAds.FinishState finishState) {
        Log.d("SupportRWD", "ads onUnityAdsFinish");
        if (finishState.equals(UnityAds.FinishState.COMPLETED)) {

        } else if (finishState.equals(UnityAds.FinishState.SKIPPED)) {

        } else if (finishState.equals(UnityAds.FinishState.ERROR)) {

        }
    }

    @Override
    public void onUnityAdsError(UnityAds.UnityAdsError unityAdsError, String s) {
        Log.d("SupportRWD", "ads onUnityAdsError");
    }
}
