/*
 * Maps one payout request from either snake_case or camelCase keys and exposes it through
 * read-only getters.
 */
package com.galdenix.camiotalk.model.redeem;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * One payout request.
 */
public class RedemHistDataset {

    @SerializedName(value = "request_id", alternate = {"requestId"})
    @Expose
    private String requestId;
    /**
     * Shown as sent.
     */
    @SerializedName(value = "request_date", alternate = {"requestDate"})
    @Expose
    private String requestDate;
    /**
     * Free text as sent by the server; no fixed set of values is enforced here.
     */
    @SerializedName("status")
    @Expose
    private String status;
    /**
     * Boxed Integer: a missing count is null, and a fractional value such as 10.5 makes Gson fail
     * the whole reply.
     */
    @SerializedName(value = "diamond_requested", alternate = {"diamondRequested"})
    @Expose
    private Integer diamondRequested;

    public String getRequestId() {
        return requestId;
    }

    public String getRequestDate() {
        return requestDate;
    }

    public String getStatus() {
        return status;
    }

    public Integer getDiamondRequested() {
        return diamondRequested;
    }
}
