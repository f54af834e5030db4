/*
 * Holds final references to the coin count text, progress bar, coin list, back image and offer row
 * of activity_buy_coins. It can be obtained by inflating the layout or by binding a view already
 * inflated from it. Overloads without a component delegate to those with one, passing
 * DataBindingUtil's default.
 */
package com.galdenix.camiotalk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.galdenix.camiotalk.R;

/**
 * Binding for the activity_buy_coins layout, exposing five views by their id names.
 */
public abstract class ActivityBuyCoinsBinding extends ViewDataBinding {
  @NonNull
  public final TextView availableCoinsTextView;

  @NonNull
  public final ProgressBar coinsProgressBar;

  @NonNull
  public final RecyclerView coinsRecyclerView;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final LinearLayout llOfferView;

  /**
   * Parameters follow field-name order, not layout order; the subclass picks each view from the
   * slot its id maps to, so any change here must be matched in the subclass's casts.
   */
  protected ActivityBuyCoinsBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView availableCoinsTextView, ProgressBar coinsProgressBar, RecyclerView coinsRecyclerView,
      ImageView ivBack, LinearLayout llOfferView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.availableCoinsTextView = availableCoinsTextView;
    this.coinsProgressBar = coinsProgressBar;
    this.coinsRecyclerView = coinsRecyclerView;
    this.ivBack = ivBack;
    this.llOfferView = llOfferView;
  }

  @NonNull
  public static ActivityBuyCoinsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // The default component may be null; it is whatever DataBindingUtil.setDefaultComponent last
    // stored.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityBuyCoinsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot false the parent only supplies layout params; with true the inflated root
    // is added to it.
    return ViewDataBinding.<ActivityBuyCoinsBinding>inflateInternal(inflater, R.layout.activity_buy_coins, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityBuyCoinsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityBuyCoinsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // A null parent with attachToRoot false leaves the inflated root detached for the caller to
    // place.
    return ViewDataBinding.<ActivityBuyCoinsBinding>inflateInternal(inflater, R.layout.activity_buy_coins, null, false, component);
  }

  public static ActivityBuyCoinsBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityBuyCoinsBinding bind(@NonNull View view, @Nullable Object component) {
    // The layout id selects which binding class the data binding mapper creates for the view.
    return (ActivityBuyCoinsBinding)bind(component, view, R.layout.activity_buy_coins);
  }
}
