package com.nd.hilauncherdev.launcher;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.ComponentName;
import android.content.ContentValues;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.view.InputDevice;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.nd.android.pandahome.hd.R;
import com.nd.hilauncherdev.app.SerializableAppInfo;
import com.nd.hilauncherdev.appmarket.AppMarketSubjectActivity;
import com.nd.hilauncherdev.menu.personal.PersonalCenterActivity;
import com.nd.hilauncherdev.datamodel.ApplicationChangeReceiver;
import com.nd.hilauncherdev.app.activity.AppResolverSelectActivity;
import com.nd.hilauncherdev.drawer.DrawerTesting;
import com.nd.hilauncherdev.drawer.view.DrawerMainView;
import com.nd.hilauncherdev.drawer.view.DrawerPreviewCell;
import com.nd.hilauncherdev.folder.activity.FolderEncriptEntranceActivity;
import com.nd.hilauncherdev.folder.activity.FolderEncriptTypeChooseActivity;
import com.nd.hilauncherdev.folder.controller.FolderTitleStore;
import com.nd.hilauncherdev.readme.ReadMeManager;
import com.nd.hilauncherdev.maindock.view.DockbarCellLayout;
import com.nd.hilauncherdev.settings.PersonalSettings;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.annotation.GraphicsMode;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * The home screen as the program starts it: its default layout and dock, and what the user does on
 * it with touches (drag, drop into a folder, delete zone, long press, gestures, the dock).
 */
@RunWith(RobolectricTestRunner.class)
public class LauncherTest {

    /** Starts the HOME activity as StartLauncher does and waits until the home screen is bound. */
    static Launcher startHome() throws InterruptedException {
        Intent home = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_HOME);
        Launcher launcher = Robolectric.buildActivity(Launcher.class, home).setup().get();
        idle();
        // The items are bound by a chain of idle tasks, one for each time the main looper runs
        // out of messages.
        for (int i = 0; i < 100 && launcher.isWorkspaceLoading(); i++) {
            new Handler(Looper.getMainLooper()).post(() -> { });
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertFalse(launcher.isWorkspaceLoading());
        return launcher;
    }

