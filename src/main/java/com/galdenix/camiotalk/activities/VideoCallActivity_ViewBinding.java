/*
 * Finds every view VideoCallActivity uses under one source view and writes each into the
 * activity's fields. It attaches a debounced listener to nine views, and each listener passes the
 * clicked view to the same onViewClicked, so that method has to branch on the view id. The clicked
 * views are also kept in this object, because unbind() nulls the activity's fields before it
 * removes the listeners. Four click targets (end call, chat send, hide and report) get no activity
 * field at all.
 */
package com.galdenix.camiotalk.activities;

import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.galdenix.camiotalk.R;

import de.hdodenhof.circleimageview.CircleImageView;

/**
 * Butter Knife binding for VideoCallActivity: fills its 17 view fields and routes the nine
 * clickable views to onViewClicked until unbind() clears them.
 */
public class VideoCallActivity_ViewBinding implements Unbinder {
  /**
   * The activity being bound. unbind() sets it to null, and that null is how a second unbind() is
   * detected.
   */
  private VideoCallActivity target;

  /**
   * Holds the btn_mute view. Click targets are kept here as well as in the activity so unbind()
   * can still detach their listeners after nulling the activity's fields.
   */
  private View view7f0a00a6;

  /**
   * Holds the btn_gift view for unbind().
   */
  private View view7f0a00a4;

  /**
   * Holds the btn_switch_camera view for unbind().
   */
  private View view7f0a00a9;

  /**
   * Holds the iv_hide_show view for unbind().
   */
  private View view7f0a0239;

  /**
   * Holds the btn_coins view for unbind().
   */
  private View view7f0a00a2;

  /**
   * Holds the btn_end_call view. The activity has no field for it, so only this reference lets
   * unbind() clear its listener.
   */
  private View view7f0a00a3;

  /**
   * Holds the iv_chatsend view, which has no activity field.
   */
  private View view7f0a0230;

  /**
   * Holds the iv_hide view, which has no activity field.
   */
  private View view7f0a0238;

  /**
   * Holds the iv_report view, which has no activity field.
   */
  private View view7f0a0240;

  /**
   * Searches from the window's decor view, so it must run after setContentView; otherwise the
   * required lookups find nothing and throw.
   */
  @UiThread
  public VideoCallActivity_ViewBinding(VideoCallActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Every lookup is required. A missing id throws IllegalStateException quoting the description
   * string, and a view of another class fails the cast. A layout change that drops or retypes any
   * of these ids therefore breaks binding as the screen starts.
   */
  @UiThread
  public VideoCallActivity_ViewBinding(final VideoCallActivity target, View source) {
    this.target = target;

    View view;
    target.mLocalContainer = Utils.findRequiredViewAsType(source, R.id.local_video_view_container, "field 'mLocalContainer'", FrameLayout.class);
    target.mRemoteContainer = Utils.findRequiredViewAsType(source, R.id.remote_video_view_container, "field 'mRemoteContainer'", RelativeLayout.class);
    // A view that is both a field and a click target is looked up once as a plain View, cast to
    // the field type, and then kept for unbind().
    view = Utils.findRequiredView(source, R.id.btn_mute, "field 'btnMute' and method 'onViewClicked'");
    target.btnMute = Utils.castView(view, R.id.btn_mute, "field 'btnMute'", ImageView.class);
    view7f0a00a6 = view;
    // Butter Knife's debouncing listener ignores further clicks on any debounced view until the
    // current click has gone back through the main thread. A quick double tap on two buttons runs
    // only the first.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_gift, "field 'btnGift' and method 'onViewClicked'");
    target.btnGift = Utils.castView(view, R.id.btn_gift, "field 'btnGift'", ImageView.class);
    view7f0a00a4 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_switch_camera, "field 'btnSwitchCamera' and method 'onViewClicked'");
    target.btnSwitchCamera = Utils.castView(view, R.id.btn_switch_camera, "field 'btnSwitchCamera'", ImageView.class);
    view7f0a00a9 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // These are display-only views: each is stored in a field and gets no listener.
    target.ivProfileImage = Utils.findRequiredViewAsType(source, R.id.iv_profile_image, "field 'ivProfileImage'", CircleImageView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.tvClock = Utils.findRequiredViewAsType(source, R.id.tv_clock, "field 'tvClock'", TextView.class);
    target.tvCoins = Utils.findRequiredViewAsType(source, R.id.tv_coins, "field 'tvCoins'", TextView.class);
    target.chatMessageEditText = Utils.findRequiredViewAsType(source, R.id.chat_message_editText, "field 'chatMessageEditText'", EditText.class);
    target.recyChat = Utils.findRequiredViewAsType(source, R.id.recy_chat, "field 'recyChat'", RecyclerView.class);
    target.rlHideShow = Utils.findRequiredViewAsType(source, R.id.rl_hide_show, "field 'rlHideShow'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.iv_hide_show, "field 'ivHideShow' and method 'onViewClicked'");
    target.ivHideShow = Utils.castView(view, R.id.iv_hide_show, "field 'ivHideShow'", ImageView.class);
    view7f0a0239 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_coins, "field 'btnCoins' and method 'onViewClicked'");
    target.btnCoins = Utils.castView(view, R.id.btn_coins, "field 'btnCoins'", ImageView.class);
    view7f0a00a2 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tv_connecting = Utils.findRequiredViewAsType(source, R.id.tv_conn, "field 'tv_connecting'", TextView.class);
    target.ivCoins = Utils.findRequiredViewAsType(source, R.id.iv_coins, "field 'ivCoins'", ImageView.class);
    target.coinLayout = Utils.findRequiredViewAsType(source, R.id.coinLabel, "field 'coinLayout'", LinearLayout.class);
    // This lookup is click-only: the activity can reach this view only through the argument passed
    // to onViewClicked.
    view = Utils.findRequiredView(source, R.id.btn_end_call, "method 'onViewClicked'");
    view7f0a00a3 = view;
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
    view = Utils.findRequiredView(source, R.id.iv_hide, "method 'onViewClicked'");
    view7f0a0238 = view;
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
  }

  @Override
  @CallSuper
  public void unbind() {
    VideoCallActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Activity fields are cleared first, so the activity stops holding views from this layout.
    target.mLocalContainer = null;
    target.mRemoteContainer = null;
    target.btnMute = null;
    target.btnGift = null;
    target.btnSwitchCamera = null;
    target.ivProfileImage = null;
    target.tvName = null;
    target.tvClock = null;
    target.tvCoins = null;
    target.chatMessageEditText = null;
    target.recyChat = null;
    target.rlHideShow = null;
    target.ivHideShow = null;
    target.btnCoins = null;
    target.tv_connecting = null;
    target.ivCoins = null;
    target.coinLayout = null;

    // Removing each listener drops the anonymous callbacks, each of which captured the final
    // target. After this the views no longer reference the activity.
    view7f0a00a6.setOnClickListener(null);
    view7f0a00a6 = null;
    view7f0a00a4.setOnClickListener(null);
    view7f0a00a4 = null;
    view7f0a00a9.setOnClickListener(null);
    view7f0a00a9 = null;
    view7f0a0239.setOnClickListener(null);
    view7f0a0239 = null;
    view7f0a00a2.setOnClickListener(null);
    view7f0a00a2 = null;
    view7f0a00a3.setOnClickListener(null);
    view7f0a00a3 = null;
    view7f0a0230.setOnClickListener(null);
    view7f0a0230 = null;
    view7f0a0238.setOnClickListener(null);
    view7f0a0238 = null;
    view7f0a0240.setOnClickListener(null);
    view7f0a0240 = null;
  }
}
