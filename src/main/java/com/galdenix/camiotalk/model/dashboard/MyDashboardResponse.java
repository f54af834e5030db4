/*
 * Standard reply envelope for the dashboard: a status flag and message, a Publish object, and the
 * MyDashboardDataset holding the figures. Gson fills the private fields by reflection without
 * calling the setters.
 */
package com.galdenix.camiotalk.model.dashboard;

import com.galdenix.camiotalk.model.userinfo.Publish;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class MyDashboardResponse {
    /**
     * May be null when the server omits it, so check statusCode and dataset before reading the
     * nested stats.
     */
    @SerializedName("dataset")
    @Expose
    private MyDashboardDataset dataset;

    @SerializedName("status_code")
    @Expose
    private Boolean statusCode;
    @SerializedName("message")
    @Expose
    private String message;


    @SerializedName("publish")
    @Expose
    private Publish publish;


    public MyDashboardDataset getDataset() {
        return dataset;
    }

    public void setDataset(MyDashboardDataset dataset) {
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
