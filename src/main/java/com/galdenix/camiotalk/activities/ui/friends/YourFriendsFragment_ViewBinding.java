/*
 * Fills YourFriendsFragment's list, progress bar and the parts of its empty-state panel (image,
 * header and message) from the inflated root. A debounced click on tv_retry calls the fragment's
 * no-argument onViewClicked. unbind() clears all six fields and the listener, and it can run only
 * once.
 */
package com.galdenix.camiotalk.activities.ui.friends;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.galdenix.camiotalk.R;

/**
 * Binds the views and the retry click of YourFriendsFragment to its fields.
 */
public class YourFriendsFragment_ViewBinding implements Unbinder {
  private YourFriendsFragment target;

  /**
   * Holds the tv_retry view, which has no fragment field, so unbind() can detach its listener.
   */
  private View view7f0a0491;

  public YourFriendsFragment_ViewBinding(final YourFriendsFragment target, View source) {
    this.target = target;

    View view;
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.noDataFound = Utils.findRequiredViewAsType(source, R.id.no_data_found, "field 'noDataFound'", LinearLayout.class);
    // The field is named progressbar with a lowercase b, while the id is progressBar.
    target.progressbar = Utils.findRequiredViewAsType(source, R.id.progressBar, "field 'progressbar'", ProgressBar.class);
    target.ivNodata = Utils.findRequiredViewAsType(source, R.id.iv_nodata, "field 'ivNodata'", ImageView.class);
    target.tvHeader = Utils.findRequiredViewAsType(source, R.id.tv_header, "field 'tvHeader'", TextView.class);
    target.tvMessage = Utils.findRequiredViewAsType(source, R.id.tv_message, "field 'tvMessage'", TextView.class);
    // Required: a layout without tv_retry makes binding throw IllegalStateException quoting the
    // method description.
    view = Utils.findRequiredView(source, R.id.tv_retry, "method 'onViewClicked'");
    view7f0a0491 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
  }

  /**
   * A second call finds target null and throws. The fields are nulled before the listener is
   * removed.
   */
  @Override
  public void unbind() {
    YourFriendsFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.noDataFound = null;
    target.progressbar = null;
    target.ivNodata = null;
    target.tvHeader = null;
    target.tvMessage = null;

    view7f0a0491.setOnClickListener(null);
    view7f0a0491 = null;
  }
}
