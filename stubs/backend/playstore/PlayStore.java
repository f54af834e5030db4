// Stand-in for the Play Store's billing service (package com.android.vending), which the real Play
// Billing library binds to. Installed by a test into Robolectric's package manager, it answers the
// library's calls: billing supported, SKU details for the SKUs it sells, a buy intent, consume.
// A purchase is completed or canceled by the test, as the store's purchase screen reports it: the
// PURCHASES_UPDATED broadcast the library listens for. The backend asks it, as it would ask Google
// Play's developer API, whether it sold a product under a purchase token.
package playstore;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.PendingIntent;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Binder;
import android.os.Bundle;
import android.os.IInterface;

import org.json.JSONException;
import org.json.JSONObject;

import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import backend.BackendServer;

public final class PlayStore {
    private static final String PACKAGE = "com.android.vending";
    private static final String BIND = "com.android.vending.billing.InAppBillingService.BIND";
    private static final String DESCRIPTOR = "com.android.vending.billing.IInAppBillingService";
    private static final String PURCHASES_UPDATED = "com.android.vending.billing.PURCHASES_UPDATED";
    // The library's (obfuscated) AIDL interface, IInAppBillingService.
    private static final String SERVICE_INTERFACE = "com.google.android.gms.internal.play_billing.zzd";

    private final Application app;
    private final Map<String, Long> pricesInPaise = new LinkedHashMap<>();
    /** SKUs the library asked a buy intent for, in order. */
    public final List<String> buyIntents = Collections.synchronizedList(new ArrayList<>());
    /** Purchase tokens consumed, in order. */
    public final List<String> consumed = Collections.synchronizedList(new ArrayList<>());
    /** SKU of each completed purchase, by its token. */
    private final Map<String, String> sold = new ConcurrentHashMap<>();

    private PlayStore(Application app) {
        this.app = app;
    }

    /** Installs the store on this device; it sells the given SKUs at the given INR prices. */
    public static PlayStore install(Application app, Map<String, Integer> skuPricesInr) throws ClassNotFoundException {
        PlayStore store = new PlayStore(app);
        skuPricesInr.forEach((sku, inr) -> store.pricesInPaise.put(sku, inr * 100L));
        ComponentName component = new ComponentName(PACKAGE, PACKAGE + ".billing.InAppBillingService");
        shadowOf(app.getPackageManager()).addServiceIfNotPresent(component);
        shadowOf(app.getPackageManager()).addIntentFilterForService(component, new IntentFilter(BIND));
        Class<?> serviceInterface = Class.forName(SERVICE_INTERFACE);
        Binder binder = new Binder();
        IInterface service = (IInterface) Proxy.newProxyInstance(serviceInterface.getClassLoader(),
                new Class<?>[] {serviceInterface}, (proxy, method, args) -> store.answer(binder, method, args));
        binder.attachInterface(service, DESCRIPTOR);
        shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(
                new Intent(BIND).setPackage(PACKAGE).setComponent(component), component, binder);
        BackendServer.googlePlay = (sku, token) -> sku.equals(store.sold.get(token));
        return store;
    }

    /** The store's purchase screen reports a paid purchase of the SKU; returns its token. */
    public String completePurchase(String sku) throws JSONException {
        String token = "token-" + sku + "-" + System.nanoTime();
        JSONObject purchase = new JSONObject()
                .put("orderId", "GPA.0000-" + System.nanoTime())
                .put("packageName", app.getPackageName())
                .put("productId", sku)
                .put("purchaseTime", System.currentTimeMillis())
                .put("purchaseState", 0)
                .put("purchaseToken", token)
                .put("acknowledged", false);
        sold.put(token, sku);
        Intent intent = new Intent(PURCHASES_UPDATED);
        intent.putExtra("RESPONSE_CODE", 0);
        intent.putStringArrayListExtra("INAPP_PURCHASE_DATA_LIST", new ArrayList<>(List.of(purchase.toString())));
        // A fixed text stands where the real store sends a signature of the purchase data made
        // with the app's key.
        intent.putStringArrayListExtra("INAPP_DATA_SIGNATURE_LIST", new ArrayList<>(List.of("signature")));
        app.sendBroadcast(intent);
        return token;
    }

    /** The store's purchase screen reports that the user canceled. */
    public void cancelPurchase() {
        Intent intent = new Intent(PURCHASES_UPDATED);
        intent.putExtra("RESPONSE_CODE", 1);
        app.sendBroadcast(intent);
    }

    private Object answer(Binder binder, Method method, Object[] args) throws JSONException {
        switch (method.getName()) {
            case "asBinder":
                return binder;
            case "hashCode":
                return System.identityHashCode(this);
            case "equals":
                return args[0] == this;
            case "toString":
                return "PlayStore";
            default:
                break;
        }
        if (method.getReturnType() == int.class) {
            // isBillingSupported(ExtraParams), consumePurchase(int, pkg, token)
            if (method.getName().equals("zzb")) {
                consumed.add((String) args[2]);
            }
            // Every int-returning call answers 0 (OK). So billing always reads as supported, and a
            // consume succeeds even for a token never sold, which the real store rejects.
            return 0;
        }
        Bundle reply = new Bundle();
        reply.putInt("RESPONSE_CODE", 0);
        Bundle skus = args.length > 3 && args[3] instanceof Bundle ? (Bundle) args[3] : null;
        if (skus != null && skus.containsKey("ITEM_ID_LIST")) {
            // getSkuDetails(ExtraParams)
            ArrayList<String> details = new ArrayList<>();
            for (String sku : skus.getStringArrayList("ITEM_ID_LIST")) {
                Long paise = pricesInPaise.get(sku);
                if (paise != null) {
                    details.add(new JSONObject().put("productId", sku).put("type", "inapp")
                            .put("title", sku).put("description", sku)
                            .put("price", String.format("₹%d.00", paise / 100))
                            .put("price_amount_micros", paise * 10000).put("price_currency_code", "INR")
                            .put("skuDetailsToken", "sku-token-" + sku).toString());
                }
            }
            reply.putStringArrayList("DETAILS_LIST", details);
        } else if (method.getName().equals("zzf") || method.getName().equals("zzg")) {
            // getBuyIntent(ExtraParams): the store's purchase screen
            buyIntents.add((String) args[2]);
            reply.putParcelable("BUY_INTENT", PendingIntent.getActivity(app, 0,
                    new Intent("com.android.vending.billing.PURCHASE").setPackage(PACKAGE), PendingIntent.FLAG_IMMUTABLE));
        } else if (method.getName().equals("zze")) {
            // consumePurchaseExtraParams(int, pkg, token, extras)
            consumed.add((String) args[2]);
        } else {
            // getPurchases, getPurchaseHistory: none kept
            reply.putStringArrayList("INAPP_PURCHASE_ITEM_LIST", new ArrayList<>());
            // Purchases are always empty, even after completePurchase; the real store lists owned,
            // unconsumed purchases.
            reply.putStringArrayList("INAPP_PURCHASE_DATA_LIST", new ArrayList<>());
            reply.putStringArrayList("INAPP_DATA_SIGNATURE_LIST", new ArrayList<>());
        }
        return reply;
    }
}
