/*
 * Status, message, matched-user list and Publish block of the match history reply, in public
 * fields filled by Gson.
 */
package com.galdenix.camiotalk.model.matchhistory;

import com.galdenix.camiotalk.model.userinfo.Publish;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class MatchHistoryResponse {

    @SerializedName("status_code")
    @Expose
    public Boolean statusCode;
    @SerializedName("message")
    @Expose
    public String message;
    /**
     * Null, not empty, when the reply has no dataset key.
     */
    @SerializedName("dataset")
    @Expose
    public List<MatchHistoryDataset> dataset = null;
    @SerializedName("publish")
    @Expose
    public Publish publish;
}
