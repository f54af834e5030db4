/*
 * Connects an EditProfileActivity to its layout. The constructor finds seven views under a root
 * view and stores them in the activity's fields. It also wires four clickable views, the age
 * label, back, submit and camera, to the activity's single onViewClicked, which tells them apart
 * by id. Each clickable view is kept in its own field so unbind can detach its listener, and
 * unbind may run only once per binding.
 */
package com.galdenix.camiotalk.activities;

import android.view.View;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.galdenix.camiotalk.R;
import com.galdenix.camiotalk.customViews.CustomEditTextRegular;

import de.hdodenhof.circleimageview.CircleImageView;

public class EditProfileActivity_ViewBinding implements Unbinder {
  /**
   * Non-null while bound; unbind sets it to null, and a second unbind then throws.
   */
  private EditProfileActivity target;

  private View view7f0a022b;

  private View view7f0a022f;

  private View view7f0a0182;

  private View view7f0a048c;

  @UiThread
  public EditProfileActivity_ViewBinding(EditProfileActivity target) {
    // With no explicit root, lookups search the activity window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public EditProfileActivity_ViewBinding(final EditProfileActivity target, View source) {
    this.target = target;

    View view;
    target.editProfileImageView = Utils.findRequiredViewAsType(source, R.id.edit_profile_imageView, "field 'editProfileImageView'", CircleImageView.class);
    target.editProfileNameTv = Utils.findRequiredViewAsType(source, R.id.edit_profile_name_tv, "field 'editProfileNameTv'", EditText.class);
    target.editProfileAgeSpinner = Utils.findRequiredViewAsType(source, R.id.edit_profile_age_spinner, "field 'editProfileAgeSpinner'", Spinner.class);
    target.editProfileGenderTv = Utils.findRequiredViewAsType(source, R.id.edit_profile_gender_tv, "field 'editProfileGenderTv'", TextView.class);
    target.headingTextView = Utils.findRequiredViewAsType(source, R.id.heading_textView, "field 'headingTextView'", TextView.class);
    // The age label is both a bound field and a click target, so it is found once and then cast to
    // TextView rather than looked up twice.
    view = Utils.findRequiredView(source, R.id.tv_profile_age, "field 'tvProfileAge' and method 'onViewClicked'");
    target.tvProfileAge = Utils.castView(view, R.id.tv_profile_age, "field 'tvProfileAge'", TextView.class);
    view7f0a048c = view;
    // The listener captures the final target parameter, so clicks reach onViewClicked until unbind
    // removes the listener.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.edtAboutme = Utils.findRequiredViewAsType(source, R.id.edt_aboutme, "field 'edtAboutme'", CustomEditTextRegular.class);
    // Back, submit and camera are click-only: no activity field is assigned, and each view is kept
    // just so unbind can detach it.
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'onViewClicked'");
    view7f0a022b = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.edit_profile_submit_button, "method 'onViewClicked'");
    view7f0a0182 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_camera, "method 'onViewClicked'");
    view7f0a022f = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    EditProfileActivity target = this.target;
    // Guards against a second unbind, which would otherwise call setOnClickListener on view fields
    // already set to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.editProfileImageView = null;
    target.editProfileNameTv = null;
    target.editProfileAgeSpinner = null;
    target.editProfileGenderTv = null;
    target.headingTextView = null;
    target.tvProfileAge = null;
    target.edtAboutme = null;

    // Detaching each listener drops the anonymous class holding the activity, so the views no
    // longer reference the released activity.
    view7f0a048c.setOnClickListener(null);
    view7f0a048c = null;
    view7f0a022b.setOnClickListener(null);
    view7f0a022b = null;
    view7f0a0182.setOnClickListener(null);
    view7f0a0182 = null;
    view7f0a022f.setOnClickListener(null);
    view7f0a022f = null;
  }
}
