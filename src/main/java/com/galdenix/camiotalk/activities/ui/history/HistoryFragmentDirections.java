/*
 * Gives the navigation action from the history destination to the chat destination as an
 * ActionOnlyNavDirections without arguments; the private constructor leaves only the static
 * factory.
 */
package com.galdenix.camiotalk.activities.ui.history;

import androidx.annotation.NonNull;
import androidx.navigation.ActionOnlyNavDirections;
import androidx.navigation.NavDirections;

import com.galdenix.camiotalk.R;

public class HistoryFragmentDirections {
  private HistoryFragmentDirections() {
  }

  @NonNull
  public static NavDirections actionNavigationHistoryToNavigationChat() {
    return new ActionOnlyNavDirections(R.id.action_navigation_history_to_navigation_chat);
  }
}
