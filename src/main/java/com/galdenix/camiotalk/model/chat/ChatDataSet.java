/*
 * Holds seven string fields of one chat entry, which Gson fills from JSON and which can travel
 * between Android components as a Parcel. writeToParcel writes the fields, and the Parcel
 * constructor reads them back in the same sequence.
 */
package com.galdenix.camiotalk.model.chat;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ChatDataSet implements Parcelable {

    @SerializedName("avatar")
    @Expose
    public String avatar;
    @SerializedName("name")
    @Expose
    public String name;
    @SerializedName("room_id")
    @Expose
    public String roomId;
    @SerializedName("user_id")
    @Expose
    public String userId;
    @SerializedName("last_message")
    @Expose
    public String lastMessage;

    @SerializedName("timestamp")
    @Expose
    public String timestamp;

    @SerializedName("createdAt")
    @Expose
    public String createdAt;

    /**
     * A Parcel stores values by position, so these reads must follow writeToParcel's order
     * exactly; a new field has to be added at the same place in both methods.
     */
    protected ChatDataSet(Parcel in) {
        avatar = in.readString();
        name = in.readString();
        roomId = in.readString();
        userId = in.readString();
        lastMessage = in.readString();
        timestamp = in.readString();
        createdAt = in.readString();
    }

    /**
     * Android calls CREATOR to rebuild single instances and arrays when unparcelling, for example
     * from a Bundle.
     */
    public static final Creator<ChatDataSet> CREATOR = new Creator<ChatDataSet>() {
        @Override
        public ChatDataSet createFromParcel(Parcel in) {
            return new ChatDataSet(in);
        }

        @Override
        public ChatDataSet[] newArray(int size) {
            return new ChatDataSet[size];
        }
    };

    @Override
    public int describeContents() {
        // No file descriptors are written to the parcel
        return 0;
    }

    /**
     * The flags argument is ignored; null strings survive the round trip because writeString and
     * readString both accept null.
     */
    @Override
    public void writeToParcel(Parcel dest, int i) {
        dest.writeString(avatar);
        dest.writeString(name);
        dest.writeString(roomId);
        dest.writeString(userId);
        dest.writeString(lastMessage);
        dest.writeString(timestamp);
        dest.writeString(createdAt);
    }
}
