/*
 * Binds the seven views of a see-all row into a ViewAllDSBAdapter.MyViewHolder by resource id,
 * using the same ids as the TopEarnerDSBAdapter row, and nulls them all on unbind. Calling unbind
 * a second time throws IllegalStateException, since the first call clears target.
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

public class ViewAllDSBAdapter$MyViewHolder_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind. A null value afterwards marks the bindings as
   * cleared.
   */
  private ViewAllDSBAdapter.MyViewHolder target;

  public ViewAllDSBAdapter$MyViewHolder_ViewBinding(ViewAllDSBAdapter.MyViewHolder target,
      View source) {
    this.target = target;

    // Throws if source has no view with this id or the view is not an ImageView, and the message
    // names the field.
    target.message = Utils.findRequiredViewAsType(source, R.id.im_message, "field 'message'", ImageView.class);
    target.addFriend = Utils.findRequiredViewAsType(source, R.id.im_addFriend, "field 'addFriend'", ImageView.class);
    target.userImage = Utils.findRequiredViewAsType(source, R.id.iv_avtar, "field 'userImage'", ImageView.class);
    target.userName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'userName'", CustomTextViewBold.class);
    target.location = Utils.findRequiredViewAsType(source, R.id.location, "field 'location'", CustomTextViewRegular.class);
    target.mainLayout = Utils.findRequiredViewAsType(source, R.id.itemWrapper, "field 'mainLayout'", RelativeLayout.class);
    target.videoCall = Utils.findRequiredViewAsType(source, R.id.videoCall, "field 'videoCall'", ImageView.class);
  }

  @Override
  public void unbind() {
    ViewAllDSBAdapter.MyViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling target first makes the guard above reject any further unbind.
    this.target = null;

    target.message = null;
    target.addFriend = null;
    target.userImage = null;
    target.userName = null;
    target.location = null;
    target.mainLayout = null;
    target.videoCall = null;
  }
}
