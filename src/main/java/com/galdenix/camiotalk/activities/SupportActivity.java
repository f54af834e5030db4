/*
 * Lets a signed-in user send a help request, suggestion or bug report. Two radio groups set the
 * support type and the contact medium in fields, and the two text boxes give the feedback text and
 * the contact details. Submit posts all four values with the access token to saveSupport through
 * Retrofit. A successful response closes the screen; other outcomes keep the user here.
 */
package com.galdenix.camiotalk.activities;

import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioGroup;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;

import com.galdenix.camiotalk.R;
import com.galdenix.camiotalk.network.ApiInterface;
import com.galdenix.camiotalk.network.RetrofitClientInstance;
import com.galdenix.camiotalk.utils.SessionManger;

import java.util.HashMap;
import java.util.Map;

import okhttp3.ResponseBody;

import org.apache.commons.lang3.StringUtils;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class SupportActivity extends BaseActivity {
    RadioGroup radioSuggestion, radioSocial;
    Button submit;
    ImageView imageV;
    EditText profileId, longSugg, shortSugg;
    /**
     * These stay null until the matching radio group gets a selection, and the request is sent
     * with whatever value they hold.
     */
    String selectedSocial = null, supportType = null, textMsg = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_support);

        radioSocial = findViewById(R.id.social_radio);
        radioSuggestion = findViewById(R.id.suggestion);
        final Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_back_24);
        getSupportActionBar().setDisplayShowTitleEnabled(false);

        toolbar.setNavigationOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                finish();
            }
        });

        submit = findViewById(R.id.buttonSubmit);
        imageV = findViewById(R.id.iv_back);
        longSugg = findViewById(R.id.longSuggestion);
        shortSugg = findViewById(R.id.shortSuggestion);
        profileId = findViewById(R.id.profileId);

        // The field is filled with a label plus the session's profile id; it is not part of the
        // request body.
        profileId.setText("Profile id: "+mSessionManger.getProfileID());

        submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The toast appears only when both text boxes are blank and neither radio group
                // has a choice; any single filled value lets the request go out.
                if(StringUtils.isBlank(longSugg.getText()) && StringUtils.isBlank(shortSugg.getText())
                && selectedSocial == null && supportType == null){
                    Toast.makeText(getApplicationContext(),"Enter All The Required Fields !!",Toast.LENGTH_SHORT).show();
                }else{
                    // This local SessionManger hides the inherited mSessionManger inside the click
                    // handler.
                    SessionManger mSessionManger = new SessionManger(getApplicationContext());
                    String authorization = mSessionManger.getAccessToken();
                    Map<String, String> headerMap = new HashMap<>();
                    // The access token is sent as the Authorization value just as stored, with no
                    // prefix added here.
                    headerMap.put("Authorization", authorization);
                    HashMap<String, Object> bodyMap = new HashMap<>();
                    bodyMap.put("type", supportType);
                    bodyMap.put("feedback_text", longSugg.getText().toString());
                    bodyMap.put("contact_medium", selectedSocial);
                    bodyMap.put("contact_info", shortSugg.getText().toString());
                    ApiInterface api = RetrofitClientInstance.getRetrofitInstance().create(ApiInterface.class);

                    Call<ResponseBody> call = api.saveSupport(headerMap, bodyMap);
                    call.enqueue(new Callback<ResponseBody>() {
                        @Override
                        public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                            // Only a 2xx response closes the screen; any other status shows a
                            // toast and keeps the entered values for another try.
                            if(response.isSuccessful()){
                                Toast.makeText(getApplicationContext(),"SuccessFully Send Feedback request",Toast.LENGTH_SHORT).show();
                                finish();
                            }else{
                                Toast.makeText(getApplicationContext(),"Failed Send Feedback request",Toast.LENGTH_SHORT).show();
                            }
                        }

                        @Override
                        public void onFailure(Call<ResponseBody> call, Throwable t) {
                            // A network failure is only logged, so the user gets no message;
                            // String.valueOf turns a null message into the text "null".
                            Log.v("response", String.valueOf(t.getMessage()));
                        }
                    });
                }
            }
        });

        radioSuggestion.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            public void onCheckedChanged(RadioGroup group, int checkedId) {

                // Each of the three ids maps to a fixed type string; any other id leaves the
                // previous type in place.
                if(checkedId == R.id.helpNeed){
                    supportType = "HELP";
                }else if(checkedId == R.id.suggestionChoice){
                    supportType = "SUGGESTION";
                }else if(checkedId == R.id.bugReport){
                    supportType = "BUG_REPORT";
                }
            }
        });

        radioSocial.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            public void onCheckedChanged(RadioGroup group, int checkedId) {

                // The medium is sent as a lowercase name, with the same rule that an unknown id
                // keeps the previous value.
                if(checkedId == R.id.whatsapp){
                    selectedSocial = "whatsapp";
                }else if(checkedId == R.id.email){
                    selectedSocial = "email";
                }else if(checkedId == R.id.facebook){
                    selectedSocial = "facebook";
                }
            }
        });

    }
}
