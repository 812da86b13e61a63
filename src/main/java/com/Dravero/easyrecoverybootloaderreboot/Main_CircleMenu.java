/*
 * Main screen with a circle menu whose item indexes open the Download, Recovery or info screens,
 * two floating buttons for settings and store rating, a toggle that starts or stops
 * softkeyService, first-run dialogs, a collapsible banner ad and a rate prompt. onCreate records
 * this activity in ActivityHolder so that the nested AdminReceiver can finish it after device
 * admin is disabled. The toggle needs overlay permission before it starts the service, and
 * onResume resyncs the toggle with softkeyService.running. The "Powermenuhint" preferences track
 * which first-run dialogs have been answered.
 */
package com.Dravero.easyrecoverybootloaderreboot;

import android.annotation.SuppressLint;
import android.app.ActivityManager;
import android.app.AlertDialog;
import android.app.admin.DeviceAdminReceiver;
import android.app.admin.DevicePolicyManager;
import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.Toast;
import android.widget.ToggleButton;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.app.AppCompatDelegate;

import com.google.ads.mediation.admob.AdMobAdapter;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.imangazaliev.circlemenu.CircleMenu;
import com.imangazaliev.circlemenu.CircleMenuButton;
import com.kobakei.ratethisapp.RateThisApp;
import com.dravero.easyrecoverybootloaderreboot.R;

import java.util.Random;

import util.IntentKeys;

public class Main_CircleMenu extends AppCompatActivity {
    /**
     * Set in onCreate from the application context and read by the rate button to build store
     * links; it is null until an instance has been created.
     */
    public static String packageName;
    /**
     * Set to true just before softkeyService is stopped, and back to false when it is started.
     */
    public static boolean stopRequested;
    private AdView adView;
    DevicePolicyManager devicePolicyManager;
    ToggleButton serviceToggle;
    /**
     * Opened again on each toggle click from the "rebootrecoveryinfo" file; it is null before the
     * first click.
     */
    SharedPreferences rebootPrefs = null;
    /**
     * Opened in onCreate from the "Powermenuhint" file; it also holds the "firstrunmain" flag that
     * the widget prompt writes.
     */
    SharedPreferences hintPrefs = null;
    ComponentName adminComponent = null;
    /**
     * Request code used when onToggleClicked asks for overlay permission.
     */
    public int overlayRequestCode = 564;

    /**
     * Device admin callbacks that show toasts and log; on disable, the receiver finishes whatever
     * activity ActivityHolder.currentActivity holds at that moment.
     */
    public static class AdminReceiver extends DeviceAdminReceiver {
        @Override // android.app.admin.DeviceAdminReceiver
        public String onDisableRequested(Context context, Intent intent) {
            // The returned text is shown to the user as a warning when they ask to disable this
            // admin.
            return "Admin disable requested";
        }

        @Override // android.app.admin.DeviceAdminReceiver
        public void onDisabled(Context context, Intent intent) {
            super.onDisabled(context, intent);
            Toast.makeText(context, "Admin Disabled !", Toast.LENGTH_SHORT).show();
            // Finishing waits 600 ms after the toast is queued. new Handler() binds to the looper
            // of the current thread, which for receiver callbacks is the main thread.
            new Handler().postDelayed(new Runnable() {
                @Override // java.lang.Runnable
                public void run() {
                    if (ActivityHolder.currentActivity != null) {
                        ActivityHolder.currentActivity.finish();
                    }
                }
            }, 600L);
        }

        @Override // android.app.admin.DeviceAdminReceiver
        public void onEnabled(Context context, Intent intent) {
            Log.d("MAIN", " device admin enabled !");
            Toast.makeText(context, "Admin Enabled !", Toast.LENGTH_SHORT).show();
        }

        @Override // android.app.admin.DeviceAdminReceiver
        public void onReceive(Context context, Intent intent) {
            super.onReceive(context, intent);
        }
    }

