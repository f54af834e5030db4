/*
 * Connects RandomMatchVideoCallActivity to its video call layout. The constructor finds each
 * required view, stores it in the matching activity field, and attaches debounced click listeners
 * that all call the activity's single onViewClicked. Nine clickable views are also kept in this
 * object's own fields, three of which the activity has no field for. This lets unbind later clear
 * the activity's fields and remove every listener it attached.
 */
package com.galdenix.camiotalk.activities;

import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.galdenix.camiotalk.R;

import de.hdodenhof.circleimageview.CircleImageView;

public class RandomMatchVideoCallActivity_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind, which uses its null state to detect a second call.
   */
  private RandomMatchVideoCallActivity target;

  /**
   * This field and the eight View fields below keep the clickable views, so unbind can remove
   * their listeners even for views the activity does not hold.
   */
  private View view7f0a00a6;

  private View view7f0a0238;

  private View view7f0a00a9;

  private View view7f0a0468;

  private View view7f0a00a4;

  private View view7f0a0239;

  private View view7f0a00a3;

  private View view7f0a0240;

  private View view7f0a0230;

  public RandomMatchVideoCallActivity_ViewBinding(RandomMatchVideoCallActivity target) {
    // Searches from the window's decor view, so the content view must already be set; otherwise
    // the required lookups below throw.
    this(target, target.getWindow().getDecorView());
  }

  public RandomMatchVideoCallActivity_ViewBinding(final RandomMatchVideoCallActivity target,
      View source) {
    this.target = target;

    View view;
    // Each findRequiredViewAsType throws IllegalStateException naming the quoted field if the id
    // is missing from the layout or the view has another type.
    target.mRemoteContainer = Utils.findRequiredViewAsType(source, R.id.remote_video_view_container, "field 'mRemoteContainer'", RelativeLayout.class);
    target.tvClock = Utils.findRequiredViewAsType(source, R.id.tv_clock, "field 'tvClock'", TextView.class);
    target.mLocalContainer = Utils.findRequiredViewAsType(source, R.id.local_video_view_container, "field 'mLocalContainer'", FrameLayout.class);
    target.tvClockFreeTime = Utils.findRequiredViewAsType(source, R.id.tv_clock_free_time, "field 'tvClockFreeTime'", TextView.class);
    target.ivProfileImage = Utils.findRequiredViewAsType(source, R.id.iv_profile_image, "field 'ivProfileImage'", CircleImageView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    // A view that is both a field and a click target is looked up once. findRequiredView finds it,
    // castView checks its type for the field, and the same instance gets the listener.
    view = Utils.findRequiredView(source, R.id.btn_mute, "field 'btnMute' and method 'onViewClicked'");
    target.btnMute = Utils.castView(view, R.id.btn_mute, "field 'btnMute'", ImageView.class);
    view7f0a00a6 = view;
    // DebouncingOnClickListener lets one click through and drops others that arrive before it has
    // been processed, so a double tap on mute does not call onViewClicked twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // All nine listeners call the same onViewClicked, so the activity must branch on the
        // passed view's id.
        target.onViewClicked(p0);
      }
    });
    target.llFreetimeBuyCoinView = Utils.findRequiredViewAsType(source, R.id.ll_freetime_buy_coin_view, "field 'llFreetimeBuyCoinView'", LinearLayout.class);
    target.tvConnecting = Utils.findRequiredViewAsType(source, R.id.tv_connecting, "field 'tvConnecting'", TextView.class);
    target.tvCoins = Utils.findRequiredViewAsType(source, R.id.tv_coins, "field 'tvCoins'", TextView.class);
    view = Utils.findRequiredView(source, R.id.iv_hide, "field 'ivHide' and method 'onViewClicked'");
    target.ivHide = Utils.castView(view, R.id.iv_hide, "field 'ivHide'", ImageView.class);
    view7f0a0238 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // chatMessageEditText and recyChat get no listener; only iv_chatsend further down sends a
    // click.
    target.chatMessageEditText = Utils.findRequiredViewAsType(source, R.id.chat_message_editText, "field 'chatMessageEditText'", EditText.class);
    target.recyChat = Utils.findRequiredViewAsType(source, R.id.recy_chat, "field 'recyChat'", RecyclerView.class);
    target.ivCoins = Utils.findRequiredViewAsType(source, R.id.iv_coins, "field 'ivCoins'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.btn_switch_camera, "field 'btnSwitchCamera' and method 'onViewClicked'");
    target.btnSwitchCamera = Utils.castView(view, R.id.btn_switch_camera, "field 'btnSwitchCamera'", ImageView.class);
    view7f0a00a9 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_buy_coins, "field 'tvBuyCoins' and method 'onViewClicked'");
    target.tvBuyCoins = Utils.castView(view, R.id.tv_buy_coins, "field 'tvBuyCoins'", TextView.class);
    view7f0a0468 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // btnCoins is bound as a field only, with no listener, unlike tv_buy_coins above.
    target.btnCoins = Utils.findRequiredViewAsType(source, R.id.btn_coins, "field 'btnCoins'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.btn_gift, "field 'btnGift' and method 'onViewClicked'");
    target.btnGift = Utils.castView(view, R.id.btn_gift, "field 'btnGift'", ImageView.class);
    view7f0a00a4 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_hide_show, "field 'ivHideShow' and method 'onViewClicked'");
    target.ivHideShow = Utils.castView(view, R.id.iv_hide_show, "field 'ivHideShow'", ImageView.class);
    view7f0a0239 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.activityVideoChatView = Utils.findRequiredViewAsType(source, R.id.activity_video_chat_view, "field 'activityVideoChatView'", RelativeLayout.class);
    target.rlHideShow = Utils.findRequiredViewAsType(source, R.id.rl_hide_show, "field 'rlHideShow'", RelativeLayout.class);
    // End call, report and chat send have no activity field; only this binding keeps a reference
    // to them, for unbind.
    view = Utils.findRequiredView(source, R.id.btn_end_call, "method 'onViewClicked'");
    view7f0a00a3 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_report, "method 'onViewClicked'");
    view7f0a0240 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_chatsend, "method 'onViewClicked'");
    view7f0a0230 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  /**
   * Clears all 21 view fields set in the constructor, then detaches all nine listeners; a second
   * call throws before touching anything.
   */
  @Override
  public void unbind() {
    RandomMatchVideoCallActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // this.target is nulled before the cleanup, so the guard above rejects any later call.
    this.target = null;

    target.mRemoteContainer = null;
    target.tvClock = null;
    target.mLocalContainer = null;
    target.tvClockFreeTime = null;
    target.ivProfileImage = null;
    target.tvName = null;
    target.btnMute = null;
    target.llFreetimeBuyCoinView = null;
    target.tvConnecting = null;
    target.tvCoins = null;
    target.ivHide = null;
    target.chatMessageEditText = null;
    target.recyChat = null;
    target.ivCoins = null;
    target.btnSwitchCamera = null;
    target.tvBuyCoins = null;
    target.btnCoins = null;
    target.btnGift = null;
    target.ivHideShow = null;
    target.activityVideoChatView = null;
    target.rlHideShow = null;

    // Removing the listeners drops the anonymous classes' hold on target, so views that outlive
    // this binding no longer keep the activity reachable.
    view7f0a00a6.setOnClickListener(null);
    view7f0a00a6 = null;
    view7f0a0238.setOnClickListener(null);
    view7f0a0238 = null;
    view7f0a00a9.setOnClickListener(null);
    view7f0a00a9 = null;
    view7f0a0468.setOnClickListener(null);
    view7f0a0468 = null;
    view7f0a00a4.setOnClickListener(null);
    view7f0a00a4 = null;
    view7f0a0239.setOnClickListener(null);
    view7f0a0239 = null;
    view7f0a00a3.setOnClickListener(null);
    view7f0a00a3 = null;
    view7f0a0240.setOnClickListener(null);
    view7f0a0240 = null;
    view7f0a0230.setOnClickListener(null);
    view7f0a0230 = null;
  }
}