    /** Lets the model's loader thread end, then runs what it posted to the main looper. */
    static void idle() throws InterruptedException {
        for (Thread thread : Thread.getAllStackTraces().keySet()) {
            if (thread instanceof LoaderThread) {
                thread.join();
            }
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Runs the main looper on for the given time, so that animations and delayed tasks end. */
    static void advance(long millis) {
        for (long done = 0; done < millis; done += 50) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        }
    }

    /** A touch on the window, as the system delivers it. */
    static void touch(Launcher launcher, int action, int[] point) {
        MotionEvent event = MotionEvent.obtain(0, SystemClock.uptimeMillis(), action, point[0], point[1], 0);
        event.setSource(InputDevice.SOURCE_TOUCHSCREEN);
        launcher.getWindow().getDecorView().getViewRootImpl().dispatchInputEvent(event);
        shadowOf(Looper.getMainLooper()).idle();
    }

    static void tap(Launcher launcher, View view) {
        touch(launcher, MotionEvent.ACTION_DOWN, center(view));
        touch(launcher, MotionEvent.ACTION_UP, center(view));
    }

    /** Presses, holds past the long-press time, moves to the target, rests there and lets go. */
    static void drag(Launcher launcher, int[] from, int[] to) {
        touch(launcher, MotionEvent.ACTION_DOWN, from);
        advance(ViewConfiguration.getLongPressTimeout());
        touch(launcher, MotionEvent.ACTION_MOVE, new int[] {(from[0] + to[0]) / 2, (from[1] + to[1]) / 2});
        touch(launcher, MotionEvent.ACTION_MOVE, to);
        touch(launcher, MotionEvent.ACTION_MOVE, new int[] {to[0] + 1, to[1]});
        touch(launcher, MotionEvent.ACTION_MOVE, new int[] {to[0] + 2, to[1]});
        advance(1000);
        touch(launcher, MotionEvent.ACTION_UP, to);
    }

    static int[] center(View view) {
        int[] location = new int[2];
        view.getLocationOnScreen(location);
        return new int[] {location[0] + view.getWidth() / 2, location[1] + view.getHeight() / 2};
    }

    static int[] cellCenter(CellLayout layout, int cellX, int cellY) {
        int[] location = new int[2];
        layout.getLocationOnScreen(location);
        int[] point = new int[2];
        layout.cellToPoint(cellX, cellY, point);
        return new int[] {location[0] + point[0] + layout.getCellWidth() / 2, location[1] + point[1] + layout.getCellHeight() / 2};
    }

    static List<String> titles(ViewGroup group) {
        List<String> titles = new ArrayList<String>();
        for (int i = 0; i < group.getChildCount(); i++) {
            Object tag = group.getChildAt(i).getTag();
            CharSequence title = tag instanceof ShortcutItemInfo ? ((ShortcutItemInfo) tag).title
                    : tag instanceof TitledItemInfo ? ((TitledItemInfo) tag).title : null;
            titles.add(String.valueOf(title));
        }
        return titles;
    }

    static CellLayout currentScreen(Launcher launcher) {
        return (CellLayout) launcher.workspace.getChildAt(launcher.workspace.getCurrentScreen());
    }

    /** The stored row of an item: {screen, cellX, cellY}, or null when it is gone. */
    static int[] row(Launcher launcher, ItemInfo info) {
        Cursor c = launcher.getContentResolver().query(FavoritesContract.notifyUri, new String[] {"screen", "cellX", "cellY"},
                "_id=?", new String[] {String.valueOf(info.itemId)}, null);
        try {
            return c.moveToFirst() ? new int[] {c.getInt(0), c.getInt(1), c.getInt(2)} : null;
        } finally {
            c.close();
        }
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void homeScreenShowsDefaultLayoutAndDock() throws Exception {
        Launcher launcher = startHome();
        assertEquals(5, launcher.workspace.getChildCount());
        assertEquals(2, launcher.workspace.getCurrentScreen());
        assertEquals(Arrays.asList("新商店", "推荐程序"), titles(currentScreen(launcher)));
        // the phone assistant, recommended and not installed yet, waits in its folder
        FolderInfo recommended = (FolderInfo) currentScreen(launcher).getChildAt(1).getTag();
        assertEquals(launcher.getString(R.string.recommend_pandaspace), String.valueOf(((ShortcutInfo2) recommended.contents.get(0)).title));
        ViewGroup dock = (ViewGroup) launcher.dockbar.getChildAt(0);
        assertEquals(Arrays.asList("拨号", "短信", "联系人", "浏览器"), titles(dock));
        for (int i = 0; i < dock.getChildCount(); i++) {
            assertTrue(((ShortcutInfo2) dock.getChildAt(i).getTag()).icon != null);
        }
        assertTrue(launcher.dockbar.isShown());
    }

    /** The dock's four default items, all opened through the chooser, each draw the icon of their kind. */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void dockItemsDrawTheIconsOfTheirKinds() throws Exception {
        Launcher launcher = startHome();
        ViewGroup dock = (ViewGroup) launcher.dockbar.getChildAt(0);
        Set<Integer> colors = new HashSet<Integer>();
        for (int i = 0; i < 4; i++) {
            View cell = dock.getChildAt(i);
            Bitmap shot = Bitmap.createBitmap(cell.getWidth(), cell.getHeight(), Bitmap.Config.ARGB_8888);
            cell.draw(new Canvas(shot));
            colors.add(shot.getPixel(cell.getWidth() / 2, cell.getHeight() / 3));
        }
        assertEquals(4, colors.size());
    }

    /** A tablet in landscape opens on the page its default layout fills; the dock stands right of the cells. */
    @Test
    @Config(qualifiers = "zh-rCN-xlarge-land-mdpi")
    public void tabletInLandscapeShowsDefaultLayoutInCellsAndDockBesideThem() throws Exception {
        Launcher launcher = startHome();
        CellLayout screen = currentScreen(launcher);
        assertEquals(Arrays.asList("新商店", launcher.getString(R.string.recommend_pandaspace)), titles(screen));
        View shop = screen.getChildAt(0);
        int[] cell = new int[2];
        screen.cellToPoint(4, 4, cell);
        assertTrue(shop.getWidth() > 0 && shop.getLeft() >= cell[0] && shop.getRight() <= cell[0] + screen.getCellWidth());
        assertTrue(shop.getHeight() > 0 && shop.getTop() >= cell[1] && shop.getBottom() <= cell[1] + screen.getCellHeight());

        ViewGroup dock = (ViewGroup) launcher.dockbar.getChildAt(0);
        assertEquals(5, dock.getChildCount());
        assertTrue(center(dock.getChildAt(0))[0] > center(shop)[0] + screen.getCellWidth());
        for (int i = 0; i < dock.getChildCount(); i++) {
            View cellView = dock.getChildAt(i);
            assertTrue(cellView.getWidth() >= screen.getCellWidth() && cellView.getHeight() >= screen.getCellWidth());
            assertEquals(i * cellView.getHeight(), cellView.getTop());
        }
    }

    /** An application whose icon is the platform's default, adaptive one keeps its home item. */
    @Test
    public void applicationWithTheDefaultIconIsLoadedOntoTheHomeScreen() throws Exception {
        DrawerTesting.installApp("com.example.notes", "便签", 0);
        ShortcutInfo2 app = new ShortcutInfo2();
        app.title = "便签";
        app.intent = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setComponent(new ComponentName("com.example.notes", "com.example.notes.Main"));
        app.screen = 2;
        app.cellX = app.cellY = 0;
        app.spanX = app.spanY = 1;
        LauncherModel.addItemToDatabase(RuntimeEnvironment.getApplication(), app, -100L);
        Launcher launcher = startHome();
        assertEquals(Arrays.asList("新商店", "推荐程序", "便签"), titles(currentScreen(launcher)));
    }

    /** Rows written through the notifying URI once the start's load has read the table: each shows once. */
    @Test
    public void rowsWrittenThroughTheNotifyingUriWhileStartingShowOnceEach() throws Exception {
        Intent home = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_HOME);
        Launcher launcher = Robolectric.buildActivity(Launcher.class, home).setup().get();
        for (Thread thread : Thread.getAllStackTraces().keySet()) {
            if (thread instanceof LoaderThread) {
                thread.join();
            }
        }
        for (int i = 0; i < 3; i++) {
            ContentValues values = new ContentValues();
            values.put("title", "便签" + i);
            values.put("intent", new Intent(Intent.ACTION_VIEW).setComponent(new ComponentName("com.example.notes", "com.example.notes.Main")).toUri(0));
            values.put("container", -100);
            values.put("screen", 2);
            values.put("cellX", i);
            values.put("itemType", 1);
            launcher.getContentResolver().insert(FavoritesContract.notifyUri, values);
        }
        // each change starts a load; the main looper binds what they read
        for (int round = 0; round < 3; round++) {
            idle();
            for (int i = 0; i < 100 && launcher.isWorkspaceLoading(); i++) {
                new Handler(Looper.getMainLooper()).post(() -> { });
                shadowOf(Looper.getMainLooper()).idle();
            }
        }
        assertEquals(Arrays.asList("新商店", "推荐程序", "便签0", "便签1", "便签2"), titles(currentScreen(launcher)));
        assertEquals(Arrays.asList("拨号", "短信", "联系人", "浏览器"), titles((ViewGroup) launcher.dockbar.getChildAt(0)));
    }

    @Test
    public void dragMovesItemToAnotherCellAndStoresIt() throws Exception {
        Launcher launcher = startHome();
        CellLayout screen = currentScreen(launcher);
        View shop = screen.getChildAt(0);
        ItemInfo info = (ItemInfo) shop.getTag();

        drag(launcher, center(shop), cellCenter(screen, 3, 1));
        idle();

        CellLayout.LayoutParams params = (CellLayout.LayoutParams) shop.getLayoutParams();
        assertEquals(3, params.cellX);
        assertEquals(1, params.cellY);
        assertTrue(shop.getVisibility() == View.VISIBLE);
        assertTrue(Arrays.equals(new int[] {2, 3, 1}, row(launcher, info)));
    }

    @Test
    public void dropOnFolderMovesItemIntoIt() throws Exception {
        Launcher launcher = startHome();
        CellLayout screen = currentScreen(launcher);
        View shop = screen.getChildAt(0);
        ShortcutInfo2 info = (ShortcutInfo2) shop.getTag();
        FolderInfo folder = (FolderInfo) screen.getChildAt(1).getTag();

        drag(launcher, center(shop), center(screen.getChildAt(1)));
        idle();

        assertEquals(Arrays.asList("推荐程序"), titles(screen));
        assertTrue(folder.contents.contains(info));
        // the shop's one row now lies in the folder
        Cursor c = launcher.getContentResolver().query(FavoritesContract.notifyUri, new String[] {"container"},
                "title=?", new String[] {"新商店"}, null);
        assertEquals(1, c.getCount());
        c.moveToFirst();
        assertEquals(folder.itemId, c.getLong(0));
        c.close();
    }

    /** Apps chosen for a home-screen folder are added even after one whose app is gone. */
    @Test
    public void chosenAppsAfterAnUninstalledOneAreAddedToTheFolder() throws Exception {
        DrawerTesting.installApp("com.example.maps", "Maps", 1000000000000L);
        Launcher launcher = startHome();
        View folderIcon = currentScreen(launcher).getChildAt(1);
        FolderInfo folder = (FolderInfo) folderIcon.getTag();
        tap(launcher, folderIcon);
        advance(1000);
        ShortcutInfo2 gone = new ShortcutInfo2();
        gone.title = "Gone";
        gone.intent = new Intent(Intent.ACTION_MAIN).setComponent(new ComponentName("com.example.gone", "com.example.gone.Main"));
        ShortcutInfo2 maps = new ShortcutInfo2();
        maps.title = "Maps";
        maps.intent = new Intent(Intent.ACTION_MAIN).setComponent(new ComponentName("com.example.maps", "com.example.maps.Main"));
        ArrayList chosen = new ArrayList();
        chosen.add(new SerializableAppInfo(gone));
        chosen.add(new SerializableAppInfo(maps));
        launcher.getFolderPanel().setItems(chosen);
        idle();
        List<String> titles = new ArrayList<String>();
        for (Object item : folder.contents) {
            titles.add(String.valueOf(((ShortcutInfo2) item).title));
        }
        assertTrue(titles.toString(), titles.contains("Maps"));
    }

    /** An app dragged out of an open folder onto the home screen stays there and leaves the folder's rows. */
    @Test
    public void dragOutOfAnOpenFolderPutsTheAppOnTheHomeScreen() throws Exception {
        Launcher launcher = startHome();
        CellLayout screen = currentScreen(launcher);
        View folderIcon = screen.getChildAt(1);
        FolderInfo folder = (FolderInfo) folderIcon.getTag();
        drag(launcher, center(screen.getChildAt(0)), center(folderIcon));
        idle();
        tap(launcher, folderIcon);
        advance(1000);
        ViewGroup page = (ViewGroup) launcher.getFolderPanel().getFolderView().getSlidingView().getChildAt(0);
        View shop = ((ViewGroup) page.getChildAt(page.getChildCount() - 1)).getChildAt(0);
        ShortcutInfo2 info = (ShortcutInfo2) shop.getTag();

        drag(launcher, center(shop), cellCenter(screen, 1, 1));
        idle();
        assertEquals(Arrays.asList("推荐程序", "新商店"), titles(screen));
        assertFalse(folder.contents.contains(info));
        assertEquals(Arrays.asList("新商店"), storedTitles(launcher, "container=-100 AND screen=2 AND cellX=1 AND cellY=1 AND title=?", "新商店"));
        assertEquals(Arrays.asList("新商店"), storedTitles(launcher, "title=?", "新商店"));
    }

    /** A dock item, whose drag view is wider than a desktop cell, takes the empty cell it is released over. */
    @Test
    public void dockItemDroppedOnAnEmptyCellTakesThatCell() throws Exception {
        Launcher launcher = startHome();
        CellLayout screen = currentScreen(launcher);
        int[] from = center(((ViewGroup) launcher.dockbar.getChildAt(0)).getChildAt(1)), to = cellCenter(screen, 3, 3);
        touch(launcher, MotionEvent.ACTION_DOWN, from);
        advance(ViewConfiguration.getLongPressTimeout());
        for (int[] point : new int[][] {{from[0], to[1]}, to, {to[0] + 1, to[1]}}) {
            touch(launcher, MotionEvent.ACTION_MOVE, point);
            advance(100);
        }
        touch(launcher, MotionEvent.ACTION_UP, to);
        idle();
        assertEquals(Arrays.asList("短信"), storedTitles(launcher, "container=-100 AND screen=2 AND cellX=3 AND cellY=3"));
        assertEquals("短信", String.valueOf(((ShortcutInfo2) screen.findChildAt(3, 3).getTag()).title));
    }

    /**
     * An app dragged from the drawer, held on the shown page's thumbnail till the drawer closes, takes the desktop
     * cell it is dropped on; dragged again onto the full dock, it takes the place of the app there. Each drop is a
     * row of its own, and the drawer's own item stays as it was.
     */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE) // as on a device, a touch puts the window in touch mode, where a desktop drag starts
    public void appDraggedFromTheDrawerOntoACellAndOntoTheDockIsStoredInEach() throws Exception {
        DrawerTesting.installApp("com.example.notes", "便签", 0);
        Launcher launcher = startHome();
        CellLayout screen = currentScreen(launcher);
        View drawerApp = null;
        for (int[] to : new int[][] {cellCenter(screen, 2, 2), center(((ViewGroup) launcher.dockbar.getChildAt(0)).getChildAt(1))}) {
            DrawerMainView drawer = DrawerTesting.openDrawer(launcher);
            drawerApp = ((ViewGroup) drawer.getSlidingView().getChildAt(0)).getChildAt(0);
            touch(launcher, MotionEvent.ACTION_DOWN, center(drawerApp));
            advance(1000); // the long press, then the strip of page thumbnails comes up
            for (Object target : new ArrayList(launcher.getDragController().getDropTargets())) {
                if (target instanceof DrawerPreviewCell && ((DrawerPreviewCell) target).cellIndex == 2 && ((View) target).isShown()) {
                    touch(launcher, MotionEvent.ACTION_MOVE, center((View) target)); // taken as the drag layer starts to intercept
                    touch(launcher, MotionEvent.ACTION_MOVE, center((View) target));
                }
            }
            advance(1200);
            drawer.setVisibility(View.GONE); // the end of the drawer's closing, which a drawn window reaches
            touch(launcher, MotionEvent.ACTION_MOVE, to);
            advance(500);
            touch(launcher, MotionEvent.ACTION_UP, to);
            DrawerTesting.settle();
        }
        assertEquals("便签", String.valueOf(((ShortcutInfo2) screen.findChildAt(2, 2).getTag()).title));
        assertEquals(Arrays.asList("便签"), storedTitles(launcher, "container=-100 AND screen=2 AND cellX=2 AND cellY=2"));
        assertEquals(Arrays.asList("便签"), storedTitles(launcher, "container=-101 AND cellX=1"));
        assertEquals(Arrays.asList("便签", "推荐程序", "新商店"), storedTitles(launcher, "container=-100 AND screen=2"));
        assertEquals(-1L, ((ShortcutInfo2) drawerApp.getTag()).container);
    }

