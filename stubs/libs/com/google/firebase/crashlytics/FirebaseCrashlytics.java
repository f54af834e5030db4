// Stand-in for Firebase Crashlytics' FirebaseCrashlytics: reports are only logged.
package com.google.firebase.crashlytics;

import android.util.Log;

/**
 * Both calls only write to logcat; nothing reaches Crashlytics.
 */
public class FirebaseCrashlytics {
    private static final FirebaseCrashlytics INSTANCE = new FirebaseCrashlytics();

    public static FirebaseCrashlytics getInstance() {
        return INSTANCE;
    }

    public void recordException(Throwable throwable) {
        Log.w("FirebaseCrashlytics", "recorded exception", throwable);
    }

    public void setCustomKey(String key, String value) {
        Log.i("FirebaseCrashlytics", "custom key " + key + "=" + value);
    }
}
