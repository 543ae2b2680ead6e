/*
 * Runs whole folder flows inside the launcher with Simplified Chinese resources: apps are
 * installed through DrawerTesting, a folder is made from an intent shaped like the chooser's
 * answer, and the folder is opened by tapping its cell and driven through its buttons. Activities
 * the folder view starts for a result are caught on the launcher's shadow and answered with
 * receiveResult, so the launcher's own result handling moves apps in and out, renames and
 * encrypts. settle is called after each step before anything is checked, and the first test also
 * reads the stored rows back through AppDataFactory to see that they match the screen.
 */
package com.nd.hilauncherdev.folder.view;

import static com.nd.hilauncherdev.drawer.DrawerTesting.settle;
import static com.nd.hilauncherdev.drawer.DrawerTesting.titles;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.ViewGroup;

import com.nd.android.pandahome.hd.R;
import com.nd.hilauncherdev.app.AppDataFactory;
import com.nd.hilauncherdev.app.SerializableAppInfo;
import com.nd.hilauncherdev.drawer.DrawerTesting;
import com.nd.hilauncherdev.drawer.view.DrawerMainView;
import com.nd.hilauncherdev.folder.activity.FolderEncriptEntranceActivity;
import com.nd.hilauncherdev.folder.activity.FolderEncriptTypeChooseActivity;
import com.nd.hilauncherdev.folder.activity.FolderRenameActivity;
import com.nd.hilauncherdev.folder.controller.FolderTitleStore;
import com.nd.hilauncherdev.framework.choosedialog.AppChooseDialogActivity;
import com.nd.hilauncherdev.launcher.FolderInfo;
import com.nd.hilauncherdev.launcher.Launcher;
import com.nd.hilauncherdev.launcher.ShortcutInfo2;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "zh-rCN")
public class FolderTest {

    /**
     * Builds the list a chooser would return: a SerializableAppInfo for each ShortcutInfo2 whose
     * title is among labels. It looks on the drawer's apps page and, when a folder is given,
     * inside it too, since apps already moved into the folder are no longer on the page. The order
     * follows page then folder, not the order of labels.
     */
    private static ArrayList chosen(DrawerMainView drawer, FolderInfo folder, String... labels) {
        List all = new ArrayList(drawer.getAppsPage().getItems());
        if (folder != null) {
            all.addAll(folder.contents);
        }
        ArrayList chosen = new ArrayList();
        for (Object item : all) {
            // String.valueOf turns a null title into "null", which matches no label here.
            if (item instanceof ShortcutInfo2 && Arrays.asList(labels).contains(String.valueOf(((ShortcutInfo2) item).title))) {
                chosen.add(new SerializableAppInfo((ShortcutInfo2) item));
            }
        }
        return chosen;
    }

