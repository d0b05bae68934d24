/*
 * Prepares the host side and launches GameActivity, then waits for the first report to reach the
 * stub statistics or pay server before printing the activity's state, content view, latest dialog
 * title, latest toast and all reports.
 */
package com.android.metalforceZYXXX;

import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Environment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowStatFs;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

import stubserver.StubServer;

// The start, run alone (mvn -B test -Dtest=StartGame): it plays the host's part (the stub servers,
// a landscape screen, mounted storage with room) and launches GameActivity through Robolectric,
// printing the log and what shows on screen. The native engine is Robolectric's instrumentation.
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "land")
public class StartGame {

    @Test
    public void start() throws Exception {
        // Routes android.util.Log output to the console so the app's log shows in the test run.
        ShadowLog.stream = System.out;
        File mirror = new File("target/mirror");
        mirror.mkdirs();
        // Mirror requests are answered from files placed in target/mirror; a name with no file
        // there gets a 404.
        StubServer.start(mirror);
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        // Gives the external storage directory 100000 total, free and available blocks, so a
        // free-space check sees room.
        ShadowStatFs.registerStats(Environment.getExternalStorageDirectory(), 100000, 100000, 100000);

        ActivityController<GameActivity> controller = Robolectric.buildActivity(GameActivity.class).setup();
        // At most 50 rounds of 100 ms, about five seconds; each round runs tasks posted to the
        // main looper, and the loop ends as soon as any report is recorded.
        for (int n = 0; n < 50 && StubServer.reports().isEmpty(); n++) {
            Thread.sleep(100);
            ShadowLooper.idleMainLooper();
        }

        GameActivity activity = controller.get();
        Dialog dialog = ShadowDialog.getLatestDialog();
        System.out.println("== GameActivity: " + (activity.isResumed() ? "resumed" : "not resumed")
                + (activity.isFinishing() ? ", finishing" : ""));
        System.out.println("== on screen: " + shadowOf(activity).getContentView());
        System.out.println("== dialog: " + (dialog == null ? "none" : shadowOf(dialog).getTitle()));
        System.out.println("== toast: " + ShadowToast.getTextOfLatestToast());
        System.out.println("== statistics server received: " + StubServer.reports());
        StubServer.stop();
    }
}
