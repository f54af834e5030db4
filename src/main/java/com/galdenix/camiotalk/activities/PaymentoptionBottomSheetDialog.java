/*
 * Runs a payment-choice sheet. When its view is created, it shows a loading dialog and asks the
 * server for Stripe payment data, which the response callback stores as a customer configuration,
 * a client secret and a publishable key. The razorpay_button hands off to the host activity. The
 * stripe_button presents the PaymentSheet from the stored data and logs a purchase to two
 * analytics loggers. The sheet's outcome comes back through onPaymentSheetResult, which writes the
 * shared AppConfig.payment_done flag. Dialogs, toasts and SDK setup use the context captured in
 * onAttach.
 */
package com.galdenix.camiotalk.activities;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.galdenix.camiotalk.R;
import com.galdenix.camiotalk.network.ApiUtils;
import com.galdenix.camiotalk.utils.AppConfig;
import com.galdenix.camiotalk.utils.CommonMethod;
import com.galdenix.camiotalk.utils.RazorPayment;
import com.galdenix.camiotalk.utils.SessionManger;
import com.facebook.appevents.AppEventsLogger;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.stripe.android.PaymentConfiguration;
import com.stripe.android.paymentsheet.PaymentSheet;
import com.stripe.android.paymentsheet.PaymentSheetResult;
import com.unity3d.services.core.misc.Utilities;

import java.math.BigDecimal;
import java.util.Currency;
import java.util.HashMap;
import java.util.Locale;

