/*
 * Navigation helper with only static members; its one factory returns the argument-free action
 * from the search screen to the match fragment.
 */
package com.galdenix.camiotalk.activities.ui.search;

import androidx.navigation.ActionOnlyNavDirections;
import androidx.navigation.NavDirections;

import com.galdenix.camiotalk.R;

public class SearchFragmentDirections {
  private SearchFragmentDirections() {
  }

  public static NavDirections actionNavigationSearchToMatchFragment() {
    return new ActionOnlyNavDirections(R.id.action_navigation_search_to_matchFragment);
  }
}
