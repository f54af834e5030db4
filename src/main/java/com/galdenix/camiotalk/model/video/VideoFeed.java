/*
 * Outer object Gson fills from the reply's "response" key.
 */
package com.galdenix.camiotalk.model.video;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class VideoFeed{

    @SerializedName("response")
    @Expose
    public VideoResponse response;

}
