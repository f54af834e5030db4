package com.galdenix.camiotalk.utils;

import android.content.Context;
import android.content.pm.PackageManager;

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
