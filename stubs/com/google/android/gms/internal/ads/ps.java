package com.google.android.gms.internal.ads;

import android.content.Context;

/**
 * Stand-in for the Google Mobile Ads SDK's flag registry.
 */
public final class ps {
    /** Whether interstitial loads go to the background executor. */
    public static final iu ma = new iu();

    /**
     * Would fetch the flags' remote values; with no ad server they keep the values they have.
     */
    public static void a(Context context) {
    }
}
