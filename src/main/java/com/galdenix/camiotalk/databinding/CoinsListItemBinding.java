/*
 * Declares the typed handle to one coin package row. It exposes no views, only a bindable product
 * variable whose coin count and price the subclass writes into the row. Callers get one through an
 * inflate overload, which inflates R.layout.coins_list_item, or through bind on an existing row
 * view. The deprecated overloads take an explicit component, and the others pass the default.
 */
package com.galdenix.camiotalk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.galdenix.camiotalk.R;
import com.galdenix.camiotalk.model.product.ProductDataSet;

/**
 * Binding for the coins_list_item layout; its variable product fills the coin count and the price.
 */
public abstract class CoinsListItemBinding extends ViewDataBinding {
  /**
   * Read by executeBindings in the subclass; null until setProduct is called.
   */
  @Bindable
  protected ProductDataSet mProduct;

  /**
   * No view parameters, since the row exposes no views by id; the subclass passes 0 observed
   * fields.
   */
  protected CoinsListItemBinding(Object _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  /**
   * Implementations must store the value and schedule a rebind.
   */
  public abstract void setProduct(@Nullable ProductDataSet product);

  @Nullable
  public ProductDataSet getProduct() {
    return mProduct;
  }

  @NonNull
  public static CoinsListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the default component set on DataBindingUtil, which may be null.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static CoinsListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Inflates the row into root, attaching only when attachToRoot is true.
    return ViewDataBinding.<CoinsListItemBinding>inflateInternal(inflater, R.layout.coins_list_item, root, attachToRoot, component);
  }

  @NonNull
  public static CoinsListItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static CoinsListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // No parent is given, so the row is not attached and parent layout params are not applied.
    return ViewDataBinding.<CoinsListItemBinding>inflateInternal(inflater, R.layout.coins_list_item, null, false, component);
  }

  public static CoinsListItemBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static CoinsListItemBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast assumes view was inflated from coins_list_item.
    return (CoinsListItemBinding)bind(component, view, R.layout.coins_list_item);
  }
}
