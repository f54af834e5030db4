/*
 * Keeps the user's session data in one private SharedPreferences file: tokens, ids, names, coin
 * balance, ad limits, URLs, notification counts, and JSON for user details, offers and ad
 * settings. Each setter writes through the editor made in the constructor and calls apply. apply
 * updates the in-memory values at once and writes to disk in the background, so a getter called
 * right after a setter sees the new value. Getters return fixed defaults for absent keys, and the
 * JSON getters parse "{}" by default, so they yield an empty object rather than null. Three static
 * flags live outside the file and are shared across the whole process.
 */
package com.galdenix.camiotalk.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.galdenix.camiotalk.activities.ui.AdsConfig;
import com.galdenix.camiotalk.model.CurrentOfferModel;
import com.galdenix.camiotalk.model.refreshtoken.RefreshToken;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

/**
 * Storing details in session
 */
public class SessionManger {

    private Context mContext;
    private SharedPreferences.Editor editor;
    private SharedPreferences sharedpreferences;
    /**
     * Set to true by RazorPayment after a verified purchase; held in memory only, so it is false
     * again after a process restart.
     */
    public static boolean needToReFresh = false;
    /**
     * Like needToReFresh, process-wide and not persisted; isInCall starts false by Java default.
     */
    public static boolean isCallNotReceive = false;
    public static boolean isInCall;


    /**
     * Key names inside the preferences file; renaming one leaves values stored under the old name
     * unreachable.
     */
    private static final String AGORA_ID = "agora_id";
    private static final String CALL_MODE = "call_mode";
    private static final String COINS = "coins";
    private static String TOKEN_KEY = "access_token_key";
    private static String REFRESH_TOKEN_KEY = "refresh_token_key";
    private static final String CURRENT_USER_ID = "current_user_id";
    private static final String CURRENT_USER_NAME = "current_user_name";
    private static final String IS_AD_POPUP = "ISAD_POPUP";
    private static final String CURRENT_OFFER = "CURRENT_OFFER";
    private static final String USER_DETAILS = "user_details";
    private static final String NOTIFICATION_COUNT = "noti_count";
    private static final String FRND_NOTIFICATION_COUNT = "FRND_Noti";
    private static final String BASE_URL = "base_url";
    private static final String SOCKET_URL = "socket_url";
    private static final String UTY_ADS_CONFIG = "UTY_ADS_CONFIG";

    private static final String FB_ADS_CONFIG = "FB_ADS_CONFIG";
    private static final String ADS_CONFIG = "ADS_CONFIG";
    private static final String ADS_HR_LIMIT = "ADS_HR_LIMIT";
    private static final String PROFILEID="profile_id";
    private static final String API_URL = "api_url";
    private static final String APP_VERSION = "app_version";

    public SessionManger(Context context) {
        this.mContext = context;
        // Every instance opens the same file by name, so values written through one instance are
        // read by all others in the process.
        sharedpreferences = mContext.getSharedPreferences("CamioTalk", Context.MODE_PRIVATE);
        editor = sharedpreferences.edit();
    }

    /**
     * Sets the Facebook ads limit
     */
    public void setFBLimit(int limit) {
        // Stored under FB_ADS_CONFIG, apart from the JSON kept under ADS_CONFIG; reads as 0 until
        // set.
        editor.putInt(FB_ADS_CONFIG, limit);
        editor.apply();
    }

    public boolean getIsAdPopup(){
        return sharedpreferences.getBoolean(IS_AD_POPUP,false);
    }

    public void setIsAdPopup(boolean isAdPopup){
        editor.putBoolean(IS_AD_POPUP,isAdPopup);
        editor.apply();
    }

    public int getFBLimit() {
        return sharedpreferences.getInt(FB_ADS_CONFIG, 0);
    }

    /**
     * Sets the Unity ads limit
     */
    public void setUTLimit(int limit) {
        editor.putInt(UTY_ADS_CONFIG, limit);
        editor.apply();
    }

    public int getUTLimit() {
        return sharedpreferences.getInt(UTY_ADS_CONFIG, 0);
    }


    public void setAdsHrLimit(int hrLimit) {
        editor.putInt(ADS_HR_LIMIT, hrLimit);
        editor.apply();
    }

    public int getAdsHrLimit() {
        return sharedpreferences.getInt(ADS_HR_LIMIT, 0);
    }


    public Boolean isCallMode() {
        // Defaults to true, so a session that never set it reports call mode on.
        return sharedpreferences.getBoolean(CALL_MODE, true);
    }

    /**
     * Sets call mode of current user
     */
    public void setCallMode(Boolean mode) {
        editor.putBoolean(CALL_MODE, mode);
        editor.apply();
    }

    /**
     * Sets id of current user
     */
    public void setUserId(String id) {
        editor.putString(CURRENT_USER_ID, id);
        editor.apply();
    }

    public void setAppVersion(String app_version) {
        editor.putString(APP_VERSION, app_version);
        editor.apply();
    }

