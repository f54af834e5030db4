package com.galdenix.camiotalk.adaters;

import com.google.android.gms.ads.AdLoader;

/**
 * Holds the AdLoader of a native-ad request, so its callbacks can ask whether it is still loading.
 */
public class AdClass {
    /**
     * Stays null until setAdLoader is called. Each call replaces the loader held.
     */
    private AdLoader adLoader;

    public AdLoader getAdLoader() {
        return adLoader;
    }

    public void setAdLoader(AdLoader adLoader) {
        this.adLoader = adLoader;
    }
}
