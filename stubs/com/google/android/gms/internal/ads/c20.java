package com.google.android.gms.internal.ads;

import android.content.Context;
import android.os.Bundle;

import com.google.android.gms.ads.AdError;
import app.ads.interstitial.AdLoadCallback;

/**
 * Stand-in for the Google Mobile Ads SDK's interstitial loader. There is no ad server here, so
 * every load that can start ends in the callback's onAdFailedToLoad.
 */
public final class c20 {
    /** The SDK's code for a request that got no ad. */
    private static final int ERROR_CODE_NO_FILL = 3;
    private final Context context;
    private final String adUnitId;

    public c20(Context context, String adUnitId) {
        this.context = context;
        this.adUnitId = adUnitId;
    }

    /**
     * requestData is never read, and the failure reaches the callback at once, before f returns.
     */
    public void f(Bundle requestData, AdLoadCallback loadCallback) {
        if (this.adUnitId.isEmpty()) {
            throw new IllegalStateException("The ad unit ID must be set before a load.");
        }
        loadCallback.onAdFailedToLoad(new AdError(ERROR_CODE_NO_FILL, "No ad for " + this.adUnitId + " in "
                + this.context.getPackageName() + ": no ad server is reachable"));
    }
}
