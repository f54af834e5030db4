package com.galdenix.camiotalk.model.matchhistory;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Reply of main/matchedUsers; dataset is the list of matched users.
 */
public class MatchHistory {

    /**
     * Null when the reply lacks response; check it before reading dataset.
     */
    @SerializedName("response")
    @Expose
    public MatchHistoryResponse response;
}
