// Stand-in for Google Mobile Ads' banner AdView: an empty FrameLayout usable from layout XML (the app only binds it).
package com.google.android.gms.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class AdView extends FrameLayout {
    public AdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
