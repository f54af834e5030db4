// Stand-in for Google Mobile Ads' LoadAdError (the stand-in ads never fail to load, so it is a type only).
package com.google.android.gms.ads;

public class LoadAdError extends AdError {
}
