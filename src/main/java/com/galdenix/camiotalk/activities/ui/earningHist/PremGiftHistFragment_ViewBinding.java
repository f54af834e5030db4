/*
 * Binds the gift grid and progress bar from the inflated view by id, failing at once if a view is
 * missing or has another type. unbind sets both fields back to null.
 */
package com.galdenix.camiotalk.activities.ui.earningHist;

import android.view.View;
import android.widget.ProgressBar;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.galdenix.camiotalk.R;

public class PremGiftHistFragment_ViewBinding implements Unbinder {
  private PremGiftHistFragment target;

  public PremGiftHistFragment_ViewBinding(PremGiftHistFragment target, View source) {
    this.target = target;

    target.recylerEarning = Utils.findRequiredViewAsType(source, R.id.prem_gift_hist, "field 'recylerEarning'", RecyclerView.class);
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.chat_progressbar, "field 'progressBar'", ProgressBar.class);
  }

  @Override
  public void unbind() {
    PremGiftHistFragment target = this.target;
    // Unbinding twice throws, because the first call cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recylerEarning = null;
    target.progressBar = null;
  }
}
