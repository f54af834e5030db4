/*
 * Finds the offer screen's views, stores them into CurrentOfferActivity's fields, and routes
 * clicks on the back view and the buy view to onViewClicked. The back view is both a field and a
 * click target, so one lookup serves both. The buy view only takes clicks and is not stored on the
 * activity. unbind clears the fields and listeners and may be called only once.
 */
package com.galdenix.camiotalk.activities;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.galdenix.camiotalk.R;
import com.galdenix.camiotalk.customViews.CustomTextViewSemiBold;

public class CurrentOfferActivity_ViewBinding implements Unbinder {
  private CurrentOfferActivity target;

  private View view7f0a022b;

  private View view7f0a0365;

  public CurrentOfferActivity_ViewBinding(CurrentOfferActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public CurrentOfferActivity_ViewBinding(final CurrentOfferActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onViewClicked'");
    // castView throws if the view with this id is not an ImageView, so a mismatched layout fails
    // here at bind time.
    target.ivBack = Utils.castView(view, R.id.iv_back, "field 'ivBack'", ImageView.class);
    view7f0a022b = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.coinsRecyclerView = Utils.findRequiredViewAsType(source, R.id.coins_recycler_view, "field 'coinsRecyclerView'", RecyclerView.class);
    target.coinsProgressBar = Utils.findRequiredViewAsType(source, R.id.coins_progress_bar, "field 'coinsProgressBar'", ProgressBar.class);
    target.myBalance = Utils.findRequiredViewAsType(source, R.id.my_balance, "field 'myBalance'", CustomTextViewSemiBold.class);
    // The buy view has no field in the activity; it is kept here only so its listener can be
    // removed.
    view = Utils.findRequiredView(source, R.id.rl_buy, "method 'onViewClicked'");
    view7f0a0365 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  public void unbind() {
    CurrentOfferActivity target = this.target;
    // Clearing target first makes any later unbind throw.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivBack = null;
    target.coinsRecyclerView = null;
    target.coinsProgressBar = null;
    target.myBalance = null;

    view7f0a022b.setOnClickListener(null);
    view7f0a022b = null;
    view7f0a0365.setOnClickListener(null);
    view7f0a0365 = null;
  }
}
