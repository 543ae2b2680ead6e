/*
 * Robolectric tests for the download manager as reached through DownloadServiceClient. setUp
 * mounts storage, starts the service, connects a client and idles the main looper until the
 * connect callback reports true. tearDown clears DownloadQueue's static active and pending tasks
 * and disconnects the client. The tests add a theme that downloads and installs, a pattern served
 * by a local HttpServer that is recorded and notified, and an apk queued behind an active task
 * that pauses, resumes and is read back through the binder's parcel and from a new service.
 * Broadcasts are read through the shadow application, and lastBroadcastState takes the state from
 * the newest one.
 */
package com.nd.hilauncherdev.webconnect.downloadmanage.model;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;
import android.os.Looper;

import com.nd.hilauncherdev.datamodel.ThemeStorage;
import com.nd.hilauncherdev.theme.ThemeManager;
import com.nd.hilauncherdev.theme.ThemeTestSupport;
import com.nd.hilauncherdev.webconnect.downloadmanage.db.pattern.PatternDownloadStore;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class DownloadServerServiceTest {

    private Application app;
    private IBinder binder;
    private DownloadServiceClient client;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        ThemeTestSupport.mountStorage();
        binder = ThemeTestSupport.startDownloadService(app);
        client = new DownloadServiceClient(app);
        // The flag is an array so the anonymous callback can set it; it stays false unless the
        // callback passes true.
        final boolean[] connected = {false};
        client.connect(new EventCallback() {
            @Override
            public void dispatch(Object... result) {
                connected[0] = (Boolean) result[0];
            }
        });
        // The connect callback arrives on the main looper, so the looper must be idled before the
        // flag is checked.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(connected[0]);
    }

    @After
    public void tearDown() {
        // DownloadQueue's task lists are static and outlive a test, so both are emptied and the
        // client disconnected before the next setUp.
        DownloadQueue.getActiveTasks().clear();
        DownloadQueue.clearPendingTasks();
        client.onServiceDisconnected(null);
    }

    private int lastBroadcastState() {
        List<Intent> sent = shadowOf(app).getBroadcastIntents();
        // The newest broadcast is the last in the list; -1 comes back when it has no state extra.
        return sent.get(sent.size() - 1).getIntExtra("state", -1);
    }

    @Test
    public void firstConnectionsCallbackCanUseTheService() {
        // The setUp client is disconnected first, so the new client makes the first connection,
        // and its callback calls getDownloadMap while still inside that callback.
        client.onServiceDisconnected(null);
        final DownloadServiceClient first = new DownloadServiceClient(app);
        final List<Map> tasks = new ArrayList<Map>();
        first.connect(result -> tasks.add(first.getDownloadMap()));
        shadowOf(Looper.getMainLooper()).idle();
        assertNotNull(tasks.get(0));
    }

    @Test
    public void downloadedThemeIsListedNotifiedAndInstalled() throws Exception {
        // The package's id_flag "green" is what the install must register, and the
        // "download_theme_id" addition gives the server id "9".
        ThemeTestSupport.themePackage("green.apt", "<theme-config name=\"Green\" id_flag=\"green\"/>");
        BaseDownloadInfo theme = new BaseDownloadInfo("theme-9", DownloadFileType.FILE_THEME,
                "http://shop.example/green.apt", "绿色", ThemeStorage.DOWNLOADS_DIR);
        theme.fileName = "green.apt";
        theme.setAdditionInfo(Collections.singletonMap("download_theme_id", "9"));

        // The download runs on the info's downloadTask thread, so the test joins it and then waits
        // for the install-success action as the newest broadcast, since the install follows the
        // download.
        assertTrue(client.addTask(theme));
        ((Thread) theme.downloadTask).join();
        ThemeTestSupport.waitFor(() -> "nd.pandahome.hd.download.theme.apt.install.success".equals(
                shadowOf(app).getBroadcastIntents().get(shadowOf(app).getBroadcastIntents().size() - 1).getAction()));

        BaseDownloadInfo listed = (BaseDownloadInfo) client.getDownloadMap().get("theme-9");
        // Once installed, the listed task has state 3 and progress 100, the notification's title
        // is the task title 绿色, the theme is found as green by its config name Green, and the
        // package is removed from DOWNLOADS_DIR.
        assertEquals(3, listed.getState());
        assertEquals(100, listed.progress);
        NotificationManager notifications = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        Notification done = shadowOf(notifications).getAllNotifications().get(0);
        assertEquals("绿色", shadowOf(done).getContentTitle());
        assertEquals("green", ThemeManager.getThemeIdByName(app, "Green"));
        assertFalse(new File(ThemeStorage.DOWNLOADS_DIR, "green.apt").exists());
    }

    @Test
    public void downloadedPatternIsRecordedAndItsNotificationOpensThePattern() throws Exception {
        // The local server answers with 20000 zero bytes and is stopped in finally, so it does not
        // outlive a failed wait.
        HttpServer server = ThemeTestSupport.serve(new byte[20000]);
        try {
            // As the pattern detail screen hands it over
            BaseDownloadInfo pattern = new BaseDownloadInfo("77", DownloadFileType.FILE_PATTERN, ThemeTestSupport.url(server, "/p.apk"));
            pattern.title = "花样";
            pattern.fileName = "com.example.pattern.apk";
            pattern.savedDir = ThemeStorage.DOWNLOADS_DIR;
            HashMap<String, String> extra = new HashMap<String, String>();
            // PatternDownloadStore is later checked by the "identification" value, and "type"
            // travels as the string "2".
            extra.put("identification", "com.example.pattern");
            extra.put("type", "2");
            pattern.setAdditionInfo(extra);

            assertTrue(client.addTask(pattern));
            ThemeTestSupport.waitFor(() -> PatternDownloadStore.getInstance(app).hasTask("com.example.pattern"));
        } finally {
            server.stop(0);
        }
        // The saved file's 20000 bytes match what the server sent, and the notification's content
        // intent opens the pattern detail with resId from the info's id "77" and type read as the
        // int 2.
        assertEquals(20000, new File(ThemeStorage.DOWNLOADS_DIR, "com.example.pattern.apk").length());
        NotificationManager notifications = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        Notification done = shadowOf(notifications).getAllNotifications().get(0);
        Intent open = shadowOf(done.contentIntent).getSavedIntent();
        assertEquals("com.nd.android.pandahome.hd.pattern.detail.SHOW", open.getAction());
        assertEquals("77", open.getStringExtra("resId"));
        assertEquals(2, open.getIntExtra("type", 0));
    }

    @Test
    public void queuedDownloadPausesResumesAndOutlivesTheService() throws Exception {
        // A task placed in the active list first means the apk added next is reported with state 4
        // and hasTask true.
        DownloadQueue.addActiveTask(new BaseDownloadInfo("running"));
        BaseDownloadInfo apk = new BaseDownloadInfo("apk-1", DownloadFileType.FILE_APK, "http://apps.example/a.apk", "A",
                ThemeStorage.DOWNLOADS_DIR);
        apk.fileName = "a.apk";

        assertTrue(client.addTask(apk));
        assertEquals(4, client.getTaskInfo("apk-1").getState());
        assertTrue(client.hasTask("apk-1"));

        // Pausing sets state 1, drops the task from hasTask and broadcasts state 1; starting it
        // again broadcasts state 4.
        assertTrue(client.pauseTask("apk-1"));
        assertEquals(1, client.getTaskInfo("apk-1").getState());
        assertFalse(client.hasTask("apk-1"));
        assertEquals(1, lastBroadcastState());

        assertTrue(client.startTask("apk-1"));
        assertEquals(4, lastBroadcastState());
        // Across processes the task comes back through the binder's parcel
        BaseDownloadInfo remote = new DownloadManagerProxy(binder).getTaskInfo("apk-1");
        // State, fileType and downloadUrl must all survive being written to and read from the
        // parcel.
        assertEquals(4, remote.getState());
        assertEquals(DownloadFileType.FILE_APK, remote.fileType);
        assertEquals("http://apps.example/a.apk", remote.downloadUrl);

        // With the pending queue cleared and a fresh service started, the task list still holds
        // apk-1 with state 1 and its file name a.apk.
        DownloadQueue.clearPendingTasks();
        BaseDownloadInfo saved = (BaseDownloadInfo) new DownloadManagerProxy(ThemeTestSupport.startDownloadService(app)).getAllTasks().get("apk-1");
        assertEquals(1, saved.getState());
        assertEquals("a.apk", saved.fileName);
    }
}
