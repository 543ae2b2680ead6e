/*
 * Sends INSTALL_SHORTCUT broadcasts to a launcher started with LauncherTest.startHome and checks
 * the outcome in three places: the favorites provider rows titled 便签, the titles on the current
 * screen, and the latest toast. A repeated request without duplicates allowed must add no second
 * row. A request without its shortcut intent must add nothing.
 */
package com.nd.hilauncherdev.launcher;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Intent;
import android.database.Cursor;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/**
 * Another application asks the launcher to put a shortcut on the home screen.
 */
@RunWith(RobolectricTestRunner.class)
public class InstallShortcutReceiverTest {

    /**
     * Builds the request: the name 便签, a VIEW intent aimed at com.example.notes.Main, and the
     * "duplicate" flag.
     */
    private static Intent installShortcut(boolean duplicate) {
        Intent target = new Intent(Intent.ACTION_VIEW).setComponent(new ComponentName("com.example.notes", "com.example.notes.Main"));
        return new Intent("com.android.launcher.action.INSTALL_SHORTCUT")
                .putExtra(Intent.EXTRA_SHORTCUT_NAME, "便签")
                .putExtra(Intent.EXTRA_SHORTCUT_INTENT, target)
                .putExtra("duplicate", duplicate);
    }

    /**
     * Counts the provider rows titled 便签 through FavoritesContract.notifyUri, and closes the
     * cursor before returning.
     */
    private static int count(Launcher launcher) {
        Cursor c = launcher.getContentResolver().query(FavoritesContract.notifyUri, null, "title=?", new String[] {"便签"}, null);
        int count = c.getCount();
        c.close();
        return count;
    }

    @Test
    public void broadcastPutsShortcutOnHomeScreenOnce() throws Exception {
        Launcher launcher = LauncherTest.startHome();
        launcher.sendBroadcast(installShortcut(false));
        // Idling the main looper delivers the broadcast and runs the work it posts before the
        // checks.
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(1, count(launcher));
        assertTrue(LauncherTest.titles(LauncherTest.currentScreen(launcher)).contains("便签"));
        assertEquals(launcher.getString(com.nd.android.pandahome.hd.R.string.shortcut_installed, "便签"), ShadowToast.getTextOfLatestToast());

        // the same shortcut again, without duplicates allowed
        launcher.sendBroadcast(installShortcut(false));
        shadowOf(Looper.getMainLooper()).idle();
        // Still one row; only the toast changes, to the duplicate message.
        assertEquals(1, count(launcher));
        assertEquals(launcher.getString(com.nd.android.pandahome.hd.R.string.shortcut_duplicate, "便签"), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void broadcastWithoutTheShortcutIntentAddsNothing() throws Exception {
        Launcher launcher = LauncherTest.startHome();
        // Only the name is given; EXTRA_SHORTCUT_INTENT is missing.
        launcher.sendBroadcast(new Intent("com.android.launcher.action.INSTALL_SHORTCUT")
                .putExtra(Intent.EXTRA_SHORTCUT_NAME, "便签"));
        shadowOf(Looper.getMainLooper()).idle();

        // No row is stored with that title.
        assertEquals(0, count(launcher));
    }
}
