// Stand-in for Google Mobile Ads' AdError (the stand-in ads never fail, so it is a type only).
package com.google.android.gms.ads;

public class AdError {
    private String message;

    public String getMessage() {
        return message;
    }
}
