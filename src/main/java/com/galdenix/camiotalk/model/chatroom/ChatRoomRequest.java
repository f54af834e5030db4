/*
 * Request body that Gson serializes as {"user_id": ...}, with the single value set through the
 * constructor.
 */
package com.galdenix.camiotalk.model.chatroom;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ChatRoomRequest {
    @SerializedName("user_id")
    @Expose
    String user_id;

    /**
     * A null id makes Gson omit the key under its default settings.
     */
    public ChatRoomRequest( String user_id) {
        this.user_id =  user_id;
    }



}
