/*
 * Exercises the app drawer under Robolectric with Chinese (zh-rCN) resources, each test starting
 * from a launcher whose drawer was opened over three freshly installed apps. Menu-driven tests go
 * through chooseFromMenu and answer. chooseFromMenu taps the drawer's more button and a menu item,
 * then returns the intent started for result. answer plays the chooser's reply back into the
 * launcher, so the round trip runs without showing the chooser screen. The checks cover the
 * drawer's item order and its persistence in the sort preference and the stored app table, the
 * phone-tools tab, hiding apps, folders, drag zones and widget installation.
 */
package com.nd.hilauncherdev.drawer.view;

import static com.nd.hilauncherdev.drawer.DrawerTesting.settle;
import static com.nd.hilauncherdev.drawer.DrawerTesting.titles;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.nd.android.pandahome.hd.R;
import com.nd.hilauncherdev.app.AppDataFactory;
import com.nd.hilauncherdev.app.SerializableAppInfo;
import com.nd.hilauncherdev.app.view.AppDrawerIconMaskTextView;
import com.nd.hilauncherdev.drawer.DrawerTesting;
import com.nd.hilauncherdev.drawer.item.WidgetItem;
import com.nd.hilauncherdev.drawer.widget.view.upgrade.UpgradeListAdapter;
import com.nd.hilauncherdev.framework.choosedialog.AppChooseDialogActivity;
import com.nd.hilauncherdev.launcher.FolderInfo;
import com.nd.hilauncherdev.launcher.Launcher;
import com.nd.hilauncherdev.launcher.ShortcutInfo2;
import com.nd.hilauncherdev.myphone.mycleaner.MyCleanerActivity;
import com.nd.hilauncherdev.myphone.shortcut.MyPhoneShortcuts;
import com.nd.hilauncherdev.readme.ReadMeManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "zh-rCN")
public class DrawerTest {

    /**
     * The launcher activity started before each test; its Robolectric shadow records the
     * activities it starts and takes replayed results.
     */
    private Launcher launcher;
    /**
     * The drawer opened on launcher; tests read its pages, menu window and preferences directly.
     */
    private DrawerMainView drawer;

    @Before
    public void openDrawerWithThreeApps() throws Exception {
        // The third argument is the install time: Camera (1000000000000) is oldest, then Weather,
        // then Maps. Sorting by install time therefore gives Maps, Weather, Camera, while the
        // title order is Camera, Maps, Weather.
        DrawerTesting.installApp("com.example.maps", "Maps", 3000000000000L);
        DrawerTesting.installApp("com.example.camera", "Camera", 1000000000000L);
        DrawerTesting.installApp("com.example.weather", "Weather", 2000000000000L);
        launcher = DrawerTesting.startLauncher();
        drawer = DrawerTesting.openDrawer(launcher);
    }

    /**
     * Opens the more menu and taps the given item. settle runs the posted work so the started
     * activity is recorded before it is read. Returns the intent of the next activity started for
     * result, or null when the item started none.
     */
    private Intent chooseFromMenu(int item) {
        drawer.findViewById(R.id.drawer_more_btn).performClick();
        assertTrue(drawer.menuWindow.isShowing());
        drawer.menuWindow.getContentView().findViewById(item).performClick();
        settle();
        ShadowActivity.IntentForResult started = shadowOf(launcher).getNextStartedActivityForResult();
        return started == null ? null : started.intent;
    }

    /**
     * Replies to the request as the chooser would. Each drawer item that is a ShortcutInfo2 with
     * its title among the labels is wrapped in a SerializableAppInfo and sent back under "result",
     * with the title under "title". Folders are never chosen, and with no labels the result is an
     * empty list.
     */
    private void answer(Intent request, String title, String... labels) {
        ArrayList chosen = new ArrayList();
        for (Object item : drawer.appsPage.getItems()) {
            if (item instanceof ShortcutInfo2 && Arrays.asList(labels).contains(String.valueOf(((ShortcutInfo2) item).title))) {
                chosen.add(new SerializableAppInfo((ShortcutInfo2) item));
            }
        }
        Intent result = new Intent().putExtra("result", chosen).putExtra("title", title);
        shadowOf(launcher).receiveResult(request, Activity.RESULT_OK, result);
        settle();
    }

    @Test
    public void allAppsShowInTitleOrderOnTheFirstPage() {
        // With no sort chosen, the items come in title order.
        assertEquals(Arrays.asList("Camera", "Maps", "Weather"), titles(drawer.appsPage.getItems()));
        ViewGroup firstPage = (ViewGroup) drawer.slidingView.getChildAt(0);
        // One view per item on the first page means all three apps fit on it.
        assertEquals(drawer.appsPage.getItems().size(), firstPage.getChildCount());
        // each icon shows its app's name
        assertEquals("Camera", String.valueOf(((AppDrawerIconMaskTextView) firstPage.getChildAt(0)).getTitle()));
    }

