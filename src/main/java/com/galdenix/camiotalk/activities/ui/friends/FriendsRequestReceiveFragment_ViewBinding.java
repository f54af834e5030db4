/*
 * Copies the fragment's bound views out of its inflated layout into recyclerView, progressbar and
 * noDataFound, and routes clicks on the retry view to onViewClicked. The constructor does all
 * binding at once; unbind reverses it and may run only once per instance.
 */
package com.galdenix.camiotalk.activities.ui.friends;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.galdenix.camiotalk.R;

public class FriendsRequestReceiveFragment_ViewBinding implements Unbinder {
  private FriendsRequestReceiveFragment target;

  /**
   * The retry view is kept so unbind can take its click listener off again.
   */
  private View view7f0a0491;

  public FriendsRequestReceiveFragment_ViewBinding(final FriendsRequestReceiveFragment target,
      View source) {
    this.target = target;

    View view;
    // The quoted text names the field in the error raised when the layout lacks that id.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.progressbar = Utils.findRequiredViewAsType(source, R.id.progressBar, "field 'progressbar'", ProgressBar.class);
    target.noDataFound = Utils.findRequiredViewAsType(source, R.id.no_data_found, "field 'noDataFound'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.tv_retry, "method 'onViewClicked'");
    view7f0a0491 = view;
    // The debouncing listener drops rapid repeat clicks before calling onViewClicked.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
  }

  @Override
  public void unbind() {
    FriendsRequestReceiveFragment target = this.target;
    // A second unbind fails here, because the first one already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.progressbar = null;
    target.noDataFound = null;

    view7f0a0491.setOnClickListener(null);
    view7f0a0491 = null;
  }
}
