/*
 * Looks up the seven views of a see-all row and stores them in a TopEarnerDSBAdapter.MyViewHolder:
 * three action icons, the avatar, the name, the location text and the wrapping RelativeLayout.
 * unbind sets them all back to null and may run only once. A second call throws
 * IllegalStateException because target is already cleared.
 */
package com.galdenix.camiotalk.activities.ui.dashbaord;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.galdenix.camiotalk.R;
import com.galdenix.camiotalk.customViews.CustomTextViewBold;
import com.galdenix.camiotalk.customViews.CustomTextViewRegular;

public class TopEarnerDSBAdapter$MyViewHolder_ViewBinding implements Unbinder {
  /**
   * Cleared by unbind, and its null value is what marks the bindings as gone.
   */
  private TopEarnerDSBAdapter.MyViewHolder target;

  public TopEarnerDSBAdapter$MyViewHolder_ViewBinding(TopEarnerDSBAdapter.MyViewHolder target,
      View source) {
    this.target = target;

    // Each lookup throws if the id is missing from source or the view is not of the requested
    // class, and the message names the field.
    target.videoCall = Utils.findRequiredViewAsType(source, R.id.videoCall, "field 'videoCall'", ImageView.class);
    target.message = Utils.findRequiredViewAsType(source, R.id.im_message, "field 'message'", ImageView.class);
    target.addFriend = Utils.findRequiredViewAsType(source, R.id.im_addFriend, "field 'addFriend'", ImageView.class);
    target.userImage = Utils.findRequiredViewAsType(source, R.id.iv_avtar, "field 'userImage'", ImageView.class);
    target.userName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'userName'", CustomTextViewBold.class);
    target.location = Utils.findRequiredViewAsType(source, R.id.location, "field 'location'", CustomTextViewRegular.class);
    target.mainLayout = Utils.findRequiredViewAsType(source, R.id.itemWrapper, "field 'mainLayout'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    TopEarnerDSBAdapter.MyViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields so the null check above trips on any later call.
    this.target = null;

    target.videoCall = null;
    target.message = null;
    target.addFriend = null;
    target.userImage = null;
    target.userName = null;
    target.location = null;
    target.mainLayout = null;
  }
}
