package com.galdenix.camiotalk.model.message;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * One stored chat message; the body in msgInfo is AES-encrypted.
 */
public class MessageDataSet {

    /**
     * Reads msg_info or msgInfo; either object is left null when its key is absent.
     */
    @SerializedName(value = "msg_info", alternate = {"msgInfo"})
    @Expose
    public MsgInfo msgInfo;
    @SerializedName("receiver")
    @Expose
    public Receiver receiver;
}
