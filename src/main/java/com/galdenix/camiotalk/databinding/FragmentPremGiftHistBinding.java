/*
 * Holds typed references to the two views of fragment_prem_gift_hist and offers static ways to
 * obtain them. The component-free inflate overloads fill in DataBindingUtil's default component
 * and call the deprecated overloads, which inflate R.layout.fragment_prem_gift_hist through
 * ViewDataBinding. bind attaches to an existing root inflated from that layout.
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
 * Binding for the fragment_prem_gift_hist layout: the gift earnings grid and its spinner.
 */
public abstract class FragmentPremGiftHistBinding extends ViewDataBinding {
  /**
   * Mapped from the chat_progressbar id, the same id name the other list layouts give their
   * spinner.
   */
  @NonNull
  public final ProgressBar chatProgressbar;

  @NonNull
  public final RecyclerView premGiftHist;

  protected FragmentPremGiftHistBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ProgressBar chatProgressbar, RecyclerView premGiftHist) {
    // _localFieldCount is 0 from the subclass, because this layout observes nothing.
    super(_bindingComponent, _root, _localFieldCount);
    this.chatProgressbar = chatProgressbar;
    this.premGiftHist = premGiftHist;
  }

  @NonNull
  public static FragmentPremGiftHistBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentPremGiftHistBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Attaches the inflated root to root only when attachToRoot is true.
    return ViewDataBinding.<FragmentPremGiftHistBinding>inflateInternal(inflater, R.layout.fragment_prem_gift_hist, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentPremGiftHistBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentPremGiftHistBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<FragmentPremGiftHistBinding>inflateInternal(inflater, R.layout.fragment_prem_gift_hist, null, false, component);
  }

  public static FragmentPremGiftHistBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentPremGiftHistBinding bind(@NonNull View view, @Nullable Object component) {
    // Casts the ViewDataBinding result; the view must be a root inflated from
    // fragment_prem_gift_hist.
    return (FragmentPremGiftHistBinding)bind(component, view, R.layout.fragment_prem_gift_hist);
  }
}
