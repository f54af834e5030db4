/*
 * Maps one paid-call entry from the earnings reply; it is read-only through its getters.
 */
package com.galdenix.camiotalk.model.femaleEarning;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * One paid call: the caller, the diamonds earned and the minutes.
 */
public class PremiumearningDataset {

    @SerializedName("name")
    @Expose
    private String name;
    /**
     * Plain image URL.
     */
    @SerializedName("avatar")
    @Expose
    private String avatar;
    /**
     * Boxed Integer, so a missing diamonds or duration is null, and arithmetic on it then throws
     * NullPointerException.
     */
    @SerializedName("diamonds")
    @Expose
    private Integer diamonds;
    /**
     * No unit conversion happens here; the number is passed on exactly as sent.
     */
    @SerializedName("duration")
    @Expose
    private Integer duration;
    /**
     * Shown as sent.
     */
    @SerializedName(value = "date_time", alternate = {"dateTime"})
    @Expose
    private String dateTime;

    public String getName() {
        return name;
    }

    public String getAvatar() {
        return avatar;
    }

    public Integer getDiamonds() {
        return diamonds;
    }

    public Integer getDuration() {
        return duration;
    }

    public String getDateTime() {
        return dateTime;
    }
}
