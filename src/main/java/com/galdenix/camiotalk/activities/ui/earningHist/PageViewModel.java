package com.galdenix.camiotalk.activities.ui.earningHist;

import androidx.lifecycle.ViewModel;

/**
 * View model of an earnings-history page. The gift history tab declares it and keeps no state in
 * it yet.
 */
public class PageViewModel extends ViewModel {
}
