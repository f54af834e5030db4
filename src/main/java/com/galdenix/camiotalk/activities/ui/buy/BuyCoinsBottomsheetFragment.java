/*
 * Shows a bottom sheet that lists purchasable coin packs and sells them through Google Play
 * Billing. On creation it fetches the product list from the app server, then connects the
 * BillingClient and queries Play for those product ids; only products Play returns are shown,
 * priced from Play and sorted by coin value. A tap launches the billing flow for the matching
 * SkuDetails and remembers the chosen product; the purchase listener then reports the receipt to
 * the server, and only after the server accepts it is the purchase consumed and the local coin
 * balance raised. The fields carry the shared state across these asynchronous callbacks.
 */
package com.galdenix.camiotalk.activities.ui.buy;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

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
import com.galdenix.camiotalk.model.product.InAppProducts;
import com.galdenix.camiotalk.model.product.ProductDataSet;
import com.galdenix.camiotalk.network.ApiUtils;
import com.galdenix.camiotalk.utils.CommonMethod;
import com.galdenix.camiotalk.utils.SessionManger;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.ResponseBody;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class BuyCoinsBottomsheetFragment extends BottomSheetDialogFragment implements CoinListAdapter.OnCoinsListItemClickListener {

    private static final String TAG = BuyCoinsBottomsheetFragment.class.getSimpleName();
    private BillingClient billingClient;
    /**
     * Set on each item tap; handlePurchase and callOrderDetails read its id, price, currency and
     * coin value to build the server request and the new balance.
     */
    private ProductDataSet selectedProductDataSet;
    @BindView(R.id.available_coins_textView)
    TextView availableCoinsTextView;
    @BindView(R.id.coins_recycler_view)
    RecyclerView coinsRecyclerView;
    @BindView(R.id.coins_progress_bar)
    ProgressBar coinsProgressBar;
    private SessionManger mSessionManger;

    /**
     * The token is sent as the Authorization header when fetching products; the transaction save
     * uses the refresh token from the session instead.
     */
    private String token, userId;
    /**
     * skuproductList holds every SkuDetails Play returned; tempproductDataSetList holds every
     * product from the server and skuList their ids; productDataSetList, shared with the adapter,
     * holds only the products Play priced, in display order.
     */
    private List<SkuDetails> skuproductList = new ArrayList<>();
    private List<ProductDataSet> productDataSetList = new ArrayList<>();
    private List<ProductDataSet> tempproductDataSetList = new ArrayList<>();
    private List<String> skuList = new ArrayList<>();

    private CoinListAdapter coinListAdapter;

    public BuyCoinsBottomsheetFragment(Context context, String token, String userId) {
        this.token = token;
        this.userId = userId;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        LayoutInflater layoutInflater = LayoutInflater.from(getActivity());
        View view = layoutInflater.inflate(R.layout.buycoins_bottom_shit, container, false);
        ButterKnife.bind(this, view);
        // Touches outside the sheet and the back key do not close it; only the back view's handler
        // dismisses it.
        setCancelable(false);
        // The session is created here, before initialize, which reads the coin balance from it.
        mSessionManger = new SessionManger(requireActivity());
        initialize();
        return view;
    }

    private void initialize() {
        availableCoinsTextView.setText(String.valueOf(mSessionManger.getCoins()));
        // The adapter is given productDataSetList itself, so it starts empty and shows whatever
        // updateUi later adds to that same list.
        coinListAdapter = new CoinListAdapter(requireActivity(), productDataSetList, this);
        coinsRecyclerView.setAdapter(coinListAdapter);
        // The billing client must exist before getAppProducts runs, because its callback calls
        // updateUi, which connects that client.
        initInAppPurchase();
        getAppProducts();
    }


    @Override
    public void onResume() {
        super.onResume();
        availableCoinsTextView.setText(String.valueOf(mSessionManger.getCoins()));
    }

    private void initInAppPurchase() {
        PurchasesUpdatedListener purchasesUpdatedListener = new PurchasesUpdatedListener() {
            @Override
            public void onPurchasesUpdated(BillingResult billingResult, List<Purchase> purchases) {
                // Failed or cancelled results, and an OK result with no purchases, are ignored;
                // each purchase in an OK result is handled separately.
                if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK && purchases != null) {
                    for (Purchase purchase : purchases) {
                        handlePurchase(purchase);
                    }
                }
            }
        };
        // enablePendingPurchases lets Play report purchases still awaiting payment; handlePurchase
        // ignores those until they reach the PURCHASED state.
        billingClient = BillingClient.newBuilder(requireActivity()).setListener(purchasesUpdatedListener)
                .enablePendingPurchases()
                .build();
    }

    public void getAppProducts() {
        Map<String, String> map = new HashMap<>();
        map.put("Authorization", token);
        ApiUtils.getApiInterface().getInAppProducts(map).enqueue(new Callback<InAppProducts>() {
            @Override
            public void onResponse(Call<InAppProducts> call, Response<InAppProducts> response) {
                // Only a successful response with a body adds products; their ids become the query
                // list for Play, and updateUi starts the billing connection only after that list
                // is filled.
                if (response.isSuccessful()) {
                    if (response.body() != null) {
                        String message = response.body().response.message;
                        Log.e(TAG, "Update profile successfully : " + message);
                        tempproductDataSetList.addAll(response.body().response.dataset);
                        Log.e(TAG, "In App products list: " + productDataSetList.size());
                        for (ProductDataSet productDataSet : tempproductDataSetList) {
                            skuList.add(productDataSet.productId);
                        }
                        updateUi();
                    }
                } else {
                    try {
                        Log.e(TAG, "In app products error: " + response.errorBody().string());
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void onFailure(Call<InAppProducts> call, Throwable t) {
                Log.e(TAG, "Falied to get in-app products: " + t.getMessage());
            }
        });

    }

    private void updateUi() {
        // Connecting here, after the server list arrives, means the SKU query uses the ids just
        // collected; if setup does not return OK, nothing is queried and the progress bar stays
        // visible.
        billingClient.startConnection(new BillingClientStateListener() {
            @Override
            public void onBillingSetupFinished(BillingResult billingResult) {
                Log.e(TAG, "Billing Result response code: " + billingResult.getResponseCode() + "msg: " + billingResult.getDebugMessage());
                if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK) {
                    SkuDetailsParams.Builder params = SkuDetailsParams.newBuilder();
                    params.setSkusList(skuList).setType(BillingClient.SkuType.INAPP);
                    billingClient.querySkuDetailsAsync(params.build(),
                            new SkuDetailsResponseListener() {
                                @Override
                                public void onSkuDetailsResponse(BillingResult billingResult, List<SkuDetails> skuDetailsList) {
                                    Log.e(TAG, "Billing result: " + billingResult.getResponseCode());
                                    Log.e(TAG, "Sku list size: " + skuDetailsList.size());
                                    // Each returned SkuDetails is matched against every server
                                    // product by product id; a match copies Play's formatted price
                                    // and currency code onto the server product and adds it to the
                                    // displayed list. For example, if the server lists three ids
                                    // and Play returns two, only those two appear.
                                    for (SkuDetails details : skuDetailsList) {
                                        Log.e(TAG, details.getPrice());
                                        skuproductList.add(details);
                                        for (ProductDataSet productDataSet : tempproductDataSetList) {
                                            // Wraps toString() in braces so the text can be parsed
                                            // as a JSON object whose SkuDetails member holds the
                                            // product fields; productId and price_currency_code
                                            // are read from there, and text that does not parse is
                                            // logged and skipped.
                                            String skuDetails = "{" + details.toString() + "}";
                                            try {
                                                String productId = new JSONObject(skuDetails).getJSONObject("SkuDetails").getString("productId");
                                                String currencyCode = new JSONObject(skuDetails).getJSONObject("SkuDetails").getString("price_currency_code");
                                                if (productId.equals(productDataSet.productId)) {
                                                    productDataSet.price = details.getPrice();
                                                    productDataSet.currency = currencyCode;
                                                    productDataSetList.add(productDataSet);
                                                }
                                            } catch (JSONException e) {
                                                e.printStackTrace();
                                            }
                                        }
                                    }
                                    // Hiding the bar, sorting and notifying run once after all
                                    // returned SKUs are processed, so the list appears in a single
                                    // update.
                                    coinsProgressBar.setVisibility(View.GONE);
                                    Collections.sort(productDataSetList, new CustomComparator());
                                    coinListAdapter.notifyDataSetChanged();
                                }
                            });
                }
            }

            @Override
            public void onBillingServiceDisconnected() {
                Log.e(TAG, "Billing client disconnected");
            }
        });
    }

    /**
     * Orders products by ascending coinValue using its compareTo, so the smallest pack is listed
     * first.
     */
    public class CustomComparator implements Comparator<ProductDataSet> {
        @Override
        public int compare(ProductDataSet o1, ProductDataSet o2) {
            return o1.coinValue.compareTo(o2.coinValue);
        }
    }

    /**
     * Finds the stored SkuDetails whose product id equals that of the tapped row and launches its
     * billing flow; pos indexes productDataSetList, the same sorted list the adapter shows. If no
     * SKU matches, nothing happens.
     */
    @Override
    public void onCoinItemClick(int pos) {
        for (SkuDetails details : skuproductList) {
            try {
                String skuDetails = "{" + details.toString() + "}";
                String productId = new JSONObject(skuDetails).getJSONObject("SkuDetails").getString("productId");
                if (productId.equals(productDataSetList.get(pos).productId)) {
                    pay(details);
                    selectedProductDataSet = productDataSetList.get(pos);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    private void pay(SkuDetails skuDetails) {
        BillingFlowParams billingFlowParams = BillingFlowParams.newBuilder().setSkuDetails(skuDetails).build();

        // launchBillingFlow only opens Play's purchase screen; the outcome arrives later through
        // the PurchasesUpdatedListener, and the code returned here is only logged.
        BillingResult billingResult = billingClient.launchBillingFlow(requireActivity(), billingFlowParams);
        int responseCode = billingResult.getResponseCode();
        Log.e(TAG, "Payment response code: " + String.valueOf(responseCode));
    }

    private void handlePurchase(Purchase purchase) {
        // Pending and unspecified purchases return early, so coins are credited only for completed
        // payments.
        if (purchase.getPurchaseState() != Purchase.PurchaseState.PURCHASED) {
            return;
        }
        Map<String, Object> receiptJSONObject = new HashMap<>();
        String packageName = purchase.getPackageName();
        String purchaseToken = purchase.getPurchaseToken();

        receiptJSONObject.put("packageName", packageName);
        // The receipt's product id comes from the selected product, while the package name and
        // token come from the Purchase itself.
        receiptJSONObject.put("productId", selectedProductDataSet.productId);
        receiptJSONObject.put("purchaseToken", purchaseToken);
        callOrderDetails(receiptJSONObject);
    }

    private void consumePurchase(String purchaseToken) {
        // Consuming lets the same pack be bought again; it is started only after the server has
        // saved the transaction, and its result is only logged.
        ConsumeParams consumeParams = ConsumeParams.newBuilder().setPurchaseToken(purchaseToken).build();
        ConsumeResponseListener listener = new ConsumeResponseListener() {
            @Override
            public void onConsumeResponse(BillingResult billingResult, String s) {
                if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK) {
                    Log.v("billingResult", s);
                }
            }
        };
        billingClient.consumeAsync(consumeParams, listener);
    }

    private void callOrderDetails(Map<String, Object> receiptJSONObject) {
        coinsProgressBar.setVisibility(View.VISIBLE);
        HashMap<String, Object> headers = new HashMap<>();
        headers.put("Authorization", mSessionManger.getRefreshToken());
        HashMap<String, Object> parms = new HashMap<>();
        // The server receives the receipt map nested under receipt, along with the product id
        // again, a fixed platform value, and Play's formatted price string and currency code taken
        // from the selected product.
        parms.put("receipt", receiptJSONObject);
        parms.put("product_id", selectedProductDataSet.productId);
        parms.put("platform", "And");
        parms.put("transaction_amount", selectedProductDataSet.price);
        parms.put("currency_code", selectedProductDataSet.currency);

        Call<ResponseBody> call = ApiUtils.getApiInterface().saveTransaction(headers, parms);
        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, final Response<ResponseBody> response) {
                coinsProgressBar.setVisibility(View.GONE);
                try {
                    if (response.isSuccessful() && response.body() != null) {
                        String responseBody = response.body().string();
                        Log.v(TAG, responseBody);
                        // On success the purchase is consumed and the coin value is added locally
                        // rather than read back from the response; for example, a balance of 40
                        // and a 100-coin pack store 140. needToReFresh is a static flag on
                        // SessionManger, so it is visible beyond this fragment.
                        consumePurchase((String) receiptJSONObject.get("purchaseToken"));
                        int coins = mSessionManger.getCoins();
                        int newCoins = coins + selectedProductDataSet.coinValue;
                        mSessionManger.setCoins(newCoins);
                        availableCoinsTextView.setText(String.valueOf(mSessionManger.getCoins()));
                        SessionManger.needToReFresh = true;
                    } else if (response.errorBody() != null) {
                        String error = response.errorBody().string();
                        CommonMethod.showServerErrorMessage(requireActivity(), error, response.code());
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                coinsProgressBar.setVisibility(View.GONE);
                CommonMethod.showServerErrorMessage(requireActivity(), "", 500);
            }
        });
    }


    @OnClick(R.id.iv_back)
    public void onViewClicked() {
        dismiss();
    }
}