import okhttp3.ResponseBody;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class PaymentoptionBottomSheetDialog extends BottomSheetDialogFragment {

    /**
     * Created on first use by showProgressDialoghere and reused afterwards; hide keeps the
     * instance for the next show.
     */
    ProgressDialog mProgressDialog;
    RazorPayment mRazorPayment;
    AppEventsLogger logger;
    FirebaseAnalytics mFirebaseAnalytics;

    private static final String TAG = "CheckoutActivity";
    /**
     * Set in onAttach, which the fragment lifecycle runs before onCreateView, so the setup there
     * can rely on it.
     */
    private Context mContext;

    private SessionManger mSessionManger;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.paymentoption_bottom_sheet_layout, container, false);

        mSessionManger = new SessionManger(mContext);
        mFirebaseAnalytics = FirebaseAnalytics.getInstance(mContext);
        logger = AppEventsLogger.newLogger(mContext);


        // The Stripe payment sheet reports its outcome to onPaymentSheetResult
        paymentSheet = new PaymentSheet(this, paymentSheetResult -> onPaymentSheetResult(paymentSheetResult));
        // The loading dialog stays up until fetchPaymentIntent's callback hides it, which happens
        // on success, server refusal, error body, parse exception or network failure.
        showProgressDialoghere();
        fetchPaymentIntent();
        Button rzp = v.findViewById(R.id.razorpay_button);
        Button strip = v.findViewById(R.id.stripe_button);

        // The host must be a CurrentOfferActivity, or the cast throws ClassCastException.
        rzp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ((CurrentOfferActivity) getActivity()).initrazorpay();
                dismiss();
            }
        });
        strip.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
                // presentPaymentSheet shows the sheet only if fetchPaymentIntent has already
                // stored a client secret; a tap before the response arrives gets the support toast
                // instead.
                presentPaymentSheet();
                // The purchase is logged at the moment of the tap with a fixed amount of 555 in
                // the default locale's currency, and Firebase gets item id OFFER-ST, before the
                // sheet reports any result.
                logger.logPurchase(new BigDecimal("555"), Currency.getInstance(Locale.getDefault()));
                Bundle bundle = new Bundle();
                bundle.putString(FirebaseAnalytics.Param.ITEM_ID, "OFFER-ST");
                mFirebaseAnalytics.logEvent(FirebaseAnalytics.Event.PURCHASE, bundle);
            }
        });
        return v;
    }


    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        mContext = context;
    }

    private void showProgressDialoghere() {
        if (mProgressDialog == null) {
            mProgressDialog = new ProgressDialog(mContext);
            mProgressDialog.setMessage("Loading");
            mProgressDialog.setIndeterminate(true);
        }
        mProgressDialog.show();
    }

    private void hideProgressDialoghere() {
        if (mProgressDialog != null && mProgressDialog.isShowing()) {
            mProgressDialog.hide();
        }
    }


    /**
     * Built in onCreateView with onPaymentSheetResult as its callback, before either button can
     * present it.
     */
    PaymentSheet paymentSheet;

    // Filled in by fetchPaymentIntent
    String paymentIntentClientSecret;
    /**
     * Whenever paymentIntentClientSecret is non-empty this is set too, because the success branch
     * assigns it first, so presentPaymentSheet needs to check only the secret.
     */
    PaymentSheet.CustomerConfiguration customerConfig;

    private void fetchPaymentIntent() {

        HashMap<String, Object> headers = new HashMap<>();
        headers.put("Authorization", mSessionManger.getRefreshToken());

        HashMap<String, Object> params = new HashMap<>();
        // The product comes from the shared AppConfig.hotoffer_porductIdFromlist, so it must be
        // set before this sheet is created.
        params.put("product_id", AppConfig.hotoffer_porductIdFromlist);
        params.put("device_platform", "And");
        Log.d("params", params.toString());

        // Runs asynchronously; the callback fills the fields above later, so a button tap can come
        // before they exist.
        Call<ResponseBody> call = ApiUtils.getApiInterface().verifyStripeIntentPay(headers, params);
        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {

                try {
                    // Retrofit leaves body null on a non-2xx status and puts the payload in
                    // errorBody, which the else branch passes to
                    // CommonMethod.showServerErrorMessage with the status code.
                    if (response.body() != null) {
                        final String responseResult = response.body().string();

                        // The dataset holds the customer id and ephemeralKey for the customer config, and the payment intent client secret.
                        final JSONObject responsedata = new JSONObject(responseResult);
                        // The expected shape is {"response": {"status_code": true, "dataset":
                        // {"customer", "ephemeralKey", "paymentIntent", "publishableKey"}}}; a
                        // missing key throws JSONException and lands in the catch.
                        final JSONObject responsedata2 = responsedata.getJSONObject("response");
                        final boolean status_code = responsedata2.getBoolean("status_code");
                        if (status_code) {
                            final JSONObject customerObj = responsedata2.getJSONObject("dataset");
                            String ephemeralKey = customerObj.getString("ephemeralKey");
                            // Clearing the secret first means a throw while reading the dataset
                            // leaves it empty. For example, a missing "customer" key keeps it "",
                            // so presentPaymentSheet's isEmpty check shows the toast.
                            paymentIntentClientSecret = "";


                            customerConfig = new PaymentSheet.CustomerConfiguration(
                                    customerObj.getString("customer"), ephemeralKey);
                            paymentIntentClientSecret = customerObj.getString("paymentIntent");


                            // Store the publishable key used by the payment sheet
                            PaymentConfiguration.init(
                                    mContext.getApplicationContext(),
                                    customerObj.getString("publishableKey")
                            );
                            hideProgressDialoghere();
                        }else {
                            hideProgressDialoghere();
                            Toast.makeText(mContext,"Payment Failed Please reach Support !!",Toast.LENGTH_LONG).show();
                        }

                    } else {
                        hideProgressDialoghere();
                        String errorBody = response.errorBody().string();
                        CommonMethod.showServerErrorMessage(mContext, errorBody, response.code());
                    }
                } catch (Exception e) {
                    hideProgressDialoghere();
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                // A network failure only logs, leaving the payment fields unset.
                hideProgressDialoghere();
                Log.d("onFailure", String.valueOf(t.getMessage()));
            }
        });


    }

    // Displays the payment sheet to collect the payment
    private void presentPaymentSheet() {
        // Null covers a tap before the response or after a refused one; empty covers a dataset
        // that failed part-way.
        if (paymentIntentClientSecret == null || paymentIntentClientSecret.isEmpty()) {
            Toast.makeText(mContext,"Payment Failed Please reach Support !!",Toast.LENGTH_LONG).show();
        } else {
            // The sheet shows "CamioTalk" as the merchant name, and customerConfig attaches the
            // customer id and ephemeral key.
            final PaymentSheet.Configuration configuration = new PaymentSheet.Configuration(
                    "CamioTalk",
                    customerConfig);

            paymentSheet.presentWithPaymentIntent(paymentIntentClientSecret, configuration);
        }
    }

    /**
     * Completed sets the static AppConfig.payment_done to true, while Canceled and Failed set it
     * to false. Failed also shows the error's localized message in an alert.
     */
    private void onPaymentSheetResult(final PaymentSheetResult paymentSheetResult) {
        // handle PaymentSheetResult
        if (paymentSheetResult instanceof PaymentSheetResult.Completed) {
            AppConfig.payment_done = true;
        } else if (paymentSheetResult instanceof PaymentSheetResult.Canceled) {
            AppConfig.payment_done = false;
        } else if (paymentSheetResult instanceof PaymentSheetResult.Failed) {
            final Throwable error = ((PaymentSheetResult.Failed) paymentSheetResult).getError();
            showAlert("Payment failed", error.getLocalizedMessage());
            AppConfig.payment_done = false;
        }
    }
    private void showAlert(final String title, @Nullable final String message) {
        // Android dialogs must be shown from the main thread, so the builder runs inside
        // Utilities.runOnUiThread.
        Utilities.runOnUiThread(() ->
                new AlertDialog.Builder(mContext)
                        .setTitle(title)
                        .setMessage(message)
                        .setPositiveButton("Ok", null)
                        .create()
                        .show());
    }

    private void showToast(final String message) {
        Utilities.runOnUiThread(() ->
                Toast.makeText(mContext, message, Toast.LENGTH_LONG).show());
    }
}
