// Stand-in for Facebook Audience Network's banner AdView: a LinearLayout of the banner's height that "loads" at once (listener posted to the main looper) and shows a plain text label.
package com.facebook.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.facebook.FacebookSdk;

public class AdView extends LinearLayout implements Ad {
    private boolean destroyed;

    /**
     * placementId is ignored here, while Audience Network's AdView needs it to request a banner.
     */
    public AdView(Context context, String placementId, AdSize adSize) {
        super(context);
        FacebookSdk.sdkInitialize(context);
        setGravity(Gravity.CENTER);
        setMinimumHeight((int) (adSize.getHeight() * context.getResources().getDisplayMetrics().density));
    }

    public AdViewLoadConfigBuilder buildLoadAdConfig() {
        return new AdViewLoadConfigBuilder();
    }

    public void loadAd() {
        loadAd(new AdViewLoadConfig(null));
    }

    /**
     * This load never fails and needs no network, so onError never fires, unlike Audience Network,
     * which reports failed loads through it.
     */
    public void loadAd(AdViewLoadConfig config) {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (destroyed) return;
            removeAllViews();
            TextView label = new TextView(getContext());
            label.setText("Ad");
            addView(label);
            if (config.listener != null) {
                config.listener.onAdLoaded(this);
                config.listener.onLoggingImpression(this);
            }
        });
    }

    public void destroy() {
        destroyed = true;
        removeAllViews();
    }

    public static class AdViewLoadConfigBuilder {
        private AdListener listener;

        public AdViewLoadConfigBuilder withAdListener(AdListener listener) {
            this.listener = listener;
            return this;
        }

        public AdViewLoadConfig build() {
            return new AdViewLoadConfig(listener);
        }
    }

    public static class AdViewLoadConfig {
        private final AdListener listener;

        private AdViewLoadConfig(AdListener listener) {
            this.listener = listener;
        }
    }
}
