// Stand-in for Facebook Audience Network's AdError (the stand-in ads never fail, so it is a type only).
package com.facebook.ads;

public class AdError {
    private String errorMessage;

    public String getErrorMessage() {
        // Always null here, since nothing sets it.
        return errorMessage;
    }
}
