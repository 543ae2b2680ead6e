/*
 * Drives the launcher's option menu under Robolectric: it starts the launcher, reaches the first
 * grid page inside the menu's popup and clicks items by position, checking through nextStarted
 * which activity each click starts. The share item's intent is then fed into the share activity.
 * That activity's save button must put exactly one non-empty picture into ShareConfig.shareRootDir
 * once the background work has ended.
 */
package com.nd.hilauncherdev.menu.popup;

import static com.nd.hilauncherdev.menu.MenusTesting.idle;
import static com.nd.hilauncherdev.menu.MenusTesting.nextStarted;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.os.Environment;
import android.widget.GridView;

import com.nd.android.pandahome.hd.R;
import com.nd.hilauncherdev.launcher.Launcher;
import com.nd.hilauncherdev.menu.MenusTesting;
import com.nd.hilauncherdev.menu.OptionMenu;
import com.nd.hilauncherdev.menu.SystemSettingsActivity;
import com.nd.hilauncherdev.menu.share.LauncherShareActivity;
import com.nd.hilauncherdev.menu.share.paths.ShareConfig;
import com.nd.hilauncherdev.settings.scene.HomeSceneModeSettingsActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowEnvironment;

/** The launcher's option menu grid: its items open the system settings, the scene modes and sharing. */
@RunWith(RobolectricTestRunner.class)
public class OptionMenuTest {

    @Test
    public void itemsOpenSettingsSceneModesAndSharing() throws Exception {
        // Storage is marked mounted before the launcher starts, so the state is already set when
        // the share step later writes its picture.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        Launcher launcher = MenusTesting.startLauncher();
        OptionMenu menu = launcher.getOptionMenu();
        // The popup content holds a view pager, and its child 0 is taken as the grid of the first
        // page, which must offer six items.
        GridView grid = (GridView) ((android.view.ViewGroup) menu.popupWindow.getContentView()
                .findViewById(R.id.menu_viewpager)).getChildAt(0);
        assertEquals(6, grid.getAdapter().getCount());

        // performItemClick is given the position as both position and id, with a null view, so the
        // grid's listener must act on the position alone.
        grid.performItemClick(null, 3, 3);
        assertEquals(SystemSettingsActivity.class.getName(), nextStarted().getComponent().getClassName());
        grid.performItemClick(null, 4, 4);
        assertEquals(HomeSceneModeSettingsActivity.class.getName(), nextStarted().getComponent().getClassName());

        grid.performItemClick(null, 2, 2);
        Intent share = nextStarted();
        assertEquals(LauncherShareActivity.class.getName(), share.getComponent().getClassName());
        // The intent carries the number of workspace screens under extra_screen_count; the default
        // of -1 makes a missing extra fail the comparison.
        assertEquals(launcher.getWorkspace().getChildCount(), share.getIntExtra("extra_screen_count", -1));

        // The share screen asks the launcher for its screens and waits for the reply.
        LauncherShareActivity activity = MenusTesting.start(LauncherShareActivity.class, share);
        idle();
        // After idling, the exchange with the launcher is over: the activity is still open, its
        // progress dialog is closed and no toast has appeared.
        assertFalse(activity.isFinishing());
        assertFalse(((android.app.ProgressDialog) org.robolectric.shadows.ShadowDialog.getLatestDialog()).isShowing());
        assertNull(org.robolectric.shadows.ShadowToast.getLatestToast());

        // The default screen is marked; the save-to-album button writes its picture into the share folder.
        activity.findViewById(R.id.share_share_button).performClick();
        // The save runs off the main thread, so the toast and the file checks wait for that work
        // to end.
        MenusTesting.awaitBackground();
        assertEquals(activity.getString(R.string.share_screen_share_success, ShareConfig.shareRootDir),
                org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
        // Exactly one file is expected, so the share folder must hold nothing else in this run;
        // the picture must also have a non-zero length.
        java.io.File[] pictures = new java.io.File(ShareConfig.shareRootDir).listFiles();
        assertEquals(1, pictures.length);
        assertTrue(pictures[0].length() > 0);
    }
}
