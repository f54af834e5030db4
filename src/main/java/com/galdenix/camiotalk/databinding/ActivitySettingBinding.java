/*
 * Holds final references to six views of activity_setting: the toolbar, the back image and the
 * about, logout, privacy and terms rows. It is obtained by inflating the layout anew or by binding
 * a view already inflated from it. Every overload without a component delegates to one with a
 * component, passing DataBindingUtil's default, so behaviour differs only in where the root ends
 * up.
 */
package com.galdenix.camiotalk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.galdenix.camiotalk.R;

/**
 * Binding for the activity_setting layout: the toolbar and the legal, about and logout rows.
 */
public abstract class ActivitySettingBinding extends ViewDataBinding {
  @NonNull
  public final TextView aboutUsTv;

  @NonNull
  public final Toolbar accountToolbar;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final TextView logOutTv;

  @NonNull
  public final TextView privacyTv;

  @NonNull
  public final TextView tCTv;

  /**
   * Parameters follow field-name order, not layout order; an implementing subclass must pass each
   * view in this order, whatever slot its id occupies.
   */
  protected ActivitySettingBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView aboutUsTv, Toolbar accountToolbar, ImageView ivBack, TextView logOutTv,
      TextView privacyTv, TextView tCTv) {
    super(_bindingComponent, _root, _localFieldCount);
    this.aboutUsTv = aboutUsTv;
    this.accountToolbar = accountToolbar;
    this.ivBack = ivBack;
    this.logOutTv = logOutTv;
    this.privacyTv = privacyTv;
    this.tCTv = tCTv;
  }

  @NonNull
  public static ActivitySettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // The default component may be null; it is whatever DataBindingUtil.setDefaultComponent last
    // stored.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivitySettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot false the parent only supplies layout params; with true the inflated root
    // is added to it.
    return ViewDataBinding.<ActivitySettingBinding>inflateInternal(inflater, R.layout.activity_setting, root, attachToRoot, component);
  }

  @NonNull
  public static ActivitySettingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivitySettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // A null parent with attachToRoot false leaves the inflated root detached, so the caller must
    // place getRoot() itself.
    return ViewDataBinding.<ActivitySettingBinding>inflateInternal(inflater, R.layout.activity_setting, null, false, component);
  }

  public static ActivitySettingBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivitySettingBinding bind(@NonNull View view, @Nullable Object component) {
    // The layout id tells the data binding mapper which binding class to create for the view.
    return (ActivitySettingBinding)bind(component, view, R.layout.activity_setting);
  }
}
