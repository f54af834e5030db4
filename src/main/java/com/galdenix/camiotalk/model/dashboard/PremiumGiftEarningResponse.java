/*
 * Envelope for premium gift earnings: a status flag, a message and Publish beside a dataset whose
 * single list holds GiftEarning rows. Callers reach the rows as
 * PremiumGiftEarning.getResponse().getDataset().getEarningList(), and every step of that chain may
 * return null.
 */
package com.galdenix.camiotalk.model.dashboard;

import com.galdenix.camiotalk.model.userinfo.Publish;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class PremiumGiftEarningResponse {
    @SerializedName("dataset")
    @Expose
    private PremiumGiftEarningDataSet dataset;
    /**
     * As a boxed Boolean the status is null when absent, so compare it with Boolean.TRUE rather
     * than unboxing it.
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

    public PremiumGiftEarningDataSet getDataset() {
        return dataset;
    }

    public void setDataset(PremiumGiftEarningDataSet dataset) {
        this.dataset = dataset;
    }

    public Boolean getStatusCode() {
        return statusCode;
    }

    public void setStatusCode(Boolean statusCode) {
        this.statusCode = statusCode;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public Publish getPublish() {
        return publish;
    }

    public void setPublish(Publish publish) {
        this.publish = publish;
    }
}
