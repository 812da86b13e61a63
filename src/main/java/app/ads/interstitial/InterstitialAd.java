/*
 * Abstract interstitial ad whose static load checks its four arguments, requires the main thread,
 * and then starts loading either inline or on a background executor; concrete subclasses supply
 * response info, the full-screen callback, immersive mode and show. load calls ps.a(context)
 * before reading the two flags. Both paths end in the same c20(context, adUnitId).f(adRequest.a(),
 * loadCallback) call, with InterstitialLoadTask carrying the arguments to the executor.
 */
package app.ads.interstitial;

import android.app.Activity;
import android.content.Context;

import com.google.android.gms.internal.ads.c20;
import com.google.android.gms.internal.ads.eg0;
import com.google.android.gms.internal.ads.iu;
import com.google.android.gms.internal.ads.ps;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.ResponseInfo;

import com.google.android.gms.common.internal.Preconditions;

import z1.w_2;

public abstract class InterstitialAd {

    public static void load(Context context, String adUnitId, AdRequest adRequest, AdLoadCallback loadCallback) {
        Preconditions.checkNotNull(context, "Context cannot be null.");
        Preconditions.checkNotNull(adUnitId, "AdUnitId cannot be null.");
        Preconditions.checkNotNull(adRequest, "AdRequest cannot be null.");
        Preconditions.checkNotNull(loadCallback, "LoadCallback cannot be null.");
        // The thread check comes after the null checks, so a null argument is reported before a
        // wrong-thread call.
        Preconditions.checkMainThread("#008 Must be called on the main UI thread.");
        ps.a(context);
        // When both flags are on, loading runs on the background executor
        if (((Boolean) iu.i.e()).booleanValue() && ((Boolean) w_2.c().b(ps.ma)).booleanValue()) {
            eg0.b.execute(new InterstitialLoadTask(context, adUnitId, adRequest, loadCallback));
        } else {
            // This is the same load as InterstitialLoadTask.run, but it runs inline on the calling
            // main thread and has no IllegalStateException handling.
            new c20(context, adUnitId).f(adRequest.a(), loadCallback);
        }
    }

    public abstract ResponseInfo getResponseInfo();

    public abstract void setFullScreenContentCallback(FullScreenContentCallback fullScreenContentCallback);

    public abstract void setImmersiveMode(boolean immersiveModeEnabled);

    public abstract void show(Activity activity);
}
