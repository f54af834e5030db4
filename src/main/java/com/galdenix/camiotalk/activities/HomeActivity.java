/*
 * Hosts the main bottom-tab screen and the app-wide work tied to it. onCreate reads the user id
 * and refresh token from the session, inflates the layout, starts a banner ad load, makes sure the
 * application's shared socket is connected, and links the tabs to the navigation controller. A
 * destination listener recolors the status bar for each tab and sends PREMIUM users from home to
 * the dashboard. Background REST calls, each sending the refresh token as the Authorization
 * header, store the current offer, claim bonus coins from a dialog, and verify payments reported
 * through onPaymentSuccess. The socket is reconnected in onResume and disconnected in onDestroy,
 * and in onPause under a task check.
 */
package com.galdenix.camiotalk.activities;

import android.app.ActivityManager;
import android.app.AlertDialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;
import androidx.lifecycle.ViewModelProvider;
import androidx.navigation.NavController;
import androidx.navigation.Navigation;
import androidx.navigation.ui.NavigationUI;

import butterknife.ButterKnife;

import com.galdenix.camiotalk.R;
import com.galdenix.camiotalk.application.AppController;
import com.galdenix.camiotalk.network.ApiInterface;
import com.galdenix.camiotalk.network.ApiUtils;
import com.galdenix.camiotalk.network.RetrofitClientInstance;
import com.galdenix.camiotalk.utils.CommonMethod;
import com.galdenix.camiotalk.utils.SessionManger;
import com.galdenix.camiotalk.viewmodel.MainViewModel;
import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdListener;
import com.facebook.ads.AdSize;
import com.facebook.ads.AdView;
import com.github.nkzawa.socketio.client.Socket;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.razorpay.PaymentData;
import com.razorpay.PaymentResultWithDataListener;
import com.unity3d.services.banners.BannerErrorInfo;
import com.unity3d.services.banners.BannerView;
import com.unity3d.services.banners.UnityBannerSize;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.ResponseBody;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Implements PaymentResultWithDataListener so the payment SDK reports checkout results back to
 * this activity; its public getters expose the session values and the ad view to code that holds
 * this activity.
 */
public class HomeActivity extends BaseActivity implements PaymentResultWithDataListener {

    private static final String TAG = HomeActivity.class.getSimpleName();
    private NavController navController;
    private Socket mSocket;

    private String userId;
    public static final String mBroadcastStringAction = "com.galdenix.camiotalk.activities.MainActivity.Messaging";
    private String token;
    /**
     * Stays null until bonousDialog first runs; the dialog's click handlers dismiss through this
     * field.
     */
    private AlertDialog bonusDialog = null;
    AdView adView;
    private String unityGameID = "1234567";
    private Boolean testMode = true;
    String surfacingId = "banner";
    /**
     * One listener instance is shared by every banner that SetUpBanner creates.
     */
    UnityBannerListener bannerListener = new UnityBannerListener();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Read before setContentView: the tab fragments that the layout inflates ask for them.
        userId = mSessionManger.getUserId();
        // This is the refresh token, and it is read only once, so later changes in the session are
        // not seen by getToken.
        token = mSessionManger.getRefreshToken();
        // The light status bar flag gives dark icons, which stay readable on the white status bar
        // the home tab sets; updateStatusBarColor can later clear this flag.
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        setContentView(R.layout.activity_home);
        ButterKnife.bind(this);
        // Instantiate an AdView view
        adView = new AdView(this, getString(R.string.fb_add_id), AdSize.BANNER_HEIGHT_50);
        // The AdView built above is loaded right away with this listener, whose callbacks are all
        // empty, so load errors are ignored; the view is not added to a layout here, and getAds
        // hands it out for that.
        AdListener adListener = new AdListener() {
            @Override
            public void onError(Ad ad, AdError adError) {
                // Ad error callback
            }

            @Override
            public void onAdLoaded(Ad ad) {
                // Ad loaded callback
            }

            @Override
            public void onAdClicked(Ad ad) {
                // Ad clicked callback
            }

            @Override
            public void onLoggingImpression(Ad ad) {
                // Ad impression logged callback
            }
        };
        // Request an ad
        adView.loadAd(adView.buildLoadAdConfig().withAdListener(adListener).build());
        mSessionManger.getAdsConfig();
        FirebaseAnalytics.getInstance(this);
        AppController appController = (AppController) getApplication();
        // The socket is owned by the application and shared across screens; it is connected here
        // only when it is not connected already, and onResume and onDestroy fetch it again instead
        // of trusting this field.
        mSocket = appController.getSocket();
        if (!mSocket.connected())
            appController.initSocket();

