package com.galdenix.camiotalk.model.dashboard;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * One user in the missed-call or most-active "view all" list; avatar is a plain URL.
 */
public class ViewAllDataSet {

    /**
     * Same keys as MissedCall, so a server change to one shape applies to both.
     */
    @SerializedName(value = "user_id", alternate = {"userId"})
    @Expose
    private String userId;
    @SerializedName("name")
    @Expose
    private String name;
    @SerializedName("location")
    @Expose
    private String location;
    /**
     * Must be a string; an avatar object makes Gson throw a JsonSyntaxException.
     */
    @SerializedName("avatar")
    @Expose
    private String avatar;

    public String getUserId() {
        return userId;
    }

    public String getName() {
        return name;
    }

    public String getLocation() {
        return location;
    }

    public String getAvatar() {
        return avatar;
    }
}
