package com.Dravero.easyrecoverybootloaderreboot;

import android.app.Activity;

/**
 * Holds a static reference to an activity so that others can use it.
 */
public class ActivityHolder extends Activity {
	
	/**
	 * Static field, so whatever it holds stays reachable until reassigned or set back to null.
	 */
	public static Activity currentActivity = null;
	
}
