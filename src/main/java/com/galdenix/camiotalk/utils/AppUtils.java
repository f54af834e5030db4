package com.galdenix.camiotalk.utils;

import android.content.Context;
import android.content.pm.PackageManager;

import java.util.ArrayList;
import java.util.List;
import java.util.Currency;
import java.util.Locale;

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
     * The currency of a country, "IN" -> "INR"; INR when the code is not a known country.
     */
    public static String getCurrenyCodeByCountryCode(String countryCode) {
        try {
            return Currency.getInstance(new Locale("", countryCode)).getCurrencyCode();
        } catch (Exception e) {
            return "INR";
        }
    }
}
