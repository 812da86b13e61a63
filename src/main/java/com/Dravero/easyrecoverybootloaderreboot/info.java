/*
 * Shows a device information screen. It reads /proc/cpuinfo into a key map and probes for root by
 * trying to run su. It then appends the manufacturer, model, device, Android release and kernel
 * version to a text view, and requests an interstitial ad whose load result is only logged.
 */
package com.Dravero.easyrecoverybootloaderreboot;

import android.app.Activity;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.widget.TextView;

import app.ads.interstitial.AdLoadCallback;
import app.ads.interstitial.InterstitialAd;

import com.dravero.easyrecoverybootloaderreboot.R;

import java.io.BufferedReader;
import java.io.FileReader;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;

public class info extends Activity {
	
	TextView infoView;
	String cpuModel;
	
	/**
	 * Success means only that exec did not throw, not that the command ran or was granted. The
	 * started process is destroyed at once in the finally block, so no output or exit code is
	 * read.
	 */
	private boolean runCommand(String command) {
	      Process process = null;
	      try {
	         process = Runtime.getRuntime().exec(command);
	         return true;
	      } catch (Exception e) {
	         return false;
	      } finally {
	         if (process != null) {
	            try {
	               process.destroy();
	            } catch (Exception e) {  
	            }
	         }
	      }
	   }
	
	/**
	 * Each "key : value" line becomes an entry, with spaces in the key turned into underscores.
	 * For example, "model name\t: ARMv7 Processor" is stored as cpu_model mapped to "ARMv7
	 * Processor". Lines without a colon are skipped, text after a second colon is dropped, and a
	 * repeated key keeps the value from its last line.
	 */
	public Map<String, String> readCpuInfo() throws IOException {
    Map<String, String> result = new HashMap<String, String>();
    BufferedReader br = new BufferedReader(new FileReader("/proc/cpuinfo"));
    String line = null;
    while( (line = br.readLine()) != null) {
        String[] parts = line.split(":");
        if (parts.length > 1) {
            String key = parts[0].trim().replace(" ", "_");
            if (key.equals("model_name")) {
                key = "cpu_model";
            }
            String value = parts[1].trim();
            if (key.equals("cpu_model")) {
                value = value.replaceAll("\\s+", " "); // Collapse whitespaces into one.
            }

            result.put(key, value);
        }
    }
    br.close();
    return result;
}
	
	@Override
	public void onBackPressed() {
	      super.onBackPressed();
	   }
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
	      super.onCreate(savedInstanceState);
	      this.setContentView(R.layout.dev_info);
	      
	      	infoView = (TextView) findViewById(R.id.hwinfo);
	      	 try {
	      		// If the file can't be read, cpuModel stays null and the rest of the screen is
	      		// still built.
	      		cpuModel = readCpuInfo().get("cpu_model");
	      	} catch (IOException e) {
	      		e.printStackTrace();
	      	}
		       runCommand("su");
		       // The root line depends only on whether exec of su threw, as decided by runCommand.
		       if(runCommand("su")) {
		    	   infoView.append("➽ is rooted: YES!");
		       } else {
		    	   infoView.append("➽ is rooted: NO!");
		       }
		       
		       
		       infoView.append("\n➽ Manufacturer: " + Build.MANUFACTURER);
		       infoView.append("\n➽ Android Model: " + Build.MODEL);
		       infoView.append("\n➽ Device Reference: " + Build.DEVICE);
		       infoView.append("\n➽ Android Version : " + Build.VERSION.RELEASE);
		       infoView.append("\n➽ Kernel Version: " + System.getProperty("os.version").trim());
		       
		       AdRequest adRequest = new AdRequest.Builder().build();

		       InterstitialAd.load(this,"ca-app-pub-0000000000000000/0000000000", adRequest,
		               new AdLoadCallback() {
		                   @Override
		                   public void onAdLoaded(InterstitialAd interstitialAd) {
		                       Log.i("ContentValues", "onAdLoaded");
		                   }

		                   @Override
		                   public void onAdFailedToLoad(AdError loadAdError) {
		                       Log.d("ContentValues", loadAdError.toString());
		                   }
		               });
		       
		   }
	
	
}
