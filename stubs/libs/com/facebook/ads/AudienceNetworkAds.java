// Stand-in for Facebook Audience Network's AudienceNetworkAds: initialize only records the application context.
package com.facebook.ads;

import android.content.Context;

import com.facebook.FacebookSdk;

public class AudienceNetworkAds {
    public static void initialize(Context context) {
        FacebookSdk.sdkInitialize(context);
    }
}
