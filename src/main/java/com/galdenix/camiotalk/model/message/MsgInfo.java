/*
 * Text and send time of one stored message as parsed by Gson; the text is kept as received, with
 * no decryption in this class.
 */
package com.galdenix.camiotalk.model.message;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class MsgInfo {

    @SerializedName("message")
    @Expose
    public String message;
    /**
     * "yyyy-MM-dd HH:mm:ss" in UTC.
     */
    @SerializedName("timestamp")
    @Expose
    public String timestamp;
}
