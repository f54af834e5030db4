/*
 * Identifies the message's receiver by id, read from either _id or id.
 */
package com.galdenix.camiotalk.model.message;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Receiver {

    @SerializedName(value = "_id", alternate = {"id"})
    @Expose
    public String id;
}
