/*
 * Runs InterstitialAd.load and InterstitialLoadTask under Robolectric, where no ad can load, so
 * every run must end in onAdFailedToLoad. The shared callback counts that failure down on a
 * one-count latch and records the thread it ran on, so each test can tell whether and where
 * failure was reported. Both static flags are cleared after every test so settings never leak into
 * the next.
 */
package app.ads.interstitial;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.content.Context;
import android.os.Looper;

import com.google.android.gms.internal.ads.iu;
import com.google.android.gms.internal.ads.ps;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicReference;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class InterstitialAdTest {
    private final Context context = RuntimeEnvironment.getApplication();
    private final AdRequest request = new AdRequest.Builder().build();
    /**
     * Starts at one; zero shows that onAdFailedToLoad ran.
     */
    private final CountDownLatch failed = new CountDownLatch(1);
    private final AtomicReference<Thread> callbackThread = new AtomicReference<>();
    private final AdLoadCallback callback = new AdLoadCallback() {
        @Override
        public void onAdLoaded(InterstitialAd interstitialAd) {
            fail("no ad can load here");
        }

        @Override
        public void onAdFailedToLoad(AdError adError) {
            callbackThread.set(Thread.currentThread());
            failed.countDown();
        }
    };

    @After
    public void flagsOff() {
        iu.i.set(false);
        ps.ma.set(false);
    }

    @Test
    public void nullArgumentFailsWithItsMessage() {
        try {
            InterstitialAd.load(context, "unit", null, callback);
            fail();
        } catch (NullPointerException e) {
            assertEquals("AdRequest cannot be null.", e.getMessage());
        }
        // Still one: a null request throws before any callback is reached.
        assertEquals(1, failed.getCount());
    }

    @Test
    public void loadsOnCallingThreadUnlessBothFlagsAreOn() throws Exception {
        iu.i.set(true);
        ps.ma.set(true);
        InterstitialAd.load(context, "unit", request, callback);
        // With both flags on the failure arrives on another thread, so the test must wait on the
        // latch instead of reading at once.
        assertTrue(failed.await(5, TimeUnit.SECONDS));
        assertNotSame(Looper.getMainLooper().getThread(), callbackThread.get());

        iu.i.set(false);
        InterstitialAd.load(context, "unit", request, callback);
        // With iu.i off, the failure is reported synchronously on the calling main thread; the
        // latch is already zero, so the recorded thread is the only evidence.
        assertEquals(Looper.getMainLooper().getThread(), callbackThread.get());
    }

    @Test
    public void illegalStateInTaskIsReportedNotThrown() {
        // Run directly, the task logs an IllegalStateException under tag n90 and never reaches the
        // callback, so count and thread stay untouched.
        new InterstitialLoadTask(context, "", request, callback).run();
        assertEquals(1, failed.getCount());
        assertTrue(ShadowLog.getLogsForTag("n90").get(0).throwable instanceof IllegalStateException);
        assertNull(callbackThread.get());
    }
}
