// Stand-in for Google Mobile Ads' MobileAds: initialization completes at once (the listener is posted to the main looper).
package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;

public class MobileAds {
    private static final InitializationStatus STATUS = new InitializationStatus() { };

    public static void initialize(Context context) {
    }

    public static void initialize(Context context, OnInitializationCompleteListener listener) {
        if (listener != null) new Handler(Looper.getMainLooper()).post(() -> listener.onInitializationComplete(STATUS));
    }
}
