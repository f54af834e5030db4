/*
 * Fills the two text fields of a chat message view holder from its row view and clears them again
 * on unbind. The constructor fails if either id is missing or has the wrong view type.
 * ButterKnife.bind in the holder creates this object.
 */
package com.galdenix.camiotalk.adaters;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.galdenix.camiotalk.R;

public class VirtualMessageAdapter$MyViewHolder_ViewBinding implements Unbinder {
  private VirtualMessageAdapter.MyViewHolder target;

  @UiThread
  public VirtualMessageAdapter$MyViewHolder_ViewBinding(VirtualMessageAdapter.MyViewHolder target,
      View source) {
    this.target = target;

    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.tvMsg = Utils.findRequiredViewAsType(source, R.id.tv_msg, "field 'tvMsg'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    VirtualMessageAdapter.MyViewHolder target = this.target;
    // A second unbind throws, because the first one drops the target reference.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvName = null;
    target.tvMsg = null;
  }
}
