/*
 * Connects LandingActivityOne's next view to onViewClicked through a debouncing click listener, so
 * rapid repeat taps count once. The one-argument constructor uses the window's decor view as the
 * root for the lookup, and the lookup fails if the view is absent. unbind clears the target and
 * the listener, and it throws if called a second time.
 */
package com.galdenix.camiotalk.activities;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.galdenix.camiotalk.R;

public class LandingActivityOne_ViewBinding implements Unbinder {
  private LandingActivityOne target;

  /**
   * Kept so that unbind can remove the listener it installed.
   */
  private View view7f0a02da;

  public LandingActivityOne_ViewBinding(LandingActivityOne target) {
    this(target, target.getWindow().getDecorView());
  }

  public LandingActivityOne_ViewBinding(final LandingActivityOne target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.next, "method 'onViewClicked'");
    view7f0a02da = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
  }

  @Override
  public void unbind() {
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    view7f0a02da.setOnClickListener(null);
    view7f0a02da = null;
  }
}
