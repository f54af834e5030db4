/*
 * Envelope for the view-all reply: "dataset" is a JSON array read straight into a list of
 * ViewAllDataSet entries, alongside a status flag, a message and Publish.
 */
package com.galdenix.camiotalk.model.dashboard;

import com.galdenix.camiotalk.model.userinfo.Publish;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class ViewAllResponse {
    /**
     * Null when the key is missing, empty for [] and otherwise in JSON array order; check
     * statusCode, a boxed Boolean that may itself be null, before reading it.
     */
    @SerializedName("dataset")
    @Expose
    private List<ViewAllDataSet> dataset = null;
    @SerializedName("status_code")
    @Expose
    private Boolean statusCode;
    @SerializedName("message")
    @Expose
    private String message;

    @SerializedName("publish")
    @Expose
    private Publish publish;

    public List<ViewAllDataSet> getDataset() {
        return dataset;
    }

    public void setDataset(List<ViewAllDataSet> dataset) {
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
