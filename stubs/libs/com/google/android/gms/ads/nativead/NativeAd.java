// Stand-in for Google Mobile Ads' NativeAd: a plain text ad (headline, body, call to action).
package com.google.android.gms.ads.nativead;

public class NativeAd {
    public NativeAd() {
    }

    /**
     * Fixed text, the same for every ad.
     */
    public String getHeadline() {
        return "Test ad";
    }

    public String getBody() {
        return "This is a test native ad.";
    }

    public String getCallToAction() {
        return "Open";
    }

    /** Null, as for an ad that is not for a priced app. */
    public String getPrice() {
        return null;
    }

    public interface OnNativeAdLoadedListener {
        void onNativeAdLoaded(NativeAd nativeAd);
    }
}
