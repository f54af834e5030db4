/*
 * Carries the logout status flag and message; status_code is a primitive, so a missing key reads
 * as false, not null.
 */
package com.galdenix.camiotalk.model.auth;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class LogOutResponse {
    @SerializedName("status_code")
    @Expose
    boolean status_code;
    @SerializedName("message")
    @Expose
    String message;

    public boolean isStatus_code() {
        return status_code;
    }

    public String getMessage() {
        return message;
    }
}
