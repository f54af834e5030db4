package com.galdenix.camiotalk.model.report;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Body of profile/reportAbuse: the reported user and the reason label.
 */
public class ReportUserRequest {

    @SerializedName("user_id")
    @Expose
    String user_id;
    @SerializedName("reason")
    @Expose
    String reason;

    /**
     * The reason is sent exactly as given; nothing here checks either value.
     */
    public ReportUserRequest(String user_id, String reason) {
        this.user_id = user_id;
        this.reason = reason;
    }
}
