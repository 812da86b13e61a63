package com.google.android.gms.ads;

/**
 * Stand-in for the Google Mobile Ads SDK's full-screen content callback: a type only.
 */
public class FullScreenContentCallback {
}
