/*
 * Connects a CurrentOfferForBuypageAdapter.MyViewHolder to its row views through ButterKnife. The
 * constructor looks up four required views in the inflated row and stores them in the holder's
 * fields, and unbind clears those fields again. A binding can be released only once.
 */
package com.galdenix.camiotalk.adaters;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.galdenix.camiotalk.R;
import com.galdenix.camiotalk.customViews.CustomTextViewBold;

public class CurrentOfferForBuypageAdapter$MyViewHolder_ViewBinding implements Unbinder {
  private CurrentOfferForBuypageAdapter.MyViewHolder target;

  @UiThread
  public CurrentOfferForBuypageAdapter$MyViewHolder_ViewBinding(
      CurrentOfferForBuypageAdapter.MyViewHolder target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing from the layout or the view has another
    // type, so a layout change fails as soon as the row is bound instead of leaving a null field.
    target.tvCoins = Utils.findRequiredViewAsType(source, R.id.tv_coins, "field 'tvCoins'", CustomTextViewBold.class);
    target.tvTotalPrice = Utils.findRequiredViewAsType(source, R.id.tv_total_price, "field 'tvTotalPrice'", CustomTextViewBold.class);
    target.tvOfferPrice = Utils.findRequiredViewAsType(source, R.id.tv_offer_price, "field 'tvOfferPrice'", CustomTextViewBold.class);
    target.rlBuy = Utils.findRequiredViewAsType(source, R.id.rl_buy, "field 'rlBuy'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    CurrentOfferForBuypageAdapter.MyViewHolder target = this.target;
    // A second call finds target already null and fails, so each binding is cleared only once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvCoins = null;
    target.tvTotalPrice = null;
    target.tvOfferPrice = null;
    target.rlBuy = null;
  }
}
