package com.galdenix.camiotalk.model.followUnfollow;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Body of profile/followUnfollowUser: the target user and "FOLLOW" or "UNFOLLOW".
 */
public class FollowUnRequest {

    @SerializedName("user_id")
    @Expose
    String user_id;
    @SerializedName("status")
    @Expose
    String status;

    /**
     * Neither argument is checked here; a status other than FOLLOW or UNFOLLOW is sent unchanged.
     */
    public FollowUnRequest(String user_id, String status) {
        this.user_id = user_id;
        this.status = status;
    }
}
