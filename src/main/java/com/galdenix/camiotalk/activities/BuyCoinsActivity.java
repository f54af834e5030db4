/*
 * Shows the stored coin balance and sells coin packs through Play Billing, with an offer view from
 * CommonMethod at the top whose Razorpay payments report back here. The pack list comes from the
 * view model, sorted by coin count. Tapping a pack connects the billing client, looks up that
 * pack's product id and launches the purchase flow. A completed purchase arrives in
 * onPurchasesUpdated and is sent to the server by saveTransaction; only after the server accepts
 * it is the purchase consumed and the local balance raised. selectedProductDataSet and
 * selectedSkuDetails carry the tapped pack across these asynchronous steps.
 */
package com.galdenix.camiotalk.activities;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import androidx.databinding.DataBindingUtil;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.ConsumeParams;
import com.android.billingclient.api.ConsumeResponseListener;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesUpdatedListener;
import com.android.billingclient.api.SkuDetails;
import com.android.billingclient.api.SkuDetailsParams;
import com.android.billingclient.api.SkuDetailsResponseListener;
import com.galdenix.camiotalk.R;
import com.galdenix.camiotalk.adaters.CoinListAdapter;
import com.galdenix.camiotalk.databinding.ActivityBuyCoinsBinding;
import com.galdenix.camiotalk.model.product.InAppProducts;
import com.galdenix.camiotalk.model.product.ProductDataSet;
import com.galdenix.camiotalk.network.ApiUtils;
import com.galdenix.camiotalk.services.RazorPayListner;
import com.galdenix.camiotalk.utils.CommonMethod;
import com.galdenix.camiotalk.utils.RazorPayment;
import com.galdenix.camiotalk.utils.SessionManger;
import com.galdenix.camiotalk.viewmodel.BuyCoinsViewModel;
import com.razorpay.PaymentData;
import com.razorpay.PaymentResultWithDataListener;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Buy coins page: the balance, the current offers (Razorpay) and the in-app coin packs
 * (Play Billing). Razorpay reports the offers' payment results back through this activity's
 * listener methods.
 */
public class BuyCoinsActivity extends BaseActivity implements CoinListAdapter.OnCoinsListItemClickListener, PaymentResultWithDataListener {
    private static final String TAG = BuyCoinsActivity.class.getSimpleName();

