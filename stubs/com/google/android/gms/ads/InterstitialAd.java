// Stand-in for the Google Mobile Ads SDK, which is not rebuilt here: a full-screen ad that never
// loads, since no ad network answers, so there is never one to show.
package com.google.android.gms.ads;

import android.content.Context;

public final class InterstitialAd {
    private String adUnitId;
    private AdListener adListener;

    public InterstitialAd(Context context) {}

    public String getAdUnitId() {
        return adUnitId;
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public AdListener getAdListener() {
        return adListener;
    }

    public void setAdListener(AdListener adListener) {
        this.adListener = adListener;
    }

    public void loadAd(AdRequest request) {
        request.fail(adListener);
    }

    public boolean isLoaded() {
        // Always false here; the SDK's is true once an ad loads.
        return false;
    }

    public void show() {}
}
