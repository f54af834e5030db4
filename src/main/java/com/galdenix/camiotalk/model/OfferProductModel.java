/*
 * Gson parses the body into response, then a ResponseBean with status, message and a list of
 * DatasetBean offers, each holding its product id, coin amounts, rupee amounts and offer type.
 * Each getter returns the parsed field unchanged, and no setters exist, so an offer is read-only
 * once parsed.
 */
package com.galdenix.camiotalk.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Reply of buycoins/productList; only offer_type GENERAL is listed.
 */
public class OfferProductModel {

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
         * Null, not an empty list, when the dataset key is missing.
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
            @SerializedName("product_id")
            @Expose
            private String product_id;
            /**
             * The int fields default to 0 when their key is missing, so a zero coin count or price
             * can mean the key was absent as well as a real zero.
             */
            @SerializedName("coin_value")
            @Expose
            private int coin_value;
            @SerializedName("offer_coin_value")
            @Expose
            private int offer_coin_value;
            /**
             * Whole rupees only: with an int field Gson rejects a value such as 99.5 and fails the
             * whole reply instead of rounding it.
             */
            @SerializedName("amount_INR")
            @Expose
            private int amount_INR;
            /**
             * Price in rupees passed on to Razorpay.
             */
            @SerializedName("offer_amount_INR")
            @Expose
            private int offer_amount_INR;
            /**
             * Stored as the raw string with no enum mapping, so any comparison sees exactly what
             * the server sent, and null if the key is missing.
             */
            @SerializedName("offer_type")
            @Expose
            private String offer_type;

            public String getProduct_id() {
                return product_id;
            }

            public int getCoin_value() {
                return coin_value;
            }

            public int getOffer_coin_value() {
                return offer_coin_value;
            }

            public int getAmount_INR() {
                return amount_INR;
            }

            public int getOffer_amount_INR() {
                return offer_amount_INR;
            }

            public String getOffer_type() {
                return offer_type;
            }
        }
    }
}
