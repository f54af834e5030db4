package com.galdenix.camiotalk.model.followUnfollow;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Reply of profile/followUnfollowUser; only its arrival matters to the caller.
 */
public class FollowUn {

    /**
     * Public and set by Gson; null when the reply has no response key.
     */
    @SerializedName("response")
    @Expose
    public FollowUnResponse response;
}
