/*
 * Connects a FeedBackAdpter.MyViewHolder to its name text view and its background layout through
 * ButterKnife, and unbind releases both again.
 */
package com.galdenix.camiotalk.adaters;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.galdenix.camiotalk.R;
import com.galdenix.camiotalk.customViews.CustomTextViewBold;

public class FeedBackAdpter$MyViewHolder_ViewBinding implements Unbinder {
  private FeedBackAdpter.MyViewHolder target;

  @UiThread
  public FeedBackAdpter$MyViewHolder_ViewBinding(FeedBackAdpter.MyViewHolder target,
      View source) {
    this.target = target;

    // A missing or wrongly typed view throws here, when the row is created.
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", CustomTextViewBold.class);
    target.mainView = Utils.findRequiredViewAsType(source, R.id.mainView, "field 'mainView'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    FeedBackAdpter.MyViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvName = null;
    target.mainView = null;
  }
}
