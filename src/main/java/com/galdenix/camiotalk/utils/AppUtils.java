package com.galdenix.camiotalk.utils;

import android.content.Context;
import android.content.pm.PackageManager;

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
}
