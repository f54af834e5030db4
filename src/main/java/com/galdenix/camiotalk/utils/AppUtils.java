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
}
