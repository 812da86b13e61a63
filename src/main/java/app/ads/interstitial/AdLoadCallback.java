/*
 * Subclasses must override both methods; in the tests onAdFailedToLoad records its thread and any
 * onAdLoaded call fails.
 */
package app.ads.interstitial;

import com.google.android.gms.ads.AdError;

/**
 * Receives the end of an InterstitialAd.load: the loaded ad or the error.
 */
public abstract class AdLoadCallback {
    public abstract void onAdLoaded(InterstitialAd interstitialAd);

    public abstract void onAdFailedToLoad(AdError adError);
}
