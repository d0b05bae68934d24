/*
 * Base for the Robolectric tests: before each test it starts the stub server on MIRROR, notes how
 * many reports it already holds, clears the recorded engine calls and gives a mounted external
 * storage with room. raise posts a message as the engine would and runs it at once; the waitFor
 * helpers poll because reports, downloads and payments finish on background threads. reportsBefore
 * and the recorded calls are static and shared, so tests must run one at a time.
 */
package com.android.metalforceZYXXX;

import static org.junit.Assert.assertTrue;

import android.os.Environment;

import java.io.File;
import java.util.List;
import java.util.concurrent.Callable;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowStatFs;
import org.robolectric.shadows.ShadowToast;

import stubserver.StubServer;

// The host's part for the tests: the stub servers, a landscape screen, mounted storage with room;
// the test plays the engine through GameView.mySendMessage and reads it through ShadowGameView.
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "land", shadows = ShadowGameView.class)
public abstract class GameTestSupport {

    public static final File MIRROR = new File("target/mirror");
    /**
     * waitForReport looks only at reports after this index, so one test's reports cannot satisfy
     * the next test's wait.
     */
    private static int reportsBefore;

    @Before
    public void host() throws Exception {
        MIRROR.mkdirs();
        StubServer.start(MIRROR);
        reportsBefore = StubServer.reports().size();
        ShadowGameView.calls.clear();
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        // 100000 blocks of 4096 bytes is about 390 MiB, well above the 40 MiB limit, so start-up
        // goes on to the game view.
        ShadowStatFs.registerStats(Environment.getExternalStorageDirectory(), 100000, 100000, 100000);
    }

    public static GameActivity launch() {
        return Robolectric.buildActivity(GameActivity.class).setup().get();
    }

    public static void raise(int what) {
        GameView.mySendMessage(what);
        // Idling runs the queued message before returning, so the caller can assert its effect
        // right away.
        ShadowLooper.idleMainLooper();
    }

    // Runs the main looper until the condition holds, for at most 10 s
    public static void waitFor(Callable<Boolean> condition) throws Exception {
        long end = System.currentTimeMillis() + 10000;
        // Idling after each sleep lets the runOnUiThread and handler work posted by background
        // threads run on the test thread.
        while (!condition.call()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            Thread.sleep(20);
            ShadowLooper.idleMainLooper();
        }
    }

    public static void waitForReport(final String... parts) throws Exception {
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                List<String> reports = StubServer.reports();
                for (String report : reports.subList(reportsBefore, reports.size())) {
                    boolean all = true;
                    for (String part : parts) {
                        // One report must contain every part; parts spread over different reports
                        // do not match.
                        all &= report.contains(part);
                    }
                    if (all) {
                        return true;
                    }
                }
                return false;
            }
        });
    }

    public static void waitForEngine(final String call) throws Exception {
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return ShadowGameView.calls.contains(call);
            }
        });
    }

    public static void waitForToast(final String text) throws Exception {
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return text.equals(ShadowToast.getTextOfLatestToast());
            }
        });
    }
}
