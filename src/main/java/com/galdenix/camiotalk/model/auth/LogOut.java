/*
 * Wraps the logout reply; Gson fills response from the JSON "response" object, and response stays
 * null if that key is absent.
 */
package com.galdenix.camiotalk.model.auth;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class LogOut {
    @SerializedName("response")
    @Expose
    LogOutResponse response;

    public LogOutResponse getResponse() {
        return response;
    }
}
