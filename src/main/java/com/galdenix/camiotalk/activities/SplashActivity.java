/*
 * Picks where the app connects to and which screen opens first. Firebase Remote Config is fetched,
 * and its values for the API, socket, Agora id, ad limits and version fill the static AppConfig
 * fields and the session store. After a 2000 ms pause, a saved refresh token and user id lead to
 * fetching an FCM token and then refreshing the session through SplashViewModel; without them the
 * onboarding screens open. A refreshed session opens Home and starts the socket; a failed refresh
 * clears the session and opens Login.
 */
package com.galdenix.camiotalk.activities;

import android.app.AlertDialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.util.Log;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;

import com.galdenix.camiotalk.R;
import com.galdenix.camiotalk.application.AppController;
import com.galdenix.camiotalk.model.refreshtoken.RefreshToken;
import com.galdenix.camiotalk.model.refreshtoken.RefreshTokenRequest;
import com.galdenix.camiotalk.utils.AppConfig;
import com.galdenix.camiotalk.utils.AppUtils;
import com.galdenix.camiotalk.viewmodel.SplashViewModel;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.messaging.FirebaseMessaging;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings;
import com.google.gson.Gson;

import org.apache.commons.lang3.StringUtils;

public class SplashActivity extends BaseActivity {
    SplashViewModel viewModel;
    /**
     * token holds the FCM token; refreshToken and userId are copied from the session in
     * setupAppConfig and checked in initialize; device_uid is the ANDROID_ID sent with each
     * refresh request.
     */
    private String token, refreshToken, userId, device_uid;
    private static final String TAG = SplashActivity.class.getSimpleName();

