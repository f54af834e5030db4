/*
 * Status, message, user dataset and Publish block of the refresh-token reply; dataset is a single
 * object, not a list, and is null when absent.
 */
package com.galdenix.camiotalk.model.refreshtoken;

import com.galdenix.camiotalk.model.userinfo.Publish;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class RefreshTokenResponse {

    @SerializedName("status_code")
    @Expose
    public Boolean statusCode;
    @SerializedName("message")
    @Expose
    public String message;
    @SerializedName("dataset")
    @Expose
    public RefreshTokenDataset dataset;
    @SerializedName("publish")
    @Expose
    public Publish publish;
}