    /** A drawer app dropped on the dock's free slot and then on a cell is stored in each: the dock keeps its own. */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void appDraggedFromTheDrawerOntoAFreeDockSlotAndThenOntoACellIsStoredInEach() throws Exception {
        DrawerTesting.installApp("com.example.notes", "便签", 0);
        Launcher launcher = startHome();
        CellLayout screen = currentScreen(launcher);
        ViewGroup dock = (ViewGroup) launcher.dockbar.getChildAt(0);
        int[] browser = center(dock.getChildAt(3));
        touch(launcher, MotionEvent.ACTION_DOWN, browser);
        advance(1000);
        View zone = launcher.findViewById(R.id.workspace_delete_zone);
        touch(launcher, MotionEvent.ACTION_MOVE, new int[] {browser[0], browser[1] - 40});
        touch(launcher, MotionEvent.ACTION_MOVE, center(zone));
        touch(launcher, MotionEvent.ACTION_UP, center(zone)); // the dock's 浏览器 is deleted, its slot is free
        idle();
        for (int[] to : new int[][] {center(dock.getChildAt(2)), cellCenter(screen, 2, 2)}) {
            DrawerMainView drawer = DrawerTesting.openDrawer(launcher);
            touch(launcher, MotionEvent.ACTION_DOWN, center(((ViewGroup) drawer.getSlidingView().getChildAt(0)).getChildAt(0)));
            advance(1000);
            for (Object target : new ArrayList(launcher.getDragController().getDropTargets())) {
                if (target instanceof DrawerPreviewCell && ((DrawerPreviewCell) target).cellIndex == 2 && ((View) target).isShown()) {
                    touch(launcher, MotionEvent.ACTION_MOVE, center((View) target));
                    touch(launcher, MotionEvent.ACTION_MOVE, center((View) target));
                }
            }
            advance(1200);
            drawer.setVisibility(View.GONE);
            touch(launcher, MotionEvent.ACTION_MOVE, to);
            advance(500);
            touch(launcher, MotionEvent.ACTION_UP, to);
            DrawerTesting.settle();
        }
        assertEquals(Arrays.asList("便签"), storedTitles(launcher, "container=-101 AND title=?", "便签"));
        assertEquals(Arrays.asList("便签"), storedTitles(launcher, "container=-100 AND screen=2 AND cellX=2 AND cellY=2"));
    }

