/*
 * Holds final references to seven parts of activity_redeem_history, one of them the
 * ErrorLayoutBinding of an included layout rather than a plain view. It is obtained by inflating
 * the layout or by binding a view already inflated from it, and overloads without a component pass
 * DataBindingUtil's default to those with one.
 */
package com.galdenix.camiotalk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.galdenix.camiotalk.R;

/**
 * Binding for the activity_redeem_history layout: the month picker, the request list, its
 * progress bar and the included empty layout.
 */
public abstract class ActivityRedeemHistoryBinding extends ViewDataBinding {
  @NonNull
  public final Toolbar accountToolbar;

  /**
   * A binding rather than a view: the included layout's own views are reached through it, and the
   * subclass keeps it in step with this binding.
   */
  @NonNull
  public final ErrorLayoutBinding chatErrorLayout;

  @NonNull
  public final TextView datePick;

  @NonNull
  public final LinearLayout monthRow;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final RecyclerView recycler;

  @NonNull
  public final TextView selectedMonth;

  /**
   * Receives ready-made views and the include's binding; the subclass passes 1 as the local field
   * count because it observes that included binding.
   */
  protected ActivityRedeemHistoryBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Toolbar accountToolbar, ErrorLayoutBinding chatErrorLayout, TextView datePick,
      LinearLayout monthRow, ProgressBar progressBar, RecyclerView recycler,
      TextView selectedMonth) {
    super(_bindingComponent, _root, _localFieldCount);
    this.accountToolbar = accountToolbar;
    this.chatErrorLayout = chatErrorLayout;
    this.datePick = datePick;
    this.monthRow = monthRow;
    this.progressBar = progressBar;
    this.recycler = recycler;
    this.selectedMonth = selectedMonth;
  }

  @NonNull
  public static ActivityRedeemHistoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // The default component may be null; it is whatever DataBindingUtil.setDefaultComponent last
    // stored.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityRedeemHistoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ActivityRedeemHistoryBinding>inflateInternal(inflater, R.layout.activity_redeem_history, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityRedeemHistoryBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityRedeemHistoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // A null parent with attachToRoot false leaves the inflated root detached for the caller to
    // place.
    return ViewDataBinding.<ActivityRedeemHistoryBinding>inflateInternal(inflater, R.layout.activity_redeem_history, null, false, component);
  }

  public static ActivityRedeemHistoryBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityRedeemHistoryBinding bind(@NonNull View view, @Nullable Object component) {
    // The layout id tells the data binding mapper which binding class to create for the view.
    return (ActivityRedeemHistoryBinding)bind(component, view, R.layout.activity_redeem_history);
  }
}
