/*
 * Declares the views of one history_list_item row and the user variable that the concrete binding
 * displays. The constructor stores the views handed over by a subclass. setUser is abstract:
 * HistoryListItemBindingImpl stores the value in mUser and schedules a rebind, and getUser reads
 * mUser back. The static inflate and bind overloads all end in ViewDataBinding.inflateInternal or
 * bind with R.layout.history_list_item, using the default component when none is given.
 */
package com.galdenix.camiotalk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.galdenix.camiotalk.R;
import com.galdenix.camiotalk.model.matchhistory.MatchHistoryDataset;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

/**
 * Binding for one row of the match history; the variable user fills the name and the like count.
 */
public abstract class HistoryListItemBinding extends ViewDataBinding {
  @NonNull
  public final FloatingActionButton historyCallFab;

  @NonNull
  public final FloatingActionButton historyFollowFab;

  /**
   * Despite its name, this view shows the user's likeCount as text.
   */
  @NonNull
  public final TextView historyFollowersTextView;

  @NonNull
  public final FloatingActionButton historyMessageFab;

  @NonNull
  public final ImageView historyReportImageView;

  @NonNull
  public final ImageView historyUserImageView;

  @NonNull
  public final TextView historyUserNameTextView;

  @Bindable
  protected MatchHistoryDataset mUser;

  protected HistoryListItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
      FloatingActionButton historyCallFab, FloatingActionButton historyFollowFab, TextView historyFollowersTextView,
      FloatingActionButton historyMessageFab, ImageView historyReportImageView, ImageView historyUserImageView,
      TextView historyUserNameTextView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.historyCallFab = historyCallFab;
    this.historyFollowFab = historyFollowFab;
    this.historyFollowersTextView = historyFollowersTextView;
    this.historyMessageFab = historyMessageFab;
    this.historyReportImageView = historyReportImageView;
    this.historyUserImageView = historyUserImageView;
    this.historyUserNameTextView = historyUserNameTextView;
  }

  /**
   * null is allowed. With null, the row shows no name and a like count of "0".
   */
  public abstract void setUser(@Nullable MatchHistoryDataset user);

  @Nullable
  public MatchHistoryDataset getUser() {
    // Returns the last value given to setUser, or null if none has been given.
    return mUser;
  }

  @NonNull
  public static HistoryListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static HistoryListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<HistoryListItemBinding>inflateInternal(inflater, R.layout.history_list_item, root, attachToRoot, component);
  }

  @NonNull
  public static HistoryListItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static HistoryListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<HistoryListItemBinding>inflateInternal(inflater, R.layout.history_list_item, null, false, component);
  }

  public static HistoryListItemBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static HistoryListItemBinding bind(@NonNull View view, @Nullable Object component) {
    // Used when the row view already exists. The cast assumes the view was inflated from
    // history_list_item.
    return (HistoryListItemBinding)bind(component, view, R.layout.history_list_item);
  }
}
