/*
 * Holds the chat list reply: a status flag, a message, the chat entries and a publish object, each
 * mapped by Gson from its JSON key.
 */
package com.galdenix.camiotalk.model.chat;

import com.galdenix.camiotalk.model.userinfo.Publish;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class ChatResponse {

    /**
     * A boxed Boolean stays null when the key is missing, and unboxing it then throws
     * NullPointerException.
     */
    @SerializedName("status_code")
    @Expose
    public Boolean statusCode;
    @SerializedName("message")
    @Expose
    public String message;
    /**
     * Stays null when "dataset" is missing, so check for null before iterating.
     */
    @SerializedName("dataset")
    @Expose
    public List<ChatDataSet> dataset = null;
    @SerializedName("publish")
    @Expose
    public Publish publish;
}
