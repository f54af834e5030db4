/*
 * Gson maps the body through four levels: response, a ResponseBean with status and message, a
 * DatasetBean object wrapping the userFeed array, and one UserFeedBean per user with a nested
 * AvatarBean. Reaching a user means chaining getResponse, getDataset and getUserFeed, and any link
 * in that chain can be null when its key is missing. Only getters exist, so values come solely
 * from parsing.
 */
package com.galdenix.camiotalk.model.userfeed;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Reply of main/userFeed; dataset holds the userFeed array, empty past the last page.
 */
public class UserFeedModel {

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
         * A single object here, unlike the dataset arrays of NotificationModel and
         * SuggestedUserModel; a JSON array under this key makes Gson throw.
         */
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
            @SerializedName("userFeed")
            @Expose
            private List<UserFeedBean> userFeed;

            public List<UserFeedBean> getUserFeed() {
                return userFeed;
            }

            public static class UserFeedBean {
                @SerializedName("user_id")
                @Expose
                private String user_id;
                @SerializedName("name")
                @Expose
                private String name;
                @SerializedName("country")
                @Expose
                private String country;
                /**
                 * An object holding only the thumbnail URL, unlike SuggestedUserModel where avatar
                 * is a plain string; any other avatar keys are ignored.
                 */
                @SerializedName("avatar")
                @Expose
                private AvatarBean avatar;
                @SerializedName("user_coins")
                @Expose
                private int user_coins;
                /**
                 * Primitive, so a missing is_online reads as offline.
                 */
                @SerializedName("is_online")
                @Expose
                private boolean is_online;

                public String getUser_id() {
                    return user_id;
                }

                public String getName() {
                    return name;
                }

                public String getCountry() {
                    return country;
                }

                public AvatarBean getAvatar() {
                    return avatar;
                }

                public int getUser_coins() {
                    return user_coins;
                }

                public boolean isIs_online() {
                    return is_online;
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