    /**
     * Asks the launcher to add a "Power Menu" home-screen icon that reopens this activity, by
     * broadcasting the INSTALL_SHORTCUT action. Setting "duplicate" to false asks the launcher not
     * to add a second copy; a launcher that ignores the broadcast adds nothing and reports no
     * error.
     */
    private void createShortcut() {
        Intent shortcutIntent = new Intent(getApplicationContext(), Main_CircleMenu.class);
        shortcutIntent.setAction("android.intent.action.MAIN");
        Intent addIntent = new Intent();
        addIntent.putExtra("android.intent.extra.shortcut.INTENT", shortcutIntent);
        addIntent.putExtra("android.intent.extra.shortcut.NAME", "Power Menu");
        addIntent.putExtra("android.intent.extra.shortcut.ICON_RESOURCE", Intent.ShortcutIconResource.fromContext(getApplicationContext(), R.drawable.icon));
        addIntent.setAction("com.android.launcher.action.INSTALL_SHORTCUT");
        addIntent.putExtra("duplicate", false);
        getApplicationContext().sendBroadcast(addIntent);
    }

    /**
     * Shown after the OK button of the intro dialog. Both buttons set "firstrunmain" to false; the
     * positive button also opens the system widget picker with appWidgetId 0 and sends the
     * shortcut broadcast.
     */
    private void showWidgetPrompt() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage("NEW !! You can Now add widget for fast power menu: ");
        builder.setCancelable(true);
        builder.setPositiveButton("Add Power Widget", new DialogInterface.OnClickListener() {
            @Override // android.content.DialogInterface.OnClickListener
            public void onClick(DialogInterface dialog, int id) {
                Intent pickWidget = new Intent("android.appwidget.action.APPWIDGET_PICK");
                pickWidget.putExtra("appWidgetId", 0);
                Main_CircleMenu.this.startActivityForResult(pickWidget, 0);
                Main_CircleMenu.this.createShortcut();
                Main_CircleMenu.this.hintPrefs.edit().putBoolean("firstrunmain", false).apply();
            }
        });
        builder.setNegativeButton("OK, Later I'll do it manually..", new DialogInterface.OnClickListener() {
            @Override // android.content.DialogInterface.OnClickListener
            public void onClick(DialogInterface dialog, int id) {
                dialog.cancel();
                Main_CircleMenu.this.hintPrefs.edit().putBoolean("firstrunmain", false).apply();
            }
        });
        AlertDialog alert11 = builder.create();
        alert11.show();
    }

    /**
     * Scans every running service that ActivityManager reports, with Integer.MAX_VALUE meaning no
     * cap on the count, and matches by fully qualified class name. It returns false when nothing
     * matches, including for an empty list.
     */
    private boolean isServiceRunning(Class<?> serviceClass) {
        ActivityManager manager = (ActivityManager) getSystemService("activity");
        for (ActivityManager.RunningServiceInfo service : manager.getRunningServices(Integer.MAX_VALUE)) {
            if (serviceClass.getName().equals(service.service.getClassName())) {
                return true;
            }
        }
        return false;
    }

    /**
     * Opens the system overlay-permission screen for this package. Any exception, such as no
     * activity for the action, is printed and swallowed so that the toggle click does not crash.
     */
    private void requestOverlayPermission(int requestCode) {
        try {
            Intent overlayIntent = new Intent("android.settings.action.MANAGE_OVERLAY_PERMISSION");
            overlayIntent.setData(Uri.parse("package:" + getPackageName()));
            overlayIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivityForResult(overlayIntent, requestCode);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Starts the VIEW intent only if some activity resolves it, so the call does nothing rather
     * than throwing when nothing can open the URL.
     */
    public static void openUrl(Context context, String url) {
        Intent intent = new Intent("android.intent.action.VIEW", Uri.parse(url));
        if (intent.resolveActivity(context.getPackageManager()) != null) {
            context.startActivity(intent);
        }
    }

    /**
     * Maps circle-menu indexes: 3 opens DownloadActivity, 4 opens RecoveryActivity and 7 opens
     * info; any other index does nothing. Index 3 reaches the last startActivity by skipping the
     * whole if block, because id != 3 is false.
     */
    public void onMenuButtonSelected(int id) {
        if (id != 3) {
            if (id == 4) {
                startActivity(new Intent(this, RecoveryActivity.class));
                return;
            } else if (id != 7) {
                return;
            } else {
                startActivity(new Intent(this, info.class));
                return;
            }
        }
        startActivity(new Intent(this, DownloadActivity.class));
    }

    @Override // android.app.Activity
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.menu);
        // Stored so that AdminReceiver.onDisabled can finish this screen; it always holds the most
        // recently created instance.
        ActivityHolder.currentActivity = this;
        RelativeLayout container = (RelativeLayout) findViewById(R.id.snackbar_contaner);
        Resources resources = getResources();
        resources.getDrawable(R.drawable.glass4);
        Random whichBackground = new Random();
        // nextInt(11) returns 0 to 10, so values 6 to 10 select glass4. That means 5 out of 11
        // outcomes replace the layout background and the rest keep it.
        if (whichBackground.nextInt(11) > 5) {
            container.setBackground(resources.getDrawable(R.drawable.glass4));
        }
        packageName = getApplicationContext().getPackageName();
        this.devicePolicyManager = (DevicePolicyManager) getSystemService("device_policy");
        this.adminComponent = new ComponentName(this, AdminReceiver.class);
        this.serviceToggle = (ToggleButton) findViewById(R.id.toggleButton);
        FloatingActionButton settingfloat = (FloatingActionButton) findViewById(R.id.settingfloat);
        settingfloat.setOnClickListener(new View.OnClickListener() {
            @Override // android.view.View.OnClickListener
            public void onClick(View view) {
                Intent settingsIntent = new Intent(Main_CircleMenu.this, SettingsActivity.class);
                Main_CircleMenu.this.startActivity(settingsIntent);
            }
        });
        FloatingActionButton ratefloat = (FloatingActionButton) findViewById(R.id.ratefloat);
        ratefloat.setOnClickListener(new View.OnClickListener() {
            @Override // android.view.View.OnClickListener
            public void onClick(View view) {
                try {
                    // Tries the market: link first; on ActivityNotFoundException it falls back to
                    // the https store page through openUrl.
                    Main_CircleMenu.this.startActivity(new Intent("android.intent.action.VIEW", Uri.parse("market://details?id=" + Main_CircleMenu.packageName)));
                } catch (ActivityNotFoundException e2) {
                    Main_CircleMenu.openUrl(Main_CircleMenu.this, "https://play.google.com/store/apps/details?id=" + Main_CircleMenu.packageName);
                }
            }
        });
        AppCompatDelegate.setCompatVectorFromResourcesEnabled(true);
        CircleMenu circleMenu = (CircleMenu) findViewById(R.id.circle_menu);
        circleMenu.setOnItemClickListener(new CircleMenu.OnItemClickListener() {
            @Override
            public void onItemClick(CircleMenuButton button) {
                // A null button is ignored; otherwise its getindex value picks the screen in
                // onMenuButtonSelected.
                if (button != null) {
                    Main_CircleMenu.this.onMenuButtonSelected(button.getindex());
                }
            }
        });
        // All five callbacks only log under the tag CircleMenuStatus.
        circleMenu.setEventListener(new CircleMenu.EventListener() {
            @Override
            public void onMenuCloseAnimationStart() {
                Log.d("CircleMenuStatus", "onMenuCloseAnimationStart");
            }

            @Override
            public void onButtonClickAnimationEnd(CircleMenuButton button) {
                Log.d("CircleMenuStatus", "onButtonClickAnimationEnd");
            }

            @Override
            public void onMenuCloseAnimationEnd() {
                Log.d("CircleMenuStatus", "onMenuCloseAnimationEnd");
            }

            @Override
            public void onMenuOpenAnimationEnd() {
                Log.d("CircleMenuStatus", "onMenuOpenAnimationEnd");
            }

            @Override
            public void onMenuOpenAnimationStart() {
                Log.d("CircleMenuStatus", "onMenuOpenAnimationStart");
            }
        });
        this.devicePolicyManager = (DevicePolicyManager) getSystemService("device_policy");
        this.hintPrefs = getSharedPreferences("Powermenuhint", MODE_PRIVATE);
        // The default of true means the intro shows until its OK is pressed, and OK also opens the
        // widget prompt. The dialog is cancelable, so dismissing it with back or an outside tap
        // leaves the flag true and the intro shows again on the next onCreate.
        boolean firstRun = this.hintPrefs.getBoolean("Powermenuhint", true);
        if (firstRun) {
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setMessage("With this essential App you can easily reboot to recovery, download mode, fast reboot and more.\n(Please note This app require a Rooted device !)\nNote: Long Press any Button to get its function.");
            builder.setCancelable(true);
            builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
                @Override // android.content.DialogInterface.OnClickListener
                public void onClick(DialogInterface dialog, int id) {
                    Main_CircleMenu.this.showWidgetPrompt();
                    Main_CircleMenu.this.hintPrefs.edit().putBoolean("Powermenuhint", false).apply();
                }
            });
            AlertDialog alert11 = builder.create();
            alert11.show();
        }
        this.hintPrefs.getBoolean("firstrunmain", true);
        Bundle extraBundle = new Bundle();
        // The "collapsible" extra set to "bottom" requests a collapsible banner anchored at the
        // bottom.
        extraBundle.putString("collapsible", "bottom");
        AdRequest adRequest = new AdRequest.Builder().addNetworkExtrasBundle(AdMobAdapter.class, extraBundle).build();
        this.adView = (AdView) findViewById(R.id.adView2);
        this.adView.loadAd(adRequest);
        // RateThisApp.onCreate records this launch first, so showRateDialogIfNeeded can judge its
        // thresholds against up-to-date counts.
        RateThisApp.onCreate(this);
        RateThisApp.showRateDialogIfNeeded(this);
    }

    @Override // android.app.Activity
    public boolean onCreateOptionsMenu(Menu menu) {
        // Returning true without inflating anything leaves the options menu empty.
        return true;
    }

    @Override // android.app.Activity
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        // The settings item is consumed without any action; every other item goes to the default
        // handler.
        if (id == R.id.action_settings) {
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override // android.app.Activity
    protected void onResume() {
        super.onResume();
        // Resyncs the toggle on each return, because the service may have started or stopped while
        // this screen was hidden; this reads softkeyService.running rather than the
        // ActivityManager scan used by onToggleClicked.
        if (this.serviceToggle != null) {
            if (softkeyService.running) {
                this.serviceToggle.setChecked(true);
            } else {
                this.serviceToggle.setChecked(false);
            }
        }
    }

    @SuppressLint({"SuspiciousIndentation"})
    public void onToggleClicked(View view) {
        // The checked state is only logged. What happens is decided by whether softkeyService is
        // running: a running service is stopped, and a stopped one is started if overlays are
        // allowed or triggers a permission request on API 23 and above.
        boolean on = ((ToggleButton) view).isChecked();
        this.rebootPrefs = getSharedPreferences("rebootrecoveryinfo", MODE_PRIVATE);
        // While "swipeservice" is true or unset, each click shows the screenshot info dialog and
        // writes "overriderservice" as false.
        if (this.rebootPrefs.getBoolean("swipeservice", true)) {
            final View screenshotView = LayoutInflater.from(this).inflate(R.layout.screenshot_background, null);
            new AlertDialog.Builder(this).setTitle("Info..").setView(screenshotView).setIcon(android.R.drawable.ic_menu_help).setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                @Override // android.content.DialogInterface.OnClickListener
                public void onClick(DialogInterface dialog, int which) {
                }
            }).show();
            this.rebootPrefs.edit().putBoolean("overriderservice", false).apply();
        }
        Log.e("", "onToggleClicked: " + on);
        boolean ok = false;
        // From API 23, overlay permission is a runtime grant checked with
        // Settings.canDrawOverlays; older versions use IntentKeys.canDrawOverlays instead.
        if (Build.VERSION.SDK_INT >= 23) {
            if (!Settings.canDrawOverlays(this)) {
                ok = false;
            } else {
                ok = true;
            }
        } else if (IntentKeys.canDrawOverlays(this)) {
            ok = true;
        }
        // For example, a stopped service with overlays granted is started; a stopped service
        // without the grant opens the permission screen on API 23 and above and does nothing below
        // 23; a running service is stopped whatever the permission.
        if (!isServiceRunning(softkeyService.class)) {
            if (ok) {
                stopRequested = false;
                startService(new Intent(this, softkeyService.class));
            } else if (Build.VERSION.SDK_INT >= 23) {
                requestOverlayPermission(this.overlayRequestCode);
            }
        } else {
            stopRequested = true;
            stopService(new Intent(this, softkeyService.class));
        }
    }
}
