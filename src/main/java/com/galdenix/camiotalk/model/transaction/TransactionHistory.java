package com.galdenix.camiotalk.model.transaction;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Reply of main/iap/transactionHistory as read by Repository, which logs only the message.
 */
public class TransactionHistory {

    /**
     * Null when the reply lacks response.
     */
    @SerializedName("response")
    @Expose
    public TransactionHistoryResponse response;
}
