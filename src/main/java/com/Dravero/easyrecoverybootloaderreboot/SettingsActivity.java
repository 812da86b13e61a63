/*
 * Shows the preference screen inflated from R.xml.preferences, whose entries are saved in the
 * default shared preferences, where the service reads its swipe button and notification options.
 */
package com.Dravero.easyrecoverybootloaderreboot;

import android.os.Bundle;
import android.preference.PreferenceActivity;

import com.dravero.easyrecoverybootloaderreboot.R;

/**
 * Edits the default preferences that softkeyService reads: swipe_size, swipe_location, swipebtn
 * and notification.
 */
public class SettingsActivity extends PreferenceActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		addPreferencesFromResource(R.xml.preferences);
	}
}
