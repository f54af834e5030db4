/*
 * Binds the fragment's list and progress bar from its inflated view by id, throwing if either view
 * is missing or has the wrong type. unbind clears both fields again.
 */
package com.galdenix.camiotalk.activities.ui.earningHist;

import android.view.View;
import android.widget.ProgressBar;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.galdenix.camiotalk.R;

public class PremEarningHistFragment_ViewBinding implements Unbinder {
  private PremEarningHistFragment target;

  public PremEarningHistFragment_ViewBinding(PremEarningHistFragment target, View source) {
    this.target = target;

    target.recylerEarning = Utils.findRequiredViewAsType(source, R.id.prem_earning_hist, "field 'recylerEarning'", RecyclerView.class);
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.chat_progressbar, "field 'progressBar'", ProgressBar.class);
  }

  @Override
  public void unbind() {
    PremEarningHistFragment target = this.target;
    // A second unbind throws, because the first one already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recylerEarning = null;
    target.progressBar = null;
  }
}
