package com.galdenix.camiotalk.services;

/**
 * Callback for the end of a Razorpay coin purchase.
 */
public interface RazorPayListner {

    /**
     * The payment went through.
     */
    void onSuccess();

    /**
     * The payment did not go through.
     */
    void onFailure();
}
