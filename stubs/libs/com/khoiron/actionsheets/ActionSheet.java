// Stand-in for khoiron ActionSheet: an AlertDialog listing the items with a cancel button; picking an item calls back with it.
package com.khoiron.actionsheets;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;

import com.khoiron.actionsheets.callback.ActionSheetCallBack;

import java.util.ArrayList;
import java.util.List;

public class ActionSheet {
    private final Context context;
    private final List<String> data;
    private String title = "";
    private String cancelTitle = "Cancel";
    private Integer colorTitle, colorTitleCancel, colorData;

    public ActionSheet(Context context, List<String> data) {
        this.context = context;
        this.data = new ArrayList<>(data);
    }

    public ActionSheet setTitle(String title) {
        this.title = title;
        return this;
    }

    public ActionSheet setCancelTitle(String cancelTitle) {
        this.cancelTitle = cancelTitle;
        return this;
    }

    public ActionSheet setColorTitle(int color) {
        colorTitle = color;
        return this;
    }

    public ActionSheet setColorTitleCancel(int color) {
        colorTitleCancel = color;
        return this;
    }

    public ActionSheet setColorData(int color) {
        colorData = color;
        return this;
    }

    /** Shows the sheet; the callback gets the picked item's text and position (nothing on cancel). */
    public void create(ActionSheetCallBack callBack) {
        CharSequence[] items = new CharSequence[data.size()];
        for (int i = 0; i < items.length; i++) items[i] = colored(data.get(i), colorData);
        AlertDialog dialog = new AlertDialog.Builder(context)
                .setTitle(colored(title, colorTitle))
                .setItems(items, (d, which) -> {
                    d.dismiss();
                    if (callBack != null) callBack.data(data.get(which), which);
                })
                .setNegativeButton(cancelTitle, (d, which) -> d.dismiss())
                .create();
        dialog.show();
        if (colorTitleCancel != null) dialog.getButton(DialogInterface.BUTTON_NEGATIVE).setTextColor(colorTitleCancel);
    }

    private static CharSequence colored(String text, Integer color) {
        if (text == null || color == null) return text;
        SpannableString s = new SpannableString(text);
        s.setSpan(new ForegroundColorSpan(color), 0, s.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return s;
    }
}
