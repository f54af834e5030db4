/*
 * Gson reads the body into response, then a ResponseBean with status, message and a list of
 * DatasetBean users, each carrying id, name, country, avatar and coin balance. Only getters exist,
 * so the objects are filled by parsing alone.
 */
package com.galdenix.camiotalk.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Reply of main/userSuggestion. avatar is a plain URL here.
 */
public class SuggestedUserModel {

    @SerializedName("response")
    @Expose
    private ResponseBean response;

    public ResponseBean getResponse() {
        return response;
    }

    public static class ResponseBean {
        /**
         * Primitive, so a missing status_code reads as false.
         */
        @SerializedName("status_code")
        @Expose
        private boolean status_code;
        @SerializedName("message")
        @Expose
        private String message;
        /**
         * Null when the dataset key is absent.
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
             * Read only from the underscore-prefixed _id key; there is no user_id alternate here,
             * so a reply using user_id leaves this null.
             */
            @SerializedName("_id")
            @Expose
            private String _id;
            @SerializedName("name")
            @Expose
            private String name;
            @SerializedName("country")
            @Expose
            private String country;
            @SerializedName("avatar")
            @Expose
            private String avatar;
            /**
             * 0 when the key is missing.
             */
            @SerializedName("user_coins")
            @Expose
            private int user_coins;

            public String get_id() {
                return _id;
            }

            public String getName() {
                return name;
            }

            public String getCountry() {
                return country;
            }

            public String getAvatar() {
                return avatar;
            }

            public int getUser_coins() {
                return user_coins;
            }
        }
    }
}
