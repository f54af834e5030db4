/*
 * Shows the coin offers of type GENERAL, lets the user pick one, and starts a payment for it.
 * onCreate sets up the Stripe configuration, binds the views and creates the analytics loggers.
 * initialize then shows the balance stored in the session, attaches the adapter to offerlist and
 * requests the offers. On each resume, a progress dialog is shown and, after three seconds, the
 * user profile is fetched to refresh the balance. A tap on buy copies the chosen offer's product
 * id and INR amount into static AppConfig fields and opens the payment options sheet. initrazorpay
 * later reads those fields, and onPaymentSuccess passes Razorpay's result on for verification.
 */
package com.galdenix.camiotalk.activities;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.galdenix.camiotalk.R;
import com.galdenix.camiotalk.adaters.CurrentOfferProductAdapter;
import com.galdenix.camiotalk.customViews.CustomTextViewSemiBold;
import com.galdenix.camiotalk.model.OfferProductModel;
import com.galdenix.camiotalk.model.userinfo.UserDetails;
import com.galdenix.camiotalk.network.ApiInterface;
import com.galdenix.camiotalk.network.ApiUtils;
import com.galdenix.camiotalk.network.RetrofitClientInstance;
import com.galdenix.camiotalk.services.RazorPayListner;
import com.galdenix.camiotalk.utils.AppConfig;
import com.galdenix.camiotalk.utils.CommonMethod;
import com.galdenix.camiotalk.utils.RazorPayment;
import com.galdenix.camiotalk.utils.SessionManger;
import com.facebook.appevents.AppEventsLogger;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.razorpay.PaymentData;
import com.razorpay.PaymentResultWithDataListener;
import com.stripe.android.PaymentConfiguration;

