/*
 * Outer wrapper mapping the "response" object to a ViewAllResponse, reached through getResponse.
 */
package com.galdenix.camiotalk.model.dashboard;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ViewAll {
    @SerializedName("response")
    @Expose

    private ViewAllResponse response;

    public ViewAllResponse getResponse() {
        return response;
    }

    public void setResponse(ViewAllResponse response) {
        this.response = response;
    }
}
