/*
 * Status, message and Publish block only; any dataset in the reply is skipped by Gson, since no
 * field maps it.
 */
package com.galdenix.camiotalk.model.transaction;

import com.galdenix.camiotalk.model.userinfo.Publish;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class TransactionHistoryResponse {

    @SerializedName("status_code")
    @Expose
    public Boolean statusCode;
    @SerializedName("message")
    @Expose
    public String message;
    @SerializedName("publish")
    @Expose
    public Publish publish;
}
