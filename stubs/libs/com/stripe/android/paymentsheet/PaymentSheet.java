// Stand-in for Stripe's PaymentSheet: presenting answers Canceled (posted to the main looper) unless a test has set nextResultForTest.
package com.stripe.android.paymentsheet;

import android.os.Handler;
import android.os.Looper;

import androidx.fragment.app.Fragment;

public class PaymentSheet {
    /** For tests: the result of the next presentWithPaymentIntent (used once, then back to Canceled). */
    public static volatile PaymentSheetResult nextResultForTest;
    /** For tests: the client secret of the last presentWithPaymentIntent. */
    public static volatile String lastClientSecretForTest;

    private final PaymentSheetResultCallback callback;

    public PaymentSheet(Fragment fragment, PaymentSheetResultCallback callback) {
        this.callback = callback;
    }

    public void presentWithPaymentIntent(String paymentIntentClientSecret, Configuration configuration) {
        lastClientSecretForTest = paymentIntentClientSecret;
        PaymentSheetResult next = nextResultForTest;
        nextResultForTest = null;
        PaymentSheetResult result = next != null ? next : new PaymentSheetResult.Canceled();
        new Handler(Looper.getMainLooper()).post(() -> callback.onPaymentSheetResult(result));
    }

    public static class Configuration {
        private final String merchantDisplayName;
        private final CustomerConfiguration customer;

        /**
         * Kept but never read; the sheet here shows no merchant name or customer.
         */
        public Configuration(String merchantDisplayName, CustomerConfiguration customer) {
            this.merchantDisplayName = merchantDisplayName;
            this.customer = customer;
        }
    }

    public static class CustomerConfiguration {
        private final String id;
        private final String ephemeralKeySecret;

        public CustomerConfiguration(String id, String ephemeralKeySecret) {
            this.id = id;
            this.ephemeralKeySecret = ephemeralKeySecret;
        }
    }
}
