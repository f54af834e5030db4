/*
 * Top-level wrapper whose only content is the "response" object that Gson maps into ChatResponse.
 */
package com.galdenix.camiotalk.model.chat;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ChatList {

    @SerializedName("response")
    @Expose
    public ChatResponse response;
}
