// Stand-in for the Facebook SDK's LoginManager: logging in starts the login activity for a result,
// as the SDK does; the host (a test) plays Facebook's part by handing back resultData(...) as that
// activity's result, which the registered callback turns into a LoginResult.
package com.facebook.login;

import android.app.Activity;
import android.content.Intent;

import com.facebook.AccessToken;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.Profile;
import com.facebook.internal.CallbackManagerImpl;

import java.util.ArrayList;
import java.util.Collection;

public class LoginManager {
    /** The SDK's login request code (CallbackManagerImpl.RequestCodeOffset.Login). */
    public static final int LOGIN_REQUEST_CODE = 0xface;
    public static final String LOGIN_ACTION = "com.facebook.login.LOGIN";
    private static final String EXTRA_TOKEN = "com.facebook.login.access_token";
    private static final String EXTRA_NAME = "com.facebook.login.name";
    private static final LoginManager INSTANCE = new LoginManager();

    public static LoginManager getInstance() {
        return INSTANCE;
    }

    public void registerCallback(CallbackManager callbackManager, final FacebookCallback<LoginResult> callback) {
        ((CallbackManagerImpl) callbackManager).registerCallback(LOGIN_REQUEST_CODE, new CallbackManagerImpl.Callback() {
            @Override
            public boolean onActivityResult(int resultCode, Intent data) {
                if (resultCode == Activity.RESULT_OK && data != null && data.hasExtra(EXTRA_TOKEN)) {
                    // Unlike the SDK, this sets the current profile from the returned name before
                    // onSuccess, and never sets the current access token.
                    Profile.setCurrentProfile(new Profile(data.getStringExtra(EXTRA_NAME)));
                    callback.onSuccess(new LoginResult(new AccessToken(data.getStringExtra(EXTRA_TOKEN))));
                } else if (resultCode == Activity.RESULT_CANCELED) {
                    callback.onCancel();
                } else {
                    callback.onError(new FacebookException("Facebook login failed"));
                }
                return true;
            }
        });
    }

    public void logInWithReadPermissions(Activity activity, Collection<String> permissions) {
        Intent intent = new Intent(LOGIN_ACTION);
        intent.putStringArrayListExtra("permissions", new ArrayList<>(permissions));
        activity.startActivityForResult(intent, LOGIN_REQUEST_CODE);
    }

    /** Test hook: the data the login activity hands back for a user who signed in. */
    public static Intent resultData(String accessToken, String name) {
        return new Intent().putExtra(EXTRA_TOKEN, accessToken).putExtra(EXTRA_NAME, name);
    }
}
