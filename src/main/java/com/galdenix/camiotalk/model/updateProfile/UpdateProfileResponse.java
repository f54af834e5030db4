/*
 * Status and message of the update reply behind getters, plus a parsed Publish block.
 */
package com.galdenix.camiotalk.model.updateProfile;

import com.galdenix.camiotalk.model.userinfo.Publish;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class UpdateProfileResponse {

    /**
     * Boxed, so it stays null when status_code is missing.
     */
    @SerializedName("status_code")
    @Expose
    private Boolean statusCode;
    @SerializedName("message")
    @Expose
    private String message;
    @SerializedName("publish")
    @Expose
    private Publish publish;

    public Boolean getStatusCode() {
        return statusCode;
    }

    public String getMessage() {
        return message;
    }
}
