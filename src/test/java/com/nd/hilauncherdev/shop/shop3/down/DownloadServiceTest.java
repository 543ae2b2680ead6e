/*
 * Robolectric tests for the theme shop's download path, with network and file access replaced by
 * the FakeServer shadows. A service started by an intent records a DownTask, broadcasts its start
 * and, when no answer comes, ends the task failed with a notification. An install thread ties the
 * installed theme to the server's id. The shop's download list groups tasks by state, reckons a
 * paused task's progress and deletes a finished theme with its folder. DownTaskStore,
 * DownloadService's static fields and the mounted storage are shared between tests, so the second
 * and third tests put back the running flag and delete their task before asserting.
 */
package com.nd.hilauncherdev.shop.shop3.down;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.widget.ExpandableListView;

import com.nd.android.pandahome.hd.R;
import com.nd.hilauncherdev.datamodel.ThemeStorage;
import com.nd.hilauncherdev.shop.Background;
import com.nd.hilauncherdev.shop.FakeServer;
import com.nd.hilauncherdev.shop.shop3.ThemeShopV2MainActivity;
import com.nd.hilauncherdev.shop.shop3.ThemeShopV3LauncherExAPI;
import com.nd.hilauncherdev.shop.shop3.db.DownTask;
import com.nd.hilauncherdev.shop.shop3.db.DownTaskStore;
import com.nd.hilauncherdev.theme.ThemeManager;
import com.nd.hilauncherdev.theme.ThemeTestSupport;

import org.junit.Test;

import java.io.File;
import java.io.FileOutputStream;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

