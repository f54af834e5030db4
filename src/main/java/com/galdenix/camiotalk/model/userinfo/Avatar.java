/*
 * Holds two image URLs that Gson fills from either snake_case or camelCase keys, and carries them
 * through an Android Parcel. The Parcel constructor and writeToParcel must keep the same order,
 * thumb first and then large, or the two values swap.
 */
package com.galdenix.camiotalk.model.userinfo;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Avatar URLs of a profile; Parcelable because it travels inside Dataset.
 */
public class Avatar implements Parcelable {

    /**
     * Gson reads "thumb_url", or "thumbUrl" when the JSON uses that key instead; with neither key
     * the field stays null.
     */
    @SerializedName(value = "thumb_url", alternate = {"thumbUrl"})
    @Expose
    private String thumbUrl;
    @SerializedName(value = "large_url", alternate = {"largeUrl"})
    @Expose
    private String largeUrl;

    protected Avatar(Parcel in) {
        thumbUrl = in.readString();
        largeUrl = in.readString();
    }

    public static final Creator<Avatar> CREATOR = new Creator<Avatar>() {
        @Override
        public Avatar createFromParcel(Parcel in) {
            return new Avatar(in);
        }

        @Override
        public Avatar[] newArray(int size) {
            return new Avatar[size];
        }
    };

    public String getThumbUrl() {
        return thumbUrl;
    }

    public String getLargeUrl() {
        return largeUrl;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(thumbUrl);
        dest.writeString(largeUrl);
    }
}
