/*
 * Keeps a swipe button floating over other apps. Each start command records the action extra and
 * inflates the button. It then adds the button through the WindowManager, with size and position
 * taken from shared preferences, and posts an ongoing notification unless that preference is off.
 * Touches on the button go to a SwipeListener subclass, whose GestureDetector turns flings into
 * four direction callbacks. When destroyed or removed from recents, the service hides the button.
 * It then either broadcasts a restart action or, if Main_CircleMenu.stopRequested is set, cancels
 * its notification and stops.
 */
package com.Dravero.easyrecoverybootloaderreboot;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.PixelFormat;
import android.graphics.Point;
import android.os.BaseBundle;
import android.os.Build;
import android.os.IBinder;
import android.preference.PreferenceManager;
import android.util.Log;
import android.view.Display;
import android.view.GestureDetector;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.app.NotificationCompat;

import com.dravero.easyrecoverybootloaderreboot.R;

import util.IntentKeys;

public class softkeyService extends Service{


	/**
	 * Static, so the reference is shared across instances; onDestroy and onTaskRemoved hide the
	 * button through this field.
	 */
	private static Button swipeButton;
	private WindowManager windowManager;
	private LinearLayout swipeLayout;
	private LinearLayout textLayout;
	private TextView txtView;
	private LinearLayout txtLinearLayout;
	private Point screenSize = new Point();
	private boolean swipeEnabled = true;
	private String actionExtra = "";
	/**
	 * The same id is used for notify and cancel, so cancelNotification removes what
	 * showNotification posted.
	 */
	int notificationId = 684;
	public String channelId = "my_channel_rebootrecovery";
	
	/**
	 * Used to know if the service is running.
	 */
	public static boolean running = false;

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	@Override
	public void onCreate() {
		super.onCreate();
	}
	
	/**
	 * Tapping the notification opens Main_CircleMenu. The builder's "default" channel id matches
	 * the channel that createNotificationChannel registers, and on API 26+ that channel must exist
	 * for the notification to appear.
	 */
	private void showNotification() {
    	
    	NotificationCompat.Builder notificationBuilder = new NotificationCompat.Builder(
				this, "default");
		// sets the content of the notification
		notificationBuilder.setSmallIcon(R.drawable.iconbar);
		notificationBuilder.setContentTitle("Fast Power Menu");
		notificationBuilder.setContentText("Bottom swipe zone running..");
		notificationBuilder.setOngoing(true);
		PendingIntent resultPendingIntent;
	      
		// opens the app when the notification is tapped
		Intent launcherIntent = new Intent(this,Main_CircleMenu.class);
		 
		resultPendingIntent = PendingIntent.getActivity(this,
			0, launcherIntent, PendingIntent.FLAG_UPDATE_CURRENT);
		notificationBuilder.setContentIntent(resultPendingIntent);
		
		createNotificationChannel(this);
		
		NotificationManager notificationManager = (NotificationManager) this
				.getSystemService(Context.NOTIFICATION_SERVICE);
		// pass the Notification object to the system
		notificationManager
				.notify(notificationId, notificationBuilder.build());
	}
	
	public static void cancelNotification(final Context ctx, final int notifyId) {
        final String ns = Context.NOTIFICATION_SERVICE;
        final NotificationManager mNotificationManager = (NotificationManager) ctx
                .getSystemService(ns);
        mNotificationManager.cancel(notifyId);
    }
	
