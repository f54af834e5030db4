// Stand-in for Stripe's PaymentConfiguration: the publishable key is not needed by the stand-in PaymentSheet.
package com.stripe.android;

import android.content.Context;

public class PaymentConfiguration {

    public static void init(Context context, String publishableKey) {
    }
}
