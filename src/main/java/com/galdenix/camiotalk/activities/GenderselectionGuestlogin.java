/*
 * Collects a gender and an age from a bottom sheet and uses them for a guest sign-in. It posts
 * them, with device details, to the guest login endpoint, then stores the returned user id,
 * profile id, name and token in the session. Next it asks the view model for a refreshed token and
 * opens the home screen, or the login screen if the refresh yields null. The click handlers and
 * spinner callback write the shared gender and age fields, which guestlogin reads when the request
 * is built. The context saved in onAttach must be set before onCreateView uses it.
 */
package com.galdenix.camiotalk.activities;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.Spinner;
import android.widget.Toast;

import androidx.cardview.widget.CardView;
import androidx.core.content.ContextCompat;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;

import com.galdenix.camiotalk.R;
import com.galdenix.camiotalk.application.AppController;
import com.galdenix.camiotalk.customViews.TemplateView;
import com.galdenix.camiotalk.model.refreshtoken.RefreshToken;
import com.galdenix.camiotalk.model.refreshtoken.RefreshTokenRequest;
import com.galdenix.camiotalk.network.ApiUtils;
import com.galdenix.camiotalk.utils.AppConfig;
import com.galdenix.camiotalk.utils.AppUtils;
import com.galdenix.camiotalk.utils.CommonMethod;
import com.galdenix.camiotalk.utils.SessionManger;
import com.galdenix.camiotalk.viewmodel.SplashViewModel;
import com.facebook.appevents.AppEventsLogger;
import com.google.android.gms.ads.nativead.NativeAd;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.google.gson.Gson;
import com.unity3d.services.core.misc.Utilities;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.TimeZone;

