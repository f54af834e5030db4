/*
 * Holds typed references to the fragment_call_history views. The included error layout is exposed
 * as its own nested binding rather than as a plain view. The no-component inflate overloads pass
 * DataBindingUtil's default component to the deprecated overloads, which inflate
 * R.layout.fragment_call_history through ViewDataBinding. bind wraps a view that was already
 * inflated from that layout.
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
 * Binding for the fragment_call_history layout: the call list, its progress bar and the included
 * error layout.
 */
public abstract class FragmentCallHistoryBinding extends ViewDataBinding {
  /**
   * Nested binding for the included error layout; its errorLayout root and errorRetryButton are
   * reached through it.
   */
  @NonNull
  public final ErrorLayoutBinding chatErrorLayout;

  @NonNull
  public final RecyclerView chatListRecyclerView;

  @NonNull
  public final ProgressBar chatProgressbar;

  /**
   * _localFieldCount is the number of observed objects the binding tracks; the nested error
   * binding counts as one of them.
   */
  protected FragmentCallHistoryBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ErrorLayoutBinding chatErrorLayout, RecyclerView chatListRecyclerView, ProgressBar chatProgressbar) {
    super(_bindingComponent, _root, _localFieldCount);
    this.chatErrorLayout = chatErrorLayout;
    this.chatListRecyclerView = chatListRecyclerView;
    this.chatProgressbar = chatProgressbar;
  }

  @NonNull
  public static FragmentCallHistoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentCallHistoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Attaches the inflated root to root only when attachToRoot is true.
    return ViewDataBinding.<FragmentCallHistoryBinding>inflateInternal(inflater, R.layout.fragment_call_history, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentCallHistoryBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentCallHistoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<FragmentCallHistoryBinding>inflateInternal(inflater, R.layout.fragment_call_history, null, false, component);
  }

  public static FragmentCallHistoryBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentCallHistoryBinding bind(@NonNull View view, @Nullable Object component) {
    // Casts what ViewDataBinding returns for this layout id; the view must be a root inflated from
    // fragment_call_history.
    return (FragmentCallHistoryBinding)bind(component, view, R.layout.fragment_call_history);
  }
}
