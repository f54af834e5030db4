/*
 * Declares the typed handle to the transaction screen's layout: a list, a toolbar, a progress bar
 * and the binding of an included error layout. Callers get one through an inflate overload, which
 * inflates R.layout.activity_transaction, or through bind on a view already inflated from that
 * layout. The two-argument and three-argument forms pass the library's default component to the
 * deprecated forms that take a component. A subclass fills the fields through the protected
 * constructor once.
 */
package com.galdenix.camiotalk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.galdenix.camiotalk.R;

/**
 * Binding for the activity_transaction layout: the purchase list, its progress bar and the
 * included error layout.
 */
public abstract class ActivityTransactionBinding extends ViewDataBinding {
  @NonNull
  public final RecyclerView recyTrans;

  @NonNull
  public final Toolbar toolbar;

  /**
   * The binding of the included layout, not a View; its own views are reached through it.
   */
  @NonNull
  public final ErrorLayoutBinding transactionErrorLayout;

  @NonNull
  public final ProgressBar transactionProgressBar;

  /**
   * _localFieldCount tells ViewDataBinding how many observed fields to track; the subclass passes
   * 1 for the included binding.
   */
  protected ActivityTransactionBinding(Object _bindingComponent, View _root, int _localFieldCount,
      RecyclerView recyTrans, Toolbar toolbar, ErrorLayoutBinding transactionErrorLayout,
      ProgressBar transactionProgressBar) {
    super(_bindingComponent, _root, _localFieldCount);
    this.recyTrans = recyTrans;
    this.toolbar = toolbar;
    this.transactionErrorLayout = transactionErrorLayout;
    this.transactionProgressBar = transactionProgressBar;
  }

  @NonNull
  public static ActivityTransactionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the default component set on DataBindingUtil, which may be null.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityTransactionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Inflates the layout into root, attaching only when attachToRoot is true, and returns the
    // binding built for it.
    return ViewDataBinding.<ActivityTransactionBinding>inflateInternal(inflater, R.layout.activity_transaction, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityTransactionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityTransactionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // No parent is given, so layout params from a parent are not applied and the view is not
    // attached.
    return ViewDataBinding.<ActivityTransactionBinding>inflateInternal(inflater, R.layout.activity_transaction, null, false, component);
  }

  public static ActivityTransactionBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityTransactionBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast assumes view was inflated from activity_transaction; a view from another layout
    // yields a different binding type.
    return (ActivityTransactionBinding)bind(component, view, R.layout.activity_transaction);
  }
}
