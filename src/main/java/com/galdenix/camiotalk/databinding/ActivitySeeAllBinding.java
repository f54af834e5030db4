/*
 * Holds final references to the toolbar, the grid and the title text of activity_see_all, the
 * title being the app's CustomTextViewRegular. It is obtained by inflating the layout or by
 * binding a view already inflated from it. Overloads without a component pass DataBindingUtil's
 * default to those with one.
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
import androidx.recyclerview.widget.RecyclerView;

import com.galdenix.camiotalk.R;
import com.galdenix.camiotalk.customViews.CustomTextViewRegular;

/**
 * Binding for the activity_see_all layout: the toolbar with its title and the grid.
 */
public abstract class ActivitySeeAllBinding extends ViewDataBinding {
  @NonNull
  public final Toolbar accountToolbar;

  @NonNull
  public final RecyclerView seallRecycle;

  @NonNull
  public final CustomTextViewRegular tvTitle;

  /**
   * Takes views the subclass has already located; nothing here searches the layout, so the
   * arguments must come from an activity_see_all tree.
   */
  protected ActivitySeeAllBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Toolbar accountToolbar, RecyclerView seallRecycle, CustomTextViewRegular tvTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.accountToolbar = accountToolbar;
    this.seallRecycle = seallRecycle;
    this.tvTitle = tvTitle;
  }

  @NonNull
  public static ActivitySeeAllBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // The default component may be null; it is whatever DataBindingUtil.setDefaultComponent last
    // stored.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivitySeeAllBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot false the parent only supplies layout params; with true the inflated root
    // is added to it.
    return ViewDataBinding.<ActivitySeeAllBinding>inflateInternal(inflater, R.layout.activity_see_all, root, attachToRoot, component);
  }

  @NonNull
  public static ActivitySeeAllBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivitySeeAllBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // A null parent with attachToRoot false returns a detached root the caller must add to a view
    // tree.
    return ViewDataBinding.<ActivitySeeAllBinding>inflateInternal(inflater, R.layout.activity_see_all, null, false, component);
  }

  public static ActivitySeeAllBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivitySeeAllBinding bind(@NonNull View view, @Nullable Object component) {
    // The layout id selects which binding class the data binding mapper creates for the view.
    return (ActivitySeeAllBinding)bind(component, view, R.layout.activity_see_all);
  }
}
