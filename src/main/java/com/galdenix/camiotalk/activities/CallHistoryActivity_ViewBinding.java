/*
 * Connects CallHistoryActivity's annotated fields to views in its layout and routes clicks on the
 * two tabs, the back view and the retry button to onViewClicked. The constructor looks each view
 * up with ButterKnife's required-view helpers, and unbind reverses the work by clearing the
 * activity's fields and detaching every listener. The clickable views are kept in fields of their
 * own so unbind can reach them after the activity's fields are cleared.
 */
package com.galdenix.camiotalk.activities;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.galdenix.camiotalk.R;

public class CallHistoryActivity_ViewBinding implements Unbinder {
  private CallHistoryActivity target;

  private View rlAllView;

  private View rlRecentView;

  private View ivBackView;

  private View errorRetryButtonView;

  public CallHistoryActivity_ViewBinding(CallHistoryActivity target) {
    // The activity form looks views up from the window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  public CallHistoryActivity_ViewBinding(final CallHistoryActivity target, View source) {
    this.target = target;

    View view;
    target.tvAll = Utils.findRequiredViewAsType(source, R.id.tv_all, "field 'tvAll'", TextView.class);
    // A required lookup throws if the id is absent from the layout, and the description string
    // names the field and method in that error.
    view = Utils.findRequiredView(source, R.id.rl_all, "field 'rlAll' and method 'onViewClicked'");
    target.rlAll = Utils.castView(view, R.id.rl_all, "field 'rlAll'", RelativeLayout.class);
    rlAllView = view;
    // DebouncingOnClickListener ignores rapid repeat clicks before they reach onViewClicked.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvRecent = Utils.findRequiredViewAsType(source, R.id.tv_recent, "field 'tvRecent'", TextView.class);
    view = Utils.findRequiredView(source, R.id.rl_recent, "field 'rlRecent' and method 'onViewClicked'");
    target.rlRecent = Utils.castView(view, R.id.rl_recent, "field 'rlRecent'", RelativeLayout.class);
    rlRecentView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.noDataFound = Utils.findRequiredViewAsType(source, R.id.no_data_found, "field 'noDataFound'", LinearLayout.class);
    target.recyCall = Utils.findRequiredViewAsType(source, R.id.recy_call, "field 'recyCall'", RecyclerView.class);
    // The back and retry views have no fields in the activity, so they are only kept here for
    // listener removal.
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'onViewClicked'");
    ivBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.error_retry_button, "method 'onViewClicked'");
    errorRetryButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    CallHistoryActivity target = this.target;
    // A second unbind call throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is nulled first, so the rest of unbind works on the local copy.
    this.target = null;

    target.tvAll = null;
    target.rlAll = null;
    target.tvRecent = null;
    target.rlRecent = null;
    target.noDataFound = null;
    target.recyCall = null;

    // Removing the listeners stops these views from keeping the activity reachable through the
    // anonymous listeners.
    rlAllView.setOnClickListener(null);
    rlAllView = null;
    rlRecentView.setOnClickListener(null);
    rlRecentView = null;
    ivBackView.setOnClickListener(null);
    ivBackView = null;
    errorRetryButtonView.setOnClickListener(null);
    errorRetryButtonView = null;
  }
}
