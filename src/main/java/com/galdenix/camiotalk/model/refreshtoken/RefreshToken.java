package com.galdenix.camiotalk.model.refreshtoken;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Reply of auth/getRefreshToken. The whole object is also stored as JSON in the session and read
 * back through SessionManger.getUserModelDetails().
 */
public class RefreshToken {

    /**
     * Session copies use the primary key names; when renaming a key, keep the old name as an
     * alternate.
     */
    @SerializedName("response")
    @Expose
    public RefreshTokenResponse response;
}
