/*
 * Connects a CurrentOfferProductAdapter.MyViewHolder to its five row views through ButterKnife.
 * The constructor looks up each required view by id and assigns it to the holder. unbind nulls
 * those fields and drops the holder reference.
 */
package com.galdenix.camiotalk.adaters;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.galdenix.camiotalk.R;
import com.galdenix.camiotalk.customViews.CustomTextViewBold;

public class CurrentOfferProductAdapter$MyViewHolder_ViewBinding implements Unbinder {
  private CurrentOfferProductAdapter.MyViewHolder target;

  @UiThread
  public CurrentOfferProductAdapter$MyViewHolder_ViewBinding(
      CurrentOfferProductAdapter.MyViewHolder target, View source) {
    this.target = target;

    // Each lookup throws if the id is absent or the view is not the requested type, so the layout
    // and the holder fields must change together.
    target.tvCoins = Utils.findRequiredViewAsType(source, R.id.tv_coins, "field 'tvCoins'", CustomTextViewBold.class);
    target.tvOfferCoins = Utils.findRequiredViewAsType(source, R.id.tv_offer_coins, "field 'tvOfferCoins'", CustomTextViewBold.class);
    target.tvTotalPrice = Utils.findRequiredViewAsType(source, R.id.tv_total_price, "field 'tvTotalPrice'", CustomTextViewBold.class);
    target.tvOfferPrice = Utils.findRequiredViewAsType(source, R.id.tv_offer_price, "field 'tvOfferPrice'", CustomTextViewBold.class);
    target.rlMain = Utils.findRequiredViewAsType(source, R.id.rl_main, "field 'rlMain'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    CurrentOfferProductAdapter.MyViewHolder target = this.target;
    // Clearing target first makes any second unbind call fail here instead of repeating the work.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvCoins = null;
    target.tvOfferCoins = null;
    target.tvTotalPrice = null;
    target.tvOfferPrice = null;
    target.rlMain = null;
  }
}
