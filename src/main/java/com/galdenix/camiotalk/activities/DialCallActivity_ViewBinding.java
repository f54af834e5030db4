/*
 * Connects a DialCallActivity to its layout views. The constructor finds the profile image,
 * drop-call button, name text and dial text under a root view, stores them in the activity's
 * fields and sends drop-call clicks to onViewClicked. unbind reverses this and may run only once
 * per binding.
 */
package com.galdenix.camiotalk.activities;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.galdenix.camiotalk.R;

import de.hdodenhof.circleimageview.CircleImageView;

public class DialCallActivity_ViewBinding implements Unbinder {
  /**
   * Set until unbind runs; null afterwards marks the binding as cleared.
   */
  private DialCallActivity target;

  private View view7f0a0235;

  @UiThread
  public DialCallActivity_ViewBinding(DialCallActivity target) {
    // With no explicit root, lookups search the whole window through its decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public DialCallActivity_ViewBinding(final DialCallActivity target, View source) {
    this.target = target;

    View view;
    target.ivProfile = Utils.findRequiredViewAsType(source, R.id.iv_profile, "field 'ivProfile'", CircleImageView.class);
    // The description string appears in the failure raised when the view is missing from the
    // layout.
    view = Utils.findRequiredView(source, R.id.iv_dropcall, "field 'ivDropcall' and method 'onViewClicked'");
    target.ivDropcall = Utils.castView(view, R.id.iv_dropcall, "field 'ivDropcall'", ImageView.class);
    view7f0a0235 = view;
    // The debouncing listener filters rapid repeat clicks before forwarding one to onViewClicked.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.tvDial = Utils.findRequiredViewAsType(source, R.id.dialText, "field 'tvDial'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DialCallActivity target = this.target;
    // A second unbind fails here instead of touching fields that are already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivProfile = null;
    target.ivDropcall = null;
    target.tvName = null;
    target.tvDial = null;

    // Removing the listener stops the button from calling back into the released activity.
    view7f0a0235.setOnClickListener(null);
    view7f0a0235 = null;
  }
}
