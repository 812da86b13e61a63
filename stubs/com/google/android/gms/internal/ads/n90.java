package com.google.android.gms.internal.ads;

import android.content.Context;
import android.util.Log;

/**
 * Stand-in for the Google Mobile Ads SDK's error reporter: a reported error is logged.
 */
public final class n90 {
    private final Context context;

    private n90(Context context) {
        this.context = context;
    }

    public static n90 c(Context context) {
        return new n90(context);
    }

    public void a(Throwable thrown, String where) {
        Log.e("n90", where + " in " + this.context.getPackageName() + " failed", thrown);
    }
}
