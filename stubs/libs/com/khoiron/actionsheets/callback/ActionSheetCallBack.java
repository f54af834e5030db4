// Stand-in for khoiron ActionSheet's ActionSheetCallBack: told the picked item and its position.
package com.khoiron.actionsheets.callback;

public interface ActionSheetCallBack {
    void data(String data, int position);
}
