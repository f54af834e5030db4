// Stand-in for Firebase Remote Config's FirebaseRemoteConfig: values come from the local properties file named by the system property camiotalk.remoteconfig.
package com.google.firebase.remoteconfig;

import android.util.Log;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskCompletionSource;
import com.google.android.gms.tasks.Tasks;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;
import java.util.regex.Pattern;

public class FirebaseRemoteConfig {
    /** System property holding the path of the java.util.Properties file with the remote values. */
    public static final String FILE_PROPERTY = "camiotalk.remoteconfig";
    private static final String TAG = "FirebaseRemoteConfig";
    private static final Pattern TRUE = Pattern.compile("^(1|true|t|yes|y|on)$", Pattern.CASE_INSENSITIVE);
    private static FirebaseRemoteConfig instance;

    private Properties active = new Properties();

    public static synchronized FirebaseRemoteConfig getInstance() {
        if (instance == null) instance = new FirebaseRemoteConfig();
        return instance;
    }

    public Task<Void> setConfigSettingsAsync(FirebaseRemoteConfigSettings settings) {
        return Tasks.forResult(null);
    }

    /** Reads the file; the values take effect only on activation (fetchAndActivate). */
    public Task<Void> fetch() {
        TaskCompletionSource<Void> source = new TaskCompletionSource<>();
        try {
            // The values read here are dropped, so a fetch alone never changes what getString
            // returns.
            read();
            source.setResult(null);
        } catch (IOException e) {
            Log.w(TAG, "fetch failed: " + e.getMessage());
            source.setException(e);
        }
        return source.getTask();
    }

    /** Reads the file and activates it; true when the active values changed. Fails when the file is absent or unreadable. */
    public Task<Boolean> fetchAndActivate() {
        TaskCompletionSource<Boolean> source = new TaskCompletionSource<>();
        try {
            Properties p = read();
            boolean changed;
            synchronized (this) {
                changed = !p.equals(active);
                active = p;
            }
            source.setResult(changed);
        } catch (IOException e) {
            Log.w(TAG, "fetchAndActivate failed: " + e.getMessage());
            source.setException(e);
        }
        return source.getTask();
    }

    /** The active value, trimmed; "" when the key is absent. */
    public synchronized String getString(String key) {
        String v = active.getProperty(key);
        // Trimmed here; the SDK returns the value as stored.
        return v == null ? "" : v.trim();
    }

    public boolean getBoolean(String key) {
        return TRUE.matcher(getString(key)).matches();
    }

    private static Properties read() throws IOException {
        String path = System.getProperty(FILE_PROPERTY);
        if (path == null || path.isEmpty()) throw new IOException("system property " + FILE_PROPERTY + " is not set");
        Properties p = new Properties();
        try (InputStream in = new FileInputStream(path)) {
            p.load(in);
        }
        return p;
    }
}
