// Stand-in for Unity Ads' UnityAds (3.x): initialize makes every placement ready and reports "Rewarded_Android" ready; show reports start then finish COMPLETED; callbacks are posted to the main looper.
package com.unity3d.ads;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import java.util.Set;
import java.util.concurrent.CopyOnWriteArraySet;

public class UnityAds {
    private static final String REWARDED_PLACEMENT = "Rewarded_Android";
    private static final Set<IUnityAdsListener> listeners = new CopyOnWriteArraySet<>();
    private static volatile boolean initialized;

    public enum FinishState { ERROR, SKIPPED, COMPLETED }

    public enum UnityAdsError { NOT_INITIALIZED }

    public static void addListener(IUnityAdsListener listener) {
        if (listener != null) listeners.add(listener);
    }

    public static void removeListener(IUnityAdsListener listener) {
        if (listener != null) listeners.remove(listener);
    }

    public static void initialize(Activity activity, String gameId, boolean testMode) {
        new Handler(Looper.getMainLooper()).post(() -> {
            initialized = true;
            for (IUnityAdsListener l : listeners) l.onUnityAdsReady(REWARDED_PLACEMENT);
        });
    }

    /**
     * The placement id is ignored: every placement counts as ready once initialize's post has run,
     * whereas Unity Ads reports readiness per placement.
     */
    public static boolean isReady(String placementId) {
        return initialized;
    }

    public static void show(Activity activity, String placementId) {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (!initialized) {
                for (IUnityAdsListener l : listeners) l.onUnityAdsError(UnityAdsError.NOT_INITIALIZED, "Unity Ads is not initialized");
                return;
            }
            for (IUnityAdsListener l : listeners) l.onUnityAdsStart(placementId);
            for (IUnityAdsListener l : listeners) l.onUnityAdsFinish(placementId, FinishState.COMPLETED);
        });
    }
}
