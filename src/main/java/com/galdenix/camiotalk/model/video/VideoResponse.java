/*
 * Carries the video feed payload: the video list plus status, message and publish data. dataset
 * starts null and stays null when the reply has no dataset key, and status_code is read as a
 * Boolean.
 */
package com.galdenix.camiotalk.model.video;

import com.galdenix.camiotalk.model.userinfo.Publish;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class VideoResponse {

    @SerializedName("dataset")
    @Expose
    public List<VideoDataset> dataset = null;
    @SerializedName("status_code")
    @Expose
    public Boolean statusCode;
    @SerializedName("message")
    @Expose
    public String message;
    @SerializedName("publish")
    @Expose
    public Publish publish;

}
