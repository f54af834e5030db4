/*
 * Connects NotificationActivity to its layout. The constructor finds the recycler, progress bar
 * and empty-state layout, stores them in the activity's fields, and wires the back and retry
 * buttons to the activity's onViewClicked. unbind reverses this once: it nulls those fields and
 * detaches both listeners so the views stop referring to the activity.
 */
package com.galdenix.camiotalk.activities;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.galdenix.camiotalk.R;

public class NotificationActivity_ViewBinding implements Unbinder {
  private NotificationActivity target;

  private View view7f0a022b;

  private View view7f0a0190;

  /**
   * Searches from the window's decor view, so the activity's content view must already be set.
   */
  public NotificationActivity_ViewBinding(NotificationActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public NotificationActivity_ViewBinding(final NotificationActivity target, View source) {
    this.target = target;

    View view;
    target.recyNoti = Utils.findRequiredViewAsType(source, R.id.recyNoti, "field 'recyNoti'", RecyclerView.class);
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.progressBar, "field 'progressBar'", ProgressBar.class);
    target.noDataFound = Utils.findRequiredViewAsType(source, R.id.no_data_found, "field 'noDataFound'", LinearLayout.class);
    // Both buttons share onViewClicked, so the activity tells them apart by the clicked view's id.
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'onViewClicked'");
    view7f0a022b = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.error_retry_button, "method 'onViewClicked'");
    view7f0a0190 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    NotificationActivity target = this.target;
    // A second unbind call throws instead of running the cleanup twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyNoti = null;
    target.progressBar = null;
    target.noDataFound = null;

    view7f0a022b.setOnClickListener(null);
    view7f0a022b = null;
    view7f0a0190.setOnClickListener(null);
    view7f0a0190 = null;
  }
}