    FirebaseRemoteConfig mFirebaseRemoteConfig;
    private static final int HIGH_PRIORITY_UPDATE = 5;
    private static final int MY_REQUEST_CODE = 988;
    private boolean disableRemoteConfig = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);

        device_uid = Settings.Secure.getString(getApplicationContext().getContentResolver(), Settings.Secure.ANDROID_ID);
        mFirebaseRemoteConfig = FirebaseRemoteConfig.getInstance();
        // Remote Config serves cached values for fetches made within 10 * 60 = 600 seconds of the
        // last successful fetch, so reopening the splash screen quickly does not hit the network
        // again.
        FirebaseRemoteConfigSettings configSettings = new FirebaseRemoteConfigSettings.Builder()
                .setMinimumFetchIntervalInSeconds(10 * 60)
                .build();
        mFirebaseRemoteConfig.setConfigSettingsAsync(configSettings);

        mFirebaseRemoteConfig.fetch();

        // setupAppConfig runs only when fetchAndActivate succeeds. On failure a toast is shown and
        // this activity closes, since no screen can reach the server without the config.
        mFirebaseRemoteConfig.fetchAndActivate().
                addOnCompleteListener(this, (task) -> {
                    if (task.isSuccessful()) {
                        boolean updated = task.getResult();
                        setupAppConfig();
                    } else {
                        Toast.makeText(SplashActivity.this, "Please reinstall App from Playstore....", Toast.LENGTH_SHORT).show();
                        finish();
                    }
                });

    }


    //    setup defaults
    private void setupDefaults() {
        mSessionManger.setBaseUrl(AppConfig.BASEURL);
        mSessionManger.setSocketUrl(AppConfig.SOCKET_URL);
        AppConfig.AGORA_ID = getString(R.string.agora_app_id);
        mSessionManger.setAgoraId(AppConfig.AGORA_ID);
        refreshToken = mSessionManger.getRefreshToken();
        userId = mSessionManger.getUserId();
    }

    //    setup remote configs
    private void setupAppConfig() {
        mSessionManger.setCallMode(false);
        String agora_id = mFirebaseRemoteConfig.getString("agoraID");
        String api_url = mFirebaseRemoteConfig.getString("apiURL");
        String socket_url = mFirebaseRemoteConfig.getString("socketURL");
        String stripe_key = mFirebaseRemoteConfig.getString("key_payment");
        String fb_rwd_limit = mFirebaseRemoteConfig.getString("fb_rwd_limit");
        String unity_rwd_limit = mFirebaseRemoteConfig.getString("unity_rwd_limit");
        String ads_hrs_limit = mFirebaseRemoteConfig.getString("ads_hrs_limit");
        boolean is_popup_ads = mFirebaseRemoteConfig.getBoolean("isPopupAds");
        // Each limit must be a decimal integer string; any other value makes Integer.parseInt
        // throw NumberFormatException, which is not caught here, so the method stops before
        // initialize is reached.
        int fb_limit = Integer.parseInt(fb_rwd_limit);
        int unity_limit = Integer.parseInt(unity_rwd_limit);
        int hrs_Limit = Integer.parseInt(ads_hrs_limit);
        AppConfig.fb_limit = fb_limit;
        AppConfig.unity_limit = unity_limit;
        AppConfig.hrs_lim = hrs_Limit;
        AppConfig.stripe_key = stripe_key;
        mSessionManger.setAdsHrLimit(hrs_Limit);
        mSessionManger.setUTLimit(unity_limit);
        mSessionManger.setFBLimit(fb_limit);
        mSessionManger.setIsAdPopup(is_popup_ads);
        String appVersion = mFirebaseRemoteConfig.getString("latestAppVersion");
        AppConfig.latestAppVersion = appVersion;
        String encodedEncryptionPass = mFirebaseRemoteConfig.getString("encryptionPassword");
        AppConfig.ENCRYPTION_PASSWORD = encodedEncryptionPass;

        // Routes are appended to BASEURL, so it gets a trailing slash. A socketURL value S gives
        // SOCKET_URL = S + "/?auth_token=", ready for a token to be appended, while
        // SOCKET_BASE_URL keeps S unchanged.
        AppConfig.BASEURL = api_url + "/";
        AppConfig.SOCKET_URL = socket_url+ "/"+ "?auth_token=";
        AppConfig.SOCKET_BASE_URL = socket_url;
        // The view model must exist before initialize runs, because getUpdatedRefreshToken calls
        // it once the FCM token arrives.
        viewModel = new ViewModelProvider(this).get(SplashViewModel.class);
        AppConfig.AGORA_ID = agora_id;

        mSessionManger.setBaseUrl(AppConfig.BASEURL);
        mSessionManger.setSocketUrl(AppConfig.SOCKET_URL);
        mSessionManger.setAgoraId(agora_id);
        mSessionManger.setAppVersion(appVersion);
        // These are read after the config is applied, and the delayed check in initialize uses
        // these stored copies.
        refreshToken = mSessionManger.getRefreshToken();
        userId = mSessionManger.getUserId();
        Log.e(TAG, "user id: " + userId);
        // If the package cannot be found, currVersion keeps its previous value and startup goes
        // on.
        try {
            AppConfig.currVersion = AppUtils.getCurrPackageVersion(getApplicationContext());
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        initialize();

    }

    /**
     * Waits 2000 ms. A blank refresh token or user id goes to the onboarding screens, which end on
     * Login; otherwise the FCM token is fetched first.
     */
    private void initialize() {
        // A Handler built without a Looper binds to the calling thread's Looper, here the main
        // thread, so run executes on the UI thread after 2000 ms.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                // isBlank is true for null, empty or whitespace-only values, so a missing token or
                // id counts as signed out.
                if (StringUtils.isBlank(refreshToken) || StringUtils.isBlank(userId)) {
                    gotoNextScreen(LandingActivityOne.class);
                    finish();
                } else {
                    getFirebaseToken();
                }

            }
        }, 2000);
    }

    /**
     * If the FCM token cannot be fetched, the refresh goes on without a push token, as sign-in
     * does.
     */
    private void getFirebaseToken() {
        FirebaseMessaging.getInstance().getToken()
                .addOnCompleteListener(new OnCompleteListener<String>() {
                    @Override
                    public void onComplete(Task<String> task) {
                        if (!task.isSuccessful()) {
                            Log.w(TAG, "Fetching FCM registration token failed", task.getException());
                            // The refresh request is still sent, with a null FCM token, so a
                            // failed FCM fetch does not block startup.
                            getUpdatedRefreshToken(refreshToken, null, device_uid);
                            return;
                        }

                        // Get new FCM registration token
                        token = task.getResult();
                        getUpdatedRefreshToken(refreshToken, token, device_uid);
                        // msg_token_fmt is formatted with the token only for the log line; the
                        // request has already been started above.
                        String msg = getString(R.string.msg_token_fmt, token);
                        Log.e(TAG, msg);
                    }
                });

    }

    private void getUpdatedRefreshToken(String refreshToken, String fcmToken, String deviceID) {
        Log.d(SplashActivity.class.getName(), fcmToken + " DEV ID" + deviceID);
        RefreshTokenRequest reftoken = new RefreshTokenRequest(fcmToken, deviceID);
        // The observer is bound to this activity's lifecycle, so onChanged fires only while the
        // activity is started, and the LiveData's first value decides the route.
        viewModel.refreshToken(this, refreshToken, reftoken).observe
                (this, new Observer<RefreshToken>() {
                    @Override
                    public void onChanged(RefreshToken model) {

                        // A null model is treated as a failed refresh: the stored session is wiped
                        // and the user must sign in again.
                        if (model != null) {

                            // The token from the response replaces the stored refresh token, so
                            // the next launch refreshes with it.
                            String refreshToken = model.response.dataset.token;
                            Log.e(TAG, "token refreshed");
                            mSessionManger.setRefreshToken(refreshToken);
                            Log.d(SplashActivity.class.getName(), String.valueOf(model.response.dataset.friendReqCount)+
                                    String.valueOf(model.response.dataset.notificationCount));
                            mSessionManger.setCoins(model.response.dataset.availableCoins);
                            mSessionManger.setFrndNotiCount(String.valueOf(model.response.dataset.friendReqCount));
                            mSessionManger.setNotiCount(String.valueOf(model.response.dataset.notificationCount));
                            // The whole response is saved as JSON; the next line's
                            // getUserModelDetails call comes after this store, so the order of the
                            // two lines matters.
                            String userDetails = new Gson().toJson(model);
                            mSessionManger.setUserDetails(userDetails);
                            Log.v("userType",mSessionManger.getUserModelDetails().response.dataset.userType);
                            ((AppController) getApplication()).initSocket();
                            gotoNextScreen(HomeActivity.class);
                            finish();

                        } else {
                            mSessionManger.clearSession();
                            gotoNextScreen(LoginActivity.class);
                            finish();
                        }
                    }
                });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only results for request code 988 are looked at, and a result other than RESULT_OK is
        // only logged.
        if (requestCode == MY_REQUEST_CODE) {
            if (resultCode != RESULT_OK) {
                Log.d("UPdate", "Update flow failed! Result code: " + resultCode);
            }
        }
    }


    /**
     * The dialog cannot be dismissed by back or an outside tap; the positive button closes this
     * activity. Any exception while building or showing it is printed, and then no dialog appears.
     */
    public void ShowAppUpdateDialog() {

        try {
            AlertDialog.Builder dialog = new AlertDialog.Builder(this);
            View dialogView = getLayoutInflater().inflate(R.layout.custom_dialog, null);
            TextView textView11 = dialogView.findViewById(R.id.textView11);
            TextView textView12 = dialogView.findViewById(R.id.textView12);
            TextView cancelBtn = dialogView.findViewById(R.id.button2);
            TextView positiveBtn = dialogView.findViewById(R.id.button3);

            positiveBtn.setText("Update App");
            textView11.setText("Please Update App from PlayStore");
            cancelBtn.setVisibility(View.VISIBLE);

            positiveBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    finish();

                }
            });

            dialog.setView(dialogView);
            AlertDialog alertDialog = dialog.create();
            alertDialog.setCancelable(false);

            alertDialog.show();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

}