    /** After an app from the drawer is dropped on a cell, and once on the dock, the banner is back and its 程序 opens the drawer. */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void bannerComesBackAfterADragFromTheDrawer() throws Exception {
        DrawerTesting.installApp("com.example.notes", "便签", 0);
        Launcher launcher = startHome();
        View drawerButton = launcher.getWorkspaceBanner().findViewById(R.id.workspace_banner_primary);
        for (int[] to : new int[][] {cellCenter(currentScreen(launcher), 2, 2), center(((ViewGroup) launcher.dockbar.getChildAt(0)).getChildAt(1))}) {
            DrawerMainView drawer = DrawerTesting.openDrawer(launcher);
            touch(launcher, MotionEvent.ACTION_DOWN, center(((ViewGroup) drawer.getSlidingView().getChildAt(0)).getChildAt(0)));
            advance(1000);
            for (Object target : new ArrayList(launcher.getDragController().getDropTargets())) {
                if (target instanceof DrawerPreviewCell && ((DrawerPreviewCell) target).cellIndex == 2 && ((View) target).isShown()) {
                    touch(launcher, MotionEvent.ACTION_MOVE, center((View) target));
                    touch(launcher, MotionEvent.ACTION_MOVE, center((View) target));
                }
            }
            advance(1200); // held on the thumbnail, the drawer closes for the drag
            drawer.setVisibility(View.GONE);
            touch(launcher, MotionEvent.ACTION_MOVE, to);
            advance(500);
            touch(launcher, MotionEvent.ACTION_UP, to);
            DrawerTesting.settle();
            assertTrue(drawerButton.isShown());
        }
        tap(launcher, drawerButton);
        assertTrue(launcher.isDrawerOpen());
    }

    /** On the tablet, the dock's 程序 is shown again when the drawer it opened is closed. */
    @Test
    @Config(qualifiers = "zh-rCN-xlarge-land-mdpi")
    public void tabletDocksDrawerButtonIsBackWhenTheDrawerCloses() throws Exception {
        Launcher launcher = startHome();
        ViewGroup dock = (ViewGroup) launcher.dockbar.getChildAt(0);
        View drawerButton = dock.getChildAt(titles(dock).indexOf("程序"));
        tap(launcher, drawerButton);
        assertTrue(launcher.isDrawerOpen());
        launcher.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        launcher.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        idle();
        assertTrue(drawerButton.isShown());
    }

