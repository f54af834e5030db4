/*
 * One ranked user in the top earner and partial dashboard lists, holding identity fields, an
 * Avatar, coin and diamond totals and social counts mapped from JSON keys. It only stores values
 * and computes nothing.
 */
package com.galdenix.camiotalk.model.dashboard;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class TopEarner {

    /**
     * The key "_id" maps to id, a separate field from profileId, which is read from "profile_id";
     * neither is derived from the other.
     */
    @SerializedName("_id")
    @Expose
    private String id;
    @SerializedName("name")
    @Expose
    private String name;
    @SerializedName("avatar")
    @Expose
    private Avatar avatar;
    /**
     * Coin and diamond counts are boxed Integers, so they accept whole JSON numbers only and are
     * null when missing.
     */
    @SerializedName("available_coins")
    @Expose
    private Integer availableCoins;
    @SerializedName("total_coin_withdrawn")
    @Expose
    private Integer totalCoinWithdrawn;

    @SerializedName("email")
    @Expose
    private String email;

    /**
     * Gender is free text as sent; no set of allowed values is enforced here.
     */
    @SerializedName("gender")
    @Expose
    private String gender;

    @SerializedName("profile_id")
    @Expose
    private String profileId;


    /**
     * totalDiamondFormated holds the server's display text and totalDiamond the number; nothing
     * keeps them in step, so updating one through its setter leaves the other unchanged.
     */
    @SerializedName("total_diamond_formated")
    @Expose
    private String totalDiamondFormated;


    @SerializedName("total_diamond")
    @Expose
    private Integer totalDiamond;


    /**
     * likeCount and friendsCount are Strings, and Gson's string reading also accepts a JSON
     * number, so 12 arrives as "12"; turning them back into numbers is left to the caller.
     */
    @SerializedName("like_count")
    @Expose
    private String likeCount;


    @SerializedName("friends_count")
    @Expose
    private String friendsCount;

    public Avatar getAvatar() {
        return avatar;
    }

    public void setAvatar(Avatar avatar) {
        this.avatar = avatar;
    }

    public Integer getAvailableCoins() {
        return availableCoins;
    }

    public void setAvailableCoins(Integer availableCoins) {
        this.availableCoins = availableCoins;
    }

    public Integer getTotalCoinWithdrawn() {
        return totalCoinWithdrawn;
    }

    public void setTotalCoinWithdrawn(Integer totalCoinWithdrawn) {
        this.totalCoinWithdrawn = totalCoinWithdrawn;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getGender() {
        return gender;
    }

    public void setGender(String gender) {
        this.gender = gender;
    }

    public String getProfileId() {
        return profileId;
    }

    public void setProfileId(String profileId) {
        this.profileId = profileId;
    }

    public String getTotalDiamondFormated() {
        return totalDiamondFormated;
    }

    public void setTotalDiamondFormated(String totalDiamondFormated) {
        this.totalDiamondFormated = totalDiamondFormated;
    }

    public Integer getTotalDiamond() {
        return totalDiamond;
    }

    public void setTotalDiamond(Integer totalDiamond) {
        this.totalDiamond = totalDiamond;
    }

    public String getLikeCount() {
        return likeCount;
    }

    public void setLikeCount(String likeCount) {
        this.likeCount = likeCount;
    }

    public String getFriendsCount() {
        return friendsCount;
    }

    public void setFriendsCount(String friendsCount) {
        this.friendsCount = friendsCount;
    }
}
