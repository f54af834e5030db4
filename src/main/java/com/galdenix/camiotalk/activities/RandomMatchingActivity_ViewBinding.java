/*
 * Binds RandomMatchingActivity's banner container and full-screen frame to its fields and sends
 * close-button taps to onViewClicked; unbind undoes all of it.
 */
package com.galdenix.camiotalk.activities;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.galdenix.camiotalk.R;

public class RandomMatchingActivity_ViewBinding implements Unbinder {
  private RandomMatchingActivity target;

  private View closeFabView;

  public RandomMatchingActivity_ViewBinding(RandomMatchingActivity target) {
    // Views are looked up from the window's decor view, so the whole layout is searched.
    this(target, target.getWindow().getDecorView());
  }

  public RandomMatchingActivity_ViewBinding(final RandomMatchingActivity target, View source) {
    this.target = target;

    View view;
    // A view that is missing or of the wrong type fails here with a message naming the field.
    target.adContainer = Utils.findRequiredViewAsType(source, R.id.banner_container, "field 'adContainer'", LinearLayout.class);
    target.fullview = Utils.findRequiredViewAsType(source, R.id.fullview, "field 'fullview'", FrameLayout.class);
    view = Utils.findRequiredView(source, R.id.close_fab, "method 'onViewClicked'");
    closeFabView = view;
    // The debouncing listener drops repeat taps that arrive before an earlier tap has been
    // handled.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked();
      }
    });
  }

  @Override
  public void unbind() {
    RandomMatchingActivity target = this.target;
    // A second unbind throws rather than clearing again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.adContainer = null;
    target.fullview = null;

    // Removing the listener keeps the view from holding the activity after unbind.
    closeFabView.setOnClickListener(null);
    closeFabView = null;
  }
}