    /** On the tablet's full dock, a drawer app let go over 程序 leaves 程序 in its slot; let go over 浏览器, it takes its place. */
    @Test
    @Config(qualifiers = "zh-rCN-xlarge-land-mdpi")
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void tabletsFullDockKeepsItsDrawerButtonUnderADrawerAppAndReplacesAnotherItem() throws Exception {
        DrawerTesting.installApp("com.example.notes", "便签", 0);
        Launcher launcher = startHome();
        ViewGroup dock = (ViewGroup) launcher.dockbar.getChildAt(0);
        for (String over : new String[] {"程序", "浏览器"}) {
            int[] to = center(dock.getChildAt(titles(dock).indexOf(over)));
            DrawerMainView drawer = DrawerTesting.openDrawer(launcher);
            java.lang.reflect.Field hint = ReadMeManager.class.getDeclaredField("hintImage"); // the read-me hint covers the drawer's first app
            hint.setAccessible(true);
            ((View) hint.get(ReadMeManager.getInstance())).setVisibility(View.GONE);
            touch(launcher, MotionEvent.ACTION_DOWN, center(((ViewGroup) drawer.getSlidingView().getChildAt(0)).getChildAt(0)));
            advance(1000);
            for (Object target : new ArrayList(launcher.getDragController().getDropTargets())) {
                if (target instanceof DrawerPreviewCell && ((DrawerPreviewCell) target).cellIndex == 1 && ((View) target).isShown()) {
                    touch(launcher, MotionEvent.ACTION_MOVE, center((View) target)); // the drawer closes
                    touch(launcher, MotionEvent.ACTION_MOVE, center((View) target));
                }
            }
            advance(1200);
            drawer.setVisibility(View.GONE);
            touch(launcher, MotionEvent.ACTION_MOVE, to);
            advance(500);
            touch(launcher, MotionEvent.ACTION_MOVE, to);
            assertEquals(over.equals("浏览器"), dock.getChildAt(titles(dock).indexOf(over)).getBackground() != null); // only a replaceable item is lit
            touch(launcher, MotionEvent.ACTION_UP, to);
            DrawerTesting.settle();
        }
        assertEquals(Arrays.asList("便签"), storedTitles(launcher, "container=-101 AND screen=1 AND cellX=3"));
        assertEquals(Arrays.asList("程序"), storedTitles(launcher, "container=-101 AND screen=1 AND cellX=4"));
    }

    /** On the tablet, a dock item dragged along the dock and out onto a cell leaves the others closed up in their slots. */
    @Test
    @Config(qualifiers = "zh-rCN-xlarge-land-mdpi")
    public void tabletDockClosesUpBehindAnItemDraggedAlongItAndOut() throws Exception {
        Launcher launcher = startHome();
        ViewGroup dock = (ViewGroup) launcher.dockbar.getChildAt(0);
        int[] from = center(dock.getChildAt(3)), over = center(dock.getChildAt(1)), to = cellCenter(currentScreen(launcher), 1, 1);
        touch(launcher, MotionEvent.ACTION_DOWN, from);
        advance(ViewConfiguration.getLongPressTimeout());
        for (int[][] leg : new int[][][] {{from, over}, {over, to}}) { // up over 联系人 and 短信, then out, as a finger moves
            for (int i = 1; i <= 10; i++) {
                touch(launcher, MotionEvent.ACTION_MOVE, new int[] {leg[0][0] + (leg[1][0] - leg[0][0]) * i / 10, leg[0][1] + (leg[1][1] - leg[0][1]) * i / 10});
                advance(50);
            }
        }
        touch(launcher, MotionEvent.ACTION_UP, to);
        idle();
        assertEquals(Arrays.asList("拨号", "短信", "联系人", "程序"), titles(dock));
        for (int i = 0; i < 4; i++) {
            assertEquals(i, ((DockbarCellLayout.LayoutParams) dock.getChildAt(i).getLayoutParams()).cellX);
            assertEquals(i, row(launcher, (ItemInfo) dock.getChildAt(i).getTag())[1]);
        }
    }

    /** An encrypted folder asks for its password and opens when it is given. */
    @Test
    public void encryptedFolderOpensWithItsPassword() throws Exception {
        Launcher launcher = startHome();
        View folderIcon = currentScreen(launcher).getChildAt(1);
        FolderInfo folder = (FolderInfo) folderIcon.getTag();
        // what the folder's password screen stores (FolderScreensTest tries it)
        FolderTitleStore.getInstance().saveTitle(folder.itemId, 1, "abcd1");
        try {
            tap(launcher, folderIcon);
            ShadowActivity.IntentForResult ask = shadowOf(launcher).getNextStartedActivityForResult();
            FolderEncriptEntranceActivity entrance = Robolectric.buildActivity(FolderEncriptEntranceActivity.class, ask.intent).setup().get();
            ((TextView) entrance.findViewById(R.id.password)).setText("abcd1");
            entrance.findViewById(R.id.confirm).performClick();
            shadowOf(launcher).receiveResult(ask.intent, shadowOf(entrance).getResultCode(), shadowOf(entrance).getResultIntent());
            advance(1000);
            assertTrue(launcher.isFolderPanelOpen());
            assertTrue(launcher.getFolderPanel().getFolderView().getFolderInfo() == folder);
        } finally {
            FolderTitleStore.getInstance().deleteTitle(folder.itemId, 1);
        }
    }

    /** The open folder's bottom 添加 and 加密 do as the top pair: the app chooser and the choice of encryption. */
    @Test
    public void bottomButtonsOfAnOpenFolderAddAndEncrypt() throws Exception {
        Launcher launcher = startHome();
        tap(launcher, currentScreen(launcher).getChildAt(1));
        advance(1000);
        View panel = (View) launcher.getFolderPanel().getFolderView().getParent();
        tap(launcher, panel.findViewById(R.id.add_more));
        assertEquals(104, shadowOf(launcher).getNextStartedActivityForResult().requestCode);
        tap(launcher, panel.findViewById(R.id.folder_encript));
        assertEquals(FolderEncriptTypeChooseActivity.class.getName(),
                shadowOf(launcher).getNextStartedActivityForResult().intent.getComponent().getClassName());
    }

    /** Titles of the stored rows that the selection picks, in title order. */
    static List<String> storedTitles(Launcher launcher, String selection, String... args) {
        List<String> titles = new ArrayList<String>();
        Cursor c = launcher.getContentResolver().query(FavoritesContract.notifyUri, new String[] {"title"}, selection, args, "title");
        while (c.moveToNext()) {
            titles.add(c.getString(0));
        }
        c.close();
        return titles;
    }

