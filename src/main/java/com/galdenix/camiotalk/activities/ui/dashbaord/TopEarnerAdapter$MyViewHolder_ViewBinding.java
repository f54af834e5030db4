/*
 * Looks up the six views of a top-earner row by resource id, stores them in the fields of a
 * TopEarnerAdapter.MyViewHolder, and clears them again on unbind. The constructor fills every
 * field. unbind may run only once, because a second call finds target null and throws
 * IllegalStateException.
 */
package com.galdenix.camiotalk.activities.ui.dashbaord;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.galdenix.camiotalk.R;
import com.galdenix.camiotalk.customViews.CustomTextViewRegular;

public class TopEarnerAdapter$MyViewHolder_ViewBinding implements Unbinder {
  /**
   * Holder whose fields were filled. unbind sets it to null, which is how a repeated unbind is
   * detected.
   */
  private TopEarnerAdapter.MyViewHolder target;

  public TopEarnerAdapter$MyViewHolder_ViewBinding(TopEarnerAdapter.MyViewHolder target,
      View source) {
    this.target = target;

    // Each lookup throws if source lacks the id or the view is not of the given class, and the
    // quoted text names the field in that error.
    target.userName = Utils.findRequiredViewAsType(source, R.id.tv_username, "field 'userName'", CustomTextViewRegular.class);
    target.userImage = Utils.findRequiredViewAsType(source, R.id.image_user, "field 'userImage'", ImageView.class);
    target.like_count = Utils.findRequiredViewAsType(source, R.id.like_count, "field 'like_count'", CustomTextViewRegular.class);
    target.diamond_count = Utils.findRequiredViewAsType(source, R.id.diamond_count, "field 'diamond_count'", CustomTextViewRegular.class);
    target.user_count = Utils.findRequiredViewAsType(source, R.id.user_count, "field 'user_count'", CustomTextViewRegular.class);
    target.location = Utils.findRequiredViewAsType(source, R.id.tv_location_user, "field 'location'", CustomTextViewRegular.class);
  }

  @Override
  public void unbind() {
    TopEarnerAdapter.MyViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.userName = null;
    target.userImage = null;
    target.like_count = null;
    target.diamond_count = null;
    target.user_count = null;
    target.location = null;
  }
}
