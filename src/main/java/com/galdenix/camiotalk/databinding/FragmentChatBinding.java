/*
 * Holds typed references to the fragment_chat views, with the included error layout exposed as a
 * nested binding of its own. The inflate overloads that take no component supply DataBindingUtil's
 * default component and delegate to the deprecated overloads. Those overloads inflate
 * R.layout.fragment_chat through ViewDataBinding. bind attaches to a root that was already
 * inflated from that layout.
 */
package com.galdenix.camiotalk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.galdenix.camiotalk.R;

/**
 * Binding for the fragment_chat layout: the chat list, its progress bar, the included error
 * layout and the live-support row.
 */
public abstract class FragmentChatBinding extends ViewDataBinding {
  /**
   * Nested binding for the included error layout; its root and retry button are reached through
   * its own fields.
   */
  @NonNull
  public final ErrorLayoutBinding chatErrorLayout;

  @NonNull
  public final RecyclerView chatListRecyclerView;

  @NonNull
  public final ProgressBar chatProgressbar;

  /**
   * Mapped to slot 1 by the rl_support id.
   */
  @NonNull
  public final RelativeLayout rlSupport;

  /**
   * _localFieldCount counts the objects the binding observes; the nested error binding is one of
   * them.
   */
  protected FragmentChatBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ErrorLayoutBinding chatErrorLayout, RecyclerView chatListRecyclerView,
      ProgressBar chatProgressbar, RelativeLayout rlSupport) {
    super(_bindingComponent, _root, _localFieldCount);
    this.chatErrorLayout = chatErrorLayout;
    this.chatListRecyclerView = chatListRecyclerView;
    this.chatProgressbar = chatProgressbar;
    this.rlSupport = rlSupport;
  }

  @NonNull
  public static FragmentChatBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentChatBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // The inflated root is added to root only when attachToRoot is true.
    return ViewDataBinding.<FragmentChatBinding>inflateInternal(inflater, R.layout.fragment_chat, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentChatBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentChatBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<FragmentChatBinding>inflateInternal(inflater, R.layout.fragment_chat, null, false, component);
  }

  public static FragmentChatBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentChatBinding bind(@NonNull View view, @Nullable Object component) {
    // Casts what ViewDataBinding returns for R.layout.fragment_chat; the view must be a root
    // inflated from that layout.
    return (FragmentChatBinding)bind(component, view, R.layout.fragment_chat);
  }
}
