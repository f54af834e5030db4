/*
 * Signs the user in with Google, with Facebook or, through a gender-selection dialog, as a guest.
 * onCreate first stores the device id, the app version and, once it arrives, the push token in
 * AppConfig, and attemptSignin sends all three with the login request. Both Google's and
 * Facebook's results come back through onActivityResult. A known account has its token saved and
 * then refreshed through the view model before the socket is built and the home screen opens; an
 * unknown account is sent to RegistrationActivity.
 */
package com.galdenix.camiotalk.activities;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.util.Log;
import android.view.View;

import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;

import com.galdenix.camiotalk.R;
import com.galdenix.camiotalk.application.AppController;
import com.galdenix.camiotalk.model.refreshtoken.RefreshToken;
import com.galdenix.camiotalk.model.refreshtoken.RefreshTokenRequest;
import com.galdenix.camiotalk.network.ApiUtils;
import com.galdenix.camiotalk.utils.AppConfig;
import com.galdenix.camiotalk.utils.AppUtils;
import com.galdenix.camiotalk.utils.CommonMethod;
import com.galdenix.camiotalk.viewmodel.SplashViewModel;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.Profile;
import com.facebook.login.LoginManager;
import com.facebook.login.LoginResult;
import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInClient;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.messaging.FirebaseMessaging;
import com.google.gson.Gson;

import java.util.Arrays;
import java.util.HashMap;
import java.util.TimeZone;

import okhttp3.ResponseBody;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Sign-in screen: Google, Facebook or guest login.
 */
public class LoginActivity extends BaseActivity {
    private static final String TAG = LoginActivity.class.getSimpleName();
    /**
     * Request code that marks the Google sign-in result among the results reaching
     * onActivityResult.
     */
    private static final int RC_SIGN_IN = 9001;

    private GoogleSignInClient mGoogleSignInClient;
    private CallbackManager callbackManager;
    private SplashViewModel viewModel;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        viewModel = new ViewModelProvider(LoginActivity.this).get(SplashViewModel.class);

