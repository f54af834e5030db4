/*
 * Holds one video entry that Gson fills from JSON under the keys named by each @SerializedName.
 * Boxed fields stay null when their key is missing.
 */
package com.galdenix.camiotalk.model.video;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class VideoDataset{

    @SerializedName("_id")
    @Expose
    public String id;
    @SerializedName("video_url")
    @Expose
    public String videoUrl;
    @SerializedName("like_counts")
    @Expose
    public Integer likeCounts;
    @SerializedName("videoUploaderInfo")
    @Expose
    public VideoUploaderInfo videoUploaderInfo;
    @SerializedName("isLiked")
    @Expose
    public Boolean isLiked;

}
