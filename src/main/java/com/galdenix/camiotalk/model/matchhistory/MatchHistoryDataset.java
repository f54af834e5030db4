package com.galdenix.camiotalk.model.matchhistory;

import com.galdenix.camiotalk.model.userinfo.Avatar;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * One matched user; also the "user" variable of the history list item layout.
 */
public class MatchHistoryDataset {

    @SerializedName(value = "user_id", alternate = {"userId"})
    @Expose
    public String userId;
    @SerializedName("name")
    @Expose
    public String name;
    /**
     * An object of URLs (userinfo.Avatar), not the plain string used by the dashboard lists.
     */
    @SerializedName("avatar")
    @Expose
    public Avatar avatar;
    /**
     * True when the current user follows this one.
     */
    @SerializedName(value = "is_liked", alternate = {"isLiked"})
    @Expose
    public boolean isLiked;
    /**
     * A primitive like isLiked: a missing key gives 0 here and false there.
     */
    @SerializedName(value = "like_count", alternate = {"likeCount"})
    @Expose
    public int likeCount;
}