        // The login requests send these with every sign-in.
        AppConfig.deviceUid = Settings.Secure.getString(getApplicationContext().getContentResolver(), Settings.Secure.ANDROID_ID);
        try {
            // If the package lookup fails, whatever AppConfig.appVersion already held is kept and
            // sent with the login.
            AppConfig.appVersion = AppUtils.getCurrPackageVersion(getApplicationContext());
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        // Fetched asynchronously, so a sign-in started before this completes sends whatever
        // AppConfig.pushtoken held then; a failed fetch leaves it unchanged.
        FirebaseMessaging.getInstance().getToken()
                .addOnCompleteListener(new OnCompleteListener<String>() {
                    @Override
                    public void onComplete(Task<String> task) {
                        if (!task.isSuccessful()) {
                            Log.w(TAG, "Fetching FCM registration token failed", task.getException());
                            return;
                        }
                        AppConfig.pushtoken = task.getResult();
                    }
                });

        GoogleSignInOptions gso = new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
                .requestIdToken(getString(R.string.default_web_client_id))
                .requestEmail()
                .build();
        mGoogleSignInClient = GoogleSignIn.getClient(this, gso);

        callbackManager = CallbackManager.Factory.create();
        LoginManager.getInstance().registerCallback(callbackManager, new FacebookCallback<LoginResult>() {
            @Override
            public void onSuccess(LoginResult loginResult) {
                // Facebook passes its access token where Google passes an ID token; both travel as
                // id_token and are told apart by the "Fb" login type.
                attemptSignin("Fb", loginResult.getAccessToken().getToken(), Profile.getCurrentProfile().getName());
            }

            @Override
            public void onCancel() {
                Log.d(TAG, "facebook login cancelled");
            }

            @Override
            public void onError(FacebookException error) {
                showMessge(error.getMessage());
            }
        });

        findViewById(R.id.google_login).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivityForResult(mGoogleSignInClient.getSignInIntent(), RC_SIGN_IN);
            }
        });
        findViewById(R.id.fb_login).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Asks for public_profile and email; the outcome reaches the callback registered
                // above once onActivityResult forwards it.
                LoginManager.getInstance().logInWithReadPermissions(LoginActivity.this, Arrays.asList("public_profile", "email"));
            }
        });
        findViewById(R.id.guest_login).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                GenderselectionGuestlogin genderselectionGuestlogin = new GenderselectionGuestlogin();
                genderselectionGuestlogin.show(getSupportFragmentManager(), "GenderselectionGuestlogin");
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every result goes to the Facebook callback manager before the Google check, Google's
        // included; without this forwarding the Facebook callback would never run.
        callbackManager.onActivityResult(requestCode, resultCode, data);
        if (requestCode == RC_SIGN_IN) {
            Task<GoogleSignInAccount> task = GoogleSignIn.getSignedInAccountFromIntent(data);
            try {
                // Throws ApiException when sign-in failed or was cancelled, which the catch below
                // turns into a toast.
                GoogleSignInAccount account = task.getResult(ApiException.class);
                attemptSignin("Google", account.getIdToken(), account.getDisplayName());
            } catch (ApiException e) {
                Log.w(TAG, "Google sign in failed, code " + e.getStatusCode());
                showMessge("Google Sign In Failed");
            }
        }
    }

    /**
     * Asks the server whether this social account is known: a known user goes home, a new one to
     * the registration screen with the extras it reads.
     */
    private void attemptSignin(String loginType, String idToken, String userName) {
        showProgressDialog();
        HashMap<String, Object> mHashMap = new HashMap<>();
        // Any type other than "Fb", including "Google", is sent as "google".
        mHashMap.put("login_type", loginType.equals("Fb") ? "facebook" : "google");
        mHashMap.put("id_token", idToken);
        mHashMap.put("appversion", AppConfig.appVersion);
        mHashMap.put("device_uid", AppConfig.deviceUid);
        mHashMap.put("push_token", AppConfig.pushtoken);
        mHashMap.put("device_name", Build.MODEL);
        mHashMap.put("device_version", String.valueOf(Build.VERSION.SDK_INT));
        // The model string is sent as both device_name and device_model.
        mHashMap.put("device_model", Build.MODEL);
        mHashMap.put("device_os", "And");
        mHashMap.put("time_zone", TimeZone.getDefault().getID());

        Call<ResponseBody> call = ApiUtils.getApiInterface().login(mHashMap);
        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                hideProgressDialog();
                try {
                    // A null body, as on an unsuccessful response, shows the error body's text
                    // instead; a missing JSON key or a read error in either branch is only logged.
                    if (response.body() != null) {
                        JSONObject dataset = new JSONObject(response.body().string())
                                .getJSONObject("response").getJSONObject("dataset");
                        if (dataset.getBoolean("user_exist")) {
                            String user_id = dataset.getJSONObject("user_info").getString("user_id");
                            String token = dataset.getString("token");
                            // The login token is stored as both refresh and access token and is
                            // the credential for the refresh call; getUpdatedRefreshToken later
                            // overwrites the refresh token with the one it gets back.
                            mSessionManger.setRefreshToken(token);
                            mSessionManger.setUserId(user_id);
                            mSessionManger.setAccessToken(token);
                            getUpdatedRefreshToken(token);
                        } else {
                            Intent intent = new Intent(LoginActivity.this, RegistrationActivity.class);
                            intent.putExtra("logintype", loginType);
                            intent.putExtra("id_token", idToken);
                            // The push token travels under the key "token", separate from the
                            // provider token under "id_token".
                            intent.putExtra("token", AppConfig.pushtoken);
                            intent.putExtra("user_name", userName);
                            startActivity(intent);
                        }
                    } else {
                        CommonMethod.showErrorMessage(LoginActivity.this, response.errorBody().string());
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                hideProgressDialog();
                Log.e(TAG, "sign in failed: " + t.getMessage());
                CommonMethod.showServerErrorMessage(LoginActivity.this, "", 500);
            }
        });
    }

    private void getUpdatedRefreshToken(String token) {
        // The refresh request carries the push token and device id stored in onCreate.
        RefreshTokenRequest request = new RefreshTokenRequest(AppConfig.pushtoken, AppConfig.deviceUid);
        viewModel.refreshToken(this, token, request).observe(this, new Observer<RefreshToken>() {
            @Override
            public void onChanged(RefreshToken data) {
                if (data != null) {
                    // Stores the new token, the coin balance and the whole response, serialised
                    // with Gson, as the user details.
                    mSessionManger.setRefreshToken(data.response.dataset.token);
                    mSessionManger.setCoins(data.response.dataset.availableCoins);
                    mSessionManger.setUserDetails(new Gson().toJson(data));
                    ((AppController) getApplication()).initSocket();
                    Intent intent = new Intent(LoginActivity.this, HomeActivity.class);
                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(intent);
                    // Finishing removes the login screen, so going back from home does not return
                    // to it.
                    finish();
                } else {
                    // A null result keeps the login token stored earlier in the session and only
                    // shows a toast.
                    showMessge("Login Failed, Try Again");
                }
            }
        });
    }
}
