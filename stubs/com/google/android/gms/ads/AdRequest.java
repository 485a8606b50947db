// Stand-in for the Google Mobile Ads SDK, which is not rebuilt here: a request that no ad network
// answers, so every load fails as the SDK's does on a device without a network.
package com.google.android.gms.ads;

import android.os.Handler;
import android.os.Looper;

public final class AdRequest {
    public static final int ERROR_CODE_NETWORK_ERROR = 2;

    private AdRequest() {}

    /** Posts onAdFailedToLoad with a network error to the listener on the main thread. */
    void fail(final AdListener listener) {
        if (listener == null) return;
        // Every load fails here; the SDK's loads can succeed.
        new Handler(Looper.getMainLooper()).post(() -> listener.onAdFailedToLoad(ERROR_CODE_NETWORK_ERROR));
    }

    public static final class Builder {
        public AdRequest build() {
            return new AdRequest();
        }
    }
}
