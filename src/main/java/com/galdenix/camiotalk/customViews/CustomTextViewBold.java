/*
 * TextView whose four constructors each end by loading NunitoSans-Bold.ttf from the app's assets
 * and setting it as the typeface. Labels inflated from XML and labels created in code therefore
 * get the same bold face.
 */
package com.galdenix.camiotalk.customViews;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * Plain TextView is extended deliberately, so the AppCompat lint warning is suppressed.
 */
@SuppressLint("AppCompatCustomView")
public class CustomTextViewBold extends TextView {

    public CustomTextViewBold(Context context) {
        super(context);
        applyCustomFont(context);
    }

    public CustomTextViewBold(Context context, AttributeSet attrs) {
        super(context, attrs);
        applyCustomFont(context);
    }

    public CustomTextViewBold(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        applyCustomFont(context);
    }

    public CustomTextViewBold(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        applyCustomFont(context);
    }

    /**
     * Runs after the superclass has applied the layout attributes, so it overrides any typeface
     * set there. Each instance creates its own Typeface from the asset file.
     */
    private void applyCustomFont(Context context) {
        Typeface customFont = Typeface.createFromAsset(getContext().getAssets(), "NunitoSans-Bold.ttf");
        setTypeface(customFont);
    }
}
