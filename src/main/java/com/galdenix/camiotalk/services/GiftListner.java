/*
 * Callback interface that reports one boolean status through onStatus.
 */
package com.galdenix.camiotalk.services;

public interface GiftListner {

    void onStatus(boolean value);
}
