// Stand-in for Google Mobile Ads' AdError: a type only (an expired stand-in interstitial fails to show with one).
package com.google.android.gms.ads;

public class AdError {
    private String message;

    /**
     * Always null here; the SDK's AdError carries a message, code and domain.
     */
    public String getMessage() {
        return message;
    }
}
