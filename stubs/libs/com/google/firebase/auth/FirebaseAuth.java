// Stand-in for Firebase Authentication's FirebaseAuth: there is never a signed-in Firebase user, so signOut only logs.
package com.google.firebase.auth;

import android.util.Log;

public class FirebaseAuth {
    private static final FirebaseAuth INSTANCE = new FirebaseAuth();

    public static FirebaseAuth getInstance() {
        return INSTANCE;
    }

    public void signOut() {
        Log.i("FirebaseAuth", "signOut");
    }
}
