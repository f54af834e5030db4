// Stand-in for angads25 Toggle's LabeledSwitch: a drawn on/off switch with a label; a click flips it and tells the listener.
package com.github.angads25.toggle.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.TypedValue;

import com.github.angads25.toggle.model.ToggleableView;

/**
 * Unlike the library's switch, this one reads none of the library's XML attributes (labels,
 * colors, initial state), uses fixed colors and a 72 by 32 dp default size, and flips at once with
 * no thumb animation.
 */
public class LabeledSwitch extends ToggleableView {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF rect = new RectF();
    private String labelOn = "ON";
    private String labelOff = "OFF";

    public LabeledSwitch(Context context, AttributeSet attrs) {
        super(context, attrs);
        setClickable(true);
        paint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 12, getResources().getDisplayMetrics()));
        paint.setTextAlign(Paint.Align.CENTER);
    }

    public void setLabelOn(String labelOn) {
        this.labelOn = labelOn;
        invalidate();
    }

    public void setLabelOff(String labelOff) {
        this.labelOff = labelOff;
        invalidate();
    }

    @Override
    public boolean performClick() {
        super.performClick();
        if (!isEnabled()) return true;
        setOn(!isOn);
        if (onToggledListener != null) onToggledListener.onSwitched(this, isOn);
        return true;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        float d = getResources().getDisplayMetrics().density;
        setMeasuredDimension(resolveSize((int) (72 * d), widthMeasureSpec), resolveSize((int) (32 * d), heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float w = getWidth(), h = getHeight(), r = h / 2f, pad = h * 0.1f;
        rect.set(0, 0, w, h);
        paint.setColor(isOn ? Color.rgb(0x00, 0x96, 0x88) : Color.rgb(0xBD, 0xBD, 0xBD));
        canvas.drawRoundRect(rect, r, r, paint);
        paint.setColor(Color.WHITE);
        float cx = isOn ? w - r : r;
        canvas.drawCircle(cx, r, r - pad, paint);
        float textX = isOn ? (w - 2 * r) / 2f : r * 2 + (w - 2 * r) / 2f;
        canvas.drawText(isOn ? labelOn : labelOff, textX, r - (paint.descent() + paint.ascent()) / 2f, paint);
    }
}
