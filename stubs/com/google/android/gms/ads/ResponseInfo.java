package com.google.android.gms.ads;

/**
 * Stand-in for the Google Mobile Ads SDK's response info: a type only.
 */
public class ResponseInfo {
}
