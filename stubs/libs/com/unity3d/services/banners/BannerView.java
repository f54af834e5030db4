// Stand-in for Unity Ads' BannerView: an empty RelativeLayout of the banner's size (the app never loads it, so the listener is not kept).
package com.unity3d.services.banners;

import android.app.Activity;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

public class BannerView extends RelativeLayout {

    public BannerView(Activity activity, String placementId, UnityBannerSize size) {
        super(activity);
        float density = activity.getResources().getDisplayMetrics().density;
        setLayoutParams(new ViewGroup.LayoutParams((int) (size.getWidth() * density), (int) (size.getHeight() * density)));
    }

    /**
     * Listener is dropped; Unity Ads keeps and calls it.
     */
    public void setListener(IListener listener) {
    }

    public interface IListener {
        void onBannerLoaded(BannerView bannerAdView);

        void onBannerClick(BannerView bannerAdView);

        void onBannerFailedToLoad(BannerView bannerAdView, BannerErrorInfo errorInfo);

        void onBannerLeftApplication(BannerView bannerView);
    }
}
