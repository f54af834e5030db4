package com.galdenix.camiotalk.utils;

import android.content.Context;

/**
 * Holder of the app's native ads, created by AppController.
 */
public class NativeAdsLoader {

    /**
     * Takes the context but keeps nothing and loads nothing.
     */
    public NativeAdsLoader(Context context) {
    }
}
