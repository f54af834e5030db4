/*
 * Holds mutable process-wide settings as static fields that any class reads and writes directly,
 * with no locking. Until something assigns them, the strings are null (currVersion starts empty)
 * and the numbers and flag are zero or false.
 */
package com.galdenix.camiotalk.utils;

/**
 * App-wide settings; most of them come from remote config at start (SplashActivity).
 */
public class AppConfig {
    public static String BASEURL;
    public static String SOCKET_URL;
    public static String SOCKET_BASE_URL;
    public static String AGORA_ID;
    public static String ENCRYPTION_PASSWORD;
    public static String stripe_key;
    public static int fb_limit;
    public static int unity_limit;
    public static int hrs_lim;
    public static String latestAppVersion;
    public static String currVersion = "";
    public static String appVersion;
    public static String deviceUid;
    public static String pushtoken;
    public static String hotoffer_porductIdFromlist;
    public static int hotoofer_prizefromlist;
    public static boolean payment_done;
}
