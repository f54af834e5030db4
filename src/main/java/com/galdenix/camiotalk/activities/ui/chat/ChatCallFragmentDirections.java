/*
 * Describes the navigation action from the chat screen to the chat room, carrying one ChatDataSet
 * argument under the key chat_data_set. The static factory builds the action, and getArguments
 * packs the argument into a Bundle for the navigation library. equals and hashCode compare actions
 * by their data set and action id.
 */
package com.galdenix.camiotalk.activities.ui.chat;

import android.os.Bundle;
import android.os.Parcelable;

import androidx.annotation.NonNull;
import androidx.navigation.NavDirections;

import com.galdenix.camiotalk.R;
import com.galdenix.camiotalk.model.chat.ChatDataSet;

import java.io.Serializable;
import java.util.HashMap;

public class ChatCallFragmentDirections {
  /**
   * Private, so actions are made only through the static factory.
   */
  private ChatCallFragmentDirections() {
  }

  @NonNull
  public static ActionNavigationChatToChatRoomFragment2 actionNavigationChatToChatRoomFragment2(
      @NonNull ChatDataSet chatDataSet) {
    return new ActionNavigationChatToChatRoomFragment2(chatDataSet);
  }

  public static class ActionNavigationChatToChatRoomFragment2 implements NavDirections {
    private final HashMap arguments = new HashMap();

    private ActionNavigationChatToChatRoomFragment2(@NonNull ChatDataSet chatDataSet) {
      // Both the constructor and the setter reject null, so a stored chat_data_set is never null.
      if (chatDataSet == null) {
        throw new IllegalArgumentException("Argument \"chat_data_set\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("chat_data_set", chatDataSet);
    }

    @NonNull
    public ActionNavigationChatToChatRoomFragment2 setChatDataSet(@NonNull ChatDataSet chatDataSet) {
      if (chatDataSet == null) {
        throw new IllegalArgumentException("Argument \"chat_data_set\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("chat_data_set", chatDataSet);
      return this;
    }

    @SuppressWarnings("unchecked")
    @Override
    @NonNull
    public Bundle getArguments() {
      Bundle __outBundle = new Bundle();
      if (arguments.containsKey("chat_data_set")) {
        ChatDataSet chatDataSet = (ChatDataSet) arguments.get("chat_data_set");
        // The Bundle form depends on the ChatDataSet class: Parcelable is tried first, then
        // Serializable, and a class that is neither makes this call throw.
        if (Parcelable.class.isAssignableFrom(ChatDataSet.class) || chatDataSet == null) {
          __outBundle.putParcelable("chat_data_set", (Parcelable) Parcelable.class.cast(chatDataSet));
        } else if (Serializable.class.isAssignableFrom(ChatDataSet.class)) {
          __outBundle.putSerializable("chat_data_set", (Serializable) Serializable.class.cast(chatDataSet));
        } else {
          throw new UnsupportedOperationException(ChatDataSet.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
        }
      }
      return __outBundle;
    }

    @SuppressWarnings("unchecked")
    @NonNull
    public ChatDataSet getChatDataSet() {
      return (ChatDataSet) arguments.get("chat_data_set");
    }

    @Override
    public boolean equals(Object object) {
      if (this == object) {
          return true;
      }
      if (object == null || getClass() != object.getClass()) {
          return false;
      }
      ActionNavigationChatToChatRoomFragment2 that = (ActionNavigationChatToChatRoomFragment2) object;
      if (arguments.containsKey("chat_data_set") != that.arguments.containsKey("chat_data_set")) {
        return false;
      }
      // Data sets are compared with their own equals, so two actions built from equal but distinct
      // data sets count as equal.
      if (getChatDataSet() != null ? !getChatDataSet().equals(that.getChatDataSet()) : that.getChatDataSet() != null) {
        return false;
      }
      if (getActionId() != that.getActionId()) {
        return false;
      }
      return true;
    }

    @Override
    public int hashCode() {
      int result = 1;
      // With a data set whose hash is 5 and an action id A, the result is 31 * (31 * 1 + 5) + A =
      // 1116 + A.
      result = 31 * result + (getChatDataSet() != null ? getChatDataSet().hashCode() : 0);
      result = 31 * result + getActionId();
      return result;
    }

    @Override
    public String toString() {
      return "ActionNavigationChatToChatRoomFragment2(actionId=" + getActionId() + "){"
          + "chatDataSet=" + getChatDataSet()
          + "}";
    }

    @Override
    public int getActionId() {
      // Resource id of this action in the navigation graph, used by equals, hashCode and toString.
      return R.id.action_navigation_chat_to_chatRoomFragment2;
    }
  }
}
