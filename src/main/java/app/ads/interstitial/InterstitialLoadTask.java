/*
 * Runnable that carries the four arguments of InterstitialAd.load onto an executor thread and
 * performs the same c20 load there.
 */
package app.ads.interstitial;

import android.content.Context;

import com.google.android.gms.internal.ads.c20;
import com.google.android.gms.internal.ads.n90;

import com.google.android.gms.ads.AdRequest;

public final class InterstitialLoadTask implements Runnable {
    public final AdRequest adRequest;
    public final String adUnitId;
    public final Context context;
    public final AdLoadCallback loadCallback;

    public InterstitialLoadTask(Context context, String adUnitId, AdRequest adRequest, AdLoadCallback loadCallback) {
        this.context = context;
        this.adUnitId = adUnitId;
        this.adRequest = adRequest;
        this.loadCallback = loadCallback;
    }

    @Override // java.lang.Runnable
    public final void run() {
        try {
            new c20(this.context, this.adUnitId).f(this.adRequest.a(), this.loadCallback);
        } catch (IllegalStateException e2) {
            n90.c(this.context).a(e2, "InterstitialAd.load");
        }
    }
}
