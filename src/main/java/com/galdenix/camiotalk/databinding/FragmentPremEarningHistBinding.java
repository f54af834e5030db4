/*
 * Holds typed references to the two views of fragment_prem_earning_hist and provides static ways
 * to obtain them. The inflate overloads without a component use DataBindingUtil's default
 * component and forward to the deprecated overloads. Those overloads inflate
 * R.layout.fragment_prem_earning_hist through ViewDataBinding. bind wraps a view that was already
 * inflated from the layout.
 */
package com.galdenix.camiotalk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.galdenix.camiotalk.R;

/**
 * Binding for the fragment_prem_earning_hist layout: the call earnings list and its spinner.
 */
public abstract class FragmentPremEarningHistBinding extends ViewDataBinding {
  /**
   * Mapped from the chat_progressbar id, the same id name the other list layouts use for their
   * spinner.
   */
  @NonNull
  public final ProgressBar chatProgressbar;

  @NonNull
  public final RecyclerView premEarningHist;

  protected FragmentPremEarningHistBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ProgressBar chatProgressbar, RecyclerView premEarningHist) {
    // The subclass passes 0 as _localFieldCount, since nothing in this layout is observed.
    super(_bindingComponent, _root, _localFieldCount);
    this.chatProgressbar = chatProgressbar;
    this.premEarningHist = premEarningHist;
  }

  @NonNull
  public static FragmentPremEarningHistBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentPremEarningHistBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // The root is attached to root only when attachToRoot is true.
    return ViewDataBinding.<FragmentPremEarningHistBinding>inflateInternal(inflater, R.layout.fragment_prem_earning_hist, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentPremEarningHistBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentPremEarningHistBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<FragmentPremEarningHistBinding>inflateInternal(inflater, R.layout.fragment_prem_earning_hist, null, false, component);
  }

  public static FragmentPremEarningHistBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentPremEarningHistBinding bind(@NonNull View view, @Nullable Object component) {
    // Casts the ViewDataBinding result; the view must be a root inflated from
    // fragment_prem_earning_hist.
    return (FragmentPremEarningHistBinding)bind(component, view, R.layout.fragment_prem_earning_hist);
  }
}
