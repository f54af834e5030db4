/*
 * Connects the four view fields of CallHistoryFragment to the views with matching ids under the
 * given root. Each view is looked up with its expected type, so a missing or mistyped view fails
 * at bind time with a message naming the field. unbind nulls those fields and its own target, and
 * a second unbind throws IllegalStateException.
 */
package com.galdenix.camiotalk.activities.ui.home;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.annotation.CallSuper;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.galdenix.camiotalk.R;
import com.google.android.gms.ads.AdView;

public class CallHistoryFragment_ViewBinding implements Unbinder {
  private CallHistoryFragment target;

  public CallHistoryFragment_ViewBinding(CallHistoryFragment target, View source) {
    this.target = target;

    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.adView = Utils.findRequiredViewAsType(source, R.id.adView, "field 'adView'", AdView.class);
    target.llOfferView = Utils.findRequiredViewAsType(source, R.id.ll_offer_view, "field 'llOfferView'", LinearLayout.class);
    target.progressbar = Utils.findRequiredViewAsType(source, R.id.progressBar, "field 'progressbar'", ProgressBar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CallHistoryFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target before the fields is what makes a repeated call hit the check above.
    this.target = null;

    target.recyclerView = null;
    target.adView = null;
    target.llOfferView = null;
    target.progressbar = null;
  }
}
