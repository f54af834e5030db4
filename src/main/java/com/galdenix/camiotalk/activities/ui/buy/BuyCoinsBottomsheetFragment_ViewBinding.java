/*
 * Connects a BuyCoinsBottomsheetFragment to its inflated layout: the constructor looks up three
 * required views by id, stores them in the fragment's fields, and attaches a debounced click
 * listener on the back view that calls onViewClicked. unbind reverses this once, clearing the
 * fields and the listener.
 */
package com.galdenix.camiotalk.activities.ui.buy;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.galdenix.camiotalk.R;

public class BuyCoinsBottomsheetFragment_ViewBinding implements Unbinder {
  private BuyCoinsBottomsheetFragment target;

  /**
   * Kept so unbind can remove the click listener from the same back view.
   */
  private View view7f0a022b;

  public BuyCoinsBottomsheetFragment_ViewBinding(final BuyCoinsBottomsheetFragment target,
      View source) {
    this.target = target;

    View view;
    // Each lookup throws an exception naming the field if the view is missing or of the wrong
    // type.
    target.availableCoinsTextView = Utils.findRequiredViewAsType(source, R.id.available_coins_textView, "field 'availableCoinsTextView'", TextView.class);
    target.coinsRecyclerView = Utils.findRequiredViewAsType(source, R.id.coins_recycler_view, "field 'coinsRecyclerView'", RecyclerView.class);
    target.coinsProgressBar = Utils.findRequiredViewAsType(source, R.id.coins_progress_bar, "field 'coinsProgressBar'", ProgressBar.class);
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'onViewClicked'");
    view7f0a022b = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
  }

  @Override
  public void unbind() {
    BuyCoinsBottomsheetFragment target = this.target;
    // A second unbind call throws instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.availableCoinsTextView = null;
    target.coinsRecyclerView = null;
    target.coinsProgressBar = null;

    view7f0a022b.setOnClickListener(null);
    view7f0a022b = null;
  }
}
