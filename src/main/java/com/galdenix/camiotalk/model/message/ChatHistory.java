package com.galdenix.camiotalk.model.message;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Reply of main/messages; dataset lists the room's messages, newest first.
 */
public class ChatHistory {

    /**
     * Null when the reply lacks response; check it before reading dataset.
     */
    @SerializedName("response")
    @Expose
    public ChatHistoryResponse response;
}
