/*
 * Status, message, stored messages and Publish block of the chat history reply, held in public
 * fields filled by Gson.
 */
package com.galdenix.camiotalk.model.message;

import com.galdenix.camiotalk.model.userinfo.Publish;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class ChatHistoryResponse {

    @SerializedName("status_code")
    @Expose
    public Boolean statusCode;
    @SerializedName("message")
    @Expose
    public String message;
    /**
     * Null when the dataset key is missing, so check before iterating.
     */
    @SerializedName("dataset")
    @Expose
    public List<MessageDataSet> dataset = null;
    @SerializedName("publish")
    @Expose
    public Publish publish;
}
