/*
 * Holds the shared log tag and intent extra key; canDrawOverlays returns true only when the
 * permission check for the caller or this app reports PERMISSION_GRANTED.
 */
package util;

import android.content.Context;
import android.content.pm.PackageManager;

/**
 * Keys and checks shared by the launcher and softkeyService.
 */
public class IntentKeys {
    public static final String LOG_TAG = "softkeyService";
    public static final String EXTRA_ACTION = "action";

    /**
     * Below API 23 the overlay permission is granted with the app, so the manifest grant decides.
     */
    public static boolean canDrawOverlays(Context context) {
        return context.checkCallingOrSelfPermission("android.permission.SYSTEM_ALERT_WINDOW") == PackageManager.PERMISSION_GRANTED;
    }
}