import java.io.IOException;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Currency;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class CurrentOfferActivity extends BaseActivity implements PaymentResultWithDataListener {
    /**
     * Shared log tag for the resume and profile balance messages.
     */
    private static final String TAG = "coins";

    @BindView(R.id.coins_recycler_view)
    RecyclerView coinsRecyclerView;
    @BindView(R.id.coins_progress_bar)
    ProgressBar coinsProgressBar;
    /**
     * The same list object is handed to the adapter; it is cleared and refilled in place, and the
     * adapter is then notified, so the reference itself must never be reassigned.
     */
    private List<OfferProductModel.ResponseBean.DatasetBean> offerlist = new ArrayList<>();
    private CurrentOfferProductAdapter mCurrentOfferProductAdapter;
    @BindView(R.id.my_balance)
    CustomTextViewSemiBold myBalance;
    FirebaseAnalytics mFirebaseAnalytics;
    AppEventsLogger logger;
    ProgressDialog mProgressDialog;
    RazorPayment mRazorPayment;
    @BindView(R.id.iv_back)
    ImageView ivBack;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Stripe has to be initialized before the layout is set up
        PaymentConfiguration.init(CurrentOfferActivity.this, AppConfig.stripe_key);

        setContentView(R.layout.activity_current_offer);
        ButterKnife.bind(this);
        mFirebaseAnalytics = FirebaseAnalytics.getInstance(this);
        logger = AppEventsLogger.newLogger(this);
        initialize();
    }

    @Override
    protected void onResume() {
        super.onResume();
        showProgressDialoghere();
        // Three seconds after each resume, the balance is fetched on the main thread; the dialog
        // shown just before stays up until getcoinsfromProfile hides it on any outcome.
        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
            @Override
            public void run() {
                getcoinsfromProfile();
                Log.e(TAG, "onResume");
            }
        },3000);
    }

    private void showToast(String msg) {
        // Posting to the UI thread lets this be called from a network callback.
        runOnUiThread(() -> {
            Toast.makeText(CurrentOfferActivity.this, msg, Toast.LENGTH_LONG).show();
        });
    }

    /**
     * Initalizing all the view and methods
     */
    private void initialize() {
        // Shows the balance saved in the session until the profile fetch replaces it.
        myBalance.setText("My Balance: "+mSessionManger.getCoins());
        mCurrentOfferProductAdapter = new CurrentOfferProductAdapter(this, offerlist);
        coinsRecyclerView.setAdapter(mCurrentOfferProductAdapter);

        getOfferProduct();
    }


    /**
     * @param view : ivBack : For backNavigation
     *             rl_buy : Get Specific Coin Product
     * @description : For backNavigation and getting coin from list
     */
    @OnClick({R.id.iv_back, R.id.rl_buy})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back: {
                onBackPressed();
            } break;

            case R.id.rl_buy: {
                // selectedPosition is -1 while nothing is picked. Otherwise it indexes offerlist, so it
                // must stay within the list's size after a refresh.
                if (mCurrentOfferProductAdapter.selectedPosition > -1) {
                    // For example, with selectedPosition 2 the third offer's product id and INR
                    // amount are stored in static AppConfig fields, and initrazorpay reads them
                    // later.
                    AppConfig.hotoffer_porductIdFromlist = offerlist.get(mCurrentOfferProductAdapter.selectedPosition).getProduct_id();
                    AppConfig.hotoofer_prizefromlist = offerlist.get(mCurrentOfferProductAdapter.selectedPosition).getOffer_amount_INR();
                    PaymentoptionBottomSheetDialog bottomSheetDialog = new PaymentoptionBottomSheetDialog();
                    bottomSheetDialog.show(getSupportFragmentManager(), "ModalBottomSheet");
                } else {
                    Toast.makeText(this, "Select coins from list to buy it.", Toast.LENGTH_LONG).show();
                }
            } break;
        }
    }

    /**
     * @description Getting product list from API and displays it on
     * List.
     */
    public void getOfferProduct() {
        // The bar stays visible until either onResponse or onFailure hides it.
        coinsProgressBar.setVisibility(View.VISIBLE);
        HashMap<String, String> headers = new HashMap<>();
        // The session's refresh token is sent as the Authorization header, here and in
        // getcoinsfromProfile.
        headers.put("Authorization", mSessionManger.getRefreshToken());
        RetrofitClientInstance.getRetrofitInstance().create(ApiInterface.class).getProductOffer(headers).enqueue(new retrofit2.Callback<OfferProductModel>() {
            @Override
            public void onResponse(retrofit2.Call<OfferProductModel> call, retrofit2.Response<OfferProductModel> response) {
                coinsProgressBar.setVisibility(View.GONE);
                try {
                    if (response.body() != null) {
                        // Clearing first keeps a repeated fetch from adding duplicate rows.
                        offerlist.clear();
                        for (OfferProductModel.ResponseBean.DatasetBean data : response.body().getResponse().getDataset()) {
                            // The comparison ignores case, so "general" and "GENERAL" are both
                            // kept; every other offer type is dropped.
                            if (data.getOffer_type().equalsIgnoreCase("GENERAL")) {
                                offerlist.add(data);
                            }
                        }

                        mCurrentOfferProductAdapter.notifyDataSetChanged();
                    } else {
                        // With no body, the server's error text is shown to the user through
                        // CommonMethod.
                        if (response.errorBody() != null) {
                            CommonMethod.showErrorMessage(CurrentOfferActivity.this, response.errorBody().string());
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(retrofit2.Call<OfferProductModel> call, Throwable t) {
                // On a network failure the list keeps whatever it showed before.
                Log.v("response", String.valueOf(t.getMessage()));
                coinsProgressBar.setVisibility(View.GONE);
            }
        });
    }

    /**
     * @description : initalizing razor pay and starting the coin purchase
     * for the selected offer.
     */
    public void initrazorpay() {
        // On success the label is refreshed from the coin count stored in the session.
        mRazorPayment = new RazorPayment(this, new RazorPayListner() {
            @Override
            public void onSuccess() {
                myBalance.setText("My Balance: "+mSessionManger.getCoins());
            }

            @Override
            public void onFailure() {
                Log.v("CurrentOfferAdapter","onFailure");
            }
        });
        // Logs a fixed purchase value of 55 in the currency of the device's default locale,
        // whatever the chosen offer costs.
        logger.logPurchase(BigDecimal.valueOf(55), Currency.getInstance(Locale.getDefault()));
        Bundle params = new Bundle();
        params.putString(FirebaseAnalytics.Param.ITEM_ID, "OFFER");
        // send this event for Purchase Event.
        mFirebaseAnalytics.logEvent("purchase", params);
        // Uses the product id and amount that onViewClicked stored, so a buy tap must come first.
        mRazorPayment.buyCoins(AppConfig.hotoffer_porductIdFromlist, AppConfig.hotoofer_prizefromlist);
    }

    /**
     * @param s
     * @param paymentData
     * @description : Call back from Razorpay for payment.
     */
    @Override
    public void onPaymentSuccess(String s, PaymentData paymentData) {
        // mRazorPayment is assigned only in initrazorpay, so that method must have run before
        // Razorpay calls back here.
        HashMap<String, Object> paymentInfo = new HashMap<>();
        paymentInfo.put("order_id", paymentData.getOrderId());
        paymentInfo.put("razorpay_payment_id", paymentData.getPaymentId());
        paymentInfo.put("razorpay_signature", paymentData.getSignature());
        mRazorPayment.verifyRazorPay(paymentInfo);
        // These static flags are set once verifyRazorPay returns, whatever the result of the
        // verification.
        SessionManger.needToReFresh = true;
        AppConfig.payment_done = true;
    }

    @Override
    public void onPaymentError(int i, String s, PaymentData paymentData) {

    }

    /**
     * Reads available coins from the user info call, saves them in the session and shows them, so
     * the balance shown by initialize and the Razorpay listener stays current.
     */
    private void getcoinsfromProfile() {
        Log.e(TAG, "getcoinsfromProfile");
        Map<String, String> param = new HashMap<>();
        param.put("Authorization", mSessionManger.getRefreshToken());
        ApiUtils.getApiInterface().getUserInfo(param).enqueue(new Callback<UserDetails>() {
            @Override
            public void onResponse(Call<UserDetails> call, Response<UserDetails> response) {
                if (response.isSuccessful()) {
                    // Every path of the callback, success, error status or network failure, hides
                    // the dialog that onResume showed.
                    hideProgressDialoghere();
                    if (response.body() != null) {
                        Log.e(TAG, "User info response successful: "+response.body().getResponse().getDataset().getAvailableCoins());
                        int coins = response.body().getResponse().getDataset().getAvailableCoins();
                        mSessionManger.setCoins(coins);
                        myBalance.setText("My Balance: "+response.body().getResponse().getDataset().getAvailableCoins());
                    } else if (response.body() == null) {
                        Log.e(TAG, "User info response is null");
                    }
                } else {
                    hideProgressDialoghere();
                    try {
                        Log.e(TAG, "User info response is not successful : "+response.errorBody().string());
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void onFailure(Call<UserDetails> call, Throwable t) {
                hideProgressDialoghere();
                Log.e(TAG, "Failed to get user info : "+t.getLocalizedMessage());
            }
        });
    }

    private void showProgressDialoghere(){
        if (mProgressDialog == null){
            // Built once and reused, so repeated resumes do not stack new dialogs.
            mProgressDialog = new ProgressDialog(this);
            mProgressDialog.setMessage("Loading");
            mProgressDialog.setIndeterminate(true);
        }

        mProgressDialog.show();
    }

    private void hideProgressDialoghere(){
        if (mProgressDialog != null && mProgressDialog.isShowing()){
            // hide rather than dismiss keeps the same instance ready to show again.
            mProgressDialog.hide();
        }
    }
}
