/*
 * Holds the parsed user state in public fields written by Gson, each accepting a snake_case or
 * camelCase key, with appConfig nested as a RefreshTokenAppConfig.
 */
package com.galdenix.camiotalk.model.refreshtoken;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * The signed-in user's state. userType is "PREMIUM" for earning users; callers compare it
 * without a null check.
 */
public class RefreshTokenDataset {

    /**
     * Becomes the new refresh token.
     */
    @SerializedName("token")
    @Expose
    public String token;
    @SerializedName(value = "user_type", alternate = {"userType"})
    @Expose
    public String userType;
    /**
     * Primitive ints here read 0 when their key is missing, so a zero balance or count may also
     * mean the server omitted it.
     */
    @SerializedName(value = "available_coins", alternate = {"availableCoins"})
    @Expose
    public int availableCoins;
    @SerializedName(value = "bonus_coin", alternate = {"bonusCoin"})
    @Expose
    public int bonusCoin;
    @SerializedName(value = "friend_req_count", alternate = {"friendReqCount"})
    @Expose
    public int friendReqCount;
    @SerializedName(value = "notification_count", alternate = {"notificationCount"})
    @Expose
    public int notificationCount;
    /**
     * Kept as text and null when absent.
     */
    @SerializedName(value = "agency_id", alternate = {"agencyId"})
    @Expose
    public String agencyId;
    @SerializedName(value = "country_code", alternate = {"countryCode"})
    @Expose
    public String countryCode;
    /**
     * Null when neither appConfig nor app_config is present, and its fields are then unreachable.
     */
    @SerializedName(value = "appConfig", alternate = {"app_config"})
    @Expose
    public RefreshTokenAppConfig appConfig;
}
