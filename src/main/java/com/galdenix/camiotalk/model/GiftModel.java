/*
 * Gson mapping of the gift list reply. Unlike the other replies, dataset is a JSON array, so
 * getDataset returns the gifts directly as a list of entries, each with an id, an icon URL and a
 * coin value.
 */
package com.galdenix.camiotalk.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Reply of gift/list.
 */
public class GiftModel {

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
            @SerializedName("_id")
            @Expose
            private String _id;
            @SerializedName("gift_icon_url")
            @Expose
            private String gift_icon_url;
            @SerializedName("coin_value")
            @Expose
            private int coin_value;

            public String get_id() {
                return _id;
            }

            public String getGift_icon_url() {
                return gift_icon_url;
            }

            public int getCoin_value() {
                return coin_value;
            }
        }
    }
}
