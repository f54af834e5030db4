/*
 * Reply envelope inside ChatRoom: a status flag, a message, a Publish object and the
 * ChatRoomDataset, held in public fields that Gson fills from matching keys.
 */
package com.galdenix.camiotalk.model.chatroom;

import com.galdenix.camiotalk.model.userinfo.Publish;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ChatRoomResponse {
    /**
     * Boxed Boolean, so it stays null when "status_code" is absent, and unboxing it then throws
     * NullPointerException.
     */
    @SerializedName("status_code")
    @Expose
    public Boolean statusCode;
    @SerializedName("message")
    @Expose
    public String message;

    @Expose
    @SerializedName("publish")

    public Publish publish;

    @SerializedName("dataset")
    @Expose
    public ChatRoomDataset dataset;







}