    @Test
    public void dropOnIconMakesAFolderOverItsCentreAndTakesAnotherCellBesideIt() throws Exception {
        Launcher launcher = startHome();
        launcher.sendBroadcast(new Intent("com.android.launcher.action.INSTALL_SHORTCUT").putExtra(Intent.EXTRA_SHORTCUT_NAME, "便签")
                .putExtra(Intent.EXTRA_SHORTCUT_INTENT, new Intent().setComponent(new ComponentName("com.example.notes", "com.example.notes.Main"))));
        shadowOf(Looper.getMainLooper()).idle();
        CellLayout screen = currentScreen(launcher);
        View shop = screen.getChildAt(0);
        View notes = screen.getChildAt(2);
        // out of the top row, which the delete zone covers while an item is dragged
        drag(launcher, center(notes), cellCenter(screen, 3, 1));
        idle();

        // beside the icon's centre: the shop takes a cell of its own, the notes keep theirs
        drag(launcher, center(shop), new int[] {center(notes)[0] + screen.getCellWidth() / 2 - 4, center(notes)[1]});
        idle();
        CellLayout.LayoutParams cell = (CellLayout.LayoutParams) shop.getLayoutParams();
        assertFalse(cell.cellX == 3 && cell.cellY == 1);
        assertTrue(Arrays.equals(new int[] {2, cell.cellX, cell.cellY}, row(launcher, (ItemInfo) shop.getTag())));
        assertTrue(Arrays.equals(new int[] {2, 3, 1}, row(launcher, (ItemInfo) notes.getTag())));

        // on its centre: a folder with both takes the notes' cell
        drag(launcher, center(shop), center(notes));
        idle();
        assertEquals(Arrays.asList("推荐程序", "文件夹"), titles(screen));
        FolderInfo folder = (FolderInfo) screen.getChildAt(1).getTag();
        assertTrue(Arrays.equals(new int[] {2, 3, 1}, row(launcher, folder)));
        assertEquals(Arrays.asList("推荐程序", "文件夹"), storedTitles(launcher, "container=-100 AND screen=2"));
        assertEquals(Arrays.asList("便签", "新商店"), storedTitles(launcher, "container=?", String.valueOf(folder.itemId)));
    }

    /** With the scene desktop's drop handler, an icon that passes over another and is let go near its centre makes a folder of both. */
    @Test
    public void iconLetGoNearAnotherAfterPassingOverItMakesAFolderWithTheSceneDesktopsHandler() throws Exception {
        Launcher launcher = startHome();
        java.lang.reflect.Field source = Workspace.class.getDeclaredField("dragSource");
        source.setAccessible(true);
        launcher.workspace.dropHelper = new IconDropHandler(launcher.workspace, (DragSource) source.get(launcher.workspace));
        launcher.sendBroadcast(new Intent("com.android.launcher.action.INSTALL_SHORTCUT").putExtra(Intent.EXTRA_SHORTCUT_NAME, "便签")
                .putExtra(Intent.EXTRA_SHORTCUT_INTENT, new Intent().setComponent(new ComponentName("com.example.notes", "com.example.notes.Main"))));
        shadowOf(Looper.getMainLooper()).idle();
        CellLayout screen = currentScreen(launcher);
        View shop = screen.getChildAt(0), notes = screen.getChildAt(2);
        drag(launcher, center(notes), cellCenter(screen, 3, 1));
        idle();

        int[] near = {center(notes)[0] + 10, center(notes)[1]};
        touch(launcher, MotionEvent.ACTION_DOWN, center(shop));
        advance(ViewConfiguration.getLongPressTimeout());
        touch(launcher, MotionEvent.ACTION_MOVE, center(notes));
        touch(launcher, MotionEvent.ACTION_MOVE, near);
        // told of the drag over the desktop, the handler shows near the icon's centre that it will merge
        DragView dragView = launcher.dragController.getDragView();
        launcher.workspace.onDragEnter(null, 0, 0, 0, 0, dragView, shop.getTag());
        launcher.workspace.onDragOver(null, 0, 0, 0, 0, dragView, shop.getTag());
        assertTrue(dragView.isDropping());
        touch(launcher, MotionEvent.ACTION_UP, near);
        idle();
        assertEquals(Arrays.asList("推荐程序", "文件夹"), titles(screen));
        assertEquals(Arrays.asList("便签", "新商店"), storedTitles(launcher, "container=?", String.valueOf(((ItemInfo) screen.getChildAt(1).getTag()).itemId)));
    }

    @Test
    public void dropOnDeleteZoneRemovesItem() throws Exception {
        Launcher launcher = startHome();
        CellLayout screen = currentScreen(launcher);
        View shop = screen.getChildAt(0);
        ItemInfo info = (ItemInfo) shop.getTag();

        touch(launcher, MotionEvent.ACTION_DOWN, center(shop));
        advance(ViewConfiguration.getLongPressTimeout());
        View zone = launcher.findViewById(R.id.workspace_delete_zone);
        assertTrue(zone.isShown());
        touch(launcher, MotionEvent.ACTION_MOVE, new int[] {center(shop)[0], center(zone)[1] + 40});
        touch(launcher, MotionEvent.ACTION_MOVE, center(zone));
        touch(launcher, MotionEvent.ACTION_UP, center(zone));
        idle();

        assertEquals(Arrays.asList("推荐程序"), titles(screen));
        assertEquals(null, row(launcher, info));
        assertFalse(zone.isShown());
    }

    /** A dock item dragged slowly straight up onto a cell lands there: a slow upward drag is no fling into the delete zone. */
    @Test
    public void dockItemDraggedSlowlyUpOntoACellLandsThere() throws Exception {
        Launcher launcher = startHome();
        int[] from = center(((ViewGroup) launcher.dockbar.getChildAt(0)).getChildAt(3)), to = cellCenter(currentScreen(launcher), 3, 1);
        touch(launcher, MotionEvent.ACTION_DOWN, from);
        advance(ViewConfiguration.getLongPressTimeout());
        for (int i = 1; i <= 10; i++) { // about 20 px each 50 ms, as a finger moves
            touch(launcher, MotionEvent.ACTION_MOVE, new int[] {from[0] + (to[0] - from[0]) * i / 10, from[1] + (to[1] - from[1]) * i / 10});
            advance(50);
        }
        touch(launcher, MotionEvent.ACTION_UP, to);
        idle();
        assertEquals(Arrays.asList("浏览器"), storedTitles(launcher, "container=-100 AND screen=2 AND cellX=3 AND cellY=1"));
    }

