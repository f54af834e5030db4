/*
 * Holds final references to the toolbar, view pager and tab layout of activity_earning_hist and
 * offers two ways to get them: inflating the layout anew or binding a view already inflated from
 * it. The overloads without a component delegate to those with one, passing DataBindingUtil's
 * default.
 */
package com.galdenix.camiotalk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager.widget.ViewPager;

import com.galdenix.camiotalk.R;
import com.google.android.material.tabs.TabLayout;

/**
 * Binding for the activity_earning_hist layout: the toolbar, the tabs and their pager.
 */
public abstract class ActivityEarningHistBinding extends ViewDataBinding {
  @NonNull
  public final Toolbar accountToolbar;

  @NonNull
  public final ViewPager pager;

  @NonNull
  public final TabLayout tabLayout;

  /**
   * Takes views the subclass has already located; nothing here searches the layout, so the
   * arguments must come from an activity_earning_hist tree.
   */
  protected ActivityEarningHistBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Toolbar accountToolbar, ViewPager pager, TabLayout tabLayout) {
    super(_bindingComponent, _root, _localFieldCount);
    this.accountToolbar = accountToolbar;
    this.pager = pager;
    this.tabLayout = tabLayout;
  }

  @NonNull
  public static ActivityEarningHistBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // The default component may be null; it is whatever DataBindingUtil.setDefaultComponent last
    // stored.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityEarningHistBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ActivityEarningHistBinding>inflateInternal(inflater, R.layout.activity_earning_hist, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityEarningHistBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityEarningHistBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // A null parent with attachToRoot false returns a detached root that the caller must add to a
    // view tree.
    return ViewDataBinding.<ActivityEarningHistBinding>inflateInternal(inflater, R.layout.activity_earning_hist, null, false, component);
  }

  public static ActivityEarningHistBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityEarningHistBinding bind(@NonNull View view, @Nullable Object component) {
    // The layout id tells the data binding mapper which binding class to build for this view.
    return (ActivityEarningHistBinding)bind(component, view, R.layout.activity_earning_hist);
  }
}
