/*
 * Completes sign-up after a Facebook or Google login. It takes the id token, push token and
 * suggested name from the launching intent, lets the user edit the name and choose gender and age,
 * then posts everything with device details to the social login endpoint. The returned login token
 * and user id are saved to the session. The token is then exchanged through SplashViewModel for a
 * refreshed token and full user details. On success the socket is started and the home screen
 * opened with the task cleared; otherwise the login screen is shown.
 */
package com.galdenix.camiotalk.activities;

import android.app.AlertDialog;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.lifecycle.ViewModelProvider;

import com.galdenix.camiotalk.R;
import com.galdenix.camiotalk.application.AppController;
import com.galdenix.camiotalk.model.refreshtoken.RefreshTokenRequest;
import com.galdenix.camiotalk.network.ApiInterface;
import com.galdenix.camiotalk.network.RetrofitClientInstance;
import com.galdenix.camiotalk.utils.AppUtils;
import com.galdenix.camiotalk.utils.CommonMethod;
import com.galdenix.camiotalk.viewmodel.SplashViewModel;
import com.google.gson.Gson;
import com.jaredrummler.materialspinner.MaterialSpinner;

import java.util.HashMap;

import okhttp3.ResponseBody;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class RegistrationActivity extends BaseActivity {
    private static final String TAG = RegistrationActivity.class.getSimpleName();

    private Button submitButton;
    private AlertDialog loadingDialog;
    private EditText userNameEt;
    private SplashViewModel viewModel;
    private String loginType;
    private String idToken;
    private TextView headingTv;
    private String userName;
    private String gender;
    private String age;
    /**
     * Set in onCreate to the platform ANDROID_ID, and sent both with the login and with the token
     * refresh.
     */
    private String device_uid = "";
    private String token;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_details);
        viewModel = new ViewModelProvider(RegistrationActivity.this).get(SplashViewModel.class);
        device_uid = Settings.Secure.getString(getApplicationContext().getContentResolver(), Settings.Secure.ANDROID_ID);
        userNameEt = findViewById(R.id.editTextTextPersonName);
        headingTv = findViewById(R.id.heading_textView);
        submitButton = (Button) findViewById(R.id.register_submit_button);
        // Defaults that let the form be submitted without touching either spinner.
        gender = "OTH";
        age = "21";
        Intent intent = getIntent();
        loginType = intent.getStringExtra("logintype");
        idToken = intent.getStringExtra("id_token");
        token = intent.getStringExtra("token");
        userName = intent.getStringExtra("user_name");
        AppUtils appUtils = new AppUtils();
        userNameEt.setText(userName);
        headingTv.setText("Hi, " + userName);
        // Keeps the greeting in step with the name being typed. When the field is cleared, the
        // greeting keeps the last non-empty name.
        userNameEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                if (!charSequence.toString().isEmpty()) {
                    headingTv.setText("Hi, " + charSequence.toString());
                }

            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });


        String[] ITEMS = {getString(R.string.select_gender), "MALE", "FEMALE", "LGBT", "Others"};
        //set selected gender
        MaterialSpinner spinner = (MaterialSpinner) findViewById(R.id.gender_spinner);
        spinner.setItems(ITEMS);
        // Stores the upper-cased label, so "FEMALE" stays "FEMALE" and "Others" becomes "OTHERS".
        // Choosing position 0 stores the upper-cased prompt text.
        spinner.setOnItemSelectedListener((view, position, id, item) -> gender = ITEMS[position].toUpperCase());

        MaterialSpinner ageSpinner = (MaterialSpinner) findViewById(R.id.age_spinner);
        ageSpinner.setItems(appUtils.getAgeList());
        // Keeps only the text before the first space of the chosen item, so the server gets just
        // the leading token of the age label.
        ageSpinner.setOnItemSelectedListener((view, position, id, item) -> age = item.toString().split(" ")[0]);


        submitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                userName = userNameEt.getText().toString();
                // Gender and age have defaults, so only an empty name is turned back.
                if (!userName.isEmpty() && gender != null && age != null) {

                    // The dialog cannot be cancelled and is dismissed in both network callbacks.
                    // Its window is made transparent so only the loading layout shows.
                    loadingDialog = getLoadingDialog();
                    loadingDialog
                            .getWindow()
                            .setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                    loadingDialog.show();
                    callSocalLogin(loginType, idToken);

                } else {
                    if (userName.isEmpty()) {
                        Toast.makeText(getApplicationContext(), "Enter Your Name", Toast.LENGTH_SHORT).show();
                    } else if (gender == null) {
                        Toast.makeText(getApplicationContext(), "Enter Your Gender", Toast.LENGTH_SHORT).show();
                    } else if (age == null) {
                        Toast.makeText(getApplicationContext(), "Enter Your Age", Toast.LENGTH_SHORT).show();
                    }
                }

            }
        });
    }

    /**
     * Builds and sends the login request. versionName stays empty if the package lookup fails.
     */
    private void callSocalLogin(String loginType, String idToken) {

        String versionName = "";
        try {
            PackageInfo packageInfo = getPackageManager().getPackageInfo(getPackageName(), 0);
            versionName = packageInfo.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        String loginT;
        // Only the exact value "Fb" maps to facebook; any other login type is sent as google.
        if (loginType.equals("Fb")) {
            loginT = "facebook";
        } else {
            loginT = "google";
        }
        HashMap<String, Object> parms = new HashMap<>();
        parms.put("name", userName);
        parms.put("age", age);
        parms.put("gender", gender);
        parms.put("login_type", loginT);
        parms.put("id_token", idToken);
        parms.put("appversion", versionName);
        parms.put("device_uid", device_uid);
        parms.put("push_token", token);
        // Build.MODEL fills both name and model, device_version is the SDK level as a string, and
        // the time zone is always UTC.
        parms.put("device_name", Build.MODEL);
        parms.put("device_version", Build.VERSION.SDK);
        parms.put("device_model", Build.MODEL);
        parms.put("device_os", "And");
        parms.put("time_zone", "UTC");
        ApiInterface apiService = RetrofitClientInstance.getRetrofitInstance().create(ApiInterface.class);
        Call<ResponseBody> call = apiService.socialLogin(parms);
        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                // Dismissed before parsing, so the dialog closes even when the body cannot be read
                // or parsed.
                loadingDialog.dismiss();
                try {
                    if (response.body() != null) {
                        String responseData = response.body().string();
                        Log.v("responsetsr", responseData);
                        JSONObject jsonObject = new JSONObject(responseData);
                        // Both values come from response.dataset. A missing key throws a
                        // JSONException, which the catch below only prints, leaving the user on
                        // this screen.
                        String user_id = jsonObject.getJSONObject("response").getJSONObject("dataset").getJSONObject("user_info").getString("user_id");
                        String loginToken = jsonObject.getJSONObject("response").getJSONObject("dataset").getString("token");
                        // The login token is stored as both refresh and access token until the
                        // refresh below replaces the refresh token.
                        mSessionManger.setRefreshToken(loginToken);
                        mSessionManger.setUserId(user_id);
                        mSessionManger.setAccessToken(loginToken);
                        // Passes the new login token along with the push token from the intent and
                        // the device id.
                        getUpdatedRefreshToken(loginToken, token, device_uid);


                    } else if (response.errorBody() != null) {
                        String errorString = response.errorBody().string();
                        Log.e("errorResponse", errorString);
                        CommonMethod.showErrorMessage(RegistrationActivity.this, errorString);

                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }

            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                Log.e("Error response", String.valueOf(t.getMessage()));
                loadingDialog.dismiss();

            }
        });


    }


    /**
     * Builds, but does not show, a non-cancelable dialog from the loading layout. The caller shows
     * it and sets the transparent background.
     */
    public AlertDialog getLoadingDialog() {
        View view = LayoutInflater.from(this).inflate(R.layout.loading_layout, null);
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setCancelable(false);
        builder.setView(view);
        return builder.create();
    }

    private void getUpdatedRefreshToken(String token, String pushToken, String deviceId) {
        RefreshTokenRequest request = new RefreshTokenRequest(pushToken, deviceId);
        // The LiveData is observed with this activity as owner, so updates stop once the activity
        // is destroyed.
        viewModel.refreshToken(this, token, request)
                .observe(this, data -> {
                    if (data != null) {
                        String refreshToken = data.response.dataset.token;
                        Log.e(TAG, "token refreshed");
                        // The refreshed token replaces the login token stored earlier as refresh
                        // token. The access token is left as the login token.
                        mSessionManger.setRefreshToken(refreshToken);
                        mSessionManger.setCoins(data.response.dataset.availableCoins);
                        // The whole response is saved as JSON before getUserModelDetails is read
                        // on the next lines, so the log shows the new user type.
                        String userDetails = new Gson().toJson(data);
                        mSessionManger.setUserDetails(userDetails);
                        Log.v("userType", mSessionManger.getUserModelDetails().response.dataset.userType);
                        AppController app = (AppController) getApplication();
                        app.initSocket();
                        Intent intent = new Intent(this, HomeActivity.class);
                        // CLEAR_TOP with NEW_TASK opens home as the new entry point, and finish
                        // removes this screen so Back does not return to it.
                        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
                        startActivity(intent);
                        finish();
                    } else {
                        // A null result sends the user back to the login screen and closes this
                        // one.
                        gotoNextScreen(LoginActivity.class);
                        finish();

                    }
                });
    }


}
