/*
 * Callbacks an ad source uses to tell the screen that an ad is ready, finished or failed.
 */
package com.galdenix.camiotalk.activities.ui.search;

public interface CanioAdsListener {
    void isAdReady();
    void isAdFinish(String adType);
    void isAddError();
}
