package com.galdenix.camiotalk.model.redeem;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Reply of payout/myrequest: the payout requests of the chosen month.
 */
public class RedeemHistory {

    /**
     * getResponse() returns null when the reply lacks the response key.
     */
    @SerializedName("response")
    @Expose
    private RedeemHistoryResponse response;

    public RedeemHistoryResponse getResponse() {
        return response;
    }
}
