/*
 * Holds the inner envelope of a profile reply as Gson fills it: a status flag, a server message
 * and the profile Dataset. Publish is parsed but has no getter.
 */
package com.galdenix.camiotalk.model.userinfo;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class UserDetailsResponse {

    @SerializedName("status_code")
    @Expose
    private Boolean statusCode;
    @SerializedName("message")
    @Expose
    private String message;
    @SerializedName("dataset")
    @Expose
    private Dataset dataset;
    @SerializedName("publish")
    @Expose
    private Publish publish;

    public Boolean getStatusCode() {
        return statusCode;
    }

    public String getMessage() {
        return message;
    }

    public Dataset getDataset() {
        return dataset;
    }
}
