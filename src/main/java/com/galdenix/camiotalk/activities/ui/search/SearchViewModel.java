/*
 * Empty ViewModel for the search screen, holding no state.
 */
package com.galdenix.camiotalk.activities.ui.search;

import androidx.lifecycle.ViewModel;

public class SearchViewModel extends ViewModel {
}
