/*
 * Wires a RedeemHistoryAdapter.MyViewHolder to the views of one redeem-history row and later
 * detaches them. The constructor looks up each view by id in the row and stores it in the matching
 * holder field. unbind nulls the same fields and may run only once, because it clears target
 * first.
 */
package com.galdenix.camiotalk.adaters;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.galdenix.camiotalk.R;

public class RedeemHistoryAdapter$MyViewHolder_ViewBinding implements Unbinder {
  private RedeemHistoryAdapter.MyViewHolder target;

  @UiThread
  public RedeemHistoryAdapter$MyViewHolder_ViewBinding(RedeemHistoryAdapter.MyViewHolder target,
      View source) {
    this.target = target;

    // findRequiredViewAsType throws with the quoted field name when an id is absent or the view
    // has another class, so the row layout must hold all five ids.
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.tvDate = Utils.findRequiredViewAsType(source, R.id.timeAgo, "field 'tvDate'", TextView.class);
    target.tvCoin = Utils.findRequiredViewAsType(source, R.id.coin_balance, "field 'tvCoin'", TextView.class);
    target.status = Utils.findRequiredViewAsType(source, R.id.status, "field 'status'", TextView.class);
    target.icon = Utils.findRequiredViewAsType(source, R.id.giftImage, "field 'icon'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RedeemHistoryAdapter.MyViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitle = null;
    target.tvDate = null;
    target.tvCoin = null;
    target.status = null;
    target.icon = null;
  }
}