    /** A dock item flung up into the delete zone is removed as one dropped there, and the next drag moves an icon. */
    @Test
    public void dockItemFlungIntoTheDeleteZoneIsRemovedAndTheNextDragWorks() throws Exception {
        Launcher launcher = startHome();
        CellLayout screen = currentScreen(launcher);
        ViewGroup dock = (ViewGroup) launcher.dockbar.getChildAt(0);
        int[] from = center(dock.getChildAt(3));
        touch(launcher, MotionEvent.ACTION_DOWN, from);
        advance(ViewConfiguration.getLongPressTimeout());
        for (int i = 1; i <= 3; i++) { // 40 px a frame
            touch(launcher, MotionEvent.ACTION_MOVE, new int[] {from[0], from[1] - 40 * i});
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
        }
        touch(launcher, MotionEvent.ACTION_UP, new int[] {from[0], from[1] - 120});
        advance(1000);
        assertEquals(Arrays.asList("拨号", "短信", "联系人"), titles(dock));
        assertEquals(Arrays.asList(), storedTitles(launcher, "title=?", "浏览器"));
        drag(launcher, center(screen.getChildAt(0)), cellCenter(screen, 3, 1));
        idle();
        assertEquals(Arrays.asList("新商店"), storedTitles(launcher, "container=-100 AND screen=2 AND cellX=3 AND cellY=1"));
    }

    /** A dock item dragged over the desktop into the delete zone is removed and leaves no icon on the desktop. */
    @Test
    public void dockItemDraggedOverTheDesktopIntoTheDeleteZoneLeavesNoIconThere() throws Exception {
        Launcher launcher = startHome();
        CellLayout screen = currentScreen(launcher);
        int[] from = center(((ViewGroup) launcher.dockbar.getChildAt(0)).getChildAt(3));
        touch(launcher, MotionEvent.ACTION_DOWN, from);
        advance(ViewConfiguration.getLongPressTimeout());
        int[] to = center(launcher.findViewById(R.id.workspace_delete_zone));
        for (int i = 1; i <= 20; i++) {
            touch(launcher, MotionEvent.ACTION_MOVE, new int[] {from[0] + (to[0] - from[0]) * i / 20, from[1] + (to[1] - from[1]) * i / 20});
            advance(50);
        }
        touch(launcher, MotionEvent.ACTION_UP, to);
        idle();
        assertEquals(Arrays.asList("新商店", "推荐程序"), titles(screen));
        assertEquals(Arrays.asList(), storedTitles(launcher, "title=?", "浏览器"));
    }

    @Test
    public void longPressOnEmptyCellOpensEditModeThatAddsAFolder() throws Exception {
        Launcher launcher = startHome();
        CellLayout screen = currentScreen(launcher);
        touch(launcher, MotionEvent.ACTION_DOWN, cellCenter(screen, 2, 1));
        advance(ViewConfiguration.getLongPressTimeout());
        touch(launcher, MotionEvent.ACTION_UP, cellCenter(screen, 2, 1));
        advance(500);

        assertTrue(launcher.workspace.isOnSpringMode());
        assertTrue(launcher.editView.isShown());
        assertFalse(launcher.dockbar.isShown());

        tap(launcher, launcher.editView.findViewById(R.id.launcher_edit_add_btn));
        advance(500);
        ViewGroup page = (ViewGroup) ((ViewGroup) launcher.editView.findViewById(R.id.launcher_edit_sliding_view)).getChildAt(0);
        // The add page: applications, folder, shortcuts of the launcher and of the system, ...
        assertEquals(4, page.getChildCount());
        tap(launcher, page.getChildAt(1));
        advance(1000);
        idle();

        View folder = screen.getChildAt(screen.getChildCount() - 1);
        assertTrue(folder.getTag() instanceof FolderInfo);
        assertTrue(row(launcher, (ItemInfo) folder.getTag()) != null);

        // leaving edit mode shows the dock again
        launcher.workspace.exitSpringMode();
        advance(1000);
        assertTrue(launcher.dockbar.isShown());
    }

    @Test
    public void swipeUpRunsTheApplicationChosenForTheGesture() throws Exception {
        Launcher launcher = startHome();
        Intent notes = new Intent(Intent.ACTION_MAIN).setComponent(new ComponentName("com.example.notes", "com.example.notes.Main"));
        ShortcutInfo2 app = new ShortcutInfo2();
        app.title = "便签";
        app.intent = notes;
        PersonalSettings.getInstance().setGestureUp(1);
        PersonalSettings.getInstance().setGestureUpApp(new SerializableAppInfo(app));

        int[] from = cellCenter(currentScreen(launcher), 2, 2);
        touch(launcher, MotionEvent.ACTION_DOWN, from);
        for (int dy = 20; dy <= 100; dy += 20) {
            touch(launcher, MotionEvent.ACTION_MOVE, new int[] {from[0], from[1] - dy});
        }
        touch(launcher, MotionEvent.ACTION_UP, new int[] {from[0], from[1] - 100});

        Intent started = shadowOf(launcher).getNextStartedActivity();
        assertEquals(notes.getComponent(), started.getComponent());
    }