    private ActivityBuyCoinsBinding binding;
    private BuyCoinsViewModel viewModel;
    private BillingClient billingClient;
    private CoinListAdapter coinListAdapter;
    /**
     * The adapter holds this same list: the observer clears and refills it in place and then
     * notifies, so assigning a new list here would leave the adapter showing the old one.
     */
    private List<ProductDataSet> productDataSetList = new ArrayList<>();
    /**
     * Set on each tap and read again in handlePurchase and saveTransaction, so it names the pack
     * of the latest tap when the purchase result comes in.
     */
    private ProductDataSet selectedProductDataSet;
    /**
     * Set in pay; supplies the price and currency code sent to the server with the transaction.
     */
    private SkuDetails selectedSkuDetails;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_buy_coins);
        viewModel = new ViewModelProvider(this).get(BuyCoinsViewModel.class);
        initialize();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Read on every resume rather than once, so a balance stored while this screen was in the
        // background is shown.
        binding.availableCoinsTextView.setText(String.valueOf(mSessionManger.getCoins()));
    }

    private void initialize() {
        binding.ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        binding.llOfferView.addView(CommonMethod.getOfferAddView(this));
        coinListAdapter = new CoinListAdapter(this, productDataSetList, this);
        binding.coinsRecyclerView.setAdapter(coinListAdapter);
        // The billing client must exist before any pack can be tapped, since onCoinItemClick and
        // onDestroy use it directly.
        initInAppPurchase();
        getAppProducts();
    }

    private void getAppProducts() {
        binding.coinsProgressBar.setVisibility(View.VISIBLE);
        viewModel.getInAppProducts(mSessionManger.getRefreshToken()).observe(this, new Observer<InAppProducts>() {
            @Override
            public void onChanged(InAppProducts inAppProducts) {
                binding.coinsProgressBar.setVisibility(View.GONE);
                // A null result, or one without a dataset, leaves the current list as it was and
                // only shows a toast.
                if (inAppProducts != null && inAppProducts.response.dataset != null) {
                    productDataSetList.clear();
                    productDataSetList.addAll(inAppProducts.response.dataset);
                    // Orders packs by coinValue, smallest first: packs of 500, 100 and 1000 coins
                    // are listed as 100, 500, 1000.
                    Collections.sort(productDataSetList, new Comparator<ProductDataSet>() {
                        @Override
                        public int compare(ProductDataSet o1, ProductDataSet o2) {
                            return o1.coinValue.compareTo(o2.coinValue);
                        }
                    });
                    coinListAdapter.notifyDataSetChanged();
                } else {
                    Toast.makeText(BuyCoinsActivity.this, "Unable to load coin packs", Toast.LENGTH_LONG).show();
                }
            }
        });
    }

    private void initInAppPurchase() {
        PurchasesUpdatedListener purchasesUpdatedListener = new PurchasesUpdatedListener() {
            @Override
            public void onPurchasesUpdated(BillingResult billingResult, List<Purchase> purchases) {
                // Any other response code, such as a user cancel, and a null list are ignored, so
                // nothing is saved or credited.
                if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK && purchases != null) {
                    for (Purchase purchase : purchases) {
                        handlePurchase(purchase);
                    }
                }
            }
        };
        // enablePendingPurchases lets the flow finish with purchases still pending; handlePurchase
        // returns early for any that are not PURCHASED.
        billingClient = BillingClient.newBuilder(this).setListener(purchasesUpdatedListener)
                .enablePendingPurchases()
                .build();
    }

    /**
     * Connects to Play Billing, looks up the tapped pack's SKU and starts the purchase flow.
     */
    @Override
    public void onCoinItemClick(int pos) {
        // Stored before the asynchronous connection so the callbacks below, and the later purchase
        // handling, read the tapped pack.
        selectedProductDataSet = productDataSetList.get(pos);
        binding.coinsProgressBar.setVisibility(View.VISIBLE);
        billingClient.startConnection(new BillingClientStateListener() {
            @Override
            public void onBillingSetupFinished(BillingResult billingResult) {
                Log.e(TAG, "Billing Result response code: " + billingResult.getResponseCode() + "msg: " + billingResult.getDebugMessage());
                if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK) {
                    List<String> skuList = new ArrayList<>();
                    // Only the tapped product id is queried, as an in-app product, so just the
                    // first returned entry is used below.
                    skuList.add(selectedProductDataSet.productId);
                    SkuDetailsParams.Builder params = SkuDetailsParams.newBuilder();
                    params.setSkusList(skuList).setType(BillingClient.SkuType.INAPP);
                    billingClient.querySkuDetailsAsync(params.build(), new SkuDetailsResponseListener() {
                        @Override
                        public void onSkuDetailsResponse(BillingResult billingResult, final List<SkuDetails> skuDetailsList) {
                            // Play Billing answers on its own thread; the views are the main thread's.
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    binding.coinsProgressBar.setVisibility(View.GONE);
                                    // A null or empty answer gives no SkuDetails to buy, so the
                                    // user only sees a toast.
                                    if (skuDetailsList != null && !skuDetailsList.isEmpty()) {
                                        pay(skuDetailsList.get(0));
                                    } else {
                                        Toast.makeText(BuyCoinsActivity.this, "This coin pack is not available", Toast.LENGTH_LONG).show();
                                    }
                                }
                            });
                        }
                    });
                } else {
                    binding.coinsProgressBar.setVisibility(View.GONE);
                    Toast.makeText(BuyCoinsActivity.this, "Google Play billing is not available", Toast.LENGTH_LONG).show();
                }
            }

            @Override
            public void onBillingServiceDisconnected() {
                Log.e(TAG, "Billing client disconnected");
            }
        });
    }

    private void pay(SkuDetails skuDetails) {
        selectedSkuDetails = skuDetails;
        BillingFlowParams billingFlowParams = BillingFlowParams.newBuilder().setSkuDetails(skuDetails).build();
        // The returned result only says whether the flow launched; the purchase itself is reported
        // later through onPurchasesUpdated.
        BillingResult billingResult = billingClient.launchBillingFlow(this, billingFlowParams);
        Log.e(TAG, "Payment response code: " + billingResult.getResponseCode());
    }

    private void handlePurchase(Purchase purchase) {
        // Pending and other non-purchased states are neither sent to the server nor credited.
        if (purchase.getPurchaseState() != Purchase.PurchaseState.PURCHASED) {
            return;
        }
        Map<String, Object> receiptJSONObject = new HashMap<>();
        receiptJSONObject.put("packageName", purchase.getPackageName());
        // The product id comes from the tapped pack in selectedProductDataSet, while the package
        // name and purchase token come from the Purchase itself.
        receiptJSONObject.put("productId", selectedProductDataSet.productId);
        receiptJSONObject.put("purchaseToken", purchase.getPurchaseToken());
        saveTransaction(receiptJSONObject);
    }

    private void saveTransaction(final Map<String, Object> receiptJSONObject) {
        binding.coinsProgressBar.setVisibility(View.VISIBLE);
        HashMap<String, Object> headers = new HashMap<>();
        // The stored refresh token is sent as the Authorization header.
        headers.put("Authorization", mSessionManger.getRefreshToken());
        HashMap<String, Object> parms = new HashMap<>();
        parms.put("receipt", receiptJSONObject);
        parms.put("product_id", selectedProductDataSet.productId);
        parms.put("platform", "And");
        // getPrice is Play's formatted price string and getPriceCurrencyCode its currency code,
        // both from the SkuDetails stored in pay.
        parms.put("transaction_amount", selectedSkuDetails.getPrice());
        parms.put("currency_code", selectedSkuDetails.getPriceCurrencyCode());
        ApiUtils.getApiInterface().saveTransaction(headers, parms).enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                binding.coinsProgressBar.setVisibility(View.GONE);
                try {
                    if (response.isSuccessful() && response.body() != null) {
                        Log.v(TAG, response.body().string());
                        // Consumed only after the server accepts the receipt, which lets the same
                        // pack be bought again; a failed server call leaves the purchase
                        // unconsumed.
                        consumePurchase((String) receiptJSONObject.get("purchaseToken"));
                        // Adds the pack's coins to the stored balance: a balance of 250 plus a
                        // 100-coin pack stores and shows 350.
                        mSessionManger.setCoins(mSessionManger.getCoins() + selectedProductDataSet.coinValue);
                        binding.availableCoinsTextView.setText(String.valueOf(mSessionManger.getCoins()));
                        // The flag is set on the SessionManger class itself, not on this instance,
                        // so any code reading it sees the change.
                        SessionManger.needToReFresh = true;
                    } else if (response.errorBody() != null) {
                        // An unsuccessful response with no error body shows nothing; reading
                        // either body can throw, which the catch below only logs.
                        CommonMethod.showServerErrorMessage(BuyCoinsActivity.this, response.errorBody().string(), response.code());
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                binding.coinsProgressBar.setVisibility(View.GONE);
                // A network failure goes to the common error display with an empty message and
                // code 500.
                CommonMethod.showServerErrorMessage(BuyCoinsActivity.this, "", 500);
            }
        });
    }

    private void consumePurchase(String purchaseToken) {
        ConsumeParams consumeParams = ConsumeParams.newBuilder().setPurchaseToken(purchaseToken).build();
        billingClient.consumeAsync(consumeParams, new ConsumeResponseListener() {
            @Override
            public void onConsumeResponse(BillingResult billingResult, String s) {
                Log.v(TAG, "consumed: " + billingResult.getResponseCode());
            }
        });
    }

    /**
     * Call back from Razorpay for an offer bought from the offer view.
     */
    @Override
    public void onPaymentSuccess(String s, PaymentData paymentData) {
        // Razorpay's order id, payment id and signature are handed to RazorPayment.verifyRazorPay;
        // only its onSuccess refreshes the balance label, reading the coins from the session.
        HashMap<String, Object> paymentInfo = new HashMap<>();
        paymentInfo.put("order_id", paymentData.getOrderId());
        paymentInfo.put("razorpay_payment_id", paymentData.getPaymentId());
        paymentInfo.put("razorpay_signature", paymentData.getSignature());
        new RazorPayment(this, new RazorPayListner() {
            @Override
            public void onSuccess() {
                binding.availableCoinsTextView.setText(String.valueOf(mSessionManger.getCoins()));
            }

            @Override
            public void onFailure() {
                Log.v(TAG, "onFailure");
            }
        }).verifyRazorPay(paymentInfo);
    }

    @Override
    public void onPaymentError(int i, String s, PaymentData paymentData) {
        // Razorpay errors are only logged; the user gets no message from this screen.
        Log.v(TAG, "Razorpay error " + i + ": " + s);
    }

    @Override
    protected void onDestroy() {
        // Closes the billing connection opened by the taps before the activity is destroyed.
        billingClient.endConnection();
        super.onDestroy();
    }
}
