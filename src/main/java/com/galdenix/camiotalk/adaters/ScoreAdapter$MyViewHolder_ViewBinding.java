/*
 * Attaches the tv_name text view and the mainView card of a score row to a
 * ScoreAdapter.MyViewHolder, and throws if either id is missing or has another class. unbind nulls
 * both fields and throws IllegalStateException if it is called a second time.
 */
package com.galdenix.camiotalk.adaters;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.cardview.widget.CardView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.galdenix.camiotalk.R;
import com.galdenix.camiotalk.customViews.CustomTextViewBold;

public class ScoreAdapter$MyViewHolder_ViewBinding implements Unbinder {
  private ScoreAdapter.MyViewHolder target;

  @UiThread
  public ScoreAdapter$MyViewHolder_ViewBinding(ScoreAdapter.MyViewHolder target, View source) {
    this.target = target;

    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", CustomTextViewBold.class);
    target.mainView = Utils.findRequiredViewAsType(source, R.id.mainView, "field 'mainView'", CardView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ScoreAdapter.MyViewHolder target = this.target;
    // target doubles as the bound flag, so a repeat unbind is caught here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvName = null;
    target.mainView = null;
  }
}