	private void setupSwipeView() {

		windowManager = (WindowManager) getSystemService(WINDOW_SERVICE);

		LayoutInflater inflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
		SharedPreferences preferences = PreferenceManager
				.getDefaultSharedPreferences(this);
		// parseInt throws NumberFormatException if styles_list holds a non-number; the same holds
		// for swipe_size and swipe_location below.
		Log.e("ContentValues",
				"shared: "
						+ Integer.parseInt(preferences.getString("styles_list", "0")));

		swipeLayout = (LinearLayout) inflater
				.inflate(R.layout.swipe_btnview, null);
		swipeButton = (Button) swipeLayout.findViewById(R.id.swipebutton);

		Display display = ((WindowManager) getSystemService(Context.WINDOW_SERVICE))
				.getDefaultDisplay();
		int width = display.getWidth();

		int height = display.getHeight();

		swipeButton.setOnTouchListener(new SwipeMenuListener(this));

		windowManager.getDefaultDisplay().getSize(screenSize);
		Log.e("ContentValues", "width:::: " + width);
		// Button size depends on display width in pixels, with s = swipe_size (default 30). A
		// width of 500 to 999 gives s by 6s, below 500 gives s by 4s, and 1000 and up gives 2s by
		// 10s. For example, width 1080 with s = 30 yields 60 by 300.
		if (width < 1000 && width >= 500) {
			swipeButton.setLayoutParams(new LinearLayout.LayoutParams(Integer.parseInt(preferences.getString("swipe_size", "30")),
					Integer.parseInt(preferences.getString("swipe_size", "30")) * 6));
			// The two narrower bands also apply a negative left padding and a zero left margin;
			// the widest band keeps the layout's own values.
			swipeButton.setPadding(-10, 0, 0, 0);
			((ViewGroup.MarginLayoutParams) swipeButton
					.getLayoutParams()).leftMargin = 0;
		} else if (width < 500) {
			swipeButton.setLayoutParams(new LinearLayout.LayoutParams(Integer.parseInt(preferences.getString("swipe_size", "30")),
					Integer.parseInt(preferences.getString("swipe_size", "30")) * 4));
			swipeButton.setPadding(-10, 0, 0, 0);
			((ViewGroup.MarginLayoutParams) swipeButton
					.getLayoutParams()).leftMargin = 0;
		} else {
			swipeButton.setLayoutParams(new LinearLayout.LayoutParams(Integer.parseInt(preferences.getString("swipe_size", "30")) * 2,
					Integer.parseInt(preferences.getString("swipe_size", "30")) * 10));
		}
		
		// Codes 1 and 3 anchor to the start edge with a negative or positive offset, and 4 and 6
		// do the same at the end edge. Code 5 anchors to the end with no offset, and any other
		// value, including the default 2, anchors to the start with no offset.
		int swipePos = Integer.parseInt(preferences.getString("swipe_location", "2")); 

		int gravityPos = 0;
		int marginPos = 0;
		switch (swipePos) {
		
		case 1:	gravityPos = Gravity.START;
				// Width is divided before multiplying, so the offset is -50 times the truncated
				// hundredth of the width: width 1080 gives 10 × -50 = -500, and so does 1079.
				marginPos = width/100 * -50;
		break;
		case 3: gravityPos = Gravity.START;
				marginPos = width/100 * 50;
		break;
		case 4: gravityPos = Gravity.END;
				marginPos = width/100 * -50;
		break;
		case 5: gravityPos = Gravity.END;
				marginPos = 0;
		break;
		case 6: gravityPos = Gravity.END;
				marginPos = width/100 * 50;
		break;
				
		default:  gravityPos = Gravity.START;
				marginPos = 0;			
		 
		}

		// API 26+ requires TYPE_APPLICATION_OVERLAY for windows over other apps, while older
		// versions use TYPE_PHONE. Otherwise both branches build the same not-focusable,
		// unclipped, translucent window.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
			final WindowManager.LayoutParams swipeParameter = new WindowManager.LayoutParams(
					WindowManager.LayoutParams.WRAP_CONTENT,
					WindowManager.LayoutParams.WRAP_CONTENT,
					WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY,
					WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE |
			                WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS |
			                WindowManager.LayoutParams.FLAG_WATCH_OUTSIDE_TOUCH,
			                PixelFormat.TRANSLUCENT);
			swipeParameter.gravity = gravityPos;
			swipeParameter.x = 0;
			// The computed offset goes into y, so it moves the button along the vertical axis
			// while gravity picks the side.
			swipeParameter.y = marginPos;
			windowManager.addView(swipeLayout, swipeParameter);
		} else {
			final WindowManager.LayoutParams swipeParameter = new WindowManager.LayoutParams(
							WindowManager.LayoutParams.WRAP_CONTENT,
							WindowManager.LayoutParams.WRAP_CONTENT,
							WindowManager.LayoutParams.TYPE_PHONE,
					WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE |
			                WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS |
			                WindowManager.LayoutParams.FLAG_WATCH_OUTSIDE_TOUCH,
			                PixelFormat.TRANSLUCENT);
			swipeParameter.gravity = gravityPos;
			swipeParameter.x = 0;
			swipeParameter.y = marginPos;
			windowManager.addView(swipeLayout, swipeParameter);
		}

		textLayout = (LinearLayout) inflater.inflate(R.layout.txt, null);
		txtView = (TextView) textLayout.findViewById(R.id.txt1);
		txtLinearLayout = (LinearLayout) textLayout
				.findViewById(R.id.txt_linearlayout);

