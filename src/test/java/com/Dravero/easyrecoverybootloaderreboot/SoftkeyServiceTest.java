/*
 * Starts softkeyService under Robolectric and inspects the swipe button it adds to the window
 * manager, the notification it posts, the activity a fling opens and what destroy does. The
 * service shares the static stopRequested and running flags with Main_CircleMenu, so both are
 * reset before every test. Preferences are written with commit before each start so the service
 * sees them at once.
 */
package com.Dravero.easyrecoverybootloaderreboot;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static org.robolectric.shadows.ShadowLooper.shadowMainLooper;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Intent;
import android.os.SystemClock;
import android.preference.PreferenceManager;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;

import com.dravero.easyrecoverybootloaderreboot.R;

import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowWindowManagerImpl;

@RunWith(RobolectricTestRunner.class)
public class SoftkeyServiceTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private final NotificationManager notifications = app.getSystemService(NotificationManager.class);

    @Before
    public void resetStatics() {
        Main_CircleMenu.stopRequested = false;
        softkeyService.running = false;
    }

    private ServiceController<softkeyService> start() {
        // Passes no flags and start id 1 after onCreate; each call builds a fresh service
        // instance.
        return Robolectric.buildService(softkeyService.class).create().startCommand(0, 1);
    }

    private View swipeButton() {
        List<View> views = ((ShadowWindowManagerImpl) shadowOf(app.getSystemService(WindowManager.class))).getViews();
        // Takes the latest added window, so repeated starts in one test reach the newest button.
        return views.get(views.size() - 1).findViewById(R.id.swipebutton);
    }

    /**
     * Sends down, two moves and up over 30 ms from (200, 200); for dx -120 the x steps are 200,
     * 160, 120, 80.
     */
    private void fling(View view, float dx, float dy) {
        long down = SystemClock.uptimeMillis();
        for (int step = 0; step <= 3; step++) {
            int action = step == 0 ? MotionEvent.ACTION_DOWN : step == 3 ? MotionEvent.ACTION_UP : MotionEvent.ACTION_MOVE;
            MotionEvent event = MotionEvent.obtain(down, down + 10 * step, action, 200 + dx * step / 3, 200 + dy * step / 3, 0);
            view.dispatchTouchEvent(event);
            event.recycle();
        }
    }

    @Test
    public void startDrawsSwipeButtonAndPostsNotification() {
        start();
        assertTrue(softkeyService.running);
        assertTrue(swipeButton().isShown());
        Notification posted = shadowOf(notifications).getAllNotifications().get(0);
        assertEquals("Fast Power Menu", posted.extras.getString(Notification.EXTRA_TITLE));

        notifications.cancelAll();
        // cancelAll clears the first notification, so an empty list proves the second start, with
        // notification off, posted none.
        PreferenceManager.getDefaultSharedPreferences(app).edit().putBoolean("notification", false).commit();
        start();
        assertTrue(shadowOf(notifications).getAllNotifications().isEmpty());
    }

    @Test
    public void horizontalFlingOpensMenuVerticalDoesNot() {
        start();
        // A vertical 120-pixel fling opens nothing; only the horizontal one starts
        // Main_CircleMenu.
        fling(swipeButton(), 0, 120);
        assertNull(shadowOf(app).getNextStartedActivity());
        fling(swipeButton(), -120, 0);
        Intent opened = shadowOf(app).getNextStartedActivity();
        assertEquals(Main_CircleMenu.class.getName(), opened.getComponent().getClassName());
        // Started from a service, the intent needs NEW_TASK because there is no activity task to
        // join.
        assertTrue((opened.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
    }

    @Test
    public void destroyWithoutStopRequestRestartsService() {
        start().destroy();
        // The restart broadcast goes through the main looper, so idling lets
        // RestartServiceReceiver start the service again.
        shadowMainLooper().idle();
        assertTrue(shadowOf(app).getBroadcastIntents().stream().anyMatch(i -> "Restarservice".equals(i.getAction())));
        assertEquals(softkeyService.class.getName(), shadowOf(app).getNextStartedService().getComponent().getClassName());
    }

    @Test
    public void destroyAfterStopRequestCancelsNotification() {
        ServiceController<softkeyService> service = start();
        Main_CircleMenu.stopRequested = true;
        service.destroy();
        shadowMainLooper().idle();
        // With stopRequested set, destroy cancels the notification and sends no broadcast, so
        // nothing restarts the service.
        assertTrue(shadowOf(notifications).getAllNotifications().isEmpty());
        assertTrue(shadowOf(app).getBroadcastIntents().isEmpty());
    }

    /** Size by screen width in pixels (swipe_size 30) and place by swipe_location. */
    @Test
    public void swipeButtonSizeAndPlaceFollowWidthAndLocation() {
        // At default density one dp is one pixel, so the qualifier widths are the pixel widths the
        // service sizes by; for example at 1080 the button is 60 by 300 and location 6 puts it on
        // the end edge at y 500.
        String[][] cases = {
            // qualifiers, swipe_location, width, height, gravity, y
            {"w320dp-h640dp", "2", "30", "120", String.valueOf(Gravity.START), "0"},
            {"w600dp-h960dp", "1", "30", "180", String.valueOf(Gravity.START), "-300"},
            {"w1080dp-h1920dp", "6", "60", "300", String.valueOf(Gravity.END), "500"},
            {"w1080dp-h1920dp", "4", "60", "300", String.valueOf(Gravity.END), "-500"},
        };
        for (String[] c : cases) {
            RuntimeEnvironment.setQualifiers(c[0]);
            PreferenceManager.getDefaultSharedPreferences(app).edit().putString("swipe_location", c[1]).commit();
            start();
            View button = swipeButton();
            assertEquals(c[0], Integer.parseInt(c[2]), button.getLayoutParams().width);
            assertEquals(c[0], Integer.parseInt(c[3]), button.getLayoutParams().height);
            // Placement lives on the button's parent, the view actually added to the window
            // manager.
            WindowManager.LayoutParams window = (WindowManager.LayoutParams) ((View) button.getParent()).getLayoutParams();
            assertEquals(c[0], Integer.parseInt(c[4]), window.gravity);
            assertEquals(c[0], Integer.parseInt(c[5]), window.y);
        }
    }
}
