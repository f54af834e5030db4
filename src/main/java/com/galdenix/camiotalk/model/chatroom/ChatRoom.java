/*
 * Gson model for the outer JSON object, whose single "response" key is read into a public
 * ChatRoomResponse field.
 */
package com.galdenix.camiotalk.model.chatroom;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ChatRoom {
    @SerializedName("response")
    @Expose
    public ChatRoomResponse response;
}
