/*
 * Gson mapping of the friend list reply. dataset.list holds one entry per friend with an id, name,
 * location, avatar URL, count of likes received and online state. Unlike FollowModel and
 * CallHistoryModel, avatar is read directly as a String, so a reply that sends an avatar object
 * here makes the parse fail. Missing keys leave strings null, the int 0 and booleans false.
 */
package com.galdenix.camiotalk.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Reply of friend/lists; dataset holds the list array. avatar is a plain URL here.
 */
public class FriendsModel {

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
            @SerializedName("list")
            @Expose
            private List<ListBean> list;

            public List<ListBean> getList() {
                return list;
            }

            public static class ListBean {
                @SerializedName("user_id")
                @Expose
                private String user_id;
                @SerializedName("name")
                @Expose
                private String name;
                @SerializedName("location")
                @Expose
                private String location;
                @SerializedName("avatar")
                @Expose
                private String avatar;
                @SerializedName("user_likes_received")
                @Expose
                private int user_likes_received;
                @SerializedName("is_online")
                @Expose
                private boolean is_online;

                public String getUser_id() {
                    return user_id;
                }

                public String getName() {
                    return name;
                }

                public String getLocation() {
                    return location;
                }

                public String getAvatar() {
                    return avatar;
                }

                public int getUser_likes_received() {
                    return user_likes_received;
                }

                public boolean isIs_online() {
                    return is_online;
                }
            }
        }
    }
}
