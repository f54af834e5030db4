/*
 * Status, message and payout list of the payout-request reply, reached through getters; the
 * Publish block is parsed as well.
 */
package com.galdenix.camiotalk.model.redeem;

import com.galdenix.camiotalk.model.userinfo.Publish;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class RedeemHistoryResponse {

    /**
     * Boxed, so it is null when status_code is missing, and unboxing it then throws
     * NullPointerException.
     */
    @SerializedName("status_code")
    @Expose
    private Boolean statusCode;
    @SerializedName("message")
    @Expose
    private String message;
    /**
     * Null if the dataset key is absent.
     */
    @SerializedName("dataset")
    @Expose
    private List<RedemHistDataset> dataset = null;
    @SerializedName("publish")
    @Expose
    private Publish publish;

    public Boolean getStatusCode() {
        return statusCode;
    }

    public String getMessage() {
        return message;
    }

    public List<RedemHistDataset> getDataset() {
        return dataset;
    }
}
