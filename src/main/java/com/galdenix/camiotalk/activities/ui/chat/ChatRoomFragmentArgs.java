/*
 * Carries the single navigation argument of the chat room screen: a non-null ChatDataSet stored
 * under the key chat_data_set. fromBundle reads and checks it, toBundle writes it back, and
 * Builder assembles an instance from a value or from another instance.
 */
package com.galdenix.camiotalk.activities.ui.chat;

import android.os.Bundle;
import android.os.Parcelable;

import androidx.navigation.NavArgs;

import com.galdenix.camiotalk.model.chat.ChatDataSet;

import java.io.Serializable;
import java.util.HashMap;

public class ChatRoomFragmentArgs implements NavArgs {
  /**
   * Map keyed by argument name; chat_data_set is the only key ever put into it.
   */
  private final HashMap arguments = new HashMap();

  private ChatRoomFragmentArgs() {
  }

  /**
   * The entries are copied, so changing a Builder after build() does not alter the built instance.
   */
  private ChatRoomFragmentArgs(HashMap argumentsMap) {
    this.arguments.putAll(argumentsMap);
  }

  @SuppressWarnings("unchecked")
  public static ChatRoomFragmentArgs fromBundle(Bundle bundle) {
    ChatRoomFragmentArgs __result = new ChatRoomFragmentArgs();
    // The class loader is set before reading, so the app's own ChatDataSet class can be rebuilt
    // from the parcel.
    bundle.setClassLoader(ChatRoomFragmentArgs.class.getClassLoader());
    if (bundle.containsKey("chat_data_set")) {
      // A missing key or a null value throws IllegalArgumentException; a type that is neither
      // Parcelable nor Serializable throws UnsupportedOperationException.
      if (Parcelable.class.isAssignableFrom(ChatDataSet.class) || Serializable.class.isAssignableFrom(ChatDataSet.class)) {
        ChatDataSet chatDataSet = (ChatDataSet) bundle.get("chat_data_set");
        if (chatDataSet == null) {
          throw new IllegalArgumentException("Argument \"chat_data_set\" is marked as non-null but was passed a null value.");
        }
        __result.arguments.put("chat_data_set", chatDataSet);
      } else {
        throw new UnsupportedOperationException(ChatDataSet.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
      }
    } else {
      throw new IllegalArgumentException("Required argument \"chat_data_set\" is missing and does not have an android:defaultValue");
    }
    return __result;
  }

  public ChatDataSet getChatDataSet() {
    return (ChatDataSet) arguments.get("chat_data_set");
  }

  @SuppressWarnings("unchecked")
  public Bundle toBundle() {
    Bundle __result = new Bundle();
    if (arguments.containsKey("chat_data_set")) {
      ChatDataSet chatDataSet = (ChatDataSet) arguments.get("chat_data_set");
      // A null value takes the Parcelable route, since putParcelable accepts null; otherwise the
      // type decides between putParcelable and putSerializable.
      if (Parcelable.class.isAssignableFrom(ChatDataSet.class) || chatDataSet == null) {
        __result.putParcelable("chat_data_set", (Parcelable) Parcelable.class.cast(chatDataSet));
      } else if (Serializable.class.isAssignableFrom(ChatDataSet.class)) {
        __result.putSerializable("chat_data_set", (Serializable) Serializable.class.cast(chatDataSet));
      } else {
        throw new UnsupportedOperationException(ChatDataSet.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
      }
    }
    return __result;
  }

  @Override
  public boolean equals(Object object) {
    if (this == object) {
        return true;
    }
    if (object == null || getClass() != object.getClass()) {
        return false;
    }
    ChatRoomFragmentArgs that = (ChatRoomFragmentArgs) object;
    // Equal only when both instances have the key, or both lack it, and their values are equal,
    // with two nulls counting as equal.
    if (arguments.containsKey("chat_data_set") != that.arguments.containsKey("chat_data_set")) {
      return false;
    }
    if (getChatDataSet() != null ? !getChatDataSet().equals(that.getChatDataSet()) : that.getChatDataSet() != null) {
      return false;
    }
    return true;
  }

  @Override
  public int hashCode() {
    int result = 1;
    // Hash over the one argument: 31 * 1 plus the value's hash, or 31 when it is absent.
    result = 31 * result + (getChatDataSet() != null ? getChatDataSet().hashCode() : 0);
    return result;
  }

  @Override
  public String toString() {
    return "ChatRoomFragmentArgs{"
        + "chatDataSet=" + getChatDataSet()
        + "}";
  }

  public static class Builder {
    private final HashMap arguments = new HashMap();

    /**
     * Starts from a copy of another instance's arguments, so one value can be changed without
     * touching the original.
     */
    public Builder(ChatRoomFragmentArgs original) {
      this.arguments.putAll(original.arguments);
    }

    public Builder(ChatDataSet chatDataSet) {
      if (chatDataSet == null) {
        throw new IllegalArgumentException("Argument \"chat_data_set\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("chat_data_set", chatDataSet);
    }

    public ChatRoomFragmentArgs build() {
      ChatRoomFragmentArgs result = new ChatRoomFragmentArgs(arguments);
      return result;
    }

    public Builder setChatDataSet(ChatDataSet chatDataSet) {
      if (chatDataSet == null) {
        throw new IllegalArgumentException("Argument \"chat_data_set\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("chat_data_set", chatDataSet);
      return this;
    }

    public ChatDataSet getChatDataSet() {
      return (ChatDataSet) arguments.get("chat_data_set");
    }
  }
}
