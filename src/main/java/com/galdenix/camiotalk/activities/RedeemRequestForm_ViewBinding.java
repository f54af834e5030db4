/*
 * Connects RedeemRequestForm's annotated view fields to the views in its layout and releases them
 * again. The one-argument constructor searches the activity's whole window, while the two-argument
 * one searches any given root view. unbind nulls every field and may run only once.
 */
package com.galdenix.camiotalk.activities;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ProgressBar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.galdenix.camiotalk.R;
import com.galdenix.camiotalk.customViews.CustomTextViewSemiBold;
import com.skydoves.powerspinner.PowerSpinnerView;

public class RedeemRequestForm_ViewBinding implements Unbinder {
  private RedeemRequestForm target;

  public RedeemRequestForm_ViewBinding(RedeemRequestForm target) {
    this(target, target.getWindow().getDecorView());
  }

  public RedeemRequestForm_ViewBinding(RedeemRequestForm target, View source) {
    this.target = target;

    // Each lookup throws an exception naming the field if the id is absent or the view has another
    // type. A layout that drops one of these ids therefore stops the activity at bind time.
    target.name = Utils.findRequiredViewAsType(source, R.id.editTextTextPersonName, "field 'name'", EditText.class);
    target.email = Utils.findRequiredViewAsType(source, R.id.editTextTextPersonEmail, "field 'email'", EditText.class);
    target.contact = Utils.findRequiredViewAsType(source, R.id.editTextTextPersonContact, "field 'contact'", EditText.class);
    target.submit = Utils.findRequiredViewAsType(source, R.id.button2, "field 'submit'", Button.class);
    target.powerSpinner = Utils.findRequiredViewAsType(source, R.id.powerSpinnerView, "field 'powerSpinner'", PowerSpinnerView.class);
    target.profileId = Utils.findRequiredViewAsType(source, R.id.textView11, "field 'profileId'", CustomTextViewSemiBold.class);
    target.nameHost = Utils.findRequiredViewAsType(source, R.id.textView12, "field 'nameHost'", CustomTextViewSemiBold.class);
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.progressBar2, "field 'progressBar'", ProgressBar.class);
  }

  @Override
  public void unbind() {
    RedeemRequestForm target = this.target;
    // A second unbind call throws, since target is cleared just below.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.name = null;
    target.email = null;
    target.contact = null;
    target.submit = null;
    target.powerSpinner = null;
    target.profileId = null;
    target.nameHost = null;
    target.progressBar = null;
  }
}
