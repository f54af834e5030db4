package com.galdenix.camiotalk.model.refreshtoken;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Call and payment settings sent with the refresh token. Not to be confused with the static
 * utils.AppConfig.
 */
public class RefreshTokenAppConfig {

    /**
     * Written to the session with these camelCase names, and either spelling is read back. At a
     * userCallRate of 10, a 3-minute call costs 30 coins.
     */
    @SerializedName(value = "agoraId", alternate = {"agora_id"})
    @Expose
    public String agoraId;
    /**
     * Coins per minute a general user pays for a call.
     */
    @SerializedName(value = "userCallRate", alternate = {"user_call_rate"})
    @Expose
    public Integer userCallRate;
    /**
     * Diamonds per minute a premium user earns.
     */
    @SerializedName(value = "premiumEarningRate", alternate = {"premium_earning_rate"})
    @Expose
    public Integer premiumEarningRate;
    /**
     * Second within each minute at which a general user is charged; boxed so that a missing key
     * leaves the caller's default in place.
     */
    @SerializedName(value = "CoinDeductionTimeForGeneralUser", alternate = {"coin_deduction_time_for_general_user"})
    @Expose
    public Integer CoinDeductionTimeForGeneralUser;
    /**
     * Boxed like the rates above, so it is null when the key is missing.
     */
    @SerializedName(value = "earningTimePrimeUser", alternate = {"earning_time_prime_user"})
    @Expose
    public Integer earningTimePrimeUser;
    /**
     * Primitive, so a missing key reads as 0, not null.
     */
    @SerializedName(value = "freeRandomCallRateSecond", alternate = {"free_random_call_rate_second"})
    @Expose
    public int freeRandomCallRateSecond;
    /**
     * A missing key reads as false.
     */
    @SerializedName(value = "israndomMatchDiamonds", alternate = {"is_random_match_diamonds"})
    @Expose
    public boolean israndomMatchDiamonds;
    /**
     * A missing key reads as 0.
     */
    @SerializedName(value = "randomMatchDiamondsPremium", alternate = {"random_match_diamonds_premium"})
    @Expose
    public int randomMatchDiamondsPremium;
    @SerializedName(value = "razorPayKey", alternate = {"razor_pay_key"})
    @Expose
    public String razorPayKey;
}
