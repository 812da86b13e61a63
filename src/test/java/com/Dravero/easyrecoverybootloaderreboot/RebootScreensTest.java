/*
 * Builds RecoveryActivity and DownloadActivity under Robolectric and checks the root status line,
 * its color, the snackbar a reboot click shows, and the arguments that reach su. A test makes su
 * exist by writing a shell script into target/bin that records its arguments in su.args; @After
 * deletes both so every test starts without su. The last test walks the navigation graph through
 * the shared nav button.
 */
package com.Dravero.easyrecoverybootloaderreboot;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static org.robolectric.shadows.ShadowLooper.shadowMainLooper;

import android.graphics.Color;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.navigation.NavController;
import androidx.navigation.Navigation;

import com.dravero.easyrecoverybootloaderreboot.R;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

/**
 * The tests' PATH is target/bin only: "su" exists there only while a test writes its stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class RebootScreensTest {
    private static final File SU = new File("target/bin/su");
    private static final File SU_ARGS = new File("target/bin/su.args");

    @After
    public void removeSu() {
        SU.delete();
        SU_ARGS.delete();
    }

    /**
     * Builds the screen, checks status text and color for the given root result, clicks the reboot
     * button and idles the looper so the snackbar is attached before it is looked up.
     */
    private void checkScreen(Class<? extends AppCompatActivity> screen, int buttonId, String rooted, int color) {
        AppCompatActivity activity = Robolectric.buildActivity(screen).setup().get();
        TextView status = activity.findViewById(R.id.root_status_text);
        assertEquals("➽ is rooted: " + rooted, status.getText().toString());
        assertEquals(color, status.getCurrentTextColor());
        activity.findViewById(buttonId).performClick();
        shadowMainLooper().idle();
        TextView snackbar = activity.findViewById(com.google.android.material.R.id.snackbar_text);
        assertTrue(snackbar.getText().toString().startsWith("rebooting to "));
    }

    @Test
    public void withoutSuScreensSayNotRootedAndShowOops() {
        checkScreen(RecoveryActivity.class, R.id.recoverybtn, "NO!", Color.RED);
        // Reset clears the recovery screen's dialog so the next check sees the download screen's
        // own dialog.
        assertEquals("Oops, You must root your device first !!",
                shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle().toString());
        ShadowAlertDialog.reset();
        checkScreen(DownloadActivity.class, R.id.dlmodebtn, "NO!", Color.RED);
        assertTrue(ShadowAlertDialog.getLatestAlertDialog().isShowing());
    }

    @Test
    public void withSuScreensRebootThroughIt() throws Exception {
        SU.getParentFile().mkdirs();
        // The script writes its arguments, each followed by a bar, only when it gets any, so calls
        // with no arguments leave no file.
        Files.write(SU.toPath(), ("#!/bin/sh\n[ $# -gt 0 ] && printf '%s|' \"$@\" > '"
                + SU_ARGS.getAbsolutePath() + "'\n").getBytes(StandardCharsets.UTF_8));
        SU.setExecutable(true);
        checkScreen(RecoveryActivity.class, R.id.recoverybtn, "YES!", Color.GREEN);
        assertEquals("-c|reboot recovery|", awaitSuArgs());
        // Deleted so awaitSuArgs waits for the download screen's call instead of reading the
        // recovery one.
        SU_ARGS.delete();
        checkScreen(DownloadActivity.class, R.id.dlmodebtn, "YES!", Color.GREEN);
        assertEquals("-c|reboot bootloader|", awaitSuArgs());
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
    }

    /**
     * su runs as a separate process, so this polls up to 100 times at 50 ms, about five seconds,
     * then waits 50 ms more so the write can finish before reading.
     */
    private static String awaitSuArgs() throws Exception {
        for (int tries = 0; tries < 100 && !SU_ARGS.exists(); tries++) {
            Thread.sleep(50);
        }
        Thread.sleep(50);
        return new String(Files.readAllBytes(SU_ARGS.toPath()), StandardCharsets.UTF_8);
    }

    private static void clickNav(RecoveryActivity activity) {
        activity.findViewById(R.id.nav_button).performClick();
        shadowMainLooper().idle();
    }

    @Test
    public void fragmentsNavigateAndUpReturnsThroughNavHost() {
        RecoveryActivity activity = Robolectric.buildActivity(RecoveryActivity.class).setup().get();
        NavController nav = Navigation.findNavController(activity, R.id.nav_host_fragment_content_recovery);
        clickNav(activity);
        assertEquals(R.id.SecondFragment, nav.getCurrentDestination().getId());
        // Both fragments use the nav_button id, so the second click brings the graph back to
        // FirstFragment.
        clickNav(activity);
        assertEquals(R.id.FirstFragment, nav.getCurrentDestination().getId());

        clickNav(activity);
        // From SecondFragment, navigating up through the nav host pops back to FirstFragment and
        // reports true.
        assertTrue(activity.onSupportNavigateUp());
        assertEquals(R.id.FirstFragment, nav.getCurrentDestination().getId());
    }
}
