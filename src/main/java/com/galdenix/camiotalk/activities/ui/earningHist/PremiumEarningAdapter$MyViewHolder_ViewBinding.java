/*
 * Fills the five view fields of a call earning row holder from its item view, by id and type, and
 * clears them on unbind. The ButterKnife.bind call in MyViewHolder's constructor is what reaches
 * this class.
 */
package com.galdenix.camiotalk.activities.ui.earningHist;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.galdenix.camiotalk.R;

public class PremiumEarningAdapter$MyViewHolder_ViewBinding implements Unbinder {
  private PremiumEarningAdapter.MyViewHolder target;

  public PremiumEarningAdapter$MyViewHolder_ViewBinding(PremiumEarningAdapter.MyViewHolder target,
      View source) {
    this.target = target;

    // Each lookup throws if the inflated row lacks the id or the view is not the requested type.
    // The field-name string serves only to label that error.
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.tvDate = Utils.findRequiredViewAsType(source, R.id.timeAgo, "field 'tvDate'", TextView.class);
    target.tvCoin = Utils.findRequiredViewAsType(source, R.id.coin_balance, "field 'tvCoin'", TextView.class);
    target.status = Utils.findRequiredViewAsType(source, R.id.status, "field 'status'", TextView.class);
    target.icon = Utils.findRequiredViewAsType(source, R.id.giftImage, "field 'icon'", ImageView.class);
  }

  @Override
  public void unbind() {
    PremiumEarningAdapter.MyViewHolder target = this.target;
    // A second unbind throws, since the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitle = null;
    target.tvDate = null;
    target.tvCoin = null;
    target.status = null;
    target.icon = null;
  }
}
