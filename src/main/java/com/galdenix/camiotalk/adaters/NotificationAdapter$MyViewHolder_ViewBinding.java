/*
 * Binds the four views of a notification row into a NotificationAdapter.MyViewHolder and clears
 * them again. The constructor looks up each view by ID in the given source view and checks its
 * class, and ButterKnife's Utils throws when a view is absent or of another class. unbind nulls
 * the same fields and can succeed only once.
 */
package com.galdenix.camiotalk.adaters;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.galdenix.camiotalk.R;
import com.galdenix.camiotalk.customViews.CustomTextViewRegular;

import de.hdodenhof.circleimageview.CircleImageView;

public class NotificationAdapter$MyViewHolder_ViewBinding implements Unbinder {
  private NotificationAdapter.MyViewHolder target;

  public NotificationAdapter$MyViewHolder_ViewBinding(NotificationAdapter.MyViewHolder target, View source) {
    this.target = target;

    target.ivProfileImage = Utils.findRequiredViewAsType(source, R.id.iv_profile_image, "field 'ivProfileImage'", CircleImageView.class);
    target.tvDes = Utils.findRequiredViewAsType(source, R.id.tv_des, "field 'tvDes'", CustomTextViewRegular.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", CustomTextViewRegular.class);
    target.tvTime = Utils.findRequiredViewAsType(source, R.id.timeAgo, "field 'tvTime'", CustomTextViewRegular.class);
  }

  @Override
  public void unbind() {
    NotificationAdapter.MyViewHolder target = this.target;
    // A second unbind finds target already null and fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivProfileImage = null;
    target.tvDes = null;
    target.tvName = null;
    target.tvTime = null;
  }
}
