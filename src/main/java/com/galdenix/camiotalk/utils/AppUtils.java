package com.galdenix.camiotalk.utils;

import android.content.Context;
import android.content.pm.PackageManager;

import org.joda.time.DateTime;
import org.joda.time.DateTimeZone;
import org.joda.time.format.DateTimeFormat;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Currency;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Small helpers shared by the screens.
 */
public class AppUtils {

    public static String getCurrPackageVersion(Context context) throws PackageManager.NameNotFoundException {
        return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
    }

    /**
     * Upper-cases the first letter of each word: "john doe" becomes "John Doe".
     */
    public static String capitalize(String text) {
        StringBuilder builder = new StringBuilder();
        // split(" ") gives empty words for repeated spaces. The separator is appended before the
        // empty check, so "a  b" keeps both spaces as "A  B". A leading space is dropped and
        // trailing spaces vanish in split. Null text throws.
        for (String word : text.split(" ")) {
            if (builder.length() > 0) {
                builder.append(" ");
            }
            if (!word.isEmpty()) {
                builder.append(Character.toUpperCase(word.charAt(0))).append(word.substring(1));
            }
        }
        return builder.toString();
    }

    /**
     * Ages offered by the age pickers, "18 years" to "60 years"; callers read the number before
     * the space.
     */
    public List<String> getAgeList() {
        List<String> ageList = new ArrayList<>();
        for (int i = 18; i <= 60; i++) {
            ageList.add(i + " years");
        }
        return ageList;
    }

    /**
     * A number a user could be called on: an optional +, then 7 to 15 digits, which may be split
     * by spaces, dots, dashes or brackets.
     */
    private static final Pattern PHONE_NUMBER = Pattern.compile("\\+?\\d[\\d\\s.()-]{5,22}\\d");

    /** True when the whole text is a phone number, e.g. "+91 98765-43210". */
    public static boolean validatePhoneNumber(String text) {
        String trimmed = text.trim();
        // matches() needs the whole trimmed text. "+91 98765-43210" has 12 digits, inside the 7 to
        // 15 range.
        return PHONE_NUMBER.matcher(trimmed).matches() && isPhoneLength(trimmed);
    }

    /** True when a phone number appears anywhere in the text, e.g. "call me on 9876543210". */
    public static boolean msgHasPhoneNumber(String text) {
        Matcher matcher = PHONE_NUMBER.matcher(text);
        // A run of more than 15 digits is one greedy match that fails the count. find resumes
        // after it, so that run is never reported.
        while (matcher.find()) {
            if (isPhoneLength(matcher.group())) {
                return true;
            }
        }
        return false;
    }

    private static boolean isPhoneLength(String number) {
        // Only digits count, so "(987) 654-3210" counts 10.
        int digits = number.replaceAll("\\D", "").length();
        return digits >= 7 && digits <= 15;
    }

    /** The current time in UTC, in the given pattern (e.g. "yyyy-MM-dd HH:mm:ss"). */
    public static String convertCurrentTimeToUTC(String pattern) {
        // A new formatter each call, because SimpleDateFormat is not thread-safe. Locale.ENGLISH
        // keeps digits and names English whatever the device locale is.
        SimpleDateFormat format = new SimpleDateFormat(pattern, Locale.ENGLISH);
        format.setTimeZone(TimeZone.getTimeZone("UTC"));
        return format.format(new Date());
    }

    /**
     * A UTC time stamp in the given pattern shown as the time of day in the given zone, e.g.
     * "2024-05-01 13:05:00" in "Asia/Kolkata" gives "06:35 PM".
     */
    public static String convertToTimezone(String pattern, String utcTimestamp, String timeZoneId) {
        // Throws IllegalArgumentException when the stamp doesn't fit the pattern or the zone id is
        // unknown.
        DateTime utc = DateTimeFormat.forPattern(pattern).withZoneUTC().parseDateTime(utcTimestamp);
        return utc.withZone(DateTimeZone.forID(timeZoneId)).toString("hh:mm a", Locale.ENGLISH);
    }

    /**
     * The currency of a country, "IN" -> "INR".
     */
    public static String getCurrenyCodeByCountryCode(String countryCode) {
        // Throws IllegalArgumentException for a country code Currency doesn't know.
        return Currency.getInstance(new Locale("", countryCode)).getCurrencyCode();
    }
}
