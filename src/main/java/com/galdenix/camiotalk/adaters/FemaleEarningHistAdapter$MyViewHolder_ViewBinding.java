/*
 * Connects a FemaleEarningHistAdapter.MyViewHolder to its four text views and one image view
 * through ButterKnife. The constructor assigns each required view, and unbind nulls them. Several
 * field names differ from their view ids, for example tvDate from timeAgo and tvCoin from
 * coin_balance.
 */
package com.galdenix.camiotalk.adaters;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.galdenix.camiotalk.R;

public class FemaleEarningHistAdapter$MyViewHolder_ViewBinding implements Unbinder {
  private FemaleEarningHistAdapter.MyViewHolder target;

  @UiThread
  public FemaleEarningHistAdapter$MyViewHolder_ViewBinding(
      FemaleEarningHistAdapter.MyViewHolder target, View source) {
    this.target = target;

    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    // The ids used here must match the @BindView ids on the holder fields; the field names alone
    // do not link them.
    target.tvDate = Utils.findRequiredViewAsType(source, R.id.timeAgo, "field 'tvDate'", TextView.class);
    target.tvCoin = Utils.findRequiredViewAsType(source, R.id.coin_balance, "field 'tvCoin'", TextView.class);
    target.status = Utils.findRequiredViewAsType(source, R.id.status, "field 'status'", TextView.class);
    target.icon = Utils.findRequiredViewAsType(source, R.id.giftImage, "field 'icon'", ImageView.class);
  }

  @Override
  public void unbind() {
    FemaleEarningHistAdapter.MyViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Once target is null, a repeated unbind throws instead of clearing again.
    this.target = null;

    target.tvTitle = null;
    target.tvDate = null;
    target.tvCoin = null;
    target.status = null;
    target.icon = null;
  }
}
