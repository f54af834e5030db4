/*
 * One entry of a premium gift earning list, mapped by Gson from snake_case keys: who sent a gift,
 * its name and icon URL, the sender's Avatar and an integer value.
 */
package com.galdenix.camiotalk.model.dashboard;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class GiftEarning {
    @SerializedName("sender_name")
    @Expose
    private String senderName;
    /**
     * The icon URL is kept as a raw string; nothing here validates or loads it.
     */
    @SerializedName("gift_icon_url")
    @Expose
    private String giftIconUrl;
    @SerializedName("avatar")
    @Expose
    private Avatar avatar;
    @SerializedName("gift_name")
    @Expose
    private String giftName;

    /**
     * A boxed Integer: null when the key is absent, and a parse failure when the JSON holds a
     * fraction such as 2.5.
     */
    @SerializedName("value")
    @Expose
    private Integer value;

    public String getSenderName() {
        return senderName;
    }

    public void setSenderName(String senderName) {
        this.senderName = senderName;
    }

    public String getGiftIconUrl() {
        return giftIconUrl;
    }

    public void setGiftIconUrl(String giftIconUrl) {
        this.giftIconUrl = giftIconUrl;
    }

    public Avatar getAvatar() {
        return avatar;
    }

    public void setAvatar(Avatar avatar) {
        this.avatar = avatar;
    }

    public String getGiftName() {
        return giftName;
    }

    public void setGiftName(String giftName) {
        this.giftName = giftName;
    }

    public Integer getValue() {
        return value;
    }

    public void setValue(Integer value) {
        this.value = value;
    }
}