		// When swipebtn is false, the button stays in place and still takes touches, but its
		// background is transparent.
		boolean onOff = preferences.getBoolean(
				"swipebtn", true);
		if (onOff == false) {
			swipeButton.setBackgroundColor(Color.TRANSPARENT);
		}
	}
	
	/**
	 * Turns raw touches into four direction callbacks, each a no-op here; subclasses such as
	 * SwipeMenuListener override the ones they need.
	 */
	public class SwipeListener implements View.OnTouchListener {

		private final GestureDetector gestureDetector;

		public SwipeListener(Context context) {
			gestureDetector = new GestureDetector(context, new FlingListener());
		}

		@Override
		public boolean onTouch(View view, MotionEvent event) {
			return gestureDetector.onTouchEvent(event);
		}

		private final class FlingListener extends
				GestureDetector.SimpleOnGestureListener {

			private static final int SWIPE_VELOCITY_THRESHOLD = 20;
			private static final int SWIPE_DISTANCE_THRESHOLD = 20;

			/**
			 * Returning true from onDown makes the detector keep tracking the gesture, without
			 * which onFling would never fire.
			 */
			@Override
			public boolean onDown(MotionEvent e) {
				return true;
			}

			/**
			 * The larger of the horizontal and vertical travel picks the axis, then both distance
			 * and velocity on that axis must exceed 20. For example, dx 150, dy 30, vx 800 calls
			 * onSwipeRight, while dx 15 calls nothing but still returns true. Any exception is
			 * printed and the event is reported unconsumed.
			 */
			@Override
			public boolean onFling(MotionEvent e1, MotionEvent e2,
					float velocityX, float velocityY) {
				boolean result = false;
				try {
					float distanceY = e2.getY() - e1.getY();
					float distanceX = e2.getX() - e1.getX();
					if (Math.abs(distanceX) > Math.abs(distanceY)) {
						if (Math.abs(distanceX) > SWIPE_DISTANCE_THRESHOLD
								&& Math.abs(velocityX) > SWIPE_VELOCITY_THRESHOLD) {
							if (distanceX > 0)
								onSwipeRight();
							else
								onSwipeLeft();
						}
					} else {
						if (Math.abs(distanceY) > SWIPE_DISTANCE_THRESHOLD
								&& Math.abs(velocityY) > SWIPE_VELOCITY_THRESHOLD) {
							if (distanceY > 0)
								onSwipeDown();
							else
								onSwipeUp();
						}
					}
					result = true;
				} catch (Exception exception) {
					exception.printStackTrace();
				}
				return result;
			}
		}

		public void onSwipeRight() {
		}

		public void onSwipeLeft() {
		}

		public void onSwipeUp() {
		}

		public void onSwipeDown() {
		}
	}
	/**
	 * The "default" id ties this channel to the builder in showNotification. IMPORTANCE_HIGH gives
	 * it high importance, and VISIBILITY_SECRET hides it on a secure lock screen.
	 */
	public void createNotificationChannel(Context context) {
	    // Create the NotificationChannel, but only on API 26+ because
	    // the NotificationChannel class is new and not in the support library
	    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
	        return;
	    }

	    NotificationManager notificationManager = (NotificationManager) context
				.getSystemService(Context.NOTIFICATION_SERVICE);

	    int importance = NotificationManager.IMPORTANCE_HIGH;
	    NotificationChannel mChannel = new NotificationChannel("default", "Reboot recovery channel", importance);
	    mChannel.setDescription("This To allow Power Menu showing");
	    mChannel.setLockscreenVisibility(Notification.VISIBILITY_SECRET);
	    notificationManager.createNotificationChannel(mChannel);
	}
	
	@Override
	public void onDestroy() {
		super.onDestroy();
		
		// The overlay is detached only when both fields exist, since both are set by
		// setupSwipeView.
		if(swipeButton != null) {
			swipeButton.setVisibility(View.GONE);
		}
	
		if (swipeLayout != null && windowManager != null) {
			windowManager.removeView(swipeLayout);
			swipeLayout.removeAllViews();
			stopService(new Intent(softkeyService.this, softkeyService.class));
		}
		
		running = false;
		
		// While Main_CircleMenu.stopRequested is false, the service broadcasts the Restarservice
		// action. Once it is true, the service cancels its notification and stops itself.
		if(Main_CircleMenu.stopRequested == false) {
        	sendBroadcast(new Intent("Restarservice"));
        } else {
        	cancelNotification(this, notificationId);
        	stopSelf();
        }		
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		Log.d(IntentKeys.LOG_TAG, "softkeyService.onStartCommand() -> startId=" + startId);
		if (!running) {
			running = true;
		}
		// A sticky restart may deliver a null intent, so the extra is read only when both intent
		// and extras exist; otherwise actionExtra keeps its previous value.
		if(intent != null){
			BaseBundle extras = intent.getExtras();
			if (extras != null) {
				actionExtra = extras.getString(IntentKeys.EXTRA_ACTION);
			}
		}

		setupSwipeView();

		SharedPreferences preferences = PreferenceManager
				.getDefaultSharedPreferences(this);
		boolean onOff = preferences.getBoolean("notification", true);
		if(onOff ==true){
			showNotification();
		}
		
		// START_STICKY asks the system to recreate the service after it is killed, calling
		// onStartCommand again, possibly with a null intent.
		return Service.START_STICKY;
	}
	
	/**
	 * Runs when the app's task is removed from recents. It hides the button without removing the
	 * overlay window, then applies the same stopRequested rule as onDestroy.
	 */
	@Override
    public void onTaskRemoved(Intent rootIntent) {
		Log.e("ClearFromRecentService", "END");
		if(swipeButton != null) {
			swipeButton.setVisibility(View.GONE);
		}
		running = false;
		
		if(Main_CircleMenu.stopRequested == false) {
        	sendBroadcast(new Intent("Restarservice"));
        } else {
        	cancelNotification(this, notificationId);
        	stopSelf();
        }
		
    }
}
