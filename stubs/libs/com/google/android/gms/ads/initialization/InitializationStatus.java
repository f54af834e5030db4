// Stand-in for Google Mobile Ads' InitializationStatus (no adapter details).
package com.google.android.gms.ads.initialization;

public interface InitializationStatus {
}
