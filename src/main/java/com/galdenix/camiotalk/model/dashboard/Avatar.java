/*
 * Gson fills both URLs from either snake_case or camelCase keys, the alternate names being
 * accepted only when reading. A missing key leaves the getter returning null.
 */
package com.galdenix.camiotalk.model.dashboard;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Avatar URLs of a top earner or gift sender.
 */
public class Avatar {

    @SerializedName(value = "thumb_url", alternate = {"thumbUrl"})
    @Expose
    private String thumbUrl;
    @SerializedName(value = "large_url", alternate = {"largeUrl"})
    @Expose
    private String largeUrl;

    public String getThumbUrl() {
        return thumbUrl;
    }

    public String getLargeUrl() {
        return largeUrl;
    }
}
