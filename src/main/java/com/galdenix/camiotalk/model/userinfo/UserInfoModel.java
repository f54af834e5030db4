/*
 * Maps another user's profile reply onto nested classes that mirror the JSON: response, then
 * dataset, then avatar and the list of recent gifts. Gson fills the private fields through their
 * SerializedName keys, and the classes offer getters only. Any level absent from the JSON stays
 * null, so a caller reaching the gift icons must check response, dataset and recent_gifts on the
 * way.
 */
package com.galdenix.camiotalk.model.userinfo;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Another user's profile from main/userInfo/{user_id}, including the gifts they received lately.
 */
public class UserInfoModel {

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
            @SerializedName("name")
            @Expose
            private String name;
            @SerializedName("country")
            @Expose
            private String country;
            @SerializedName("about_me")
            @Expose
            private String about_me;
            @SerializedName("avatar")
            @Expose
            private AvatarBean avatar;
            /**
             * Accepts "recent_gifts" or "recentGifts"; with neither key the list is null, not
             * empty.
             */
            @SerializedName(value = "recent_gifts", alternate = {"recentGifts"})
            @Expose
            private List<RecentGiftsBean> recent_gifts;

            public String getName() {
                return name;
            }

            public String getCountry() {
                return country;
            }

            public String getAbout_me() {
                return about_me;
            }

            public AvatarBean getAvatar() {
                return avatar;
            }

            public List<RecentGiftsBean> getRecent_gifts() {
                return recent_gifts;
            }

            public static class AvatarBean {
                /**
                 * Only the thumbnail is mapped; any other avatar keys in the JSON are skipped.
                 */
                @SerializedName("thumb_url")
                @Expose
                private String thumb_url;

                public String getThumb_url() {
                    return thumb_url;
                }
            }

            public static class RecentGiftsBean {
                /**
                 * Each gift keeps only its icon URL.
                 */
                @SerializedName("gift_icon_url")
                @Expose
                private String gift_icon_url;

                public String getGift_icon_url() {
                    return gift_icon_url;
                }
            }
        }
    }
}
