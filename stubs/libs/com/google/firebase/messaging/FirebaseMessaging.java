// Stand-in for Firebase Cloud Messaging's FirebaseMessaging: the device token is a random id kept for the life of the process, unless a test has set nextFailureForTest.
package com.google.firebase.messaging;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.util.UUID;

public class FirebaseMessaging {
    private static final FirebaseMessaging INSTANCE = new FirebaseMessaging();
    private static final String TOKEN = "stub-fcm-" + UUID.randomUUID().toString().replace("-", "");
    /** For tests: the failure of the next getToken (used once, then back to the token). */
    public static volatile Exception nextFailureForTest;

    public static FirebaseMessaging getInstance() {
        return INSTANCE;
    }

    public Task<String> getToken() {
        Exception failure = nextFailureForTest;
        nextFailureForTest = null;
        // The task is already complete, unlike the SDK's, which finishes later.
        return failure != null ? Tasks.forException(failure) : Tasks.forResult(TOKEN);
    }
}
