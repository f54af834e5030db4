/*
 * Connects a FollowerAdapter.MyViewHolder to its avatar, name, location and action views through
 * ButterKnife. The constructor looks up each required view, and unbind clears the fields and the
 * holder reference.
 */
package com.galdenix.camiotalk.adaters;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.galdenix.camiotalk.R;

import de.hdodenhof.circleimageview.CircleImageView;

public class FollowerAdapter$MyViewHolder_ViewBinding implements Unbinder {
  private FollowerAdapter.MyViewHolder target;

  @UiThread
  public FollowerAdapter$MyViewHolder_ViewBinding(FollowerAdapter.MyViewHolder target,
      View source) {
    this.target = target;

    // The avatar must be a CircleImageView in the layout, or this lookup throws when the row is
    // created.
    target.ivProfileImage = Utils.findRequiredViewAsType(source, R.id.iv_profile_image, "field 'ivProfileImage'", CircleImageView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.tvLocation = Utils.findRequiredViewAsType(source, R.id.tv_location, "field 'tvLocation'", TextView.class);
    target.tvRemove = Utils.findRequiredViewAsType(source, R.id.tv_remove, "field 'tvRemove'", TextView.class);
  }

  @Override
  public void unbind() {
    FollowerAdapter.MyViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling target before the fields makes any later unbind call fail instead of running twice.
    this.target = null;

    target.ivProfileImage = null;
    target.tvName = null;
    target.tvLocation = null;
    target.tvRemove = null;
  }
}
