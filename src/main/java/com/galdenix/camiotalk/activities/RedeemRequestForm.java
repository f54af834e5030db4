/*
 * Collects a redeem request for diamonds: the user picks an amount from a spinner, enters email
 * and contact, and submits it to the server with the session's access token and agency id. The
 * spinner listener parses the chosen amount and reads the available coins from the stored user
 * details into shared fields. The submit listener compares those fields before calling saveRedeem.
 * A successful request closes the screen, while a server error is shown and the form stays open.
 */
package com.galdenix.camiotalk.activities;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.galdenix.camiotalk.R;
import com.galdenix.camiotalk.customViews.CustomTextViewSemiBold;
import com.galdenix.camiotalk.network.ApiInterface;
import com.galdenix.camiotalk.network.RetrofitClientInstance;
import com.galdenix.camiotalk.utils.CommonMethod;
import com.galdenix.camiotalk.utils.SessionManger;
import com.skydoves.powerspinner.OnSpinnerItemSelectedListener;
import com.skydoves.powerspinner.PowerSpinnerView;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import okhttp3.ResponseBody;

import org.apache.commons.lang3.StringUtils;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class RedeemRequestForm extends BaseActivity {

    @BindView(R.id.editTextTextPersonName)
    EditText name;
    @BindView(R.id.editTextTextPersonEmail)
    EditText email;
    @BindView(R.id.editTextTextPersonContact)
    EditText contact;
    @BindView(R.id.button2)
    Button submit;
    @BindView(R.id.powerSpinnerView)
    PowerSpinnerView powerSpinner;
    @BindView(R.id.textView11)
    CustomTextViewSemiBold profileId;
    @BindView(R.id.textView12)
    CustomTextViewSemiBold nameHost;
    @BindView(R.id.progressBar2)
    ProgressBar progressBar;
    SessionManger msessionManager;
    /**
     * Both start at 0, so until a spinner item is chosen the check balance > selectedValue is 0 >
     * 0 and every submit is refused.
     */
    Integer balance=0,selectedValue=0;
    String agencyId ;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_withdrawl_3);
        ButterKnife.bind(this);
        Toolbar toolbar = findViewById(R.id.account_toolbar);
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
        msessionManager=new SessionManger(RedeemRequestForm.this);
        // Read once at start from the stored user details and reused for every submit from this
        // screen.
        agencyId=msessionManager.getUserModelDetails().response.dataset.agencyId;
        profileId.setText("Profile ID :"+msessionManager.getProfileID());
        progressBar.setVisibility(View.GONE);
        nameHost.setText("Name :"+msessionManager.getUserName());
powerSpinner.setOnSpinnerItemSelectedListener(new OnSpinnerItemSelectedListener<String>() {
    @Override
    public void onItemSelected(int oldIndex, String oldItem, int newIndex, String newItem) {
        try {
            // An item such as "500 diamonds" becomes "500" after removing the word and trimming,
            // and parses to 500. balance is assigned before parsing, so if parsing throws, balance
            // is still refreshed while selectedValue keeps its previous value.
            String balanceRemoveD=newItem.replace("diamonds","").trim();
            balance=msessionManager.getUserModelDetails().response.dataset.availableCoins;
            selectedValue=Integer.parseInt(balanceRemoveD);
        }catch (Exception ignored){

        }
    }
});
        submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //only allow if it meets minimum balance req
                if (balance > selectedValue && !StringUtils.isEmpty(email.getText().toString()) && !StringUtils.isBlank(contact.getText().toString())){
                    // The name field's text goes in as the payoneer argument and a fixed string as
                    // the host remark. The amount is sent as text.
                    saveRedeem(msessionManager.getAccessToken(),agencyId,email.getText().toString(),contact.getText().toString(),String.valueOf(selectedValue),"testt",name.getText().toString());

                }else {
                    Toast.makeText(RedeemRequestForm.this,"All Fields Are Required Or Minimum Balance Not Met !!",Toast.LENGTH_SHORT).show();
                }

            }
        });

    }

    /**
     * Posts the request as a map of fields with the token in the Authorization header. The
     * progress bar stays visible until either callback hides it.
     */
    private void saveRedeem(String token,String AgencyId,String Email,String mobile,String coinreq,String host_rmrk,String payoneer){

        progressBar.setVisibility(View.VISIBLE);
        Map<String, String> headers = new HashMap<>();
        headers.put("Authorization", token);
        HashMap<String, Object> params = new HashMap<String, Object>();
        params.put("agency_id", AgencyId);
        params.put("email", Email);
        params.put("mobile", mobile);
        params.put("coin_requested", coinreq);
        params.put("host_remark", host_rmrk);
        params.put("payoneerId", payoneer);


        ApiInterface apiService = RetrofitClientInstance.getRetrofitInstance().create(ApiInterface.class);
        Call<ResponseBody> call = apiService.saveRedeemRequest(headers, params);
        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                progressBar.setVisibility(View.GONE);
                // Any 2xx status counts as success, and the screen closes without reading the
                // body.
                if (response.isSuccessful()){

                    Toast.makeText(getApplicationContext(), "SuccessFully Send Feedback request", Toast.LENGTH_SHORT).show();
                    finish();
                }else {
                    try {
                        // The error body text is logged and shown through the shared error
                        // display. If reading it fails, only the stack trace is printed and the
                        // form stays open.
                        String errorString = response.errorBody().string();
                        Log.v("errorResponse", errorString);
                        CommonMethod.showErrorMessage(RedeemRequestForm.this, errorString);
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }



            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                // Network failures are logged and the progress bar hidden, with no message to the
                // user, so the form can be submitted again.
                Log.v("response", String.valueOf(t.getMessage()));
                progressBar.setVisibility(View.GONE);
            }
        });

    }
}
