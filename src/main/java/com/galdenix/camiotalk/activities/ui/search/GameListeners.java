/*
 * Load-then-show contract shared by the rewarded-ad classes in this package.
 */
package com.galdenix.camiotalk.activities.ui.search;

public interface GameListeners {
    void loadAds();
    void showAds();
}
