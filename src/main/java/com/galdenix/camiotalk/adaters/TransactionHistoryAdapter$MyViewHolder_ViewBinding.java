/*
 * Wires a TransactionHistoryAdapter.MyViewHolder to the five text views of one transaction row and
 * later detaches them. The constructor looks up each view by id and assigns it to the matching
 * holder field, throwing if an id is missing or has another class. unbind nulls the same fields.
 */
package com.galdenix.camiotalk.adaters;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.galdenix.camiotalk.R;

public class TransactionHistoryAdapter$MyViewHolder_ViewBinding implements Unbinder {
  private TransactionHistoryAdapter.MyViewHolder target;

  @UiThread
  public TransactionHistoryAdapter$MyViewHolder_ViewBinding(
      TransactionHistoryAdapter.MyViewHolder target, View source) {
    this.target = target;

    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.tvDate = Utils.findRequiredViewAsType(source, R.id.timeAgo, "field 'tvDate'", TextView.class);
    target.tvCoin = Utils.findRequiredViewAsType(source, R.id.coin_balance, "field 'tvCoin'", TextView.class);
    target.status = Utils.findRequiredViewAsType(source, R.id.status, "field 'status'", TextView.class);
    target.price = Utils.findRequiredViewAsType(source, R.id.price, "field 'price'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TransactionHistoryAdapter.MyViewHolder target = this.target;
    // target doubles as the bound flag: it is cleared right after this check, so a second unbind
    // throws instead of running again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitle = null;
    target.tvDate = null;
    target.tvCoin = null;
    target.status = null;
    target.price = null;
  }
}
