/*
 * Drives the launcher's edit mode through touches and simulated time, using LauncherTest's home
 * launcher and its touch, tap, advance and idle helpers. The static helpers open edit mode by
 * long-pressing an empty cell, read the edit pane's first page, add items, and read the current
 * screen's last child once its drop animation is over. row reads back an item's stored favorites
 * row as screen and cell, or null once it is gone. Pickers, icon replace, rename and widget picks
 * are played by taking the intent started for result and feeding a reply back through the
 * launcher's shadow.
 */
package com.nd.hilauncherdev.launcher;

import static com.nd.hilauncherdev.launcher.LauncherTest.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.app.WallpaperManager;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProviderInfo;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.nd.android.pandahome.hd.R;
import com.nd.hilauncherdev.app.activity.AppRenameActivity;
import com.nd.hilauncherdev.drawer.DrawerTesting;
import com.nd.hilauncherdev.drawer.item.WidgetItem;
import com.nd.hilauncherdev.drawer.view.DrawerMainView;
import com.nd.hilauncherdev.framework.transition.StateHolder;
import com.nd.hilauncherdev.launcher.edit.LauncherEditView;
import com.nd.hilauncherdev.launcher.edit.PickShortcutActivity;
import com.nd.hilauncherdev.launcher.edit.menu.item.ActionItem;
import com.nd.hilauncherdev.launcher.edit.menu.item.AppItem;
import com.nd.hilauncherdev.myphone.font.activity.FontMainActivity;
import com.nd.hilauncherdev.myphone.myring.online.OnLineRingActivity;
import com.nd.hilauncherdev.myphone.mywallpaper.util.WallPaperStorage;
import com.nd.hilauncherdev.settings.PersonalSettings;
import com.nd.hilauncherdev.theme.ThemeManager;
import com.nd.hilauncherdev.theme.ThemeTestSupport;
import com.nd.hilauncherdev.theme.iconreplace.IconReplaceActivity;
import com.nd.hilauncherdev.theme.util.ThemeUtils;
import com.nd.hilauncherdev.widget.shop.view.WidgetShopActivity;
import com.nd.hilauncherdev.widget.powerwidget.PowerWidgetView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Edit mode, opened by a long press on an empty cell: the add page's applications and shortcuts,
 * system widgets, the theme and wallpaper pages, the screen effects, and the screen preview.
 */
@RunWith(RobolectricTestRunner.class)
public class LauncherEditTest {

    /**
     * Long-presses cell (2, 1) of the current screen, which the default layout leaves empty.
     * Holding past the long-press timeout before the up makes it a long press, and the last 500 ms
     * let the edit pane open.
     */
    static void openEditMode(Launcher launcher) {
        int[] cell = cellCenter(currentScreen(launcher), 2, 1);
        touch(launcher, MotionEvent.ACTION_DOWN, cell);
        advance(ViewConfiguration.getLongPressTimeout());
        touch(launcher, MotionEvent.ACTION_UP, cell);
        advance(500);
    }

    /** The first page of items that the edit view shows. */
    static ViewGroup editPage(Launcher launcher) {
        // Every edit pane page lives in launcher_edit_sliding_view; only child 0 is read, so items
        // on later pages are not seen here.
        return (ViewGroup) ((ViewGroup) launcher.editView.findViewById(R.id.launcher_edit_sliding_view)).getChildAt(0);
    }

    /**
     * Each child must contain an le_menu_text TextView; a child without one throws a
     * NullPointerException.
     */
    static List<String> itemTitles(ViewGroup page) {
        List<String> titles = new ArrayList<String>();
        for (int i = 0; i < page.getChildCount(); i++) {
            titles.add(((TextView) page.getChildAt(i).findViewById(R.id.le_menu_text)).getText().toString());
        }
        return titles;
    }

    /**
     * Enters edit mode, then switches the pane to its add tab.
     */
    static ViewGroup openAddPage(Launcher launcher) {
        openEditMode(launcher);
        tap(launcher, launcher.editView.findViewById(R.id.launcher_edit_add_btn));
        advance(500);
        return editPage(launcher);
    }

    /** The item that was added last to the screen, after its drop animation ended. */
    static ShortcutInfo2 lastAdded(CellLayout screen) {
        // Waits out the drop animation; the newest item is taken to be the screen's last child.
        advance(1000);
        return (ShortcutInfo2) screen.getChildAt(screen.getChildCount() - 1).getTag();
    }

    @Test
    public void shortcutPageAddsTheLaunchersOwnShortcut() throws Exception {
        Launcher launcher = startHome();
        CellLayout screen = currentScreen(launcher);
        ViewGroup page = openAddPage(launcher);
        // Position 3 is the launcher's own shortcuts.
        assertEquals(Arrays.asList("程序", "文件夹", "系统快捷", "桌面快捷"), itemTitles(page));
        tap(launcher, page.getChildAt(3));
        advance(500);
        // The pane's top button now names that list.
        assertEquals(launcher.getString(R.string.edit_title_shortcut91),
                ((TextView) launcher.editView.findViewById(R.id.launcher_edit_widget_top_btn)).getText().toString());

        View first = editPage(launcher).getChildAt(0);
        // The item's tag carries the title and launcher intent that the added shortcut must copy.
        AppItem item = (AppItem) first.getTag();
        tap(launcher, first);
        ShortcutInfo2 info = lastAdded(screen);
        assertEquals(item.title, String.valueOf(info.title));
        assertEquals(item.launcherInfo.intent.getComponent(), info.intent.getComponent());
        // The new shortcut also has a stored row.
        assertTrue(row(launcher, info) != null);
    }

