/*
 * Binds RecieveCallActivity's profile image, name text, progress bar and the pick and drop buttons
 * to its fields, and sends taps on either button to onViewClicked. unbind clears every field and
 * removes both click listeners, and it may run only once.
 */
package com.galdenix.camiotalk.activities;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.galdenix.camiotalk.R;

public class RecieveCallActivity_ViewBinding implements Unbinder {
  private RecieveCallActivity target;

  private View ivDropcallView;

  private View ivPickcallView;

  public RecieveCallActivity_ViewBinding(RecieveCallActivity target) {
    // The decor view is the root, so the whole window is searched.
    this(target, target.getWindow().getDecorView());
  }

  public RecieveCallActivity_ViewBinding(final RecieveCallActivity target, View source) {
    this.target = target;

    View view;
    // A view that is missing or of the wrong type fails here with a message naming the field.
    target.ivProfile = Utils.findRequiredViewAsType(source, R.id.iv_profile, "field 'ivProfile'", ImageView.class);
    // One lookup serves both the field and the click binding, so the view is found first and cast
    // afterwards.
    view = Utils.findRequiredView(source, R.id.iv_dropcall, "field 'ivDropcall' and method 'onViewClicked'");
    target.ivDropcall = Utils.castView(view, R.id.iv_dropcall, "field 'ivDropcall'", ImageView.class);
    ivDropcallView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        // Both buttons call the same method with the tapped view, and that method tells them apart
        // by id.
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_pickcall, "field 'ivPickcall' and method 'onViewClicked'");
    target.ivPickcall = Utils.castView(view, R.id.iv_pickcall, "field 'ivPickcall'", ImageView.class);
    ivPickcallView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.progress_bar, "field 'progressBar'", ProgressBar.class);
  }

  @Override
  public void unbind() {
    RecieveCallActivity target = this.target;
    // A second call throws instead of clearing again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivProfile = null;
    target.ivDropcall = null;
    target.ivPickcall = null;
    target.tvName = null;
    target.progressBar = null;

    // The listeners are removed so the views no longer hold the activity.
    ivDropcallView.setOnClickListener(null);
    ivDropcallView = null;
    ivPickcallView.setOnClickListener(null);
    ivPickcallView = null;
  }
}
