/*
 * Outer wrapper whose "response" key Gson maps to a PartialDSBResponse, the entry point for
 * reading the partial dashboard reply.
 */
package com.galdenix.camiotalk.model.dashboard;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class PartialDashBoard {
    @SerializedName("response")
    @Expose
    private PartialDSBResponse response;

    public PartialDSBResponse getResponse() {
        return response;
    }

    public void setResponse(PartialDSBResponse response) {
        this.response = response;
    }
}
