package com.galdenix.camiotalk.model.userinfo;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Reply of the profile calls (own profile and main/userInfo/{user_id}).
 */
public class UserDetails {

    /**
     * The whole reply sits under "response". This is null when the body has no such key.
     */
    @SerializedName("response")
    @Expose
    private UserDetailsResponse response;

    public UserDetailsResponse getResponse() {
        return response;
    }
}
