/*
 * Fills the five view fields of a HistoryAdapter.MyViewHolder by looking up each one by id in the
 * source view, and sets them back to null on unbind. Each lookup throws if the id is missing or
 * the view has another type, and a second unbind throws as well.
 */
package com.galdenix.camiotalk.adaters;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.galdenix.camiotalk.R;

import de.hdodenhof.circleimageview.CircleImageView;

public class HistoryAdapter$MyViewHolder_ViewBinding implements Unbinder {
  private HistoryAdapter.MyViewHolder target;

  public HistoryAdapter$MyViewHolder_ViewBinding(HistoryAdapter.MyViewHolder target, View source) {
    this.target = target;

    target.ivProfileImage = Utils.findRequiredViewAsType(source, R.id.iv_profile_image, "field 'ivProfileImage'", CircleImageView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.tvLocation = Utils.findRequiredViewAsType(source, R.id.tv_location, "field 'tvLocation'", TextView.class);
    target.ivVideoCall = Utils.findRequiredViewAsType(source, R.id.iv_video_call, "field 'ivVideoCall'", ImageView.class);
    // The layout_user container is stored in the field named layout, so the id and the field name
    // differ here.
    target.layout = Utils.findRequiredViewAsType(source, R.id.layout_user, "field 'layout'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    HistoryAdapter.MyViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared first, so any later unbind call fails at the null check above.
    this.target = null;

    target.ivProfileImage = null;
    target.tvName = null;
    target.tvLocation = null;
    target.ivVideoCall = null;
    target.layout = null;
  }
}
