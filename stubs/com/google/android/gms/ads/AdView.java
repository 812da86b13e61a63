/*
 * A plain View here, where the SDK's AdView is a ViewGroup.
 */
package com.google.android.gms.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;


/**
 * Stand-in for the Google Mobile Ads SDK's banner view. There is no ad server here: a load only
 * logs the request it was given, and the view stays empty.
 */
public class AdView extends View {
    public AdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void loadAd(AdRequest adRequest) {
        Log.i("AdView", "no ad server, banner request not sent: " + adRequest.a());
    }
}
