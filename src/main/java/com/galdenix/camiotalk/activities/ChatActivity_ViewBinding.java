/*
 * Finds the chat screen's views and stores them into ChatActivity's fields, and routes clicks from
 * four views to its single onViewClicked method. The one-argument constructor searches from the
 * activity window's decor view, so it can only run after the layout has been set. Each lookup is
 * required: ButterKnife throws at bind time if an id is missing or has the wrong type, so the
 * layout and the fields must stay in step. Each clickable view is kept in its own field so unbind
 * can detach its listener. Call unbind at most once.
 */
package com.galdenix.camiotalk.activities;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.galdenix.camiotalk.R;

import de.hdodenhof.circleimageview.CircleImageView;

public class ChatActivity_ViewBinding implements Unbinder {
  private ChatActivity target;

  /**
   * Kept so unbind can remove the click listener it set on the back view.
   */
  private View view7f0a022b;

  private View view7f0a00f1;

  private View view7f0a0243;

  private View view7f0a0240;

  /**
   * Binds against the whole window, so setContentView must already have run.
   */
  public ChatActivity_ViewBinding(ChatActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public ChatActivity_ViewBinding(final ChatActivity target, View source) {
    this.target = target;

    View view;
    target.chatItemProfileImage = Utils.findRequiredViewAsType(source, R.id.chat_item_profile_image, "field 'chatItemProfileImage'", CircleImageView.class);
    target.chatNameTextView = Utils.findRequiredViewAsType(source, R.id.chat_name_textView, "field 'chatNameTextView'", TextView.class);
    target.chatLastMsgTextView = Utils.findRequiredViewAsType(source, R.id.chat_last_msg_textView, "field 'chatLastMsgTextView'", TextView.class);
    target.messageRecyclerView = Utils.findRequiredViewAsType(source, R.id.message_recyclerView, "field 'messageRecyclerView'", RecyclerView.class);
    target.chatMessageEditText = Utils.findRequiredViewAsType(source, R.id.chat_message_editText, "field 'chatMessageEditText'", EditText.class);
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'onViewClicked'");
    view7f0a022b = view;
    // The debouncing listener drops a second click that lands before the first has been handled,
    // so a double tap triggers only one action.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // All four views call the same method, so ChatActivity has to branch on the view's id.
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.chat_send_imageView, "method 'onViewClicked'");
    view7f0a00f1 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_video_call, "method 'onViewClicked'");
    view7f0a0243 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_report, "method 'onViewClicked'");
    view7f0a0240 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  public void unbind() {
    ChatActivity target = this.target;
    // A second unbind finds target cleared and throws rather than running silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling these fields lets the views be freed while the activity lives on; using them after
    // this point gives null.
    target.chatItemProfileImage = null;
    target.chatNameTextView = null;
    target.chatLastMsgTextView = null;
    target.messageRecyclerView = null;
    target.chatMessageEditText = null;

    // Detaching the listeners stops stray clicks from reaching an activity that has been unbound.
    view7f0a022b.setOnClickListener(null);
    view7f0a022b = null;
    view7f0a00f1.setOnClickListener(null);
    view7f0a00f1 = null;
    view7f0a0243.setOnClickListener(null);
    view7f0a0243 = null;
    view7f0a0240.setOnClickListener(null);
    view7f0a0240 = null;
  }
}
