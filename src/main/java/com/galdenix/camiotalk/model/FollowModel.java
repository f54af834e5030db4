/*
 * Gson mapping of the follow list reply. response carries a status flag, a message, and a dataset
 * whose follow_list holds, for each user, an id, name, location and an avatar object with a
 * thumbnail URL. The nesting matches CallHistoryModel, but the classes are separate, so one cannot
 * be passed where the other is expected. Each getter returns the parsed field unchanged; an absent
 * key gives null, or false for status_code.
 */
package com.galdenix.camiotalk.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Reply of profile/followersAndFollowingList; dataset holds the follow_list array.
 */
public class FollowModel {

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
            @SerializedName("follow_list")
            @Expose
            private List<FollowListBean> follow_list;

            public List<FollowListBean> getFollow_list() {
                return follow_list;
            }

            public static class FollowListBean {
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
                private AvatarBean avatar;

                public String getUser_id() {
                    return user_id;
                }

                public String getName() {
                    return name;
                }

                public String getLocation() {
                    return location;
                }

                public AvatarBean getAvatar() {
                    return avatar;
                }

                public static class AvatarBean {
                    @SerializedName("thumb_url")
                    @Expose
                    private String thumb_url;

                    public String getThumb_url() {
                        return thumb_url;
                    }
                }
            }
        }
    }
}
