/*
 * Inflates one layout into this frame and fills three text views from a Google Mobile Ads native
 * ad. Both constructors call initView, so the three view references are set before setNativeAd can
 * run.
 */
package com.galdenix.camiotalk.customViews;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.galdenix.camiotalk.R;
import com.google.android.gms.ads.nativead.NativeAd;

/**
 * Native-ad template: shows the ad's headline, body and call to action.
 */
public class TemplateView extends FrameLayout {
    private TextView primaryView;
    private TextView secondaryView;
    private TextView callToActionView;

    public TemplateView(Context context) {
        super(context);
        initView(context);
    }

    public TemplateView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    private void initView(Context context) {
        // Passing this with attachToRoot true makes the inflated views children of this frame, so
        // the findViewById calls below search them.
        LayoutInflater.from(context).inflate(R.layout.native_template_view, this, true);
        primaryView = findViewById(R.id.primary);
        secondaryView = findViewById(R.id.secondary);
        callToActionView = findViewById(R.id.cta);
    }

    public void setStyles(NativeTemplateStyle styles) {
    }

    public void setNativeAd(NativeAd nativeAd) {
        // nativeAd must be non-null; each getter's value is shown as returned, in headline, body,
        // call-to-action order.
        primaryView.setText(nativeAd.getHeadline());
        secondaryView.setText(nativeAd.getBody());
        callToActionView.setText(nativeAd.getCallToAction());
    }
}
