/*
 * Holds final references to the back image and settings text of activity_account and offers two
 * ways to get them: inflating the layout anew or binding a view already inflated from it. Every
 * overload ends in one that takes an explicit binding component, and the shorter overloads fill it
 * in with DataBindingUtil's default.
 */
package com.galdenix.camiotalk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.galdenix.camiotalk.R;

/**
 * Binding for the activity_account layout: the back button and the settings row.
 */
public abstract class ActivityAccountBinding extends ViewDataBinding {
  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final TextView settingTv;

  /**
   * Receives views the subclass has already found in the layout; nothing here searches the tree,
   * so the arguments must come from an activity_account hierarchy.
   */
  protected ActivityAccountBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView ivBack, TextView settingTv) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ivBack = ivBack;
    this.settingTv = settingTv;
  }

  @NonNull
  public static ActivityAccountBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // The default component is whatever was set with DataBindingUtil.setDefaultComponent, and it
    // may be null.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityAccountBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ActivityAccountBinding>inflateInternal(inflater, R.layout.activity_account, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityAccountBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityAccountBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // A null parent with attachToRoot false inflates the layout detached, so the caller must add
    // getRoot() to a view tree itself.
    return ViewDataBinding.<ActivityAccountBinding>inflateInternal(inflater, R.layout.activity_account, null, false, component);
  }

  public static ActivityAccountBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityAccountBinding bind(@NonNull View view, @Nullable Object component) {
    // The layout id tells the data binding mapper which binding class to create for the given
    // view.
    return (ActivityAccountBinding)bind(component, view, R.layout.activity_account);
  }
}
