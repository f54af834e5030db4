/*
 * Gson parses the body into response, then a ResponseBean holding the status, message and list of
 * purchases, each purchase a DatasetBean with id, coins, currency, date and status.
 * TransactionHistory maps the same endpoint without the purchase list, while this model keeps it.
 * Only getters exist, so the objects are populated by parsing alone.
 */
package com.galdenix.camiotalk.model.transaction.transaction;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Reply of main/iap/transactionHistory as read by the transactions screen.
 */
public class TransactionHistoryModel {

    @SerializedName("response")
    @Expose
    private ResponseBean response;

    public ResponseBean getResponse() {
        return response;
    }

    public static class ResponseBean {
        /**
         * Primitive, so a reply without status_code reads as false.
         */
        @SerializedName("status_code")
        @Expose
        private boolean status_code;
        @SerializedName("message")
        @Expose
        private String message;
        /**
         * Null, not empty, when the dataset key is missing.
         */
        @SerializedName("dataset")
        @Expose
        private List<DatasetBean> dataset;

        public boolean isStatus_code() {
            return status_code;
        }

        public String getMessage() {
            return message;
        }

        public List<DatasetBean> getDataset() {
            return dataset;
        }

        public static class DatasetBean {
            @SerializedName("transaction_id")
            @Expose
            private String transaction_id;
            /**
             * 0 when missing; a fractional number fails the whole parse.
             */
            @SerializedName("coin_value")
            @Expose
            private int coin_value;
            /**
             * Currency code string as sent, with no validation.
             */
            @SerializedName("currency_code")
            @Expose
            private String currency_code;
            /**
             * Shown as sent.
             */
            @SerializedName("purchase_date")
            @Expose
            private String purchase_date;
            @SerializedName("status")
            @Expose
            private String status;

            public String getTransaction_id() {
                return transaction_id;
            }

            public int getCoin_value() {
                return coin_value;
            }

            public String getCurrency_code() {
                return currency_code;
            }

            public String getPurchase_date() {
                return purchase_date;
            }

            public String getStatus() {
                return status;
            }
        }
    }
}
