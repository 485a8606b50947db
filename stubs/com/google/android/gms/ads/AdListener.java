// Stand-in for the Google Mobile Ads SDK, which is not rebuilt here: the callbacks that apps override.
package com.google.android.gms.ads;

public class AdListener {
    public void onAdLoaded() {}

    public void onAdFailedToLoad(int errorCode) {}

    public void onAdClosed() {}
}
