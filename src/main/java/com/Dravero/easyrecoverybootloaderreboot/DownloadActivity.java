/*
 * Screen that reports whether "su" can be started and offers one button that runs "su -c reboot
 * bootloader". onCreate inflates the view binding, goes fullscreen, writes a green YES or a red NO
 * line into rootStatusText based on isRooted, and wires up the button. If the exec throws
 * IOException, a dialog explains that the device must be rooted. Up navigation uses the nav host
 * controller and falls back to the default handling.
 */
package com.Dravero.easyrecoverybootloaderreboot;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.material.snackbar.Snackbar;
import com.dravero.easyrecoverybootloaderreboot.R;

import java.io.IOException;

import databinding.DownloadActivityBinding;
import androidx.customview.widget.Openable;
import androidx.navigation.Navigation;
import androidx.navigation.ui.NavigationUI;

public class DownloadActivity extends AppCompatActivity {
    private DownloadActivityBinding binding;

    /**
     * Returns true only when Runtime.exec(params) returns a Process; any Exception from exec
     * leaves the result false.
     */
    private boolean isRooted(String params) {
        Process localProcess = null;
        boolean result = false;
        try {
            localProcess = Runtime.getRuntime().exec(params);
            result = true;
        } catch (Exception e) {
        } catch (Throwable th) {
            // Reached only for a Throwable that is not an Exception; it is rethrown after any
            // started process is destroyed.
            if (localProcess != null) {
                try {
                    localProcess.destroy();
                } catch (Exception e2) {
                }
            }
            throw th;
        }
        // On the normal path the process is destroyed at once without waiting for it, so its exit
        // status and output play no part in the result.
        if (localProcess != null) {
            try {
                localProcess.destroy();
                return result;
            } catch (Exception e3) {
                return result;
            }
        }
        return result;
    }

    @Override
    public boolean onSupportNavigateUp() {
        // navigateUp is tried on the nav host's controller first; when that controller has nothing
        // to pop, the activity's default up handling runs.
        return NavigationUI.navigateUp(Navigation.findNavController(this, R.id.nav_host_fragment_content_recovery), (Openable) null) || super.onSupportNavigateUp();
    }

    @Override // android.app.Activity
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.binding = DownloadActivityBinding.inflate(getLayoutInflater());
        setContentView(this.binding.getRoot());
        // Hides the status bar.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        if (isRooted("su")) {
            this.binding.rootStatusText.append("➽ is rooted: YES!");
            this.binding.rootStatusText.setTextColor(Color.GREEN);
        } else {
            this.binding.rootStatusText.append("➽ is rooted: NO!");
            this.binding.rootStatusText.setTextColor(Color.RED);
        }
        this.binding.rebootButton.setOnClickListener(new View.OnClickListener() {
            @Override // android.view.View.OnClickListener
            public void onClick(View view) {
                // The Snackbar is anchored to the view with id dlmodebtn; its action has a null
                // listener, so it only labels the message.
                Snackbar.make(view, "rebooting to Download Mode if rooted..", Snackbar.LENGTH_LONG).setAnchorView(R.id.dlmodebtn).setAction("Download Mode", null).show();
                try {
                    // The command is passed as an array so that "reboot bootloader" reaches su as
                    // a single argument after -c. Only a failure to start su shows the dialog,
                    // because the returned Process is never waited on.
                    Runtime.getRuntime().exec(new String[]{"su", "-c", "reboot bootloader"});
                } catch (IOException se) {
                    AlertDialog.Builder builder = new AlertDialog.Builder(DownloadActivity.this);
                    builder.setTitle("Oops, You must root your device first !!");
                    builder.setMessage("Note: Just search for your device name root, example: 'Galaxy s20 root'\nOnly expert can dot that, rooting your device will immediately voids your phone's warranty, and might result in lost of data.\nDo it at your own risk !");
                    builder.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                        @Override // android.content.DialogInterface.OnClickListener
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.cancel();
                        }
                    });
                    builder.create().show();
                    se.printStackTrace();
                }
            }
        });
    }
}
