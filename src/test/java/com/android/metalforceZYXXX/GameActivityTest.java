/*
 * Robolectric tests of GameActivity against the stub server set up by GameTestSupport: start-up
 * report and orientation, the free-storage check, resource download with its size check and unzip,
 * purchase statistics, toasts and dialogs, key forwarding and the MAC helper. Tests drive the
 * activity by setting its public static fields and raising message codes as the engine would, then
 * wait for reports, logged events or engine calls, since downloads and reports finish on other
 * threads.
 */
package com.android.metalforceZYXXX;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Environment;
import android.view.KeyEvent;
import android.widget.TextView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.RandomAccessFile;
import java.util.concurrent.Callable;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowStatFs;
import org.robolectric.shadows.ShadowToast;

public class GameActivityTest extends GameTestSupport {

    @Test
    public void startShowsGameViewAndReportsGameStart() throws Exception {
        GameActivity activity = launch();

        assertTrue(shadowOf(activity).getContentView() instanceof GameView);
        assertFalse(activity.isFinishing());
        // The report is sent from another thread, so the test polls the stub server instead of
        // asserting at once.
        waitForReport("key=GameStart", "value=APP:1.0/SYS:", "domain=MF_Android_ZYXXX");
    }

    @Test
    @Config(qualifiers = "port")
    public void portraitFinishes() {
        // Under a portrait configuration the activity finishes during start-up.
        assertTrue(launch().isFinishing());
    }

