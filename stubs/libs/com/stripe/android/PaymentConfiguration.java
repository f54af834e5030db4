// Stand-in for Stripe's PaymentConfiguration: only keeps the publishable key.
package com.stripe.android;

import android.content.Context;

public class PaymentConfiguration {
    private static volatile String publishableKey;

    public static void init(Context context, String publishableKey) {
        PaymentConfiguration.publishableKey = publishableKey;
    }
}
