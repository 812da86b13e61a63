/*
 * Opens the circle menu activity when the overlay swipe button is flung left or right, and ignores
 * vertical flings.
 */
package com.Dravero.easyrecoverybootloaderreboot;

import android.content.Intent;

class SwipeMenuListener extends softkeyService.SwipeListener {
	
	final softkeyService service;

	SwipeMenuListener(softkeyService service) {
		
		// SwipeListener is an inner class, so this qualified super call binds it to the service,
		// which also becomes the gesture detector's Context.
		service.super(service);
		
		this.service = service;
		}

	@Override
	public void onSwipeRight() {
		
		Intent intent = new Intent(service, Main_CircleMenu.class);
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		service.startActivity(intent);
	}

	@Override
	public void onSwipeLeft() {
		
		Intent intent = new Intent(service, Main_CircleMenu.class);
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		service.startActivity(intent);
	}

	@Override
	public void onSwipeDown() {
	}

	@Override
	public void onSwipeUp() {
	}
}