    /** A recommended application of the default layout that is not installed is offered for download. */
    @Test
    @Config(qualifiers = "zh-rCN-xlarge-land-mdpi")
    public void tapOnRecommendedAppNotInstalledOffersItsDownload() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        Launcher launcher = startHome();
        CellLayout screen = currentScreen(launcher);
        tap(launcher, screen.getChildAt(titles(screen).indexOf(launcher.getString(R.string.recommend_pandaspace))));
        Dialog offer = ShadowDialog.getLatestDialog();
        assertTrue(offer.isShowing());
        assertEquals(launcher.getString(R.string.recommend_desc_pandaspace), ((TextView) offer.findViewById(R.id.common_dialog_content)).getText().toString());
    }

    @Test
    public void updatedAppShowsItsNewNameOnTheHomeScreen() throws Exception {
        DrawerTesting.installApp("com.example.notes", "便签", 0);
        Launcher launcher = startHome();
        ShortcutInfo2 notes = new ShortcutInfo2();
        notes.setComponentAndIntent(new ComponentName("com.example.notes", "com.example.notes.Main"));
        notes.title = "便签";
        launcher.workspace.addItemAt(notes, 0, 0);

        // the update gives the app another name
        Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
        shadowOf(launcher.getPackageManager()).removeResolveInfosForIntent(main, "com.example.notes");
        DrawerTesting.installApp("com.example.notes", "记事本", 0);
        shadowOf(launcher.getPackageManager()).addResolveInfoForIntent(new Intent(main).setPackage("com.example.notes"),
                launcher.getPackageManager().queryIntentActivities(main, 0).get(0));
        new ApplicationChangeReceiver().onReceive(launcher, new Intent(Intent.ACTION_PACKAGE_ADDED,
                Uri.parse("package:com.example.notes")).putExtra(Intent.EXTRA_REPLACING, true));
        idle();
        assertEquals("记事本", String.valueOf(notes.title));
        // its row is rewritten, so the new name stays after a restart
        assertEquals(Arrays.asList("记事本"), storedTitles(launcher, "_id=?", String.valueOf(notes.itemId)));
    }

    /** An update of an app with two launcher activities keeps the dock's shortcut to one of them. */
    @Test
    public void updatedAppWithTwoActivitiesKeepsItsDockShortcut() throws Exception {
        DrawerTesting.installApp("com.example.notes", "便签", 0);
        Launcher launcher = startHome();
        ShortcutInfo2 notes = new ShortcutInfo2();
        notes.setComponentAndIntent(new ComponentName("com.example.notes", "com.example.notes.Main"));
        notes.title = "便签";
        DockbarCellLayout dock = (DockbarCellLayout) launcher.dockbar.getChildAt(0);
        dock.addCell(LiveFolderHelper.createDockbarCell(launcher, notes), 4, 0, 1, 1);

        // the update adds a second launcher activity
        Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
        ResolveInfo first = launcher.getPackageManager().queryIntentActivities(main, 0).get(0);
        ResolveInfo second = new ResolveInfo(first);
        second.activityInfo = new ActivityInfo(first.activityInfo);
        second.activityInfo.name = "com.example.notes.List";
        for (ResolveInfo info : new ResolveInfo[] {first, second}) {
            shadowOf(launcher.getPackageManager()).addResolveInfoForIntent(new Intent(main).setPackage("com.example.notes"), info);
        }
        new ApplicationChangeReceiver().onReceive(launcher, new Intent(Intent.ACTION_PACKAGE_ADDED,
                Uri.parse("package:com.example.notes")).putExtra(Intent.EXTRA_REPLACING, true));
        idle();
        assertEquals(Arrays.asList("拨号", "短信", "联系人", "浏览器", "便签"), titles(dock));
    }

    @Test
    public void swipeDownDropsTheTopMenuOfRunningAppsAndSwitches() throws Exception {
        Launcher launcher = startHome();
        int[] from = cellCenter(currentScreen(launcher), 2, 1);
        touch(launcher, MotionEvent.ACTION_DOWN, from);
        for (int dy = 20; dy <= 100; dy += 20) {
            touch(launcher, MotionEvent.ACTION_MOVE, new int[] {from[0], from[1] + dy});
        }
        touch(launcher, MotionEvent.ACTION_UP, new int[] {from[0], from[1] + 100});

        PopupWindow menu = shadowOf(launcher.getApplication()).getLatestPopupWindow();
        assertTrue(menu.isShowing());
        assertTrue(menu.getContentView().findViewById(R.id.toggle_switch_grid).isShown());
        // the brightness and the volume bars share the row
        assertTrue(menu.getContentView().findViewById(R.id.volume_seekbar).getWidth() > 0);
    }

    /** The page right of the first one holds the shortcuts of the app market and of the personal center. */
    @Test
    public void newDesktopShortcutsOpenTheAppMarketAndThePersonalCenter() throws Exception {
        Launcher launcher = startHome();
        int[] from = cellCenter(currentScreen(launcher), 3, 2);
        touch(launcher, MotionEvent.ACTION_DOWN, from);
        for (int dx = 40; dx <= 200; dx += 40) {
            touch(launcher, MotionEvent.ACTION_MOVE, new int[] {from[0] - dx, from[1]});
        }
        touch(launcher, MotionEvent.ACTION_UP, new int[] {from[0] - 200, from[1]});
        // the page scrolls on as the screen draws its frames
        for (int i = 0; i < 20; i++) {
            advance(50);
            launcher.workspace.computeScroll();
        }
        CellLayout screen = currentScreen(launcher);
        assertEquals(Arrays.asList("装机必备", "热门游戏", "每日新鲜事"), titles(screen));

        tap(launcher, screen.getChildAt(0));
        Intent need = shadowOf(launcher).getNextStartedActivity();
        assertEquals(AppMarketSubjectActivity.class.getName(), need.getComponent().getClassName());
        assertEquals(1, need.getIntExtra("one_key_type", 0));
        tap(launcher, screen.getChildAt(1));
        assertEquals(2, shadowOf(launcher).getNextStartedActivity().getIntExtra("one_key_type", 0));
        tap(launcher, screen.getChildAt(2));
        assertEquals(PersonalCenterActivity.class.getName(), shadowOf(launcher).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void tapOnDockItemOpensIt() throws Exception {
        Launcher launcher = startHome();
        ViewGroup dock = (ViewGroup) launcher.dockbar.getChildAt(0);
        tap(launcher, dock.getChildAt(3));

        // the dock's item hands its intent to the system, which resolves the browser
        Intent started = shadowOf(launcher).getNextStartedActivity();
        AppResolverSelectActivity resolver = Robolectric.buildActivity(AppResolverSelectActivity.class, started).create().get();
        Intent browser = shadowOf(resolver).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, browser.getAction());
        assertEquals("http://www.google.com", browser.getDataString());
        assertEquals(null, browser.getComponent());
        assertTrue(resolver.isFinishing());
    }
}
