package com.galdenix.camiotalk.model.report;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Reply of profile/reportAbuse; statusCode must be true for the success dialog.
 */
public class ReportUser {

    /**
     * Null when the reply lacks response; check it before reading statusCode.
     */
    @SerializedName("response")
    @Expose
    public ReportUserResponse response;
}
