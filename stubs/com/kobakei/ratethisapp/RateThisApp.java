package com.kobakei.ratethisapp;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;

/**
 * Stand-in for the RateThisApp library (not served). It counts launches and, once the app
 * was launched 10 times or 7 days after its first launch, asks the user to rate it, unless the
 * user already rated it or said no.
 */
public final class RateThisApp {
    private static final int LAUNCHES_UNTIL_PROMPT = 10;
    private static final long DAYS_UNTIL_PROMPT_MILLIS = 7L * 24 * 60 * 60 * 1000;

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences("rate_prompt", Context.MODE_PRIVATE);
    }

    /** Counts a launch, and remembers when the first one was. */
    public static void onCreate(Context context) {
        SharedPreferences prefs = prefs(context);
        prefs.edit().putInt("launches", prefs.getInt("launches", 0) + 1)
                .putLong("first_launch", prefs.getLong("first_launch", System.currentTimeMillis())).apply();
    }

    /** Shows the prompt when it is due. */
    public static void showRateDialogIfNeeded(final Context context) {
        final SharedPreferences prefs = prefs(context);
        boolean due = prefs.getInt("launches", 0) >= LAUNCHES_UNTIL_PROMPT
                || System.currentTimeMillis() - prefs.getLong("first_launch", System.currentTimeMillis()) >= DAYS_UNTIL_PROMPT_MILLIS;
        if (!due || prefs.getBoolean("done", false)) {
            return;
        }
        // Later changes nothing in this stub, so the prompt comes back at the next due check,
        // whereas the library's Later resets the launch count and the first-launch date.
        new AlertDialog.Builder(context).setTitle("Rate this app")
                .setMessage("If you enjoy this app, please take a moment to rate it.")
                .setPositiveButton("Rate", (dialog, which) -> {
                    prefs.edit().putBoolean("done", true).apply();
                    Intent market = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + context.getPackageName()));
                    if (market.resolveActivity(context.getPackageManager()) != null) {
                        context.startActivity(market);
                    }
                })
                .setNegativeButton("No thanks", (dialog, which) -> prefs.edit().putBoolean("done", true).apply())
                .setNeutralButton("Later", null)
                .show();
    }
}