    @Test
    public void storageOf40MbOrLessShowsTheErrorAndItsButtonFinishes() {
        // Robolectric's StatFs uses 4096-byte blocks, so 10240 free blocks is 41943040 bytes,
        // exactly 40 MiB, the edge that must still count as too little.
        ShadowStatFs.registerStats(Environment.getExternalStorageDirectory(), 10240, 10240, 10240);
        GameActivity activity = launch();

        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("存储错误!", shadowOf(dialog).getTitle());
        assertFalse(activity.isFinishing());
        // Only the negative button finishes the activity; idling the looper lets any posted work
        // run before the check.
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        ShadowLooper.idleMainLooper();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void withoutSdcardTheRoomOnTheDataPartitionCounts() {
        // With the card unmounted the check uses the data directory instead, and 100000 blocks
        // there is enough, so no dialog appears.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_UNMOUNTED);
        ShadowStatFs.registerStats(Environment.getDataDirectory(), 100000, 100000, 100000);
        GameActivity activity = launch();

        assertNull(ShadowDialog.getLatestDialog());
        assertTrue(shadowOf(activity).getContentView() instanceof GameView);
    }

    @Test
    public void resourceDownloadUnzipsIntoResPathAndSkipsEntriesOutside() throws Exception {
        launch();
        // Each entry's content is its own name; ../outside.txt checks that an entry pointing
        // outside MY_RES_PATH is not written.
        zip("pack1.zip", "a.txt", "sub/", "sub/b.txt", "../outside.txt");
        startDownload("pack1");

        waitForReport("key=DownloadFile", "value=pack1");
        File resPath = new File(GameActivity.MY_RES_PATH);
        assertTrue(new File(resPath, "a.txt").isFile());
        assertTrue(new File(resPath, "sub/b.txt").isFile());
        assertFalse(new File(resPath.getParentFile(), "outside.txt").exists());
        // The downloaded archive is removed once unpacked.
        assertFalse(new File(resPath, "pack1.zip").exists());
        // The download wait ends only after the engine receives the final progress call recorded
        // as "rate 65536 1".
        waitForEngine("rate 65536 1");
    }

    @Test
    public void downloadGoesOnToAnotherMirrorWhenTheFirstFails() throws Exception {
        launch();
        zip("pack2.zip", "c.txt");
        // Nothing listens on port 1, so this base URL fails and the file can only arrive through
        // another mirror.
        GameActivity.MY_SIZE_REQ_BASE_URL = "http://127.0.0.1:1/oyeres/sdo/ak47/v2/";
        startDownload("pack2");

        waitForReport("key=DownloadFile", "value=pack2");
        assertTrue(new File(GameActivity.MY_RES_PATH, "c.txt").isFile());
    }

    @Test
    public void anArchiveThatFailsToUnzipStillEndsTheWait() throws Exception {
        launch();
        RandomAccessFile cut = new RandomAccessFile(zip("pack4.zip", "e.txt"), "rw");
        // Truncating the archive makes unzipping fail; the engine must still get the final
        // progress call so it stops waiting.
        cut.setLength(37);
        cut.close();
        startDownload("pack4");

        waitForEngine("rate 65536 1");
    }

    @Test
    public void sizeAnswerIsReadWithATrailingNewlineAndWithoutDigitsCountsAsNone() throws Exception {
        GameActivity activity = launch();
        // The stub server serves MIRROR, so these files become the size answers.
        writeToMirror("size1", "12\n");
        writeToMirror("size2", "none");
        GameActivity.myDownloadingFlag = 1;
        GameActivity.MY_SIZE_REQ_BASE_URL = "http://127.0.0.1:8083/oyeres/zdo/ak47/v2/";

        // "12\n" parses as 12, and "none", which has no digits, gives 0.
        assertEquals(12, activity.myGetDownloadZipResSize("size1"));
        assertEquals(0, activity.myGetDownloadZipResSize("size2"));
    }

    @Test
    public void downloadOfAnotherSizeThanAnnouncedIsDeleted() throws Exception {
        GameActivity activity = launch();
        File zip = zip("pack3.zip", "d.txt");
        GameActivity.myDownloadingFlag = 1;
        // One byte more than the real file makes the size check fail, so the method returns 0 and
        // deletes what it fetched.
        GameActivity.myDownloadZipReqSize = zip.length() + 1;

        assertEquals(0, activity.myDownloadZipResFromServer("pack3.zip"));
        assertFalse(new File(GameActivity.MY_RES_PATH, "pack3.zip").exists());
    }

    @Test
    public void purchaseStatisticsGoToTalkingData() throws Exception {
        launch();
        // Buy ID 2 with sub ID 1 must log the event c_2maskinpistol, while buy ID 200 must log
        // c_store.
        GameActivity.mySMSBuyID = 2;
        GameActivity.myBuySubID = 1;
        raise(GameActivity.MSG_STATISTICS_BUY_REQ);
        waitForEvent("onEvent c_2maskinpistol");

        GameActivity.mySMSBuyID = 200;
        raise(GameActivity.MSG_STATISTICS_BUY_REQ);
        waitForEvent("onEvent c_store");
    }

    @Test
    public void aboutShowsVersionAndGameInfoAndOtherToastsShow() {
        GameActivity activity = launch();
        raise(GameActivity.MSG_ABOUT_GAME_VERSION);

        // The version goes to a toast and the game text to a dialog from the same message.
        assertEquals("当前版本:V1.0_ZYXXX", ShadowToast.getTextOfLatestToast());
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("关于游戏", shadowOf(dialog).getTitle());
        assertEquals(activity.getString(R.string.game_info),
                ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        ShadowLooper.idleMainLooper();
        assertFalse(dialog.isShowing());

        raise(GameActivity.MSG_NONETWORK_SHOW);
        assertEquals("当前没有网络，请检查设备的网络设置!", ShadowToast.getTextOfLatestToast());
        raise(GameActivity.MSG_STORE_SIZE_NOENOUGH_SHOW);
        assertEquals("存储空间不足，下载前请先删除部分文件!", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void keysGoToTheEngineAndStopReportsPlayTime() throws Exception {
        ActivityController<GameActivity> controller = Robolectric.buildActivity(GameActivity.class).setup();
        // The key reaches the engine, and true comes back as its answer.
        assertTrue(controller.get().onKeyDown(KeyEvent.KEYCODE_DPAD_LEFT, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DPAD_LEFT)));
        assertTrue(ShadowGameView.calls.contains("key " + KeyEvent.KEYCODE_DPAD_LEFT));

        // Pausing and stopping the activity sends the Play Time report.
        controller.pause().stop();
        waitForReport("key=Play Time");
    }

    @Test
    public void macLosesItsColons() {
        assertEquals("AABBCCDDEEFF", launch().getLocalMacAddressNoColon("AA:BB:CC:DD:EE:FF"));
    }

    /**
     * Returns the file so a test can truncate it or read its length.
     */
    private static File zip(String name, String... entries) throws Exception {
        File file = new File(MIRROR, name);
        ZipOutputStream out = new ZipOutputStream(new FileOutputStream(file));
        for (String entry : entries) {
            out.putNextEntry(new ZipEntry(entry));
            out.write(entry.getBytes("UTF-8"));
        }
        out.close();
        return file;
    }

    private static void writeToMirror(String name, String text) throws Exception {
        FileOutputStream out = new FileOutputStream(new File(MIRROR, name));
        out.write(text.getBytes("UTF-8"));
        out.close();
    }

    /**
     * Both names are set because the report uses the plain name and the fetch uses the .zip name;
     * the flag must be 1 for the download to run.
     */
    private static void startDownload(String res) {
        GameActivity.myDownloadResFile = res;
        GameActivity.myDownloadResFileZip = res + ".zip";
        GameActivity.myDownloadingFlag = 1;
        raise(GameActivity.MSG_RES_DOWNLOAD);
    }

    private static void waitForEvent(final String event) throws Exception {
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                // Matches whole log messages under the TCAgent tag, such as "onEvent c_store".
                for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("TCAgent")) {
                    if (item.msg.equals(event)) {
                        return true;
                    }
                }
                return false;
            }
        });
    }
}