    /** The search, menu and home buttons stand whole in the drawer, under its page indicator. */
    @Test
    public void toolButtonsStandWholeUnderThePageIndicator() {
        Rect area = new Rect();
        drawer.getGlobalVisibleRect(area);
        Rect indicator = new Rect();
        drawer.findViewById(R.id.drawer_common_lightbar).getGlobalVisibleRect(indicator);
        for (int id : new int[] { R.id.drawer_search_btn, R.id.drawer_more_btn, R.id.drawer_home_btn }) {
            View button = drawer.findViewById(id);
            Rect rect = new Rect();
            // getGlobalVisibleRect is false for a button with no visible part. contains requires
            // the whole button inside the drawer, and its top may not rise above the indicator's
            // bottom.
            assertTrue(button.getGlobalVisibleRect(rect) && area.contains(rect) && rect.top >= indicator.bottom);
            // The height must be 48 dp in pixels, which is 96 at density 2.0.
            assertEquals(Math.round(48 * button.getResources().getDisplayMetrics().density), rect.height());
        }
    }

    /** The read-me hint that opening the drawer shows leaves the 程序 tab uncovered. */
    @Test
    public void readMeHintStandsClearOfTheTabs() throws Exception {
        // the guide is one for the process: its hint may stand on the launcher an earlier test started
        java.lang.reflect.Field field = ReadMeManager.class.getDeclaredField("hintImage");
        // The field is private, so it is opened by reflection and read from the singleton.
        field.setAccessible(true);
        View hint = (View) field.get(ReadMeManager.getInstance());
        Rect hintRect = new Rect();
        Rect tab = new Rect();
        assertTrue(hint.getGlobalVisibleRect(hintRect));
        drawer.findViewById(R.id.drawer_all_apps_btn).getGlobalVisibleRect(tab);
        // The message prints both rectangles when the hint reaches up into the tab.
        assertTrue(hintRect + " below " + tab, hintRect.top >= tab.bottom);
    }

    @Test
    public void sortingByInstallTimeOrNameReordersAndIsKept() {
        drawer.findViewById(R.id.drawer_more_btn).performClick();
        drawer.menuWindow.getContentView().findViewById(R.id.drawer_menu_icon_sort).performClick();
        // The sort menu item opens a dialog whose list holds the sort rules; position 1 sorts by
        // install time.
        ListView rules = (ListView) ShadowDialog.getLatestDialog().findViewById(R.id.setting_screen_effects_layout_listview);
        shadowOf(rules).performItemClick(1);
        settle();
        // Newest install first, by the times given before the test.
        assertEquals(Arrays.asList("Maps", "Weather", "Camera"), titles(drawer.appsPage.getItems()));
        // The chosen rule's list position is kept in the drawer's preferences.
        assertEquals(1, drawer.prefs.getInt("drawer_app_last_sort_type", -1));
        List saved = AppDataFactory.loadAppsFromTable(launcher, true);
        // Rebuilding the list from the stored app table gives the same order, so the sort is
        // written back and not only shown.
        assertEquals(Arrays.asList("Maps", "Weather", "Camera"), titles(drawer.buildItemList(saved)));

        drawer.findViewById(R.id.drawer_more_btn).performClick();
        drawer.menuWindow.getContentView().findViewById(R.id.drawer_menu_icon_sort).performClick();
        rules = (ListView) ShadowDialog.getLatestDialog().findViewById(R.id.setting_screen_effects_layout_listview);
        // Position 0 goes back to title order.
        shadowOf(rules).performItemClick(0);
        settle();
        assertEquals(Arrays.asList("Camera", "Maps", "Weather"), titles(drawer.appsPage.getItems()));
    }

    @Test
    public void sortingByUseCountPutsTheMostUsedFirst() {
        ViewGroup firstPage = (ViewGroup) drawer.slidingView.getChildAt(0);
        // Camera, Maps, Weather: Weather is opened twice, Maps once
        firstPage.getChildAt(2).performClick();
        firstPage.getChildAt(2).performClick();
        firstPage.getChildAt(1).performClick();
        // The started activity is Maps' component, com.example.maps.Main.
        assertEquals("com.example.maps.Main", shadowOf(launcher).getNextStartedActivity().getComponent().getClassName());

        drawer.findViewById(R.id.drawer_more_btn).performClick();
        drawer.menuWindow.getContentView().findViewById(R.id.drawer_menu_icon_sort).performClick();
        ListView rules = (ListView) ShadowDialog.getLatestDialog().findViewById(R.id.setting_screen_effects_layout_listview);
        // Position 3 sorts by use count, ranking Weather 2, Maps 1, Camera 0.
        shadowOf(rules).performItemClick(3);
        settle();
        assertEquals(Arrays.asList("Weather", "Maps", "Camera"), titles(drawer.appsPage.getItems()));
    }

