/*
 * Connects LandingActivityThree's start view to onViewClicked, passing the tapped view through a
 * debouncing listener so rapid repeat taps count once. The lookup from the decor view, or from a
 * given root, fails if the view is missing. unbind clears the target and the listener, and it
 * throws if called twice.
 */
package com.galdenix.camiotalk.activities;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.galdenix.camiotalk.R;

public class LandingActivityThree_ViewBinding implements Unbinder {
  private LandingActivityThree target;

  /**
   * Kept so that unbind can remove the listener it installed.
   */
  private View view7f0a03c8;

  public LandingActivityThree_ViewBinding(LandingActivityThree target) {
    this(target, target.getWindow().getDecorView());
  }

  public LandingActivityThree_ViewBinding(final LandingActivityThree target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.start, "method 'onViewClicked'");
    view7f0a03c8 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    view7f0a03c8.setOnClickListener(null);
    view7f0a03c8 = null;
  }
}
