/*
 * Holds the dataset of a chat-room reply: the "chatting_with" and "room_id" strings, each left
 * null when its key is absent.
 */
package com.galdenix.camiotalk.model.chatroom;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ChatRoomDataset {
    @SerializedName("chatting_with")
    @Expose
    public String chattingWith;

    @SerializedName("room_id")
    @Expose
    public String roomId;


}
