/*
 * Drives the launcher activity Main_CircleMenu under Robolectric, tracing each control to the
 * intent, dialog, broadcast, preference or service call it causes. Main_CircleMenu.stopRequested
 * and softkeyService.running are static and shared with the service, so both are reset before
 * every test. Each launch goes through setup(), so the activity is resumed and any first-run
 * dialog is already showing. Started activities and services are read back from the application
 * shadow's queues, one intent per call.
 */
package com.Dravero.easyrecoverybootloaderreboot;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static org.robolectric.shadows.ShadowLooper.shadowMainLooper;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.AlertDialog;
import android.app.Application;
import android.app.admin.DeviceAdminReceiver;
import android.content.ComponentName;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.preference.ListPreference;
import android.preference.PreferenceManager;
import android.view.ViewGroup;
import android.widget.ToggleButton;

import com.dravero.easyrecoverybootloaderreboot.R;

import java.time.Duration;
import java.util.Collections;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowSettings;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class MainScreenTest {
    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void resetStatics() {
        // Left true, stopRequested would keep the service's destroy from sending its restart
        // broadcast in later tests.
        Main_CircleMenu.stopRequested = false;
        softkeyService.running = false;
    }

    private Main_CircleMenu launch() {
        return Robolectric.buildActivity(Main_CircleMenu.class).setup().get();
    }

    /**
     * Clicks the circle menu child at position and returns the activity that click started, or
     * null when it started none.
     */
    private Intent clickCircleButton(Main_CircleMenu activity, int position) {
        ((ViewGroup) activity.findViewById(R.id.circle_menu)).getChildAt(position).performClick();
        return shadowOf(app).getNextStartedActivity();
    }

    @Test
    public void launcherStartsMainScreen() throws Exception {
        // Resolves the launcher entry from the manifest, so the test fails if another activity
        // becomes the launcher.
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        Activity activity = Robolectric.buildActivity(
                Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class), launch).setup().get();
        assertTrue(activity instanceof Main_CircleMenu);
        assertEquals(3, ((ViewGroup) activity.findViewById(R.id.circle_menu)).getChildCount());
        assertTrue(activity.findViewById(R.id.toggleButton).isShown());
        assertTrue(activity.findViewById(R.id.settingfloat).isShown());
        assertTrue(activity.findViewById(R.id.ratefloat).isShown());
        // Setup publishes the activity in ActivityHolder.currentActivity, which AdminReceiver
        // later finishes.
        assertEquals(activity, ActivityHolder.currentActivity);
    }

    @Test
    public void firstRunShowsIntroThenWidgetPrompt() {
        Main_CircleMenu activity = launch();
        // Both first-run flags live in the Powermenuhint preference file; the default true means a
        // missing key counts as not yet shown.
        SharedPreferences hints = app.getSharedPreferences("Powermenuhint", 0);
        AlertDialog intro = ShadowAlertDialog.getLatestAlertDialog();
        intro.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Dialog clicks post their work to the main looper, which must be idled before the
        // preference and next dialog exist.
        shadowMainLooper().idle();
        assertFalse(hints.getBoolean("Powermenuhint", true));

        AlertDialog widgetPrompt = ShadowAlertDialog.getLatestAlertDialog();
        assertNotSame(intro, widgetPrompt);
        widgetPrompt.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowMainLooper().idle();
        // Accepting the widget prompt both asks to pick a widget and broadcasts a shortcut install
        // request.
        assertEquals("android.appwidget.action.APPWIDGET_PICK", shadowOf(activity).getNextStartedActivity().getAction());
        assertTrue(shadowOf(app).getBroadcastIntents().stream()
                .anyMatch(i -> "com.android.launcher.action.INSTALL_SHORTCUT".equals(i.getAction())));
        assertFalse(hints.getBoolean("firstrunmain", true));
    }

    @Test
    public void circleMenuOpensScreensAndIgnoresOtherIndexes() {
        Main_CircleMenu activity = launch();
        assertEquals(DownloadActivity.class.getName(), clickCircleButton(activity, 0).getComponent().getClassName());
        assertEquals(RecoveryActivity.class.getName(), clickCircleButton(activity, 1).getComponent().getClassName());
        assertEquals(info.class.getName(), clickCircleButton(activity, 2).getComponent().getClassName());
        // Called directly, index 0 starts nothing although clicking child 0 opens
        // DownloadActivity, so the click handler's indexes are not the child positions; 5, 6 and 8
        // start nothing either.
        for (int index : new int[] {0, 5, 6, 8}) {
            activity.onMenuButtonSelected(index);
        }
        assertNull(shadowOf(app).getNextStartedActivity());
    }

    @Test
    public void settingsButtonOpensPreferencesTheServiceReads() {
        Main_CircleMenu activity = launch();
        activity.findViewById(R.id.settingfloat).performClick();
        Intent settings = shadowOf(app).getNextStartedActivity();
        assertEquals(SettingsActivity.class.getName(), settings.getComponent().getClassName());

        // Reuses the intent the button started, so the settings screen is built just as the click
        // would open it.
        SettingsActivity screen = Robolectric.buildActivity(SettingsActivity.class, settings).setup().get();
        ((ListPreference) screen.findPreference("swipe_location")).setValue("6");
        ((ListPreference) screen.findPreference("swipe_size")).setValue("45");
        SharedPreferences read = PreferenceManager.getDefaultSharedPreferences(app);
        // Values are saved as strings in the default preferences, the file softkeyService reads.
        assertEquals("6", read.getString("swipe_location", null));
        assertEquals("45", read.getString("swipe_size", null));
        assertTrue(screen.findPreference("swipebtn") != null && screen.findPreference("notification") != null);
    }

    @Test
    public void rateButtonOpensStoreOrElseTheWebLink() {
        Main_CircleMenu activity = launch();
        activity.findViewById(R.id.ratefloat).performClick();
        // With no activity check, the store intent counts as started even though nothing handles
        // it.
        assertEquals("market://details?id=" + app.getPackageName(), shadowOf(app).getNextStartedActivity().getDataString());

        // A browser activity handling https is registered so the web fallback has a target.
        ComponentName browser = new ComponentName("org.example.browser", "org.example.browser.Browser");
        shadowOf(app.getPackageManager()).addActivityIfNotPresent(browser);
        IntentFilter web = new IntentFilter(Intent.ACTION_VIEW);
        web.addCategory(Intent.CATEGORY_DEFAULT);
        web.addDataScheme("https");
        shadowOf(app.getPackageManager()).addIntentFilterForActivity(browser, web);
        // From here only resolvable intents start; the store scheme has no handler, so the click
        // falls back to the web address the registered browser can open.
        shadowOf(app).checkActivities(true);
        activity.findViewById(R.id.ratefloat).performClick();
        assertEquals("https://play.google.com/store/apps/details?id=" + app.getPackageName(),
                shadowOf(app).getNextStartedActivity().getDataString());
    }

    @Test
    public void toggleAsksForOverlayThenStartsAndStopsTheService() {
        Main_CircleMenu activity = launch();
        ToggleButton toggle = activity.findViewById(R.id.toggleButton);
        toggle.performClick();
        // Without overlay permission the first click shows an info dialog and opens overlay
        // permission settings instead of starting the service.
        assertEquals("Info..", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle().toString());
        assertEquals("android.settings.action.MANAGE_OVERLAY_PERMISSION", shadowOf(app).getNextStartedActivity().getAction());

        ShadowSettings.setCanDrawOverlays(true);
        toggle.performClick();
        assertEquals(softkeyService.class.getName(), shadowOf(app).getNextStartedService().getComponent().getClassName());

        ActivityManager.RunningServiceInfo running = new ActivityManager.RunningServiceInfo();
        running.service = new ComponentName(app, softkeyService.class);
        // Listing the service as running turns the next click into a stop, so the toggle decides
        // by the running-services list rather than by its own checked state.
        shadowOf(app.getSystemService(ActivityManager.class)).setServices(Collections.singletonList(running));
        toggle.performClick();
        // The stop click sets stopRequested, which is what keeps the service's destroy from
        // broadcasting a restart.
        assertTrue(Main_CircleMenu.stopRequested);
        assertEquals(softkeyService.class.getName(), shadowOf(app).getNextStoppedService().getComponent().getClassName());

        // Started again, the service is to be restarted again when it is killed.
        shadowOf(app.getSystemService(ActivityManager.class)).setServices(Collections.emptyList());
        toggle.performClick();
        assertFalse(Main_CircleMenu.stopRequested);
    }

    @Test
    public void resumeMatchesToggleToService() {
        org.robolectric.android.controller.ActivityController<Main_CircleMenu> controller =
                Robolectric.buildActivity(Main_CircleMenu.class).setup();
        ToggleButton toggle = controller.get().findViewById(R.id.toggleButton);
        assertFalse(toggle.isChecked());
        softkeyService.running = true;
        // Pausing and resuming reruns onResume, which sets the toggle from the static running
        // flag.
        controller.pause().resume();
        assertTrue(toggle.isChecked());
    }

    @Test
    public void adminReceiverToastsAndFinishesHeldActivity() {
        Main_CircleMenu held = launch();
        // Built directly and fed intents by hand, so no device admin registration is needed.
        Main_CircleMenu.AdminReceiver receiver = new Main_CircleMenu.AdminReceiver();
        receiver.onReceive(app, new Intent(DeviceAdminReceiver.ACTION_DEVICE_ADMIN_ENABLED));
        assertEquals("Admin Enabled !", ShadowToast.getTextOfLatestToast());

        receiver.onReceive(app, new Intent(DeviceAdminReceiver.ACTION_DEVICE_ADMIN_DISABLED));
        assertEquals("Admin Disabled !", ShadowToast.getTextOfLatestToast());
        // Finishing waits 600 milliseconds after the disabled intent: at 599 the activity is still
        // alive, at 600 it is finishing.
        shadowMainLooper().idleFor(Duration.ofMillis(599));
        assertFalse(held.isFinishing());
        shadowMainLooper().idleFor(Duration.ofMillis(1));
        assertTrue(held.isFinishing());
    }
}
