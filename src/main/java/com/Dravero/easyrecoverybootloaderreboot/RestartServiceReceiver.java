/*
 * Starts softkeyService again each time the restart broadcast arrives, ignoring the intent's
 * contents, so a repeated broadcast only repeats the start request.
 */
package com.Dravero.easyrecoverybootloaderreboot;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Receives the "Restarservice" broadcast that softkeyService sends when it ends without a stop
 * request, and starts the service again.
 */
public class RestartServiceReceiver extends BroadcastReceiver {

	@Override
	public void onReceive(Context context, Intent intent) {
		context.startService(new Intent(context, softkeyService.class));
	}
}
