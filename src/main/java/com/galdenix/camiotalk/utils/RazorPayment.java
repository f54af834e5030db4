/*
 * Runs a coin purchase through Razorpay, with one backend call before the Checkout screen and one
 * after it. buyCoins asks the backend to create an order, and startPayment opens Checkout with the
 * order id, amount and currency the backend returned. On payment success, the order id, payment id
 * and signature go to verifyRazorPay. It asks the backend to confirm the payment, stores the new
 * coin balance and notifies the RazorPayListner. The ProgressDialog is shown before each backend
 * call and dismissed in both its response and failure callbacks.
 */
package com.galdenix.camiotalk.utils;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.util.Log;
import android.widget.Toast;

import com.galdenix.camiotalk.network.ApiUtils;
import com.galdenix.camiotalk.services.RazorPayListner;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.razorpay.Checkout;
import com.razorpay.PaymentData;
import com.razorpay.PaymentResultWithDataListener;

import java.util.HashMap;

import okhttp3.ResponseBody;

import org.apache.commons.lang3.StringUtils;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class RazorPayment implements PaymentResultWithDataListener {
    /**
     * Must be an Activity: startPayment casts it to open Checkout and to show its error toast.
     */
    private Context mContext;
    private SessionManger mSessionManger;
    private ProgressDialog mProgressDialog;
    private RazorPayListner mRazorPayListner;


    public RazorPayment(Context context, RazorPayListner l) {
        this.mContext = context;
        this.mRazorPayListner = l;
        mSessionManger = new SessionManger(context);
        mProgressDialog = new ProgressDialog(mContext);
        mProgressDialog.setMessage("Payment processing...");
    }


    /**
     * The currency param carries the country code, for example "IN" when none is stored, not a
     * currency code; the currency Checkout uses comes from the order response instead.
     */
    public void buyCoins(String package_name, int coin_count) {
        mProgressDialog.show();
        String countryCode = getCountryCode();

        HashMap<String, Object> params = new HashMap<>();
        params.put("product_id", package_name);
        params.put("currency", countryCode);

        String currencyCode = AppUtils.getCurrenyCodeByCountryCode(countryCode);

        createOrder(params, String.valueOf(coin_count), currencyCode);
    }

    @Override
    public void onPaymentSuccess(String s, PaymentData paymentData) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("order_id", paymentData.getOrderId());
        params.put("razorpay_payment_id", paymentData.getPaymentId());
        params.put("razorpay_signature", paymentData.getSignature());
        verifyRazorPay(params);
    }

    @Override
    public void onPaymentError(int i, String s, PaymentData paymentData) {

    }

  /**
   * Falls back to "IN" when the stored country code is empty. Any exception on the way to it, such
   * as a null response or dataset when the stored user details are "{}", is swallowed, so the
   * fallback applies then too.
   */
  protected String getCountryCode() {
        String countryCode ="IN";

        try {
            if (!StringUtils.isEmpty(mSessionManger.getUserModelDetails().response.dataset.countryCode)){
                countryCode=  mSessionManger.getUserModelDetails().response.dataset.countryCode;
            }
        } catch (Exception e) {
        }
        return countryCode;
    }

    private void createOrder(HashMap<String, Object> params, String coin_count, String currencyCode) {

        HashMap<String, Object> header = new HashMap<>();
        // Sends the refresh token, not the access token, as Authorization; an empty string goes
        // when none is stored.
        header.put("Authorization", mSessionManger.getRefreshToken());


        ApiUtils.getApiInterface().createOrder(header, params).enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {

                // Dismissed before parsing, so the dialog closes even if parsing throws.
                mProgressDialog.dismiss();

                try {
                    // Retrofit gives a null body for an unsuccessful HTTP status, so the error
                    // body and status code go to the shared server-error display.
                    if (response.body() != null) {
                        String jsonString = response.body().string();
                        // Expects response.dataset to hold order_id, email, contact, amount and
                        // currency. A missing key throws JSONException, which the catch below only
                        // prints, so Checkout never opens.
                        JSONObject jsonObject = new JSONObject(jsonString).getJSONObject("response").getJSONObject("dataset");

                        String order_id = jsonObject.getString("order_id");
                        String email = jsonObject.getString("email");
                        String contact = jsonObject.getString("contact");
                        String amount = jsonObject.getString("amount");
                        String currency = jsonObject.getString("currency");

                        startPayment(amount, order_id, currency, email, contact);

                    } else {
                        String jsonString = response.errorBody().string();
                        CommonMethod.showServerErrorMessage(mContext, jsonString, response.code());
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                // A network failure only closes the dialog; no message reaches the user.
                mProgressDialog.dismiss();
            }
        });

    }

    /**
     * The Razorpay key comes from the stored user details. This lookup sits outside the try block,
     * so missing details throw to the caller instead of showing the toast.
     */
    public void startPayment(String amount, String order_id, String currency, String email, String contact) {
        /**
         * Instantiate Checkout
         */
        Checkout checkout = new Checkout();

        checkout.setKeyID(mSessionManger.getUserModelDetails().response.dataset.appConfig.razorPayKey);

        /**
         * Pass your payment options to the Razorpay Checkout as a JSONObject
         */
        try {
            JSONObject options = new JSONObject();


            options.put("name", "CamioTalk");
            options.put("description", "Talk With Strangers");
            options.put("image", "https://play-lh.googleusercontent.com/riTTysm7rWBkUC7M8ep4N5AUgFl7xTkOXqnlTXKsSljlLQc4DgfjbyKBNSlmCOvwEYU=s180-rw");
            options.put("currency", currency);
            options.put("order_id", order_id);
            options.put("theme.color", "#A92351");
            options.put("amount", amount);

            JSONObject preFill = new JSONObject();

            // "NA" from the backend marks an absent email or contact; such a value is left out of
            // prefill rather than being filled in literally.
            if (!email.equals("NA")) {
                preFill.put("email", email);
            }
            if (!contact.equals("NA")) {
                preFill.put("contact", contact);
            }

            options.put("prefill", preFill);

            // Opening does not return the payment result; the outcome is reported later through
            // the payment listener callbacks.
            checkout.open((Activity) mContext, options);
        } catch (Exception e) {
            // Failures while building the options or opening Checkout are shown briefly to the
            // user and recorded in Crashlytics.
            Toast.makeText((Activity) mContext, "Error in payment: " + e.getMessage(), Toast.LENGTH_SHORT).show();
            FirebaseCrashlytics.getInstance().recordException(e);
        }
    }

    public void verifyRazorPay(HashMap<String, Object> params) {
        mProgressDialog.show();
        HashMap<String, Object> header = new HashMap<>();
        header.put("Authorization", mSessionManger.getRefreshToken());
        Log.d("verifyRazorPay", params.toString());
        ApiUtils.getApiInterface().verifyRzorPay(header, params).enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {

                mProgressDialog.dismiss();
                try {
                    if (response.body() != null) {
                        String str = response.body().string();
                        Log.d("verifyRazorPay", str);
                        JSONObject data = new JSONObject(str).getJSONObject("response");
                        // Only a true status_code credits coins; false shows the support toast and
                        // leaves the stored balance unchanged.
                        if (data.getBoolean("status_code")) {
                            JSONObject dataset = data.getJSONObject("dataset");
                            int coin = dataset.getInt("available_coins");
                            // The balance is saved before onSuccess runs, so the listener can read
                            // the new value through getCoins; the shared static needToReFresh flag
                            // is set afterwards.
                            mSessionManger.setCoins(coin);
                            mRazorPayListner.onSuccess();

                            SessionManger.needToReFresh = true;
                            Log.d("verifyRazorPay", coin + "uuui");

                        } else {
                            Toast.makeText(mContext, "Payment Failed Please reach Support !!", Toast.LENGTH_LONG).show();
                        }
                    } else {
                        String str = response.errorBody().string();
                        CommonMethod.showServerErrorMessage(mContext, str, response.code());
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                Log.d("onFailure", String.valueOf(t.getMessage()));
                mProgressDialog.dismiss();
            }
        });

    }


}