    /** Adds the installed application of that title from the add page's applications. */
    static ShortcutInfo2 addApp(Launcher launcher, String title) throws Exception {
        // Position 0 lists the installed applications; the extra second and idle let that list
        // load.
        tap(launcher, openAddPage(launcher).getChildAt(0));
        advance(1000);
        idle();
        ViewGroup apps = editPage(launcher);
        // The title must be on the first page, because indexOf otherwise gives -1 and
        // getChildAt(-1) gives null.
        tap(launcher, apps.getChildAt(itemTitles(apps).indexOf(title)));
        return lastAdded(currentScreen(launcher));
    }

    @Test
    public void appsPageAddsTheChosenApplicationInTheFirstFreeCell() throws Exception {
        // Installed with install time 0.
        DrawerTesting.installApp("com.example.notes", "便签", 0);
        Launcher launcher = startHome();
        ShortcutInfo2 info = addApp(launcher, "便签");
        assertEquals("便签", String.valueOf(info.title));
        // the default layout fills the bottom row only, so the first free cell is the top left one
        assertTrue(Arrays.equals(new int[] {2, 0, 0}, row(launcher, info)));
    }

    /** A drawer item for which no view is made adds nothing to the screen, and nothing breaks. */
    @Test
    public void drawerItemWithoutAViewAddsNothing() throws Exception {
        Launcher launcher = startHome();
        CellLayout screen = currentScreen(launcher);
        int children = screen.getChildCount();
        WidgetItem widget = new WidgetItem();
        // The item type number is used as given, and the key names no widget the launcher can
        // build.
        widget.itemType = 2023;
        widget.setWidgetKey("widget_unknown");
        // findVacantArea(1, 1) supplies a free one-cell place.
        LauncherAddUtils.addDrawerItemToWorkspace(launcher, launcher.workspace.findVacantArea(1, 1), widget);
        // Nothing was added, so the child count is unchanged.
        assertEquals(children, screen.getChildCount());
    }

    /** A drawer shortcut goes to the free cell found for it, on the screen and in its stored row. */
    @Test
    public void drawerShortcutTakesTheFreeCellFoundForIt() throws Exception {
        Launcher launcher = startHome();
        WidgetItem widget = new WidgetItem();
        widget.itemType = 2023;
        widget.setWidgetKey("widget_check_points");
        // The found place carries screen, cellX and cellY. The same values must appear both in the
        // view's layout params and in the stored row.
        DragSource place = launcher.workspace.findVacantArea(1, 1);
        LauncherAddUtils.addDrawerItemToWorkspace(launcher, place, widget);
        CellLayout screen = currentScreen(launcher);
        ShortcutInfo2 info = lastAdded(screen);
        CellLayout.LayoutParams cell = (CellLayout.LayoutParams) screen.getChildAt(screen.getChildCount() - 1).getLayoutParams();
        // A one-cell item, spanning 1 by 1 at the found cell.
        assertTrue(Arrays.equals(new int[] {place.cellX, place.cellY, 1, 1}, new int[] {cell.cellX, cell.cellY, cell.spanX, cell.spanY}));
        assertTrue(Arrays.equals(new int[] {place.screen, place.cellX, place.cellY}, row(launcher, info)));
    }

    /** Long-presses the icon; gives the shortcut menu's buttons, each of whose words stays on one line. */
    static ViewGroup longPressMenu(Launcher launcher, View icon) {
        touch(launcher, MotionEvent.ACTION_DOWN, center(icon));
        advance(ViewConfiguration.getLongPressTimeout());
        touch(launcher, MotionEvent.ACTION_UP, center(icon));
        // The menu is the application's latest popup window, whose content view holds the buttons.
        ViewGroup buttons = (ViewGroup) shadowOf(launcher.getApplication()).getLatestPopupWindow().getContentView();
        for (int i = 0; i < buttons.getChildCount(); i++) {
            TextView button = (TextView) buttons.getChildAt(i);
            // Hidden buttons are skipped; a visible one must be laid out wider than 0 with its
            // text on one line.
            assertTrue(button.getVisibility() != View.VISIBLE || button.getWidth() > 0 && button.getLineCount() == 1);
        }
        return buttons;
    }