    public String getAppVersion() {
        return sharedpreferences.getString(APP_VERSION, "");
    }

    public void setAgoraId(String id) {
        editor.putString(AGORA_ID, id);
        editor.apply();
    }

    public String getAgoraID() {
        return sharedpreferences.getString(AGORA_ID, "");
    }

    public void setAPIURL(String url) {
        editor.putString(API_URL, url);
        editor.apply();
    }

    public String getAPIURL() {
        return sharedpreferences.getString(API_URL, "");
    }

    /**
     * Returns id of current user
     */
    public String getUserId() {
        return sharedpreferences.getString(CURRENT_USER_ID, "");
    }

    /**
     * Sets name of current user
     */
    public void setUserName(String name) {
        editor.putString(CURRENT_USER_NAME, name);
        editor.apply();
    }

    /**
     * Returns name of current user
     */
    public String getUserName() {
        return sharedpreferences.getString(CURRENT_USER_NAME, "");
    }

    /**
     * Sets token of current user
     */
    public void setAccessToken(String token) {
        editor.putString(TOKEN_KEY, token);
        editor.apply();
    }

    /**
     * Returns token of current user
     */
    public String getAccessToken() {
        return sharedpreferences.getString(TOKEN_KEY, "");
    }

    /**
     * Sets refresh token of current user
     */
    public void setRefreshToken(String token) {
        editor.putString(REFRESH_TOKEN_KEY, token);
        editor.apply();
    }

    /**
     * Returns refresh token of current user
     */
    public String getRefreshToken() {
        // Returns "" when none is stored; RazorPayment sends this value as its Authorization
        // header.
        return sharedpreferences.getString(REFRESH_TOKEN_KEY, "");
    }


    public void setCurrentOffers(String data) {
        editor.putString(CURRENT_OFFER, data);
        editor.apply();
    }

    public String getCurrentOffers() {
        // The "{}" default lets getOfferDetails parse to an empty model instead of null.
        return sharedpreferences.getString(CURRENT_OFFER, "{}");
    }

    public void setUserDetails(String data) {
        editor.putString(USER_DETAILS, data);
        editor.apply();
    }

    public String getUserDetails() {
        return sharedpreferences.getString(USER_DETAILS, "{}");
    }


    public void setCoins(int coins) {
        editor.putInt(COINS, coins);
        editor.apply();
    }

    public int getCoins() {
        return sharedpreferences.getInt(COINS, 0);
    }

    /**
     * Parses the stored JSON on every call, so each call returns a new object and changes to it
     * are not saved. With the "{}" default its nested fields are null, so chained access needs a
     * guard, as getCountryCode has.
     */
    public RefreshToken getUserModelDetails() {
        Gson gson = new GsonBuilder().create();
        return gson.fromJson(getUserDetails(), RefreshToken.class);
    }

    public void setAdsConfig(AdsConfig config) {
        Gson gson = new GsonBuilder().create();
        // The config round-trips through Gson, so only the fields Gson serializes come back from
        // getAdsConfig.
        String adsStr = gson.toJson(config);
        editor.putString(ADS_CONFIG, adsStr);
        editor.apply();
    }

    public AdsConfig getAdsConfig() {
        Gson gson = new GsonBuilder().create();
        String adsStr = sharedpreferences.getString(ADS_CONFIG, "{}");
        return gson.fromJson(adsStr, AdsConfig.class);
    }

    public CurrentOfferModel getOfferDetails() {
        Gson gson = new GsonBuilder().create();
        return gson.fromJson(getCurrentOffers(), CurrentOfferModel.class);
    }

    /**
     * Clears session details
     */
    public void clearSession() {

        // Removes every key in the file, including tokens, URLs, coins and ad settings; the static
        // flags keep their values.
        editor.clear();
        editor.apply();
    }

    public void setBaseUrl(String baseUrl) {
        editor.putString(BASE_URL, baseUrl);
        editor.apply();
    }

    public void setSocketUrl(String socketUrl) {
        editor.putString(SOCKET_URL, socketUrl);
        editor.apply();
    }

    public void setProfileID(String profileID) {
        editor.putString(PROFILEID, profileID);
        editor.apply();
    }

    public String getProfileID(){
        return sharedpreferences.getString(PROFILEID, "");
    }

    /**
     * Counts are kept as strings, and "0" is returned when unset, so callers needing a number must
     * parse them.
     */
    public void setFrndNotiCount(String count){
        editor.putString(FRND_NOTIFICATION_COUNT, count);
        editor.apply();
    }

    public String getFrndNotiCount(){
        return sharedpreferences.getString(FRND_NOTIFICATION_COUNT, "0");
    }

    public void setNotiCount(String count){
        editor.putString(NOTIFICATION_COUNT, count);
        editor.apply();
    }

    public String getNotiCount(){
        return sharedpreferences.getString(NOTIFICATION_COUNT, "0");
    }

}
