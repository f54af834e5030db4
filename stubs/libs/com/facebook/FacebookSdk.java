// Stand-in for the Facebook SDK's FacebookSdk: only keeps the application context, captured by the other Facebook stand-ins or found from the running app.
package com.facebook;

import android.content.Context;

public final class FacebookSdk {
    private static volatile Context applicationContext;

    private FacebookSdk() {
    }

    public static void sdkInitialize(Context context) {
        if (context != null) applicationContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    /** The captured application context; without one, the current process's Application (null only if there is none). */
    public static Context getApplicationContext() {
        Context c = applicationContext;
        if (c != null) return c;
        try {
            // The real SDK throws before sdkInitialize; this falls back instead.
            Object app = Class.forName("android.app.ActivityThread").getMethod("currentApplication").invoke(null);
            if (app instanceof Context) applicationContext = c = (Context) app;
        } catch (ReflectiveOperationException | RuntimeException ignored) {
        }
        return c;
    }
}
