// Stand-in for the Google Mobile Ads entry point (the ad SDK is not served): initialising does nothing.
package com.google.android.gms.ads;

import android.content.Context;

public class MobileAds {

    public static void initialize(Context context, String applicationCode) {
    }
}
