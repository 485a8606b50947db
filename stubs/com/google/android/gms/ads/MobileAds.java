// Stand-in for the Google Mobile Ads SDK, which is not rebuilt here: there is no ad network to set up.
package com.google.android.gms.ads;

import android.content.Context;

public final class MobileAds {
    private MobileAds() {}

    public static void initialize(Context context, String applicationCode) {}
}
