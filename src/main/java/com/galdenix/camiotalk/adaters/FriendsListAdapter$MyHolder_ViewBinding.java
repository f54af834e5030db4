/*
 * Looks up each view of a friend row by id in the given source view and assigns it to the matching
 * field of a FriendsListAdapter.MyHolder, then sets those fields back to null on unbind. The
 * constructor does all the binding at once, and unbind works only once, because a second call
 * finds no target and throws.
 */
package com.galdenix.camiotalk.adaters;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.galdenix.camiotalk.R;

import de.hdodenhof.circleimageview.CircleImageView;

public class FriendsListAdapter$MyHolder_ViewBinding implements Unbinder {
  private FriendsListAdapter.MyHolder target;

  public FriendsListAdapter$MyHolder_ViewBinding(FriendsListAdapter.MyHolder target, View source) {
    this.target = target;

    // findRequiredViewAsType throws an exception that names the field if the id is missing or the
    // view has another type, so the row layout must contain all six views.
    target.ivProfile = Utils.findRequiredViewAsType(source, R.id.iv_profile, "field 'ivProfile'", CircleImageView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.tvLocation = Utils.findRequiredViewAsType(source, R.id.tv_location, "field 'tvLocation'", TextView.class);
    target.tvConfirm = Utils.findRequiredViewAsType(source, R.id.tv_confirm, "field 'tvConfirm'", TextView.class);
    target.tvDelete = Utils.findRequiredViewAsType(source, R.id.tv_delete, "field 'tvDelete'", TextView.class);
    target.llAction = Utils.findRequiredViewAsType(source, R.id.ll_action, "field 'llAction'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    FriendsListAdapter.MyHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared before the fields, so a repeated unbind fails at the check above
    // rather than nulling the same holder again.
    this.target = null;

    target.ivProfile = null;
    target.tvName = null;
    target.tvLocation = null;
    target.tvConfirm = null;
    target.tvDelete = null;
    target.llAction = null;
  }
}
