/*
 * Drives the info activity under Robolectric: the first test reads the device summary it writes
 * into hwinfo and checks that its ad load ends in an AdError logged under the ContentValues tag,
 * and the second checks readCpuInfo against the host machine's own /proc/cpuinfo.
 */
package com.Dravero.easyrecoverybootloaderreboot;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.os.Build;
import android.widget.TextView;

import com.dravero.easyrecoverybootloaderreboot.R;

import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class InfoTest {

    @Test
    public void showsDeviceLinesAndEndsAdLoadInFailure() {
        info screen = Robolectric.buildActivity(info.class).setup().get();
        String text = ((TextView) screen.findViewById(R.id.hwinfo)).getText().toString();
        // Rooted reads NO because no su is reachable on the tests' PATH; the other lines come
        // straight from Build fields and the trimmed os.version property.
        assertEquals("➽ is rooted: NO!"
                + "\n➽ Manufacturer: " + Build.MANUFACTURER
                + "\n➽ Android Model: " + Build.MODEL
                + "\n➽ Device Reference: " + Build.DEVICE
                + "\n➽ Android Version : " + Build.VERSION.RELEASE
                + "\n➽ Kernel Version: " + System.getProperty("os.version").trim(), text);
        assertTrue(ShadowLog.getLogsForTag("ContentValues").stream().anyMatch(log -> log.msg.startsWith("AdError{")));
    }

    /** The rules hold for this machine's /proc/cpuinfo, x86 or Arm alike. */
    @Test
    public void readCpuInfoKeysAndValues() throws Exception {
        // Built but not set up: readCpuInfo works on the bare activity instance.
        Map<String, String> cpu = Robolectric.buildActivity(info.class).get().readCpuInfo();
        List<String> lines = Files.readAllLines(Paths.get("/proc/cpuinfo"));
        assertTrue(cpu.containsKey("processor"));
        for (Map.Entry<String, String> entry : cpu.entrySet()) {
            // Spaces in keys are replaced and model name is renamed to cpu_model, so neither a
            // spaced key nor model_name may appear.
            assertFalse(entry.getKey(), entry.getKey().contains(" ") || entry.getKey().equals("model_name"));
            assertEquals(entry.getKey(), entry.getValue().trim(), entry.getValue());
            assertFalse(entry.getKey(), entry.getValue().contains(":"));
        }
        boolean hasModelName = lines.stream().anyMatch(line -> line.startsWith("model name"));
        assertEquals(hasModelName, cpu.containsKey("cpu_model"));
        if (hasModelName) {
            assertFalse(cpu.get("cpu_model").contains("  "));
        }
        String lastProcessor = lines.stream().filter(line -> line.startsWith("processor")).reduce((a, b) -> b).get();
        // Repeated keys keep their last value, so processor holds the value from the last
        // processor line.
        assertEquals(lastProcessor.split(":")[1].trim(), cpu.get("processor"));
    }
}