    @Test
    public void drawerFolderOpensTakesAndGivesBackAppsAndIsRenamed() throws Exception {
        DrawerTesting.installApp("com.example.maps", "Maps", 1000000000000L);
        DrawerTesting.installApp("com.example.camera", "Camera", 1000000000000L);
        DrawerTesting.installApp("com.example.weather", "Weather", 1000000000000L);
        Launcher launcher = DrawerTesting.startLauncher();
        DrawerMainView drawer = DrawerTesting.openDrawer(launcher);
        // The new folder takes the first place on the apps page, so item 0 and the first child of
        // the first screen are the folder.
        drawer.addFolderFromIntent(new Intent().putExtra("title", "Tools").putExtra("result", chosen(drawer, null, "Camera")));
        settle();
        FolderInfo folder = (FolderInfo) drawer.getAppsPage().getItems().get(0);

        ((ViewGroup) drawer.getSlidingView().getChildAt(0)).getChildAt(0).performClick();
        settle();
        // A tap on the folder cell opens the folder panel.
        assertTrue(launcher.isFolderPanelOpen());
        // the open folder is drawn over the launcher
        launcher.getWindow().getDecorView().draw(new Canvas(Bitmap.createBitmap(480, 800, Bitmap.Config.ARGB_8888)));
        // The folder view sits inside the folder switch layout; its title and contents come from
        // the FolderInfo it was opened with.
        FolderView view = (FolderView) launcher.findViewById(R.id.folder_switch_android_layout).findViewById(R.id.folder_layout);
        assertEquals("Tools", view.titleView.getText().toString());
        assertEquals(Arrays.asList("Camera"), titles(view.getFolderInfo().contents));

        view.addButton.performClick();
        ShadowActivity.IntentForResult chooser = shadowOf(launcher).getNextStartedActivityForResult();
        assertEquals(AppChooseDialogActivity.class.getName(), chooser.intent.getComponent().getClassName());
        // The chooser is started for a result with request code 104, which receiveResult answers
        // below.
        assertEquals(104, chooser.requestCode);
        // The answer lists every app the folder should hold: Camera kept and Maps added.
        shadowOf(launcher).receiveResult(chooser.intent, Activity.RESULT_OK,
                new Intent().putExtra("result", chosen(drawer, folder, "Camera", "Maps")));
        settle();
        assertEquals(Arrays.asList("Camera", "Maps"), titles(folder.contents));
        // Maps leaves the page, Weather stays, and the folder keeps first place.
        assertEquals(Arrays.asList("Tools", "Weather"), titles(drawer.getAppsPage().getItems()));

        view.addButton.performClick();
        chooser = shadowOf(launcher).getNextStartedActivityForResult();
        // Leaving Camera out of the new selection takes it out of the folder and puts it back on
        // the page right after the folder.
        shadowOf(launcher).receiveResult(chooser.intent, Activity.RESULT_OK,
                new Intent().putExtra("result", chosen(drawer, folder, "Maps")));
        settle();
        assertEquals(Arrays.asList("Maps"), titles(folder.contents));
        assertEquals(Arrays.asList("Tools", "Camera", "Weather"), titles(drawer.getAppsPage().getItems()));

        view.titleView.performClick();
        ShadowActivity.IntentForResult rename = shadowOf(launcher).getNextStartedActivityForResult();
        assertEquals(FolderRenameActivity.class.getName(), rename.intent.getComponent().getClassName());
        // The rename answer carries the folder's itemId so the launcher can tell which folder to
        // rename.
        shadowOf(launcher).receiveResult(rename.intent, Activity.RESULT_OK,
                new Intent().putExtra("name", "Games").putExtra("id", folder.itemId));
        settle();
        assertEquals("Games", view.titleView.getText().toString());
        // The stored rows must agree with the screen: the folder row has the new title, Maps has
        // the folder's id as container, and every other row but Weather has container 0.
        for (Object row : AppDataFactory.loadAppsFromTable(launcher, true)) {
            ShortcutInfo2 saved = (ShortcutInfo2) row;
            if (saved.itemId == folder.itemId) {
                assertEquals("Games", saved.title.toString());
            } else if (!"Weather".equals(saved.title.toString())) {
                assertEquals(saved.title + " in its place", "Maps".equals(saved.title.toString()) ? folder.itemId : 0L, saved.containerId);
            }
        }
    }

    @Test
    public void encryptedDrawerFolderAsksForItsPasswordWhenOpenedAgain() throws Exception {
        DrawerTesting.installApp("com.example.camera", "Camera", 1000000000000L);
        Launcher launcher = DrawerTesting.startLauncher();
        DrawerMainView drawer = DrawerTesting.openDrawer(launcher);
        drawer.addFolderFromIntent(new Intent().putExtra("title", "Tools").putExtra("result", chosen(drawer, null, "Camera")));
        settle();
        FolderInfo folder = (FolderInfo) drawer.getAppsPage().getItems().get(0);
        ((ViewGroup) drawer.getSlidingView().getChildAt(0)).getChildAt(0).performClick();
        settle();
        FolderView view = (FolderView) launcher.findViewById(R.id.folder_switch_android_layout).findViewById(R.id.folder_layout);

        view.encryptButton.performClick();
        ShadowActivity.IntentForResult encrypt = shadowOf(launcher).getNextStartedActivityForResult();
        assertEquals(FolderEncriptTypeChooseActivity.class.getName(), encrypt.intent.getComponent().getClassName());
        // Encryption is started for a result with request code 2004.
        assertEquals(2004, encrypt.requestCode);
        // the password screen stores the password and answers success (FolderScreensTest tries it)
        FolderTitleStore.getInstance().saveTitle(folder.itemId, 2, "abcd1");
        // A success reply with type 2 makes the launcher mark the folder encrypted; the folder
        // stays on the page under its title.
        shadowOf(launcher).receiveResult(encrypt.intent, Activity.RESULT_OK, new Intent().putExtra("success", true).putExtra("type", 2));
        settle();
        assertTrue(folder.encrypted);
        assertEquals(Arrays.asList("Tools"), titles(drawer.getAppsPage().getItems()));

        // Closing the folder first means the next tap opens it afresh and meets the password
        // check.
        launcher.closeOpenFolder();
        settle();
        ((ViewGroup) drawer.getSlidingView().getChildAt(0)).getChildAt(0).performClick();
        // Once the folder is encrypted, a tap no longer opens it; the launcher starts the entrance
        // screen for a result with request code 2005.
        ShadowActivity.IntentForResult password = shadowOf(launcher).getNextStartedActivityForResult();
        assertEquals(FolderEncriptEntranceActivity.class.getName(), password.intent.getComponent().getClassName());
        assertEquals(2005, password.requestCode);
    }
}
