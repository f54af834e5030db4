/*
 * Reply envelope for the partial dashboard, pairing status, message and Publish with a
 * DashBoardPartialDataSet of lists; PartialDashBoard.getResponse leads here.
 */
package com.galdenix.camiotalk.model.dashboard;

import com.galdenix.camiotalk.model.userinfo.Publish;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class PartialDSBResponse {
    /**
     * statusCode, message and publish are public yet also have accessors, so code may read them
     * either way, while dataset is private and reachable only through getDataset and setDataset.
     */
    @SerializedName("status_code")
    @Expose
    public Boolean statusCode;
    @SerializedName("message")
    @Expose
    public String message;
    @SerializedName("publish")
    @Expose
    public Publish publish;
    /**
     * A null dataset means the key was missing; even when present, each of its three lists may
     * still be null on its own.
     */
    @SerializedName("dataset")
    @Expose
    private DashBoardPartialDataSet dataset;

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

    public DashBoardPartialDataSet getDataset() {
        return dataset;
    }

    public void setDataset(DashBoardPartialDataSet dataset) {
        this.dataset = dataset;
    }
}