    /** Long-presses the icon and picks a plain icon of that colour in the icon replace screen. */
    static void replaceIcon(Launcher launcher, View icon, int color) {
        View button = longPressMenu(launcher, icon).findViewById(R.id.btn_replace_icon);
        // Replace is offered for this item.
        assertEquals(View.VISIBLE, button.getVisibility());
        button.performClick();
        ShadowActivity.IntentForResult pick = shadowOf(launcher).getNextStartedActivityForResult();
        assertEquals(IconReplaceActivity.class.getName(), pick.intent.getComponent().getClassName());
        // A 48 by 48 bitmap filled with one colour, so any pixel read back, such as (0, 0), is
        // that colour.
        Bitmap picked = Bitmap.createBitmap(48, 48, Bitmap.Config.ARGB_8888);
        picked.eraseColor(color);
        // The reply carries the bitmap under "icon" with "isDefault" false.
        shadowOf(launcher).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().putExtra("icon", picked).putExtra("isDefault", false));
    }

    static int storedIconColor(Launcher launcher, ItemInfo info) {
        // Reads the icon column of the item's favorites row by its _id.
        Cursor c = launcher.getContentResolver().query(FavoritesContract.notifyUri, new String[] {"icon"},
                "_id=?", new String[] {String.valueOf(info.itemId)}, null);
        // The result of moveToFirst is not checked, so with no row getBlob throws.
        c.moveToFirst();
        byte[] png = c.getBlob(0);
        c.close();
        // Decodes the stored PNG and returns its top-left pixel, so the stored icon is checked as
        // well as the one in memory.
        return BitmapFactory.decodeByteArray(png, 0, png.length).getPixel(0, 0);
    }

    /** Out of edit mode a long press offers to replace an application's icon, on the home screen and in a folder, where it renames it too. */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void longPressMenuReplacesTheIconAndRenamesInAFolder() throws Exception {
        DrawerTesting.installApp("com.example.notes", "便签", 0);
        Launcher launcher = startHome();
        ShortcutInfo2 info = addApp(launcher, "便签");
        // Leaving edit mode makes the next long press open the item menu.
        launcher.workspace.exitSpringMode();
        advance(500);
        CellLayout screen = currentScreen(launcher);
        View icon = screen.getChildAt(screen.getChildCount() - 1);
        replaceIcon(launcher, icon, Color.RED);
        assertEquals(Color.RED, info.icon.getPixel(0, 0));
        assertEquals(Color.RED, storedIconColor(launcher, info));

        // Child 1 of the default screen is taken to be a folder.
        View folder = screen.getChildAt(1);
        // Dropping the icon on the folder moves the app into it; idle runs the posted work.
        drag(launcher, center(icon), center(folder));
        idle();
        tap(launcher, folder);
        // Tapping opens the folder panel, and the second lets it open.
        advance(1000);
        // the folder's page boxes each item's view; the added app comes after the folder's own
        ViewGroup page = (ViewGroup) launcher.getFolderPanel().getFolderView().getSlidingView().getChildAt(0);
        // The app added last sits in the page's last cell, whose first child is the icon.
        View inFolder = ((ViewGroup) page.getChildAt(page.getChildCount() - 1)).getChildAt(0);
        replaceIcon(launcher, inFolder, Color.BLUE);
        assertEquals(Color.BLUE, info.icon.getPixel(0, 0));
        // The replace also reaches the stored row of an item in a folder.
        assertEquals(Color.BLUE, storedIconColor(launcher, info));

        ViewGroup menu = longPressMenu(launcher, inFolder);
        // the item is removed from where it lies, folder, screen or dock alike
        assertEquals("删除", ((TextView) menu.findViewById(R.id.btn_item_info_remove_folder)).getText().toString());
        // Rename starts AppRenameActivity for result. The test builds that activity from the same
        // intent, types a name, and relays its result code and intent back.
        menu.findViewById(R.id.btn_item_info_rename).performClick();
        ShadowActivity.IntentForResult rename = shadowOf(launcher).getNextStartedActivityForResult();
        AppRenameActivity renameScreen = Robolectric.buildActivity(AppRenameActivity.class, rename.intent).setup().get();
        ((TextView) renameScreen.findViewById(R.id.app_rename_input)).setText("记事");
        renameScreen.findViewById(R.id.app_rename_ok).performClick();
        shadowOf(launcher).receiveResult(rename.intent, shadowOf(renameScreen).getResultCode(), shadowOf(renameScreen).getResultIntent());
        assertEquals("记事", String.valueOf(info.title));
        Cursor c = launcher.getContentResolver().query(FavoritesContract.notifyUri, new String[] {"title"},
                "_id=?", new String[] {String.valueOf(info.itemId)}, null);
        // The new title is stored too.
        assertTrue(c.moveToFirst() && "记事".equals(c.getString(0)));
        c.close();
    }

    @Test
    public void systemShortcutIsPickedAndAdded() throws Exception {
        Launcher launcher = startHome();
        CellLayout screen = currentScreen(launcher);
        // Position 2 is the system shortcuts, which start PickShortcutActivity for result.
        tap(launcher, openAddPage(launcher).getChildAt(2));
        advance(500);
        ShadowActivity.IntentForResult pick = shadowOf(launcher).getNextStartedActivityForResult();
        assertEquals(PickShortcutActivity.class.getName(), pick.intent.getComponent().getClassName());

        // the picker lists the activities that create shortcuts, and hands back the chosen one
        ComponentName creator = new ComponentName("com.example.notes", "com.example.notes.NewNote");
        // The creator activity and its ACTION_CREATE_SHORTCUT filter are registered before the
        // picker is built, so its list includes them.
        shadowOf(launcher.getPackageManager()).addActivityIfNotPresent(creator);
        shadowOf(launcher.getPackageManager()).addIntentFilterForActivity(creator, new IntentFilter(Intent.ACTION_CREATE_SHORTCUT));
        PickShortcutActivity picker = Robolectric.buildActivity(PickShortcutActivity.class, pick.intent).setup().get();
        ListView list = findList(picker.getWindow().getDecorView());
        // Clicking position 0 picks the creator.
        list.performItemClick(list.getChildAt(0), 0, 0);
        Intent chosen = shadowOf(picker).getResultIntent();
        assertEquals(creator, chosen.getComponent());

        // Once relayed, the pick makes the launcher start the creator for result.
        shadowOf(launcher).receiveResult(pick.intent, Activity.RESULT_OK, chosen);
        ShadowActivity.IntentForResult create = shadowOf(launcher).getNextStartedActivityForResult();
        assertEquals(creator, create.intent.getComponent());
        Intent note = new Intent(Intent.ACTION_VIEW).setComponent(new ComponentName("com.example.notes", "com.example.notes.Note"));
        // The creator's reply gives the shortcut's intent and name, and the shortcut lands on the
        // current screen.
        shadowOf(launcher).receiveResult(create.intent, Activity.RESULT_OK, new Intent()
                .putExtra(Intent.EXTRA_SHORTCUT_INTENT, note).putExtra(Intent.EXTRA_SHORTCUT_NAME, "新便签"));
        idle();
        ShortcutInfo2 info = lastAdded(screen);
        assertEquals("新便签", String.valueOf(info.title));
        assertEquals(note.getComponent(), info.intent.getComponent());
        assertTrue(row(launcher, info) != null);
    }

    /** Backing out of the system shortcut picker leaves edit mode taking taps. */
    @Test
    public void editModeTakesTapsAfterTheShortcutPickIsCancelled() throws Exception {
        Launcher launcher = startHome();
        tap(launcher, openAddPage(launcher).getChildAt(2));
        ShadowActivity.IntentForResult pick = shadowOf(launcher).getNextStartedActivityForResult();
        // The pick is answered late, after 2.5 s, as cancelled.
        advance(2500);
        shadowOf(launcher).receiveResult(pick.intent, Activity.RESULT_CANCELED, null);
        launcher.workspace.exitSpringMode();
        advance(500);
        // Opening the add page again must still reach the picker, which shows that edit mode took
        // the tap.
        tap(launcher, openAddPage(launcher).getChildAt(2));
        assertEquals(PickShortcutActivity.class.getName(),
                shadowOf(launcher).getNextStartedActivityForResult().intent.getComponent().getClassName());
    }

    /**
     * Depth-first search in child order; returns the first ListView met, or null when the tree
     * holds none.
     */
    static ListView findList(View v) {
        if (v instanceof ListView) {
            return (ListView) v;
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                ListView list = findList(((ViewGroup) v).getChildAt(i));
                if (list != null) {
                    return list;
                }
            }
        }
        return null;
    }

    @Test
    public void themePageAppliesTheChosenTheme() throws Exception {
        // The theme package's config gives the name 蓝色, the English name Blue and the id_flag
        // blue_1.
        ThemeTestSupport.mountStorage();
        File pack = ThemeTestSupport.themePackage("blue.apt", "<theme-config name=\"蓝色\" en_name=\"Blue\" id_flag=\"blue_1\"/>");
        ThemeManager.installAptTheme(pack.getAbsolutePath());
        Launcher launcher = startHome();
        openEditMode(launcher);
        tap(launcher, launcher.editView.findViewById(R.id.launcher_edit_individal_btn));
        advance(500);
        // Position 0 opens the themes.
        assertEquals(Arrays.asList("主题", "壁纸", "字体", "铃声"), itemTitles(editPage(launcher)));
        tap(launcher, editPage(launcher).getChildAt(0));
        advance(1000);

        ViewGroup page = editPage(launcher);
        List<String> themes = itemTitles(page);
        // The installed theme comes last, listed as Blue.
        assertEquals("Blue", themes.get(themes.size() - 1));
        // the theme's name shows under its picture
        assertTrue(page.getChildAt(themes.size() - 1).findViewById(R.id.le_menu_text).getHeight() > 0);
        tap(launcher, page.getChildAt(themes.size() - 1));
        advance(500);
        // the theme is applied once the user confirms it
        ShadowDialog.getLatestDialog().findViewById(R.id.positive_button).performClick();
        advance(1000);
        idle();
        // The applied theme's id is read back as "blue 1".
        assertEquals("blue 1", ThemeUtils.getCurrentThemeId(launcher));
    }

    @Test
    public void individualPageOpensTheFontsAndTheRings() throws Exception {
        Launcher launcher = startHome();
        openEditMode(launcher);
        tap(launcher, launcher.editView.findViewById(R.id.launcher_edit_individal_btn));
        advance(500);
        // Positions 2 and 3 of the individual tab open the fonts and the rings.
        tap(launcher, editPage(launcher).getChildAt(2));
        assertEquals(FontMainActivity.class.getName(), shadowOf(launcher).getNextStartedActivity().getComponent().getClassName());
        tap(launcher, editPage(launcher).getChildAt(3));
        assertEquals(OnLineRingActivity.class.getName(), shadowOf(launcher).getNextStartedActivity().getComponent().getClassName());
    }

    /** Taps a picture of the wallpaper page and waits until the background thread has set it. */
    static void setWallpaper(Launcher launcher, View picture) throws InterruptedException {
        // Tapping starts setting the wallpaper; after two seconds the latest dialog is its
        // progress dialog.
        tap(launcher, picture);
        advance(2000);
        Dialog progress = ShadowDialog.getLatestDialog();
        // Polls at most 1000 times, 10 ms apart (about 10 s), idling the main looper each turn so
        // the background thread's posted finish can close the dialog. If the dialog never closes,
        // the loop just ends and the caller's checks fail.
        for (int i = 0; i < 1000 && progress.isShowing(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    @Test
    public void wallpaperPageSetsThePictureEachTimeItIsTapped() throws Exception {
        ThemeTestSupport.mountStorage();
        // Files.copy throws when a.png already exists, so the wallpaper folder must not hold one
        // yet.
        Files.copy(new File("src/main/res/drawable/drawer.png").toPath(), new File(WallPaperStorage.getWallpaperDir(), "a.png").toPath());
        Launcher launcher = startHome();
        WallpaperManager wallpaper = WallpaperManager.getInstance(launcher);
        // Each set raises the system wallpaper id by one, from first to first + 1 and then first +
        // 2.
        int first = wallpaper.getWallpaperId(WallpaperManager.FLAG_SYSTEM);
        openEditMode(launcher);
        tap(launcher, launcher.editView.findViewById(R.id.launcher_edit_individal_btn));
        advance(500);
        tap(launcher, editPage(launcher).getChildAt(1));
        advance(1000);
        // the shop, live wallpapers and the like come first, then the pictures of the wallpaper folder
        assertEquals(Arrays.asList("在线壁纸", "本地壁纸", "动态壁纸", "一键壁纸"), itemTitles(editPage(launcher)).subList(0, 4));
        // The first picture follows the four fixed entries, at position 4.
        View picture = editPage(launcher).getChildAt(4);
        assertTrue(((ActionItem) picture.getTag()).path.endsWith("/a.png"));

        setWallpaper(launcher, picture);
        assertEquals(first + 1, wallpaper.getWallpaperId(WallpaperManager.FLAG_SYSTEM));
        setWallpaper(launcher, picture);
        assertEquals(first + 2, wallpaper.getWallpaperId(WallpaperManager.FLAG_SYSTEM));
    }

    @Test
    public void effectPageSetsTheScreenEffect() throws Exception {
        Launcher launcher = startHome();
        // Opens edit mode straight on the effect page.
        launcher.workspace.startEditMode("effect");
        advance(1000);
        ViewGroup page = editPage(launcher);
        assertEquals(Arrays.asList("默认", "翻转", "立方体", "旋转", "层叠"), itemTitles(page));
        // Position 2 is 立方体.
        tap(launcher, page.getChildAt(2));
        advance(2000);
        // The effect is stored as its position, 2, and the transition mode matches it.
        assertEquals(2, PersonalSettings.getInstance().getScreenEffects());
        assertEquals(2, StateHolder.getMode());
        // the screens scroll to a neighbour to show the effect, and come back
        assertEquals(2, launcher.workspace.getCurrentScreen());
        // The chosen effect shows its selected mark.
        assertEquals(View.VISIBLE, page.getChildAt(2).findViewById(R.id.item_image_selected).getVisibility());
    }

    static ViewGroup previewCells(Launcher launcher) {
        // The preview's cells are the children of preview_workspace's first child, one per screen
        // and then the add cell.
        return (ViewGroup) ((ViewGroup) launcher.getPreviewManager().contentView.findViewById(R.id.preview_workspace)).getChildAt(0);
    }

    @Test
    public void screenPreviewAddsMovesAndRemovesScreens() throws Exception {
        Launcher launcher = startHome();
        launcher.getPreviewManager().show(0);
        advance(1000);
        // five screens and the cell that adds one
        assertEquals(6, previewCells(launcher).getChildCount());

        // Cell 5 is the add cell; tapping it adds a sixth screen and a new add cell after it.
        tap(launcher, previewCells(launcher).getChildAt(5));
        advance(1000);
        assertEquals(6, launcher.workspace.getChildCount());
        assertEquals(7, previewCells(launcher).getChildCount());

        View third = launcher.workspace.getChildAt(3);
        // Dragging preview cell 3 onto cell 4 moves screen 3 to index 4.
        drag(launcher, center(previewCells(launcher).getChildAt(3)), center(previewCells(launcher).getChildAt(4)));
        advance(1000);
        assertTrue(launcher.workspace.getChildAt(4) == third);
        // The default screen stays at index 2, which the move does not reach.
        assertEquals(2, launcher.workspace.getDefaultScreen());

        // Removing preview cell 5 removes the screen just added, and the new count is written to
        // ScreenConfig too.
        tap(launcher, previewCells(launcher).getChildAt(5).findViewById(R.id.cell_remove));
        advance(1000);
        assertEquals(5, launcher.workspace.getChildCount());
        assertEquals(5, com.nd.hilauncherdev.kitset.ScreenConfig.getScreenCount(launcher));
    }

    @Test
    public void removingAScreenBeforeTheCurrentLastOneKeepsThatScreenCurrent() throws Exception {
        Launcher launcher = startHome();
        launcher.getPreviewManager().show(0);
        advance(1000);
        // Adds a second screen; after the first add, the add cell moved from 5 to 6.
        tap(launcher, previewCells(launcher).getChildAt(5));
        advance(1000);
        tap(launcher, previewCells(launcher).getChildAt(6));
        advance(1000);
        assertEquals(7, launcher.workspace.getChildCount());
        View last = launcher.workspace.getChildAt(6);
        // The last screen, index 6, is made current.
        launcher.workspace.setCurrentScreen(6);

        // Removing screen 5, which lies before the current one, shifts the current index from 6 to
        // 5.
        tap(launcher, previewCells(launcher).getChildAt(5).findViewById(R.id.cell_remove));
        advance(1000);
        assertEquals(6, launcher.workspace.getChildCount());
        // The screen shown is still the same view, not whichever view now sits at the old index.
        assertTrue(launcher.workspace.getChildAt(launcher.workspace.getCurrentScreen()) == last);
    }

    /** Titles of the items on every page of the edit view: menu entries, then widgets with their size. */
    static List<String> allTitles(Launcher launcher) {
        List<String> titles = new ArrayList<String>();
        ViewGroup pages = (ViewGroup) launcher.editView.findViewById(R.id.launcher_edit_sliding_view);
        for (int p = 0; p < pages.getChildCount(); p++) {
            ViewGroup page = (ViewGroup) pages.getChildAt(p);
            for (int i = 0; i < page.getChildCount(); i++) {
                // Widget items show their title in le_widget_title and menu entries in text; a
                // child with neither throws a NullPointerException.
                TextView title = (TextView) page.getChildAt(i).findViewById(R.id.le_widget_title);
                titles.add((title != null ? title : (TextView) page.getChildAt(i).findViewById(R.id.text)).getText().toString());
            }
        }
        return titles;
    }

    @Test
    public void widgetPageOffersTheLaunchersOwnWidgetsAndAddsTheBatteryInTheChosenSize() throws Exception {
        Launcher launcher = startHome();
        CellLayout screen = currentScreen(launcher);
        openEditMode(launcher);
        List<String> titles = allTitles(launcher);
        // The titles include the system widget entry, the battery and cleaner entries, and the
        // launcher's widgets with their sizes.
        assertTrue(titles.containsAll(Arrays.asList("系统小部件", "电量管理", "一键清理", "搜索(4x1)", "天气(4x1)", "时钟(2x2)", "快捷开关(5x1)")));

        // the battery opens its sizes; the first is added to the screen
        tap(launcher, editPage(launcher).getChildAt(titles.indexOf("电量管理")));
        // indexOf runs over every page but its index is used on the first page, so the battery
        // entry must be there. Tapping it lists its sizes, and position 0 adds the first size.
        advance(1000);
        tap(launcher, editPage(launcher).getChildAt(0));
        advance(1000);
        idle();
        assertTrue(screen.getChildAt(screen.getChildCount() - 1) instanceof PowerWidgetView);
        // the image that flew the widget in is off the window, not left drawn above the dock
        assertFalse(((View) ((java.lang.ref.SoftReference) LauncherEditView.iconViewCache.get(0)).get()).isAttachedToWindow());
    }

    @Test
    public void widgetShopOpensFromTheWidgetPageAndFromTheDrawersWidgetTab() throws Exception {
        Launcher launcher = startHome();
        openEditMode(launcher);
        // the widget page: the system widget picker, then the widget shop
        View shop = editPage(launcher).getChildAt(1);
        // The shop item's child 1 is its title TextView.
        assertEquals(launcher.getString(R.string.hi_module_widget_name), ((TextView) ((ViewGroup) shop).getChildAt(1)).getText().toString());
        tap(launcher, shop);
        advance(500);
        assertEquals(WidgetShopActivity.class.getName(), shadowOf(launcher).getNextStartedActivity().getComponent().getClassName());

        // A second home launcher is started to host the drawer.
        DrawerMainView drawer = DrawerTesting.openDrawer(startHome());
        drawer.findViewById(R.id.drawer_widgets_btn).performClick();
        DrawerTesting.settle();
        // the shop is the last of the widget tab's entries
        int[] range = drawer.getSlidingView().getPageRange(drawer.getSlidingView().getPageData(drawer.getSlidingView().getCurrentScreen()));
        // getPageRange for the current page's data gives the tab's page span. range[1] - 1 is the
        // tab's last page view, and its last child is the shop.
        ViewGroup last = (ViewGroup) drawer.getSlidingView().getChildAt(range[1] - 1);
        last.getChildAt(last.getChildCount() - 1).performClick();
        // The drawer starts the shop through the application, so that shadow records it.
        assertEquals(WidgetShopActivity.class.getName(),
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void widgetPickedInEditModeIsAddedThenRemovedOnDeleteZone() throws Exception {
        Launcher launcher = startHome();
        CellLayout screen = currentScreen(launcher);
        openEditMode(launcher);
        // the widget page opens first; its first item adds a system widget
        tap(launcher, editPage(launcher).getChildAt(0));
        advance(500);

        ShadowActivity.IntentForResult pick = shadowOf(launcher).getNextStartedActivityForResult();
        assertEquals(AppWidgetManager.ACTION_APPWIDGET_PICK, pick.intent.getAction());
        // The pick carries a widget id that the launcher allocated.
        int appWidgetId = pick.intent.getIntExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, -1);
        AppWidgetProviderInfo provider = new AppWidgetProviderInfo();
        provider.provider = new ComponentName("com.example.clock", "com.example.clock.ClockWidget");
        provider.minWidth = 100;
        provider.minHeight = 50;
        // Provider info with a 100 by 50 minimum is registered for that id before the reply, so
        // the launcher can size the widget.
        shadowOf(AppWidgetManager.getInstance(launcher)).putWidgetInfo(appWidgetId, provider);
        shadowOf(launcher).receiveResult(pick.intent, Activity.RESULT_OK,
                new Intent().putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, appWidgetId));
        advance(1000);
        idle();

        View widget = screen.getChildAt(screen.getChildCount() - 1);
        assertTrue(widget instanceof LauncherAppWidgetHostView);
        AppWidgetInfo info = (AppWidgetInfo) widget.getTag();
        // The added view's tag records the same widget id.
        assertEquals(appWidgetId, info.appWidgetId);
        assertTrue(row(launcher, info) != null);

        // Out of edit mode, a long press on the widget starts a drag.
        launcher.workspace.exitSpringMode();
        advance(500);
        touch(launcher, MotionEvent.ACTION_DOWN, center(widget));
        advance(ViewConfiguration.getLongPressTimeout());
        View zone = launcher.findViewById(R.id.workspace_delete_zone);
        // Moves first to the widget's x at 40 px below the zone's centre, then onto the zone, so
        // the drag passes into the zone before the up drops it there.
        touch(launcher, MotionEvent.ACTION_MOVE, new int[] {center(widget)[0], center(zone)[1] + 40});
        touch(launcher, MotionEvent.ACTION_MOVE, center(zone));
        touch(launcher, MotionEvent.ACTION_UP, center(zone));
        idle();
        // Dropped on the zone, the widget leaves its screen and its row is deleted.
        assertTrue(widget.getParent() == null);
        assertEquals(null, row(launcher, info));

        // edit mode takes taps again after the pick
        openEditMode(launcher);
        // Position 0 must still start a widget pick.
        tap(launcher, editPage(launcher).getChildAt(0));
        advance(500);
        assertEquals(AppWidgetManager.ACTION_APPWIDGET_PICK, shadowOf(launcher).getNextStartedActivityForResult().intent.getAction());
    }

    /** Once a widget has landed on one screen, an empty screen still takes a widget that fills it. */
    @Test
    public void emptyScreenTakesAWidgetThatFillsItAfterAWidgetLandedOnAnother() throws Exception {
        Launcher launcher = startHome();
        openEditMode(launcher);
        // Adds the battery widget on the current screen first, as in the test above.
        tap(launcher, editPage(launcher).getChildAt(allTitles(launcher).indexOf("电量管理")));
        advance(1000);
        tap(launcher, editPage(launcher).getChildAt(0));
        advance(1000);
        idle();
        assertTrue(currentScreen(launcher).getChildAt(currentScreen(launcher).getChildCount() - 1) instanceof PowerWidgetView);

        // Screen 4 holds nothing in the default layout, as checked below.
        launcher.workspace.setCurrentScreen(4);
        advance(1000);
        CellLayout empty = currentScreen(launcher);
        assertEquals(0, empty.getChildCount());
        // a system widget as large as the screen
        openEditMode(launcher);
        tap(launcher, editPage(launcher).getChildAt(0));
        ShadowActivity.IntentForResult pick = shadowOf(launcher).getNextStartedActivityForResult();
        int appWidgetId = pick.intent.getIntExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, -1);
        AppWidgetProviderInfo provider = new AppWidgetProviderInfo();
        provider.provider = new ComponentName("com.example.clock", "com.example.clock.ClockWidget");
        // Minimum sizes of 4000 exceed any screen, so the widget needs the whole grid, which an
        // empty screen offers.
        provider.minWidth = provider.minHeight = 4000;
        shadowOf(AppWidgetManager.getInstance(launcher)).putWidgetInfo(appWidgetId, provider);
        // The reply comes 1.5 s after the pick.
        advance(1500);
        shadowOf(launcher).receiveResult(pick.intent, Activity.RESULT_OK,
                new Intent().putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, appWidgetId));
        advance(1000);
        idle();
        // The widget is the empty screen's only child.
        assertEquals(1, empty.getChildCount());
        assertTrue(empty.getChildAt(0) instanceof LauncherAppWidgetHostView);
    }

    /** Backing out of the system widget picker gives the shrunk screens their edit pane back. */
    @Test
    public void editPaneComesBackWhenTheWidgetPickIsCancelled() throws Exception {
        Launcher launcher = startHome();
        openEditMode(launcher);
        tap(launcher, editPage(launcher).getChildAt(0));
        ShadowActivity.IntentForResult pick = shadowOf(launcher).getNextStartedActivityForResult();
        // cancelled before the pane's delayed hide has run
        advance(500);
        shadowOf(launcher).receiveResult(pick.intent, Activity.RESULT_CANCELED, null);
        // After 2.5 s the pane's delayed hide would have run, yet the screens stay in spring mode
        // with the pane shown.
        advance(2500);
        assertTrue(launcher.workspace.isOnSpringMode());
        assertTrue(launcher.editView.isShown());
    }

    /** The edit pane lies in the lower part of the screen, its tabs side by side above its items. */
    @Test
    public void editPaneLiesAtTheBottomWithItsTabsAboveItsItems() throws Exception {
        Launcher launcher = startHome();
        openEditMode(launcher);
        android.graphics.Rect pane = new android.graphics.Rect();
        assertTrue(launcher.editView.getGlobalVisibleRect(pane));
        // The pane's top lies below half the window's height.
        assertTrue(pane.top > launcher.getWindow().getDecorView().getHeight() / 2);
        android.graphics.Rect item = new android.graphics.Rect();
        // The first item must lie whole inside the pane.
        assertTrue(editPage(launcher).getChildAt(0).getGlobalVisibleRect(item) && pane.contains(item));
        // the tabs' words stand apart by more than a character
        float previousTextRight = -1;
        for (int id : new int[] {R.id.launcher_edit_add_btn, R.id.launcher_edit_individal_btn, R.id.launcher_edit_widget_btn}) {
            TextView tabView = (TextView) launcher.editView.findViewById(id);
            android.graphics.Rect tab = new android.graphics.Rect();
            // Each tab is visible and ends above the first item.
            assertTrue(tabView.getGlobalVisibleRect(tab) && tab.bottom <= item.top);
            float textWidth = tabView.getPaint().measureText(tabView.getText().toString());
            // The gap between this tab's text and the previous one must exceed one text size. Take
            // text size 14, the previous text ending at 100, and this text 40 wide centred at 160.
            // Its left edge is 140, so the gap is 40 and passes.
            assertTrue(previousTextRight < 0 || tab.exactCenterX() - textWidth / 2 - previousTextRight > tabView.getTextSize());
            // Right edge of this tab's text, kept for the next tab.
            previousTextRight = tab.exactCenterX() + textWidth / 2;
        }
    }

    /** On the phone the banner's five buttons lie side by side between the bottom row and the dock. */
    @Test
    public void bannerButtonsLieBetweenTheCellsAndTheDock() throws Exception {
        Launcher launcher = startHome();
        CellLayout screen = currentScreen(launcher);
        int cellsBottom = 0;
        for (int i = 0; i < screen.getChildCount(); i++) {
            // The lowest bottom edge of any item on the screen, from its centre plus half its
            // height.
            cellsBottom = Math.max(cellsBottom, center(screen.getChildAt(i))[1] + screen.getChildAt(i).getHeight() / 2);
        }
        // Top edge of the dock.
        int dockTop = center(launcher.dockbar)[1] - launcher.dockbar.getHeight() / 2;
        List<android.graphics.Rect> buttons = new ArrayList<android.graphics.Rect>();
        for (int i = 0; i < launcher.workspaceBanner.getChildCount(); i++) {
            View button = launcher.workspaceBanner.getChildAt(i);
            android.graphics.Rect rect = new android.graphics.Rect();
            assertTrue(button.getGlobalVisibleRect(rect) && rect.width() > 0 && rect.height() > 0);
            // Each button lies between the screen's lowest item and the dock.
            assertTrue(rect.top >= cellsBottom && rect.bottom <= dockTop);
            for (android.graphics.Rect other : buttons) {
                // No two buttons overlap.
                assertFalse(android.graphics.Rect.intersects(rect, other));
            }
            buttons.add(rect);
        }
        // The banner has exactly five buttons.
        assertEquals(5, buttons.size());
    }
}