        MainViewModel viewModel = new ViewModelProvider(this).get(MainViewModel.class);
        BottomNavigationView navView = findViewById(R.id.nav_view);
        findViewById(R.id.nav_host_fragment);
        navController = Navigation.findNavController(this, R.id.nav_host_fragment);
        // Tags crash reports with the session user id so they can be grouped by user.
        FirebaseCrashlytics.getInstance()
                .setCustomKey("USER_ID", userId);

        // Runs on every destination change, including the first destination the graph shows. Home
        // gets a white status bar and the other four tabs get colorPrimary, while any other
        // destination leaves the colour as it was; for example, opening search sets colorPrimary.
        navController.addOnDestinationChangedListener((controller, destination, arguments) -> {
                    if (destination.getId() == R.id.navigation_chat ||
                            destination.getId() == R.id.navigation_search ||
                            destination.getId() == R.id.navigation_history ||
                            destination.getId() == R.id.navigation_profile ||
                            destination.getId() == R.id.navigation_home) {
                        if (destination.getId() == R.id.navigation_home) {
                            getWindow().setStatusBarColor(Color.WHITE);
                            // PREMIUM users see their dashboard in place of the home feed. This
                            // throws if the user model or its dataset is null.
                            if (mSessionManger.getUserModelDetails().response.dataset.userType.equalsIgnoreCase("PREMIUM"))
                                controller.navigate(R.id.action_navigation_home_to_dashBardFragment);
                        } else {
                            getWindow().setStatusBarColor(ContextCompat.getColor(HomeActivity.this,
                                    R.color.colorPrimary));
                        }
                    }
                }

        );
        // Binds the bottom navigation items to the controller, so tapping a tab navigates and the
        // selected item follows the current destination.
        NavigationUI.setupWithNavController(navView, navController);