import okhttp3.ResponseBody;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class GenderselectionGuestlogin extends BottomSheetDialogFragment implements AdapterView.OnItemSelectedListener {

    private static final String TAG = "CheckoutActivity";
    ProgressDialog mProgressDialog;
    private static final String ADMOB_AD_UNIT_ID = "ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX";
public TemplateView template;
private NativeAd nativeAd;
    private SessionManger mSessionManger;
    /**
     * Starts as "OTH", matching the other card that onCreateView highlights first; the three
     * button handlers set it to "MALE", "FEMALE" or "OTH".
     */
    private String gender = "OTH";
    /**
     * Stays 18 until the spinner reports a selection, and is reset to 18 whenever position 0 is
     * picked.
     */
    private Integer age = 18;
    /**
     * Set in onAttach, which the fragment lifecycle runs before onCreateView, so the session
     * manager, logger, adapter and colours there get a non-null context.
     */
    private Context mContext;
    private SplashViewModel viewModel;
    AppEventsLogger logger;
    // Guards against sending the guest login request more than once
    public  Boolean isguestloginclick=false;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
    Bundle savedInstanceState) {
        View mView = inflater.inflate(R.layout.choose_gender_guestlogin, container, false);
        // Scoped to this fragment; getUpdatedRefreshToken calls it once the guest login has
        // succeeded.
        viewModel = new ViewModelProvider(this).get(SplashViewModel.class);
        AppUtils appUtils=new AppUtils();
        mSessionManger = new SessionManger(mContext);
        logger = AppEventsLogger.newLogger(mContext);
        Spinner spinner = mView.findViewById(R.id.agespinner);
        spinner.setOnItemSelectedListener(this);

        List<String> categories = new ArrayList<String>();
        // onItemSelected parses these entries, so every entry after the first must begin with a
        // number followed by a space or end.
        categories.addAll(appUtils.getAgeList());

        ArrayAdapter<String> dataAdapter = new ArrayAdapter(mContext, android.R.layout.simple_spinner_item, categories);
        dataAdapter
                .setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinner.setAdapter(dataAdapter);
        CardView male_card = mView.findViewById(R.id.malecard);
        CardView female_card = mView.findViewById(R.id.femalecard);
        CardView oth_card = mView.findViewById(R.id.othercard);
        // The starting highlight has to match the default gender "OTH", or the screen would show a
        // choice other than the one that gets sent.
        male_card.setBackgroundColor(ContextCompat.getColor(mContext, R.color.colorShadowStart));
        female_card.setBackgroundColor(ContextCompat.getColor(mContext, R.color.colorShadowStart));
        oth_card.setBackgroundColor(ContextCompat.getColor(mContext,R.color.colorGiftBgus));

        Button male_btn = mView.findViewById(R.id.malebttn);
        Button female_btn = mView.findViewById(R.id.femalebttn);
        Button oth_btn = mView.findViewById(R.id.othbttn);
        Button continue_btn = mView.findViewById(R.id.continuebutton);
        male_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each gender handler sets the field and gives only its own card the highlight
                // colour, putting the shadow colour on the other two.
                gender = "MALE";
                male_card.setBackgroundColor(ContextCompat.getColor(mContext, R.color.colorGiftBgus));
                female_card.setBackgroundColor(ContextCompat.getColor(mContext, R.color.colorShadowStart));
                oth_card.setBackgroundColor(ContextCompat.getColor(mContext,R.color.colorShadowStart));
            }
        });
        female_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                gender ="FEMALE";
                male_card.setBackgroundColor(ContextCompat.getColor(mContext, R.color.colorShadowStart));
                female_card.setBackgroundColor(ContextCompat.getColor(mContext, R.color.colorGiftBgus));
                oth_card.setBackgroundColor(ContextCompat.getColor(mContext,R.color.colorShadowStart));            }
        });
        oth_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                gender ="OTH";
                male_card.setBackgroundColor(ContextCompat.getColor(mContext, R.color.colorShadowStart));
                female_card.setBackgroundColor(ContextCompat.getColor(mContext, R.color.colorShadowStart));
                oth_card.setBackgroundColor(ContextCompat.getColor(mContext,R.color.colorGiftBgus));          }
        });
        continue_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Waits 1000 ms on the main thread before calling guestlogin, so the gender and
                // age sent are those current when the delay ends. Each tap queues its own call,
                // and the flag inside guestlogin stops all but one from sending.
                Handler handler = new Handler(Looper.getMainLooper());
                handler.postDelayed(new Runnable() {
                    public void run() {
                        guestlogin();
                    }
                }, 1000);

            }
        });

        return mView;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The context is kept for the whole fragment lifetime, because the network and LiveData
        // callbacks below use it after onCreateView returns.
        this.mContext = context;
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position,
                               long id) {
        String str = parent.getItemAtPosition(position).toString();
        // Position 0 always maps to 18 without its text being parsed.
        if (position == 0)
            age=18;
        else
        {
            // For an entry such as "25 yrs", splitting on a space gives "25", so age becomes 25; a
            // first word that is not an integer makes Integer.valueOf throw NumberFormatException.
            String newStr = str.split(" ")[0];
            age=Integer.valueOf(newStr);
        }

    }

    @Override
    public void onNothingSelected(AdapterView<?> arg0) {
    }

    private void showProgressDialoghere() {
        // The dialog is built once and reused, so repeated calls show the same instance.
        if (mProgressDialog == null) {
            mProgressDialog = new ProgressDialog(mContext);
            mProgressDialog.setMessage("Loading");
            mProgressDialog.setIndeterminate(true);

        }
        mProgressDialog.show();
    }

    private void hideProgressDialoghere() {
        if (mProgressDialog != null && mProgressDialog.isShowing()) {
            // hide keeps the instance alive, so showProgressDialoghere can show it again without
            // building a new one.
            mProgressDialog.hide();
        }
    }
    private void guestlogin() {
        try {

            // Wrapped so that a failure to show the dialog does not stop the login request.
            showProgressDialoghere();

        } catch (Exception e) {
        }

// Runs after the progress dialog is shown, so a repeated tap still shows the dialog but sends
// nothing. The flag is set before the request and cleared only when it fails, so each instance
// sends at most one guest login at a time and can try again after a failure.
if(isguestloginclick){

    return;
}
        isguestloginclick=true;
        // The request body sends age as an Integer and device_version as the SDK level written as
        // a string.
        HashMap<String, Object> mHashMap = new HashMap<>();
        mHashMap.put("gender", gender);
        mHashMap.put("age", age);


        mHashMap.put("appversion", AppConfig.appVersion);
        mHashMap.put("device_uid", AppConfig.deviceUid);
        mHashMap.put("push_token", AppConfig.pushtoken);
        mHashMap.put("device_name", Build.MODEL);
        mHashMap.put("device_version", String.valueOf(Build.VERSION.SDK_INT));
        // Build.MODEL is sent as both device_name and device_model.
        mHashMap.put("device_model", Build.MODEL);
        mHashMap.put("device_os", "And");
        mHashMap.put("time_zone", TimeZone.getDefault().getID());


        Call<ResponseBody> call = ApiUtils.getApiInterface().guestlogin(mHashMap);
        // enqueue returns at once; Retrofit on Android runs these callbacks on the main thread, so
        // the dialog and session calls inside them touch the UI safely.
        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {

                try {
                    // Retrofit gives a null body for non-2xx responses, so this branch is the
                    // success path. The flag is not cleared here, so this instance sends no second
                    // login after a success.
                    if (response.body() != null) {
                        // string() consumes the body, so it can be read only once.
                        String body = response.body().string();
                        hideProgressDialoghere() ;
                          JSONObject authjson = new JSONObject(body);
                        // The response must hold response.dataset with a boolean user_exist, a
                        // token, and a user_info object with user_id, profile_id and name. A
                        // missing key throws JSONException, and the catch below hides the dialog
                        // and resets the flag.
                        JSONObject responsejson = authjson.getJSONObject("response");
                        Log.d("resp", "guest login response received");

                        JSONObject datasetjson = responsejson.getJSONObject("dataset");
                        boolean userExist = datasetjson.getBoolean("user_exist");
                        JSONObject useridobject = responsejson.getJSONObject("dataset").getJSONObject("user_info");
                        String user_id = useridobject.getString("user_id");
                        String profile_id = useridobject.getString("profile_id");
                        String accesstoken = datasetjson.getString("token");
                        JSONObject userinfojson =  responsejson.getJSONObject("dataset").getJSONObject("user_info");
                        String usernametosave = userinfojson.getString("name");

                        mSessionManger.setUserName(usernametosave);
                        mSessionManger.setProfileID(profile_id);
                        // The login token is stored as both the refresh and the access token until
                        // getUpdatedRefreshToken overwrites the refresh token.
                        mSessionManger.setRefreshToken(accesstoken);
                        mSessionManger.setUserId(user_id);
                        mSessionManger.setAccessToken(accesstoken);
                        getUpdatedRefreshToken(accesstoken, AppConfig.pushtoken, AppConfig.deviceUid);

                    } else {
                        // The HTTP error body and status code go to the shared server-error
                        // display, and the flag is cleared so the user can try again.
                        hideProgressDialoghere(); String errorBody = response.errorBody().string();
                        isguestloginclick=false;
                        CommonMethod.showServerErrorMessage(mContext, errorBody, response.code());
                    }
                } catch (Exception e) {
                    hideProgressDialoghere();
                    isguestloginclick=false;
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                // Network or conversion failures also clear the flag so Continue can be used
                // again.
                hideProgressDialoghere();
                isguestloginclick=false;
                Log.d("onFailure",String.valueOf(t.getMessage()));

            }


        });

    }

    /**
     * Sends the push token and device uid with the access token through the view model. The
     * LiveData is observed with this fragment as the lifecycle owner, so results arrive only while
     * the fragment is active.
     */
    private void getUpdatedRefreshToken(String access, String pushtoken, String deviceUid) {

        RefreshTokenRequest refreshTokenRequest = new RefreshTokenRequest(pushtoken, deviceUid);
        viewModel.refreshToken(mContext, access, refreshTokenRequest).observe(GenderselectionGuestlogin.this, new Observer<RefreshToken>() {
            @Override
            public void onChanged(RefreshToken refreshToken) {
                // A null result counts as a failed refresh and sends the user to the login screen
                // instead of home.
                if (refreshToken != null) {
                    String tokentosave =  refreshToken.response.dataset.token;
                    Log.e(TAG, "token refreshed");
                    mSessionManger.setRefreshToken(tokentosave);
                    mSessionManger.setCoins(refreshToken.response.dataset.availableCoins);
                    // The whole refresh response is serialized with Gson and stored as the user
                    // details.
                    String dataset=new Gson().toJson(refreshToken);
                    mSessionManger.setUserDetails(dataset);
                    try{

                        // This is guarded, so a RuntimeException while reading it, such as a null
                        // appConfig, skips only this value and navigation still goes ahead.
                        mSessionManger.setAgoraId(refreshToken.response.dataset.appConfig.agoraId);
                    } catch (RuntimeException runtimeException) {

                    }
                    ((AppController) mContext.getApplicationContext()).initSocket();
                    // The socket is started first, then after 1000 ms HomeActivity opens.
                    // FLAG_ACTIVITY_CLEAR_TOP removes any activities above an existing
                    // HomeActivity in the task.
                    Handler handler = new Handler(Looper.getMainLooper());
                    handler.postDelayed(new Runnable() {
                        public void run() {

                            Intent mIntent = new Intent(mContext, HomeActivity.class);
                            mIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
                            mContext.startActivity(mIntent);
                            dismiss();
                        }
                    }, 1000);

                } else {

                    // gotoNextScreen uses getActivity(), which returns null once the fragment is
                    // detached.
                    gotoNextScreen(LoginActivity.class);
                    dismiss();

                }
            }
        });
    }
    protected void gotoNextScreen(Class<?>c) {
        Intent i = new Intent(getActivity(), c);
        startActivity(i);
    }
    private void showAlert(String title, String message) {
        // Posting to the UI thread lets this be called from a background thread.
        Utilities.runOnUiThread(() -> {
            new AlertDialog.Builder(mContext)
                    .setTitle(title)
                    .setMessage(message)
                    .setPositiveButton("Ok", null)
                    .create()
                    .show();
        });
    }

    private void showToast(String message) {
        // Like showAlert, this runs on the UI thread, so callers on any thread may use it.
        Utilities.runOnUiThread(() -> {
            Toast.makeText(mContext, message, Toast.LENGTH_LONG).show();
        });
    }

}