/**
 * The listed shadows take the place of the network and file classes that FakeServer names, and
 * instrumentedPackages makes Robolectric instrument those packages so that the shadows apply
 * there.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = { FakeServer.class, FakeServer.Request.class, FakeServer.Files.class, FakeServer.Downloads.class },
        instrumentedPackages = { FakeServer.PACKAGE, FakeServer.FILES })
public class DownloadServiceTest {

    /**
     * Downloads: the service records the task and announces its start; the theme server does not
     * answer here, so the task ends failed, with a notice, and shows in the shop's download list.
     */
    @Test
    public void unansweredDownloadEndsFailed() {
        Application app = RuntimeEnvironment.getApplication();
        String url = "http://theme-shop.example/down/401.apt";
        // Background.finish follows each step that starts work and comes before anything reads
        // that work's results.
        Background.mark();
        // As ThemeDownloadManager starts it for a free theme.
        Intent intent = new Intent(app, DownloadService.class).putExtra("count", 1).putExtra("url", url)
                .putExtra("id", "401").putExtra("title", "Forest");
        // startCommand(0, 1) hands the intent to onStartCommand with flags 0 and start id 1, as a
        // first start would.
        Robolectric.buildService(DownloadService.class, intent).create().startCommand(0, 1);
        Background.finish();

        // The start broadcast is the first one sent, and its state extra is 1.
        Intent started = shadowOf(app).getBroadcastIntents().get(0);
        assertEquals("com.nd.android.pandahome.theme.download", started.getAction());
        assertEquals(1, started.getIntExtra("state", 0));
        // The store is searched by the "id" extra and isDownloading by the url, so both keys are
        // checked; false means the failed task no longer counts as in progress.
        assertEquals(-1, DownTaskStore.getInstance(app).findByThemeId("401").state);
        assertFalse(DownloadService.isDownloading(url));
        NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        // Only one notification is expected, so the first one is the failure notice, and its text
        // must be shop_download_failed.
        Notification failed = shadowOf(manager).getAllNotifications().get(0);
        assertEquals(app.getString(R.string.shop_download_failed), shadowOf(failed).getContentText());

        // The shop opens with the same "tab" extra of 5 as the delete test, and Background.finish
        // runs again after setup, before the list is read.
        ThemeShopV2MainActivity shop = Robolectric.buildActivity(ThemeShopV2MainActivity.class,
                new Intent().putExtra("tab", 5)).setup().get();
        Background.finish();
        ExpandableListView tasks = (ExpandableListView) shop.findViewById(R.id.downtaskExpandableList);
        // Group 0 holds the single failed task; the delete test finds finished tasks in group 1.
        assertEquals(1, tasks.getExpandableListAdapter().getChildrenCount(0));
    }

    /** A download thread started while another one runs the queue leaves the queue to it. */
    @Test
    public void secondThreadLeavesQueueRunning() {
        DownloadService service = Robolectric.buildService(DownloadService.class).create().get();
        // running is a static flag on DownloadService; setting it makes the new thread see a queue
        // that is already being run.
        DownloadService.running = true;
        // run is called on the test thread rather than start, so the thread's work is over when
        // the next line reads the flag.
        new DownloadThread(service).run();
        boolean running = DownloadService.running;
        // The flag is read first and reset before the assert, so a failing assert cannot leave it
        // true for later tests.
        DownloadService.running = false;
        assertTrue(running);
    }

    /**
     * Install: once a theme's package is downloaded, the launcher's theme manager installs it and
     * the shop records the installed theme against the server's id, so that its detail can apply it.
     */
    @Test
    public void downloadedPackageIsInstalled() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // The package is built with a theme-config whose name and id_flag are both 森林, the id the
        // install should record.
        ThemeTestSupport.mountStorage();
        File pack = ThemeTestSupport.themePackage("501.apt", "<theme-config name=\"森林\" id_flag=\"森林\"/>");
        DownTask task = new DownTask();
        task.themeId = "501";
        // The stored task carries the server id "501" and state 3, the state that the last test
        // lists as finished.
        task.state = 3;
        DownTaskStore.getInstance(app).save(task);
        DownloadService service = Robolectric.buildService(DownloadService.class).create().get();
        String url = "http://theme-shop.example/theme.ashx/download?themeid=501";
        // downTasks is static and keyed by download url; this entry, under the same url that
        // InstallThemeThread gets, holds "501" and 森林 in its second and third slots.
        DownloadService.downTasks.put(url, new Object[] { 7000, "501", "森林", null, -1 });

        // run executes on the test thread, and idling the main looper then runs anything the
        // install posted before the store is read.
        new InstallThemeThread(service, pack.getPath(), "501", url).run();
        shadowOf(Looper.getMainLooper()).idle();
        // The ready id is read and the task deleted before any assert, so the shared store is
        // cleared even on failure; getReadyThemeId maps server id "501" to the installed id_flag
        // 森林.
        String ready = DownTaskStore.getInstance(app).getReadyThemeId("501");
        DownTaskStore.getInstance(app).delete(task);
        assertTrue(ThemeManager.isThemeIdLikeExist(app, "森林"));
        assertEquals("森林", ready);
    }

    /** The download list's 删除 on a finished theme also deletes the theme that its download installed. */
    @Test
    public void finishedThemeIsDeletedFromTheList() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        ThemeTestSupport.mountStorage();
        Background.mark();
        DownTask task = new DownTask();
        task.themeId = "502";
        task.state = 3;
        DownTaskStore.getInstance(app).save(task);
        File pack = ThemeTestSupport.themePackage("502.apt", "<theme-config name=\"湖泊\" id_flag=\"湖泊\"/>");
        // installTheme is called directly with the package path and server id "502"; idling the
        // main looper lets its posted steps finish before the shop is opened.
        ThemeShopV3LauncherExAPI.installTheme(app, pack.getPath(), "502");
        shadowOf(Looper.getMainLooper()).idle();
        ThemeShopV2MainActivity shop = Robolectric.buildActivity(ThemeShopV2MainActivity.class,
                new Intent().putExtra("tab", 5)).setup().get();
        Background.finish();
        ExpandableListView tasks = (ExpandableListView) shop.findViewById(R.id.downtaskExpandableList);

        // Group 1, child 0 is the finished task "502"; theme_shop_action_2 in its row is the 删除
        // button, and the dialog's positive button confirms it.
        tasks.getExpandableListAdapter().getChildView(1, 0, true, null, tasks).findViewById(R.id.theme_shop_action_2).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.positive_button).performClick();
        Background.finish();
        assertFalse(ThemeManager.isThemeIdLikeExist(app, "湖泊"));
        // The installed theme's folder under THEMES_DIR is named by its id_flag 湖泊, so it must be
        // gone after the delete.
        assertFalse(new File(ThemeStorage.THEMES_DIR + "湖泊").exists());
    }

    /** The download list reckons a paused download's progress from its partial file; finished ones are listed apart. */
    @Test
    public void pausedDownloadShowsProgress() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // The partial file holds 512 bytes of a 2048-byte total, so the paused task's progress is
        // 512 * 100 / 2048 = 25.
        File partial = new File(app.getCacheDir(), "402.apt.temp");
        FileOutputStream out = new FileOutputStream(partial);
        out.write(new byte[512]);
        out.close();
        DownTask paused = new DownTask();
        paused.themeId = "402";
        paused.state = 2;
        paused.filePath = partial.getPath();
        paused.totalSize = 2048;
        DownTask done = new DownTask();
        done.themeId = "403";
        done.state = 3;
        DownTaskStore store = DownTaskStore.getInstance(app);
        store.save(paused);
        store.save(done);

        // listByState(3) holds exactly one task, the finished "403", so the paused task is not
        // listed with it.
        assertEquals(25, ((DownTask) store.listByState(2).get(0)).progress);
        assertEquals("403", ((DownTask) store.listByState(3).get(0)).themeId);
        assertEquals(1, store.listByState(3).size());
    }
}