        // Add current offer in session
        getCurrentOffer();
        // The bonus dialog opens only when the stored bonusCoin is above zero and the user is not
        // PREMIUM; for example, a free user with 50 bonus coins sees "+50", while a PREMIUM user
        // with 50 sees nothing.
        if (mSessionManger.getUserModelDetails().response.dataset.bonusCoin > 0
                && !mSessionManger.getUserModelDetails().response.dataset.userType.equalsIgnoreCase("PREMIUM")) {
            bonousDialog(mSessionManger.getUserModelDetails().response.dataset.bonusCoin);
        }
    }

    /**
     * Builds a 320x50 Unity banner for the placement id in surfacingId and attaches the shared
     * listener; the banner is neither loaded nor added to a layout here, so the caller must do
     * both.
     */
    public BannerView SetUpBanner() {
        // Set up banner view
        BannerView bannerView = new BannerView(HomeActivity.this, surfacingId, new UnityBannerSize(320, 50));
        bannerView.setListener(bannerListener);
        return bannerView;
    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
        AppController appController = (AppController) getApplication();
        mSocket = appController.getSocket();
        // Disconnects the shared application socket, so any other screen that uses it loses the
        // connection until something connects it again.
        mSocket.disconnect();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Looks at the most recent task and disconnects the socket only when that task holds
        // exactly one activity and its top activity is not HomeActivity. Any exception, such as an
        // empty task list making get(0) throw, is swallowed so that pausing never fails.
        try {
            ActivityManager manager = (ActivityManager) HomeActivity.this.getSystemService(Context.ACTIVITY_SERVICE);
            List<ActivityManager.RunningTaskInfo> running_tasks = manager.getRunningTasks(10);
            if (running_tasks.get(0).numActivities == 1) {
                if (!running_tasks.get(0).topActivity
                        .getClassName().equals(this.getClass().getName())) {
                    AppController appController = (AppController) getApplication();
                    mSocket = appController.getSocket();
                    mSocket.disconnect();

                }
            }
        } catch (Exception e) {
        }
    }

    @Override
    protected void onResume() {
        super.onResume();

        AppController appController = (AppController) getApplication();
        mSocket = appController.getSocket();
        if (mSocket != null) {
            // Reconnects only when the socket is down, so resuming several times does not open
            // extra connections.
            if (!mSocket.connected())
                mSocket.connect();
        } else {
            mSocket.connect();
        }
    }

    /**
     * The color string goes through Color.parseColor, so it must look like "#FFFFFF", and a bad
     * string throws IllegalArgumentException. Passing dark=true sets the light status bar flag for
     * dark icons, while false clears every system UI flag. The method does nothing below API 21.
     */
    public void updateStatusBarColor(String color, boolean dark) {// Color must be in hexadecimal fromat
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(Color.parseColor(color));
            {
                View decor = getWindow().getDecorView();
                if (dark) {
                    decor.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
                } else {
                    decor.setSystemUiVisibility(0);
                }
            }
        }
    }

    /**
     * Returns the value read once in onCreate, not a fresh read from the session.
     */
    public String getCurrentUserId() {
        return userId;
    }

    public String getToken() {
        return token;
    }

    /**
     * Shows a bonus dialog that cannot be cancelled, so the back key and outside taps cannot close
     * it; only the close icon or the receive button can. The count appears as "+" followed by the
     * number, and receiving dismisses the dialog before starting the claim request.
     */
    public void bonousDialog(int bonustCoin) {
        AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(this);
        dialogBuilder.setCancelable(false);

        LayoutInflater inflater = LayoutInflater.from(this);
        View dialogView = inflater.inflate(R.layout.bounus_coin_dialog, null, false);

        TextView tvBonusCoins = dialogView.findViewById(R.id.tv_bonus_coin);
        tvBonusCoins.setText("+" + bonustCoin);
        dialogView.findViewById(R.id.iv_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // bonusDialog is assigned before show() runs, so a click always finds it set; the
                // check only guards against null.
                if (bonusDialog != null) {
                    bonusDialog.dismiss();
                }
            }
        });
        dialogView.findViewById(R.id.rl_receive).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (bonusDialog != null) {
                    bonusDialog.dismiss();
                    receiveBonous();
                }
            }
        });
        dialogBuilder.setView(dialogView);
        bonusDialog = dialogBuilder.create();
        // A transparent window background lets the inflated layout's own shape show instead of the
        // default dialog frame.
        bonusDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        bonusDialog.show();
    }

    public AdView getAds() {
        return adView;
    }

    /**
     * Claims the bonus on the server, with a progress dialog that either callback hides.
     * "Successfully redeemed!" appears only when response.status_code is true; a false status
     * shows nothing, a non-2xx reply shows the server error, and a parse failure is only printed.
     */
    private void receiveBonous() {
        showProgressDialog();
        Map<String, String> headerMap = new HashMap<>();
        headerMap.put("Authorization", mSessionManger.getRefreshToken());
        Call<ResponseBody> call = ApiUtils.getApiInterface().getReceiveBoous(headerMap);
        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                hideProgressDialog();
                try {
                    // Retrofit fills body() only for 2xx replies; otherwise the text comes from
                    // errorBody().
                    if (response.body() != null) {
                        String succRes = response.body().string();
                        Log.d(TAG, succRes);
                        JSONObject res = new JSONObject(succRes);
                        JSONObject responseObj = res.getJSONObject("response");
                        boolean statusCode = responseObj.getBoolean("status_code");
                        if (statusCode) {
                            showMessge("Successfully redeemed!");
                        }
                    } else {
                        String errorResult = response.errorBody().string();
                        CommonMethod.showServerErrorMessage(HomeActivity.this, errorResult, response.code());
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                hideProgressDialog();
            }
        });
    }

    /**
     * Fetches the current offer and stores the raw JSON string in the session without parsing it,
     * so readers of setCurrentOffers must parse it themselves. A network failure is only logged
     * and leaves the stored offer as it was; because onCreate calls this, the offer is refreshed
     * each time the activity is created.
     */
    public void getCurrentOffer() {
        HashMap<String, String> headerMap = new HashMap<>();
        headerMap.put("Authorization", mSessionManger.getRefreshToken());

        RetrofitClientInstance.getRetrofitInstance().create(ApiInterface.class)
                .getCurrentOffer(headerMap)
                .enqueue(new Callback<ResponseBody>() {
                    @Override
                    public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                        try {
                            if (response.body() != null) {
                                String succRes = response.body().string();
                                Log.d(TAG, succRes);
                                mSessionManger.setCurrentOffers(succRes);
                            } else {
                                String errorResult = response.errorBody().string();
                                CommonMethod.showServerErrorMessage(HomeActivity.this, errorResult, response.code());
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onFailure(Call<ResponseBody> call, Throwable t) {
                        Log.v("response", String.valueOf(t.getMessage()));
                    }
                });
    }

    private void setStausbarColor(int color) {
        Window window = getWindow();
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        // Translucent status must be cleared and system bar backgrounds enabled, or
        // setStatusBarColor has no visible effect.
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(ContextCompat.getColor(this, R.color.colorPrimary));
    }

    // Razorpay payment method
    @Override
    public void onPaymentSuccess(String s, PaymentData paymentData) {
        // Forwards the order id, payment id and signature from PaymentData as the request body for
        // verifyRazorPay, under the keys that call sends.
        HashMap<String, Object> map = new HashMap<>();
        map.put("order_id", paymentData.getOrderId());
        map.put("razorpay_payment_id", paymentData.getPaymentId());
        map.put("razorpay_signature", paymentData.getSignature());
        verifyRazorPay(map);
    }

    @Override
    public void onPaymentError(int i, String s, PaymentData paymentData) {

    }

    /**
     * Posts the payment fields for verification. When status_code is true, it stores
     * dataset.available_coins as the new balance (for example, 120 becomes setCoins(120)) and sets
     * the static SessionManger.needToReFresh so other code can reload. A false status shows a
     * toast, and a transport failure is only logged, leaving the balance unchanged.
     */
    private void verifyRazorPay(HashMap<String, Object> razorPaymap) {
        HashMap<String, Object> headerMap = new HashMap<>();
        headerMap.put("Authorization", mSessionManger.getRefreshToken());
        Log.d(TAG, razorPaymap.toString());
        ApiUtils.getApiInterface().verifyRzorPay(headerMap, razorPaymap).enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                try {
                    if (response.body() != null) {
                        String succRes = response.body().string();
                        Log.d(TAG, succRes);
                        JSONObject res = new JSONObject(succRes);
                        JSONObject responseObj = res.getJSONObject("response");
                        boolean statusCode = responseObj.getBoolean("status_code");
                        if (statusCode) {
                            JSONObject dataseObject = responseObj.getJSONObject("dataset");
                            int currentCoin = dataseObject.getInt("available_coins");
                            mSessionManger.setCoins(currentCoin);
                            SessionManger.needToReFresh = true;
                            Log.d(TAG, currentCoin + "uuui");
                        } else {
                            Toast.makeText(HomeActivity.this.getApplicationContext(), "Payment Failed Please reach Support !!", Toast.LENGTH_LONG).show();
                        }
                    } else {
                        String errorResult = response.errorBody().string();
                        CommonMethod.showServerErrorMessage(HomeActivity.this, errorResult, response.code());
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                Log.d(TAG, String.valueOf(t.getMessage()));
            }
        });
    }

    /**
     * Receives events for banners from SetUpBanner; only a load failure does anything, logging
     * under the tag "SupportTest".
     */
    class UnityBannerListener implements BannerView.IListener {

        @Override
        public void onBannerLoaded(BannerView view) {

        }

        @Override
        public void onBannerClick(BannerView view) {

        }

        @Override
        public void onBannerFailedToLoad(BannerView view, BannerErrorInfo info) {
            Log.d("SupportTest", "Banner Error");

        }

        @Override
        public void onBannerLeftApplication(BannerView view) {

        }
    }
}
