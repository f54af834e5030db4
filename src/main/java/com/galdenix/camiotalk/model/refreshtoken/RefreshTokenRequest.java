package com.galdenix.camiotalk.model.refreshtoken;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Body of auth/getRefreshToken; a null push token is left out of the JSON.
 */
public class RefreshTokenRequest {

    @SerializedName("push_token")
    @Expose
    String push_token;
    @SerializedName("device_uid")
    @Expose
    String device_uid;

    /**
     * Both values are stored unchecked; a null device_uid is left out just like the push token.
     */
    public RefreshTokenRequest(String push_token, String device_uid) {
        this.push_token = push_token;
        this.device_uid = device_uid;
    }
}
