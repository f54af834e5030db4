/*
 * Holds one profile as Gson reads it from JSON and carries it through a Parcel, with the nested
 * Avatar written as its own Parcelable. Reading and writing follow one fixed order of seven
 * fields, so changing one side without the other shifts every later field. Age is the only field
 * with a setter, so it is the only value that can change after parsing or unparcelling before the
 * object is parcelled again.
 */
package com.galdenix.camiotalk.model.userinfo;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Profile data; passed to the edit screen as the "user_dataset" extra.
 */
public class Dataset implements Parcelable {

    @SerializedName("name")
    @Expose
    private String name;
    @SerializedName(value = "available_coins", alternate = {"availableCoins"})
    @Expose
    private Integer availableCoins;
    @SerializedName("profile_id")
    @Expose
    private String profileId;
    @SerializedName("avatar")
    @Expose
    private Avatar avatar;
    @SerializedName("age")
    @Expose
    private Integer age;
    @SerializedName("gender")
    @Expose
    private String gender;
    @SerializedName(value = "about_me", alternate = {"aboutMe"})
    @Expose
    private String aboutMe;

    /**
     * Fields are read in the order writeToParcel writes them.
     */
    protected Dataset(Parcel in) {
        name = in.readString();
        // readValue and writeValue keep the Integer boxed, so a null coin count survives the round
        // trip, which readInt could not represent.
        availableCoins = (Integer) in.readValue(Integer.class.getClassLoader());
        profileId = in.readString();
        // Avatar's class loader lets the Parcel find Avatar.CREATOR; a null avatar written by
        // writeParcelable reads back as null.
        avatar = in.readParcelable(Avatar.class.getClassLoader());
        age = (Integer) in.readValue(Integer.class.getClassLoader());
        gender = in.readString();
        aboutMe = in.readString();
    }

    public static final Creator<Dataset> CREATOR = new Creator<Dataset>() {
        @Override
        public Dataset createFromParcel(Parcel in) {
            return new Dataset(in);
        }

        @Override
        public Dataset[] newArray(int size) {
            return new Dataset[size];
        }
    };

    public String getName() {
        return name;
    }

    public Integer getAvailableCoins() {
        return availableCoins;
    }

    public String getProfileId() {
        return profileId;
    }

    public Avatar getAvatar() {
        return avatar;
    }

    public Integer getAge() {
        return age;
    }

    public void setAge(Integer age) {
        this.age = age;
    }

    public String getGender() {
        return gender;
    }

    public String getAboutMe() {
        return aboutMe;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(name);
        dest.writeValue(availableCoins);
        dest.writeString(profileId);
        // The flags are passed on to Avatar, whose writeToParcel does not use them.
        dest.writeParcelable(avatar, flags);
        dest.writeValue(age);
        dest.writeString(gender);
        dest.writeString(aboutMe);
    }
}
