/*
 * Declares the typed view fields of the history_fragment layout and the static entry points that
 * produce them. Each inflate overload without a component argument passes the default component to
 * the deprecated overload, which hands the layout id to ViewDataBinding.inflateInternal. The bind
 * overloads do the same for a view that already exists. The data binding lookup for that layout id
 * decides which concrete subclass is returned and fills its fields.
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
 * Binding for the history_fragment layout: the match list, its progress bar and the included
 * error layout.
 */
public abstract class HistoryFragmentBinding extends ViewDataBinding {
  @NonNull
  public final ErrorLayoutBinding historyErrorLayout;

  @NonNull
  public final ProgressBar historyProgressBar;

  @NonNull
  public final RecyclerView historyRecyclerView;

  /**
   * The fields are final and set only here, so a subclass must supply every view when it is
   * constructed. _localFieldCount is the number of observed locals that the subclass tracks.
   */
  protected HistoryFragmentBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ErrorLayoutBinding historyErrorLayout, ProgressBar historyProgressBar, RecyclerView historyRecyclerView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.historyErrorLayout = historyErrorLayout;
    this.historyProgressBar = historyProgressBar;
    this.historyRecyclerView = historyRecyclerView;
  }

  @NonNull
  public static HistoryFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // With attachToRoot true the new view is added to root; with false, root only supplies layout
    // parameters.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static HistoryFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<HistoryFragmentBinding>inflateInternal(inflater, R.layout.history_fragment, root, attachToRoot, component);
  }

  @NonNull
  public static HistoryFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static HistoryFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With no parent, the root view gets no layout parameters from a container until it is added
    // to one.
    return ViewDataBinding.<HistoryFragmentBinding>inflateInternal(inflater, R.layout.history_fragment, null, false, component);
  }

  public static HistoryFragmentBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static HistoryFragmentBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast assumes view is the root of a history_fragment layout. The layout id lets data
    // binding pick the matching implementation.
    return (HistoryFragmentBinding)bind(component, view, R.layout.history_fragment);
  }
}
