/*
 * Gson mapping of a call summary reply. Besides status and message, the dataset gives coin
 * balances before and after the call, coins deducted, diamonds earned, call duration, feedback
 * option strings and a gift sub-summary. Numbers are parsed into int fields, so a missing key
 * reads as 0 and a JSON value with a fraction makes the parse fail.
 */
package com.galdenix.camiotalk.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Summary of a finished call for the requesting user, parsed from the raw main/callSummary body.
 */
public class CallSummaryModel {

    @SerializedName("response")
    @Expose
    private ResponseBean response;

    public ResponseBean getResponse() {
        return response;
    }

    public static class ResponseBean {
        @SerializedName("status_code")
        @Expose
        private boolean status_code;
        @SerializedName("message")
        @Expose
        private String message;
        @SerializedName("dataset")
        @Expose
        private DatasetBean dataset;

        public boolean isStatus_code() {
            return status_code;
        }

        public String getMessage() {
            return message;
        }

        public DatasetBean getDataset() {
            return dataset;
        }

        public static class DatasetBean {
            @SerializedName("previousBalance")
            @Expose
            private int previousBalance;
            @SerializedName("currentBalance")
            @Expose
            private int currentBalance;
            @SerializedName("coinDeducted")
            @Expose
            private int coinDeducted;
            @SerializedName("diamondEarned")
            @Expose
            private int diamondEarned;
            /**
             * Whole minutes.
             */
            @SerializedName("callDuration")
            @Expose
            private int callDuration;
            /**
             * Feedback options offered after the call; must not be null.
             */
            @SerializedName("feedbacArr")
            @Expose
            private List<String> feedbacArr;
            /**
             * Gift totals are kept apart from the call's own coinDeducted and diamondEarned, which
             * use the same key names one level up.
             */
            @SerializedName("giftSummary")
            @Expose
            private GiftSummaryBean giftSummary;

            public int getPreviousBalance() {
                return previousBalance;
            }

            public int getCurrentBalance() {
                return currentBalance;
            }

            public int getCoinDeducted() {
                return coinDeducted;
            }

            public int getDiamondEarned() {
                return diamondEarned;
            }

            public int getCallDuration() {
                return callDuration;
            }

            public List<String> getFeedbacArr() {
                return feedbacArr;
            }

            public GiftSummaryBean getGiftSummary() {
                return giftSummary;
            }

            public static class GiftSummaryBean {
                @SerializedName("giftReceived")
                @Expose
                private int giftReceived;
                @SerializedName("diamondEarned")
                @Expose
                private int diamondEarned;
                @SerializedName("coinDeducted")
                @Expose
                private int coinDeducted;

                public int getGiftReceived() {
                    return giftReceived;
                }

                public int getDiamondEarned() {
                    return diamondEarned;
                }

                public int getCoinDeducted() {
                    return coinDeducted;
                }
            }
        }
    }
}