    @Test
    public void myPhoneTabShowsThePhoneToolsAndOpensThem() {
        drawer.findViewById(R.id.drawer_my_phone_btn).performClick();
        settle();
        // The tab scrolls the sliding view; the page shown is the one at its current screen.
        ViewGroup page = (ViewGroup) drawer.slidingView.getChildAt(drawer.slidingView.getCurrentScreen());
        List tools = MyPhoneShortcuts.getAllShortcuts(launcher);
        // This holds only when the page shows no more views than there are tools.
        assertEquals(Math.min(tools.size(), page.getChildCount()), page.getChildCount());
        for (int i = 0; i < page.getChildCount(); i++) {
            // Every tool view's tag is a ShortcutInfo2 with an icon loaded.
            assertTrue(((ShortcutInfo2) page.getChildAt(i).getTag()).icon != null);
        }
        // The seventh tool; its label must equal the seventh shortcut's title.
        ShortcutInfo2 cleaner = (ShortcutInfo2) page.getChildAt(6).getTag();
        assertEquals(((ShortcutInfo2) tools.get(6)).title, cleaner.label);

        page.getChildAt(6).performClick();
        assertEquals(MyCleanerActivity.class.getName(), shadowOf(launcher).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void hiddenAppsLeaveTheDrawerUntilShownAgain() {
        Intent request = chooseFromMenu(R.id.drawer_menu_hide_app);
        // Hiding goes through AppChooseDialogActivity.
        assertEquals(AppChooseDialogActivity.class.getName(), request.getComponent().getClassName());
        answer(request, null, "Camera");
        assertEquals(Arrays.asList("Maps", "Weather"), titles(drawer.appsPage.getItems()));

        Intent again = chooseFromMenu(R.id.drawer_menu_hide_app);
        // Opened again, the chooser is handed the apps hidden so far under "selected", here Camera
        // alone.
        assertEquals(1, ((List) again.getSerializableExtra("selected")).size());
        // An empty answer unhides Camera.
        answer(again, null);
        assertEquals(Arrays.asList("Camera", "Maps", "Weather"), titles(drawer.appsPage.getItems()));
    }

    @Test
    public void newFolderGathersTheChosenApps() {
        Intent request = chooseFromMenu(R.id.drawer_menu_new_folder);
        // "Tools" becomes the folder's title, and the chosen apps move into it.
        answer(request, "Tools", "Camera", "Weather");
        List items = drawer.appsPage.getItems();
        // The folder stands first, before the app left outside it.
        assertEquals(Arrays.asList("Tools", "Maps"), titles(items));
        FolderInfo folder = (FolderInfo) items.get(0);
        assertEquals(Arrays.asList("Camera", "Weather"), titles(folder.contents));
        // The folder and its contents are stored as well.
        assertEquals(Arrays.asList("Tools", "Maps"), titles(drawer.buildItemList(AppDataFactory.loadAppsFromTable(launcher, true))));
    }

    /** The drawer's drop zones work with the launcher they stand in: while the drawer is open they take drops. */
    @Test
    public void appDraggedOntoTheBackupZoneAsksToBackItUp() {
        // Both zones report drop mode 0 while the drawer is open; the second constructor argument
        // is left null.
        BackupAppZone zone = new BackupAppZone(launcher, null);
        assertEquals(0, zone.getDropMode());
        assertEquals(0, new MoveToLauncherZone(launcher, null).getDropMode());
        // Entering with item 1 of the drawer (Maps in title order) shows the backup helper's
        // dialog; only the dragged item argument carries a value.
        zone.onDragEnter(null, 0, 0, 0, 0, null, drawer.appsPage.getItems().get(1));
        assertTrue(zone.backupHelper.dialogShowing && ShadowDialog.getLatestDialog().isShowing());
    }

    /** Installing a widget that ships with the launcher hands the installer PACKAGE.apk. */
    @Test
    public void bundledWidgetInstallsItsPackagesFile() {
        WidgetItem widget = new WidgetItem();
        widget.setPackageName("com.calendar.UI");
        // The listener's click, with no dialog and button 0, starts the installer.
        new DeleteApkListener(drawer, launcher, widget).onClick(null, 0);
        // The data path ends in the widget's package name plus .apk.
        assertTrue(shadowOf(launcher).getNextStartedActivity().getData().getPath().endsWith("/com.calendar.UI.apk"));
    }

    @Test
    public void upgradeListShowsEachWidgetWithWhatCanBeDone() {
        WidgetItem widget = new WidgetItem();
        widget.setPackageName("com.calendar.UI");
        widget.setSummary("日历");
        UpgradeListAdapter list = new UpgradeListAdapter(launcher, Arrays.asList(widget));
        // Builds the first row with no view to reuse, parented under the drawer.
        View row = list.getView(0, null, drawer);
        assertEquals("日历", ((TextView) row.findViewById(R.id.my_upgrade_item_text)).getText().toString());
        // The status column shows the drawer_download string for this widget.
        assertEquals(launcher.getString(R.string.drawer_download), ((TextView) row.findViewById(R.id.my_upgrade_item_status)).getText().toString());
    }
}
