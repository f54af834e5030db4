/*
 * Maps the JSON reply through three nested levels: the outer response object, a ResponseBean with
 * the status flag, message and dataset array, and one DatasetBean per notification. Fields have
 * only getters, so their values are set solely by Gson when it parses the body.
 */
package com.galdenix.camiotalk.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Reply of notification/list.
 */
public class NotificationModel {

    @SerializedName("response")
    @Expose
    private ResponseBean response;

    public ResponseBean getResponse() {
        return response;
    }

    public static class ResponseBean {
        /**
         * Primitive, so a reply without status_code reads as false, the same as a failed request.
         */
        @SerializedName("status_code")
        @Expose
        private boolean status_code;
        @SerializedName("message")
        @Expose
        private String message;
        /**
         * Stays null, not empty, when the key is absent, so check it before iterating.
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
            /**
             * Shown as sent.
             */
            @SerializedName("timestamp")
            @Expose
            private String timestamp;
            @SerializedName("image_url")
            @Expose
            private String image_url;
            @SerializedName("content_body")
            @Expose
            private String content_body;

            public String getTimestamp() {
                return timestamp;
            }

            public String getImage_url() {
                return image_url;
            }

            public String getContent_body() {
                return content_body;
            }
        }
    }
}
