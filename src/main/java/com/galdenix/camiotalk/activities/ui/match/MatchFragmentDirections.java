/*
 * Supplies the one navigation action from the match screen to the search destination, which
 * carries no arguments; the class is never instantiated and offers only a static factory.
 */
package com.galdenix.camiotalk.activities.ui.match;

import androidx.annotation.NonNull;
import androidx.navigation.ActionOnlyNavDirections;
import androidx.navigation.NavDirections;

import com.galdenix.camiotalk.R;

public class MatchFragmentDirections {
  private MatchFragmentDirections() {
  }

  @NonNull
  public static NavDirections actionMatchFragmentToNavigationSearch() {
    return new ActionOnlyNavDirections(R.id.action_matchFragment_to_navigation_search);
  }
}
