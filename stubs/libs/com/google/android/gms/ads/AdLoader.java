// Stand-in for Google Mobile Ads' AdLoader: each requested native ad loads after a second, as over a network (on the main looper); isLoading() is false from the last callback on.
package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.ads.nativead.NativeAd;
import com.google.android.gms.ads.nativead.NativeAdOptions;

public class AdLoader {
    private final NativeAd.OnNativeAdLoadedListener nativeListener;
    private static final long LOAD_MILLIS = 1000;
    private int pending;

    private AdLoader(Builder b) {
        nativeListener = b.nativeListener;
    }

    public void loadAds(AdRequest request, int count) {
        Handler main = new Handler(Looper.getMainLooper());
        synchronized (this) { pending += count; }
        for (int i = 0; i < count; i++) {
            main.postDelayed(() -> {
                synchronized (this) { pending--; }
                if (nativeListener != null) nativeListener.onNativeAdLoaded(new NativeAd());
            }, LOAD_MILLIS);
        }
    }

    public synchronized boolean isLoading() {
        return pending > 0;
    }

    public static class Builder {
        private NativeAd.OnNativeAdLoadedListener nativeListener;

        public Builder(Context context, String adUnitId) {
        }

        public Builder forNativeAd(NativeAd.OnNativeAdLoadedListener listener) {
            nativeListener = listener;
            return this;
        }

        /**
         * The listener is dropped, so no AdListener callback is ever made, unlike the SDK, which
         * reports load failures and clicks through it.
         */
        public Builder withAdListener(AdListener listener) {
            return this;
        }

        public Builder withNativeAdOptions(NativeAdOptions options) {
            return this;
        }

        public AdLoader build() {
            return new AdLoader(this);
        }
    }
}
