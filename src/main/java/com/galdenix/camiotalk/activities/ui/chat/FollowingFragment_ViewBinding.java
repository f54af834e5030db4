/*
 * Fills FollowingFragment's list, empty-state panel and progress bar from the inflated root. A
 * debounced click on the retry button calls the fragment's no-argument onViewClicked. unbind()
 * nulls those fields and detaches the listener, and a second call throws because target is already
 * null.
 */
package com.galdenix.camiotalk.activities.ui.chat;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.galdenix.camiotalk.R;

public class FollowingFragment_ViewBinding implements Unbinder {
  private FollowingFragment target;

  /**
   * The fragment has no field for the retry button, so this reference is the only way unbind() can
   * remove its listener.
   */
  private View errorRetryButton;

  public FollowingFragment_ViewBinding(final FollowingFragment target, View source) {
    this.target = target;

    View view;
    // A missing id or a view of another class throws at bind time, naming the field given in the
    // description.
    target.recyFollowers = Utils.findRequiredViewAsType(source, R.id.recy_followers, "field 'recyFollowers'", RecyclerView.class);
    target.noDataFound = Utils.findRequiredViewAsType(source, R.id.no_data_found, "field 'noDataFound'", LinearLayout.class);
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.progress_bar, "field 'progressBar'", ProgressBar.class);
    view = Utils.findRequiredView(source, R.id.error_retry_button, "method 'onViewClicked'");
    errorRetryButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
  }

  @Override
  public void unbind() {
    FollowingFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyFollowers = null;
    target.noDataFound = null;
    target.progressBar = null;

    errorRetryButton.setOnClickListener(null);
    errorRetryButton = null;
  }
}
