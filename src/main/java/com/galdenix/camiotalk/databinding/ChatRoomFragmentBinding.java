/*
 * Declares the typed handle to the chat room screen: profile image, message input, toolbar, send
 * button and message list, plus a bindable chatDataset variable. Callers get one through an
 * inflate overload, which inflates R.layout.chat_room_fragment, or through bind on an existing
 * view. The subclass implements setChatDataset, which records the value and schedules a rebind
 * that writes its name into a text view that has no public field here. Sending and listing
 * messages happen outside this class, through the exposed views.
 */
package com.galdenix.camiotalk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.galdenix.camiotalk.R;
import com.galdenix.camiotalk.model.chat.ChatDataSet;

import de.hdodenhof.circleimageview.CircleImageView;

/**
 * Binding for the chat_room_fragment layout; the variable chatDataset fills the toolbar title.
 */
public abstract class ChatRoomFragmentBinding extends ViewDataBinding {
  /**
   * The fields are public final and set once in the constructor; callers attach listeners and
   * adapters to them directly.
   */
  @NonNull
  public final CircleImageView chatItemProfileImage;

  @NonNull
  public final EditText chatMessageEditText;

  @NonNull
  public final Toolbar chatRoomToolbar;

  @NonNull
  public final ImageView chatSendImageView;

  @NonNull
  public final RecyclerView messageRecyclerView;

  @Bindable
  protected ChatDataSet mChatDataset;

  /**
   * The subclass passes 0 because no field of the chat data is observed.
   */
  protected ChatRoomFragmentBinding(Object _bindingComponent, View _root, int _localFieldCount,
      CircleImageView chatItemProfileImage, EditText chatMessageEditText, Toolbar chatRoomToolbar,
      ImageView chatSendImageView, RecyclerView messageRecyclerView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.chatItemProfileImage = chatItemProfileImage;
    this.chatMessageEditText = chatMessageEditText;
    this.chatRoomToolbar = chatRoomToolbar;
    this.chatSendImageView = chatSendImageView;
    this.messageRecyclerView = messageRecyclerView;
  }

  /**
   * Implementations must store the value and schedule a rebind; null clears the toolbar title
   * text.
   */
  public abstract void setChatDataset(@Nullable ChatDataSet chatDataset);

  @Nullable
  public ChatDataSet getChatDataset() {
    // Null until setChatDataset has been called.
    return mChatDataset;
  }

  @NonNull
  public static ChatRoomFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the default component set on DataBindingUtil, which may be null.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ChatRoomFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Inflates the screen into root, attaching only when attachToRoot is true; a fragment normally
    // passes false.
    return ViewDataBinding.<ChatRoomFragmentBinding>inflateInternal(inflater, R.layout.chat_room_fragment, root, attachToRoot, component);
  }

  @NonNull
  public static ChatRoomFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ChatRoomFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // No parent is given, so the view is not attached and parent layout params are not applied.
    return ViewDataBinding.<ChatRoomFragmentBinding>inflateInternal(inflater, R.layout.chat_room_fragment, null, false, component);
  }

  public static ChatRoomFragmentBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ChatRoomFragmentBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast assumes view was inflated from chat_room_fragment.
    return (ChatRoomFragmentBinding)bind(component, view, R.layout.chat_room_fragment);
  }
}
