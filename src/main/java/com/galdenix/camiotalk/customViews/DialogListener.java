/*
 * Callback that receives two text values through applyTexts.
 */
package com.galdenix.camiotalk.customViews;

public interface DialogListener {
    void applyTexts(String text1, String text2);
}
