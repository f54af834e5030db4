// Stand-in for Google Mobile Ads' InterstitialAd: loads at once, and show() reports showed then dismissed (posted to the main looper); an ad loaded before a test's expireLoadedForTest() fails to show, as an expired one does.
package com.google.android.gms.ads.interstitial;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;

public class InterstitialAd {
    private static int loaded;
    private static volatile int expiredForTest;
    private final int number = loaded++;
    private FullScreenContentCallback callback;

    private InterstitialAd() {
    }

    public static void load(Context context, String adUnitId, AdRequest request, InterstitialAdLoadCallback loadCallback) {
        new Handler(Looper.getMainLooper()).post(() -> loadCallback.onAdLoaded(new InterstitialAd()));
    }

    /** For tests: every ad loaded so far has expired. */
    public static void expireLoadedForTest() {
        expiredForTest = loaded;
    }

    public void setFullScreenContentCallback(FullScreenContentCallback callback) {
        this.callback = callback;
    }

    public void show(Activity activity) {
        new Handler(Looper.getMainLooper()).post(() -> {
            FullScreenContentCallback c = callback;
            // Without a callback nothing happens here, while the SDK still shows the ad.
            if (c == null) return;
            if (number < expiredForTest) {
                c.onAdFailedToShowFullScreenContent(new AdError());
                return;
            }
            c.onAdShowedFullScreenContent();
            c.onAdDismissedFullScreenContent();
        });
    }
}
