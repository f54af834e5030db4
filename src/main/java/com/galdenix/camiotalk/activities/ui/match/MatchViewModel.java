/*
 * Empty view model that MatchFragment obtains; it holds no state.
 */
package com.galdenix.camiotalk.activities.ui.match;

import androidx.lifecycle.ViewModel;

public class MatchViewModel extends ViewModel {
}
