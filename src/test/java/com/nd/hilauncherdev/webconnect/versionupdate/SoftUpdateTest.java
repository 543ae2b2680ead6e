/*
 * Covers the app's own update path: the readme screen, the new-version dialog with its market and
 * direct-download buttons, the offline and no-answer checks, the launcher's delayed check, and the
 * waiting dialog that downloads the new version and opens the installer. Checks that end on a
 * background thread are read only after MenusTesting.awaitBackground(). Downloads run against a
 * local server serving 20000 zero bytes, which is stopped in finally. Two tests run with the
 * zh-rCN qualifier, and in that locale the download button fetches the package directly.
 */
package com.nd.hilauncherdev.webconnect.versionupdate;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Handler;
import android.os.Looper;
import android.view.KeyEvent;
import android.widget.GridView;
import android.widget.TextView;

import com.nd.android.pandahome.hd.R;
import com.nd.hilauncherdev.datamodel.ThemeStorage;
import com.nd.hilauncherdev.kitset.util.AboutUtils;
import com.nd.hilauncherdev.launcher.Launcher;
import com.nd.hilauncherdev.menu.MenusTesting;
import com.nd.hilauncherdev.theme.ThemeTestSupport;
import com.nd.hilauncherdev.webconnect.downloadmanage.model.DownloadQueue;
import com.nd.hilauncherdev.webconnect.downloadmanage.model.DownloadServiceClient;
import com.sun.net.httpserver.HttpServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class SoftUpdateTest {

    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void updateScreenShowsTheReadmeUntilTheUserGoesOn() {
        AboutUtils.openUpdateActivity(app);
        // openUpdateActivity only starts the activity, so the intent is taken from the shadow and
        // the screen is built from it, letting its title extra be compared with what is shown.
        Intent opened = shadowOf(app).getNextStartedActivity();
        SoftUpdateActivity screen = Robolectric.buildActivity(SoftUpdateActivity.class, opened).setup().get();
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(opened.getStringExtra("title"), ((TextView) screen.findViewById(R.id.version_update_title)).getText().toString());
        assertTrue(((TextView) screen.findViewById(R.id.version_update_content)).getText().toString().contains("launcher"));
        // Back is swallowed on this screen, and the activity keeps running until the start button
        // is pressed.
        screen.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertFalse(screen.isFinishing());
        screen.findViewById(R.id.version_update_start_btn).performClick();
        assertTrue(screen.isFinishing());
    }

    @Test
    public void newVersionDialogOffersTheMarketAndCheckingOfflineSaysSo() throws Exception {
        Intent found = new Intent(app, SoftUpdateDialog.class).putExtra("soft_url", "http://update.example/new.apk")
                .putExtra("new_version", "9.9").putExtra("content", "");
        SoftUpdateDialog dialog = Robolectric.buildActivity(SoftUpdateDialog.class, found).setup().get();
        // With empty content, the message ends with the version label line and a trailing newline.
        assertTrue(((TextView) dialog.findViewById(R.id.soft_version_update_dialog_message_text)).getText().toString().endsWith("\n最新版本：9.9\n"));
        // the dialog's square, and its last button, fit in the window the dialog is given
        android.view.View square = dialog.findViewById(R.id.soft_version_update_dialog);
        // The dialog's box must end within its parent's width, so no part of it, including the
        // last button, is cut off.
        assertTrue(square.getRight() <= ((android.view.View) square.getParent()).getWidth());
        dialog.findViewById(R.id.soft_version_update_dialog_loadfrom_market_btn).performClick();
        // The market button opens the details page for this app's own package and closes the
        // dialog.
        assertEquals("market://details?id=" + app.getPackageName(), shadowOf(dialog).getNextStartedActivity().getDataString());
        assertTrue(dialog.isFinishing());

        ConnectivityManager connectivity = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A null active network is how the check sees no connection, and passing true makes it
        // report that with a toast.
        shadowOf(connectivity).setActiveNetworkInfo(null);
        UpdateChecker.checkUpdate(app, new Handler(Looper.getMainLooper()), true);
        MenusTesting.awaitBackground();
        assertEquals(app.getString(R.string.soft_update_toast_no_network), ShadowToast.getTextOfLatestToast());
    }

    /** The main menu's update check asks the server off the main thread and says so when it does not answer. */
    @Test
    public void updateCheckFromTheMenuSaysWhenTheServerDoesNotAnswer() throws Exception {
        Launcher launcher = MenusTesting.startLauncher();
        launcher.findViewById(R.id.workspace_banner_right).performClick();
        GridView grid = (GridView) shadowOf(app).getLatestPopupWindow().getContentView().findViewById(R.id.contentGridview);
        // Item 5 of the menu popup grid starts the update check, which asks for confirmation
        // first.
        grid.performItemClick(null, 5, 5);
        ShadowDialog.getLatestDialog().findViewById(R.id.positive_button).performClick();
        // The absence of a toast right after confirming shows that the request left the main
        // thread; the failure toast only appears once the background work ends.
        assertNull(ShadowToast.getLatestToast());
        MenusTesting.awaitBackground();
        assertEquals(app.getString(R.string.soft_update_toast_update_failed), ShadowToast.getTextOfLatestToast());
    }

    /** The launcher's own check, 40 s after it starts, runs in the update service. */
    @Test
    public void launcherStartsTheUpdateService() {
        MenusTesting.startLauncher();
        // The launcher waits 40 s before its own check, so the looper is advanced that far before
        // the started service is read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(40));
        assertEquals(SoftUpdateService.class.getName(), shadowOf(app).getNextStartedService().getComponent().getClassName());
    }

    /** A download address that names no package file is refused with a word, from the download thread. */
    @Test
    @Config(qualifiers = "zh-rCN")
    public void addressWithoutPackageFileIsRefused() throws Exception {
        // The address ends in .aspx rather than a package file name, so the download thread
        // refuses it with the invalid-address toast.
        Intent found = new Intent(app, SoftUpdateDialog.class).putExtra("soft_url", "http://update.example/down.aspx")
                .putExtra("new_version", "9.9");
        SoftUpdateDialog dialog = Robolectric.buildActivity(SoftUpdateDialog.class, found).setup().get();
        dialog.findViewById(R.id.soft_version_update_dialog_apk_download_btn).performClick();
        MenusTesting.awaitBackground();
        assertEquals(app.getString(R.string.download_log_download_url_invalid), ShadowToast.getTextOfLatestToast());
    }

    @Test
    @Config(qualifiers = "zh-rCN")
    public void newVersionIsDownloadedStraightAwayInChina() throws Exception {
        ThemeTestSupport.mountStorage();
        ThemeTestSupport.startDownloadService(app);
        HttpServer server = ThemeTestSupport.serve(new byte[20000]);
        try {
            Intent found = new Intent(app, SoftUpdateDialog.class).putExtra("soft_url", ThemeTestSupport.url(server, "/launcher-9.9.apk"))
                    .putExtra("new_version", "9.9").putExtra("content", "修正若干问题");
            SoftUpdateDialog dialog = Robolectric.buildActivity(SoftUpdateDialog.class, found).setup().get();
            assertTrue(((TextView) dialog.findViewById(R.id.soft_version_update_dialog_message_text)).getText().toString().endsWith("修正若干问题"));
            dialog.findViewById(R.id.soft_version_update_dialog_apk_download_btn).performClick();
            // In this locale, the download button starts the download and closes the dialog at
            // once.
            assertTrue(dialog.isFinishing());
            // a busy main thread hands the download service's connection over late; the starter waits for it
            Thread.sleep(1500);
            // The saved file is named from the address's last path part without the .apk ending;
            // the wait also needs the queue to hold no active task, so the download has fully
            // ended.
            File apk = new File(ThemeStorage.DOWNLOAD_DIR, "launcher-9.9");
            ThemeTestSupport.waitFor(() -> apk.length() == 20000 && DownloadQueue.hasNoActiveTasks());
        } finally {
            server.stop(0);
            // Drops the download service connection that this test started, as the download
            // service tests do in their tearDown.
            new DownloadServiceClient(app).onServiceDisconnected(null);
        }
    }

    @Test
    public void waitingDialogDownloadsTheNewVersionAndOpensTheInstaller() throws Exception {
        ThemeTestSupport.mountStorage();
        HttpServer server = ThemeTestSupport.serve(new byte[20000]);
        try {
            WaitForDownloadDialog waiting = Robolectric.buildActivity(WaitForDownloadDialog.class, new Intent()
                    .putExtra("URL", ThemeTestSupport.url(server, "/new.apk")).putExtra("NAME", "launcher-9.9")).setup().get();
            // The dialog finishes itself when the download is done, so finishing is the signal to
            // read its results.
            ThemeTestSupport.waitFor(waiting::isFinishing);
            // The installer is opened with a file URI under apkDirectory while the bytes are
            // checked under downloadDir; both file names are the NAME extra plus .apk.
            assertEquals("file://" + ThemeStorage.apkDirectory + "/launcher-9.9.apk", shadowOf(waiting).getNextStartedActivity().getDataString());
            assertEquals(20000, new File(ThemeStorage.downloadDir, "launcher-9.9.apk").length());
        } finally {
            server.stop(0);
        }
    }
}
