/*
 * Declares the typed handle to one chat list row: a round profile image, three text views and a
 * bindable chat variable. Callers get one through an inflate overload, which inflates
 * R.layout.chat_list_item, or through bind on an existing row view. The subclass implements
 * setChat, which records the value and schedules a rebind that copies its name and timestamp into
 * two of the text views. The component-taking overloads are the deprecated forms the others
 * delegate to.
 */
package com.galdenix.camiotalk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.galdenix.camiotalk.R;
import com.galdenix.camiotalk.model.chat.ChatDataSet;

import de.hdodenhof.circleimageview.CircleImageView;

/**
 * Binding for one row of the chat list; the variable chat fills the name and the time.
 */
public abstract class ChatListItemBinding extends ViewDataBinding {
  @NonNull
  public final CircleImageView chatItemProfileImage;

  @NonNull
  public final TextView chatLastMsgTextView;

  @NonNull
  public final TextView chatNameTextView;

  @NonNull
  public final TextView chatTimeTextView;

  @Bindable
  protected ChatDataSet mChat;

  /**
   * The subclass passes 0 because no field of the chat is observed; only a new setChat call
   * changes the row.
   */
  protected ChatListItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
      CircleImageView chatItemProfileImage, TextView chatLastMsgTextView, TextView chatNameTextView,
      TextView chatTimeTextView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.chatItemProfileImage = chatItemProfileImage;
    this.chatLastMsgTextView = chatLastMsgTextView;
    this.chatNameTextView = chatNameTextView;
    this.chatTimeTextView = chatTimeTextView;
  }

  /**
   * Implementations must store the value and schedule a rebind; null is allowed and clears the
   * bound texts.
   */
  public abstract void setChat(@Nullable ChatDataSet chat);

  @Nullable
  public ChatDataSet getChat() {
    // Null until setChat has been called.
    return mChat;
  }

  @NonNull
  public static ChatListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the default component set on DataBindingUtil, which may be null.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ChatListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Inflates the row into root, attaching only when attachToRoot is true; adapters usually pass
    // false.
    return ViewDataBinding.<ChatListItemBinding>inflateInternal(inflater, R.layout.chat_list_item, root, attachToRoot, component);
  }

  @NonNull
  public static ChatListItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ChatListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // No parent is given, so the row is not attached and parent layout params are not applied.
    return ViewDataBinding.<ChatListItemBinding>inflateInternal(inflater, R.layout.chat_list_item, null, false, component);
  }

  public static ChatListItemBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ChatListItemBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast assumes view was inflated from chat_list_item.
    return (ChatListItemBinding)bind(component, view, R.layout.chat_list_item);
  }
}
