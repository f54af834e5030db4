/*
 * Fills FriendsRequestSentFragment's recyclerView, noDataFound and progressbar from the inflated
 * root and sends clicks on the retry view to onViewClicked. Everything is bound in the
 * constructor; unbind nulls those fields and detaches the click listener, and a second unbind
 * throws.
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

public class FriendsRequestSentFragment_ViewBinding implements Unbinder {
  private FriendsRequestSentFragment target;

  /**
   * Holds the retry view so unbind can clear its click listener.
   */
  private View view7f0a0491;

  public FriendsRequestSentFragment_ViewBinding(final FriendsRequestSentFragment target,
      View source) {
    this.target = target;

    View view;
    // The quoted text labels the field in the error reported when the id is absent from the
    // layout.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.noDataFound = Utils.findRequiredViewAsType(source, R.id.no_data_found, "field 'noDataFound'", LinearLayout.class);
    target.progressbar = Utils.findRequiredViewAsType(source, R.id.progressBar, "field 'progressbar'", ProgressBar.class);
    view = Utils.findRequiredView(source, R.id.tv_retry, "method 'onViewClicked'");
    view7f0a0491 = view;
    // Repeated clicks in quick succession are debounced before onViewClicked runs.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
  }

  @Override
  public void unbind() {
    FriendsRequestSentFragment target = this.target;
    // Guards against unbinding twice, since target is nulled on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.noDataFound = null;
    target.progressbar = null;

    view7f0a0491.setOnClickListener(null);
    view7f0a0491 = null;
  }
}
