/*
 * Robolectric tests for the launcher's built-in widgets on the home screen. Each test starts the
 * launcher and adds a widget through WidgetTesting, either from a WidgetItem factory or by layout
 * key and span. It then drives the widget with clicks, broadcasts, files or media rows and checks
 * the view, toast, stored row, wallpaper or started intent. Widgets come from add's return value
 * or from findWidget, which scans the current screen's direct children, so a second startHome
 * shows what the launcher restored. Tests that read real pixels run in native graphics mode,
 * MediaStoreStandIn supplies the image rows, and settle follows each step whose effect comes
 * later.
 */
package com.nd.hilauncherdev.widget;

import static com.nd.hilauncherdev.widget.WidgetTesting.add;
import static com.nd.hilauncherdev.widget.WidgetTesting.click;
import static com.nd.hilauncherdev.widget.WidgetTesting.item;
import static com.nd.hilauncherdev.widget.WidgetTesting.settle;
import static com.nd.hilauncherdev.widget.WidgetTesting.startHome;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.wifi.WifiManager;
import android.os.BatteryManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.nd.android.pandahome.hd.R;
import com.nd.hilauncherdev.drawer.item.WidgetItem;
import com.nd.hilauncherdev.launcher.FavoritesContract;
import com.nd.hilauncherdev.launcher.ItemInfo;
import com.nd.hilauncherdev.launcher.Launcher;
import com.nd.hilauncherdev.widget.analogclock.AnalogClock;
import com.nd.hilauncherdev.widget.cleaner.CleanerWidget1x1;
import com.nd.hilauncherdev.widget.calendar.CalendarWidgetInch7_8;
import com.nd.hilauncherdev.widget.powerwidget.PowerWidgetView;
import com.nd.hilauncherdev.widget.systemtoggler.widget.SwitchWidget;
import com.nd.hilauncherdev.widget.wallpaper.WallpaperWidget1x1;
import com.nd.weather.widget.PandaHome.PandaWidgetView;
import com.nd.weather.widget.UI.weather.UIWeatherFragment2Aty;

import android.app.WallpaperManager;
import android.graphics.Bitmap;
import android.graphics.Color;
import com.nd.hilauncherdev.myshop.thumbnail.WallpaperUtils;
import java.io.File;
import java.io.FileOutputStream;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Environment;
import android.widget.GridView;
import android.widget.ListView;
import com.nd.hilauncherdev.launcher.AppWidgetInfo;
import com.nd.hilauncherdev.widget.imagebrowse.ImageFolderScanner;
import com.nd.hilauncherdev.widget.imagebrowse.ImageBrowseView;
import org.robolectric.shadows.ShadowDialog;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/**
 * The launcher's own widgets as the user puts them on the home screen from the edit mode's widget
 * list, and what each does there.
 */
@RunWith(RobolectricTestRunner.class)
public class HomeWidgetsTest {

    /**
     * Returns the first direct child of the current screen that is an instance of type, or null if
     * there is none; widgets nested deeper are not found.
     */
    private static View findWidget(Launcher launcher, Class type) {
        ViewGroup screen = WidgetTesting.currentScreen(launcher);
        for (int i = 0; i < screen.getChildCount(); i++) {
            if (type.isInstance(screen.getChildAt(i))) {
                return screen.getChildAt(i);
            }
        }
        return null;
    }

    @Test
    public void drawerWidgetsAreShownByTheirKeysStoredAndRestoredOnTheNextStart() throws Exception {
        Launcher launcher = startHome();
        // Each factory item is placed on the current screen and its view returned; the three
        // instanceof checks below tie each factory to its widget class.
        View power = add(launcher, WidgetItem.createPowerWidget4x1());
        View clock = add(launcher, WidgetItem.createAnalogClockWidget());
        View wallpaper = add(launcher, WidgetItem.createWallpaperWidget1x1());

        assertTrue(power instanceof PowerWidgetView);
        assertTrue(clock instanceof AnalogClock);
        assertTrue(wallpaper instanceof WallpaperWidget1x1);
        // The power widget's parent is the current screen itself, which is what findWidget's
        // direct-child scan needs after the restart.
        assertSame(WidgetTesting.currentScreen(launcher), power.getParent());
        ItemInfo info = (ItemInfo) power.getTag();
        // The favorites row is looked up by the view's ItemInfo id and must hold itemType 2019 and
        // the key widget_powerwidget_4x1 as its iconResource.
        Cursor c = launcher.getContentResolver().query(FavoritesContract.notifyUri, new String[] {"itemType", "iconResource"},
                "_id=?", new String[] {String.valueOf(info.itemId)}, null);
        assertTrue(c.moveToFirst());
        assertEquals(2019, c.getInt(0));
        assertEquals("widget_powerwidget_4x1", c.getString(1));
        c.close();

        // A widget dropped from the drawer onto a screen in the screen preview
        launcher.workspace.addDrawerItems(launcher.workspace.getCurrentScreen(), WidgetItem.createMemoryCleanWidget1x1(),
                new java.util.ArrayList());
        // addDrawerItems gets the current screen, the cleaner item and an empty list, and settle
        // lets the widget appear before findWidget looks for it.
        settle(300);
        assertNotNull(findWidget(launcher, CleanerWidget1x1.class));

        // A second startHome builds a new Launcher, which must show all four widgets again from
        // what the first one stored.
        Launcher again = startHome();
        assertNotNull(findWidget(again, PowerWidgetView.class));
        assertNotNull(findWidget(again, AnalogClock.class));
        assertNotNull(findWidget(again, WallpaperWidget1x1.class));
        assertNotNull(findWidget(again, CleanerWidget1x1.class));
    }

    /**
     * Sends a battery change whose scale is 100, so the level is also the percent, then settles so
     * the widget's receiver can update it.
     */
    private static void sendBattery(int level) {
        Intent battery = new Intent(Intent.ACTION_BATTERY_CHANGED)
                .putExtra(BatteryManager.EXTRA_LEVEL, level).putExtra(BatteryManager.EXTRA_SCALE, 100);
        RuntimeEnvironment.getApplication().sendBroadcast(battery);
        settle(100);
    }

    @Test
    public void powerWidgetShowsTheBatteryLevelInItsBand() throws Exception {
        Launcher launcher = startHome();
        View power = add(launcher, WidgetItem.createPowerWidget4x1());
        ImageView icon = (ImageView) power.findViewById(R.id.battery_power_level_icon);

        // Level 20 still shows the low icon and 21 already shows the mid one, so the low band ends
        // at 20; level 70 falls in the high band.
        sendBattery(20);
        assertEquals("20%", ((TextView) power.findViewById(R.id.battery_title_text_view)).getText().toString());
        assertEquals(R.drawable.icon_battery_low_level, shadowOf(icon.getDrawable()).getCreatedFromResId());
        sendBattery(21);
        assertEquals(R.drawable.icon_battery_mid_level, shadowOf(icon.getDrawable()).getCreatedFromResId());
        sendBattery(70);
        assertEquals("70%", ((TextView) power.findViewById(R.id.battery_title_text_view)).getText().toString());
        assertEquals(R.drawable.icon_battery_high_level, shadowOf(icon.getDrawable()).getCreatedFromResId());
    }

    @Test
    public void powerWidgetRefreshTellsWhatItCleanedOnceTheCleanupIsDone() throws Exception {
        Launcher launcher = startHome();
        View power = add(launcher, WidgetItem.createPowerWidget4x1());
        View refresh = power.findViewById(R.id.secondaryButtonIcon);

        // The refresh button's cleanup finishes later, so settle(2000) runs before the toast is
        // read, and the button is hidden once it is done.
        click(refresh);
        settle(2000);
        assertEquals(launcher.getString(R.string.cleaner_nothing_cleaned), ShadowToast.getTextOfLatestToast());
        assertEquals(View.GONE, refresh.getVisibility());
    }

    @Test
    public void switchWidgetTogglesWifi() throws Exception {
        Launcher launcher = startHome();
        View widget = add(launcher, WidgetItem.createSwitchViewWidget());
        assertTrue(widget instanceof SwitchWidget);
        ViewGroup toggles = (ViewGroup) widget.findViewById(R.id.switch_main_widget);
        // The widget holds five toggles, the first titled as the wifi one; its toast says close or
        // open by the state before the click, and a second click restores the starting state.
        assertEquals(5, toggles.getChildCount());
        View wifi = toggles.getChildAt(0);
        assertEquals(launcher.getString(R.string.systemtoggle_mode_title_1),
                ((TextView) wifi.findViewById(R.id.toggler_title)).getText().toString());
        WifiManager manager = (WifiManager) launcher.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        boolean before = manager.isWifiEnabled();

        click(wifi);
        assertEquals(!before, manager.isWifiEnabled());
        assertEquals(launcher.getString(before ? R.string.toast_message_system_close_wifi : R.string.toast_message_system_open_wifi),
                ShadowToast.getTextOfLatestToast());
        click(wifi);
        assertEquals(before, manager.isWifiEnabled());
    }

    @Test
    public void calendarWidgetPagesMonths() throws Exception {
        Launcher launcher = startHome();
        View widget = add(launcher, item("widget_calendar_layout_4x3", 4, 3));
        assertTrue(widget instanceof CalendarWidgetInch7_8);
        TextView title = (TextView) widget.findViewById(R.id.month_title);
        // The title is a month number followed by 月. Next gives month % 12 + 1, so 12 becomes 1.
        // Two prevs after it give (month + 10) % 12 + 1, so a start of 1 ends at 12月 and a start
        // of 12 ends at 11月.
        int month = Integer.parseInt(title.getText().toString().replace("月", ""));

        click(widget.findViewById(R.id.month_next));
        assertEquals((month % 12 + 1) + "月", title.getText().toString());
        click(widget.findViewById(R.id.month_prev));
        click(widget.findViewById(R.id.month_prev));
        assertEquals(((month + 10) % 12 + 1) + "月", title.getText().toString());
    }

    @Test
    @org.robolectric.annotation.GraphicsMode(org.robolectric.annotation.GraphicsMode.Mode.NATIVE)
    public void calendarWidgetDrawsItsDaysOnABackgroundTheyStandOutFrom() throws Exception {
        // Native graphics mode makes draw paint real pixels into the bitmap, so the colour behind
        // the day list can be read.
        Launcher launcher = startHome();
        View widget = add(launcher, item("widget_calendar_layout_4x3", 4, 3));
        Bitmap shot = Bitmap.createBitmap(widget.getWidth(), widget.getHeight(), Bitmap.Config.ARGB_8888);
        widget.draw(new android.graphics.Canvas(shot));
        View days = widget.findViewById(android.R.id.list);
        int[] at = new int[2];
        int[] origin = new int[2];
        days.getLocationInWindow(at);
        widget.getLocationInWindow(origin);
        // The list's window position minus the widget's gives its offset inside the bitmap, and
        // the pixel one step in from that corner is taken as the background.
        float background = Color.luminance(shot.getPixel(at[0] - origin[0] + 1, at[1] - origin[1] + 1));
        // the colour the calendar draws this month's days in
        float day = Color.luminance(Color.parseColor("#2e3d50"));
        // This is the contrast ratio (lighter + 0.05) / (darker + 0.05) of relative luminances,
        // which must exceed 4.5; for example, luminances 1.0 and 0.05 give 1.05 / 0.1 = 10.5.
        assertTrue((Math.max(background, day) + 0.05f) / (Math.min(background, day) + 0.05f) > 4.5f);
    }

    @Test
    public void cleanerWidgetCleansAndTellsWhatItFreed() throws Exception {
        Launcher launcher = startHome();
        View widget = add(launcher, WidgetItem.createMemoryCleanWidget1x1());
        // Before any cleaning, the text is a whole number followed by %, such as 63%.
        assertTrue(((TextView) widget.findViewById(R.id.text)).getText().toString().matches("\\d+%"));

        // After the tap and settle(2000), the click area must be enabled again so it takes a
        // further tap, and the toast must be widget_1x1_optimize_1.
        click(widget.findViewById(R.id.widget_1x1_click_area));
        settle(2000);
        assertTrue(widget.findViewById(R.id.widget_1x1_click_area).isEnabled());
        assertEquals(launcher.getString(R.string.widget_1x1_optimize_1), ShadowToast.getTextOfLatestToast());
    }

    @Test
    @org.robolectric.annotation.Config(qualifiers = "xhdpi")
    public void cleanerWidgetsPercentIsNoLargerThanItsSizeOnADenseScreen() throws Exception {
        Launcher launcher = startHome();
        View widget = add(launcher, WidgetItem.createMemoryCleanWidget1x1());
        // getDimensionPixelSize scales the dimension for the xhdpi density, and the percent text
        // size, also in pixels, must not exceed it.
        float size = launcher.getResources().getDimensionPixelSize(R.dimen.text_size_24);
        assertTrue(((TextView) widget.findViewById(R.id.text)).getTextSize() <= size);
    }

    @Test
    @org.robolectric.annotation.GraphicsMode(org.robolectric.annotation.GraphicsMode.Mode.NATIVE)
    public void wallpaperWidgetSetsTheNextDownloadedWallpaperAtEachTap() throws Exception {
        Launcher launcher = startHome();
        // where the shop saves the pictures it downloads
        File folder = new File(WallpaperUtils.getDownloadDir());
        folder.mkdirs();
        // The loop writes a blue a.png and a red b.png, so each of the two taps has a picture to
        // set.
        int[] colors = {Color.BLUE, Color.RED};
        for (int i = 0; i < colors.length; i++) {
            Bitmap picture = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888);
            picture.eraseColor(colors[i]);
            try (FileOutputStream out = new FileOutputStream(new File(folder, (char) ('a' + i) + ".png"))) {
                picture.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
        }
        View widget = add(launcher, WidgetItem.createWallpaperWidget1x1());
        WallpaperManager wallpapers = WallpaperManager.getInstance(launcher);
        // No system wallpaper bitmap is set before the first tap.
        assertEquals(null, shadowOf(wallpapers).getBitmap(WallpaperManager.FLAG_SYSTEM));

        View frame = widget.findViewById(R.id.frame);
        click(frame);
        // settle(3000) lets the wallpaper change finish, and the first tap must leave a bitmap
        // set.
        settle(3000);
        Bitmap first = shadowOf(wallpapers).getBitmap(WallpaperManager.FLAG_SYSTEM);
        assertNotNull(first);
        // the change being done, the widget takes the next tap
        assertTrue(frame.isEnabled());
        click(frame);
        settle(3000);
        // assertNotSame compares object identity, so the second tap must set a new bitmap object;
        // the pixels are not compared.
        assertNotSame(first, shadowOf(wallpapers).getBitmap(WallpaperManager.FLAG_SYSTEM));
    }

    @Test
    public void weatherWidgetIsBuiltFromTheLaunchersLayoutAndOpensTheWeather() throws Exception {
        Launcher launcher = startHome();
        View widget = add(launcher, item("weather_widget_panda_4x1", 4, 1));
        assertTrue(widget instanceof PandaWidgetView);

        // The weather area is the tap target, and the weather screen is started by explicit class
        // name.
        click(widget.findViewById(R.id.widget_area_weather));
        Intent weather = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(UIWeatherFragment2Aty.class.getName(), weather.getComponent().getClassName());
    }

    @Test
    public void imageWidgetShowsThePhotoAlbumsAsASlideshow() throws Exception {
        // One PNG in DCIM, with a single media row that points at it in bucket DCIM id 5, is the
        // album the widget can show.
        File album = new File(Environment.getExternalStorageDirectory(), "DCIM");
        album.mkdirs();
        File photo = new File(album, "a.png");
        Bitmap picture = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888);
        try (FileOutputStream out = new FileOutputStream(photo)) {
            picture.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        MediaStoreStandIn.put("images", new String[] {"_id", "_data", "bucket_display_name", "bucket_id"},
                new Object[] {1L, photo.getAbsolutePath(), "DCIM", 5L});
        Launcher launcher = startHome();
        View widget = add(launcher, item("widget_image_browse_layout_3x2", 3, 2));

        // The add prompt opens a menu dialog; choosing item 1 must store browse type index 1 for
        // this widget's appWidgetId and hide the suggestion layout.
        click(widget.findViewById(R.id.image_broswe_add_notify));
        ListView options = (ListView) ShadowDialog.getLatestDialog().findViewById(R.id.launcher_menu_list);
        shadowOf(options).performItemClick(1);
        settle(500);
        int slot = ((AppWidgetInfo) widget.getTag()).appWidgetId;
        assertEquals(1, ImageFolderScanner.getBrowseType(launcher, slot).index);
        assertFalse(widget.findViewById(R.id.image_browse_suggest_layout).isShown());

        // The slideshow broadcast must put the photo on the display as a BitmapDrawable
        // background, and a tap then views the photo by its file uri.
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent("com.nd.hilauncherdev.widget.image.sliding_show_action"));
        settle(300);
        assertTrue(widget.findViewById(R.id.widget_image_browse_display).getBackground() instanceof BitmapDrawable);
        click(widget.findViewById(R.id.widget_image_browse_display));
        Intent view = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals(Uri.fromFile(photo), view.getData());
    }

    @Test
    public void imageWidgetListsTwoAlbumsOfTheSameNameApart() throws Exception {
        File[] albums = {new File(Environment.getExternalStorageDirectory(), "DCIM/Camera"),
                new File(Environment.getExternalStorageDirectory(), "Camera")};
        for (File album : albums) {
            album.mkdirs();
            try (FileOutputStream out = new FileOutputStream(new File(album, "a.png"))) {
                Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
            }
        }
        // Both rows share the bucket name Camera but have bucket ids 5 and 6, and the folder grid
        // opened by menu item 0 must list them as two.
        MediaStoreStandIn.put("images", new String[] {"_id", "_data", "bucket_display_name", "bucket_id"},
                new Object[] {1L, albums[0] + "/a.png", "Camera", 5L}, new Object[] {2L, albums[1] + "/a.png", "Camera", 6L});
        Launcher launcher = startHome();
        View widget = add(launcher, item("widget_image_browse_layout_3x2", 3, 2));

        click(widget.findViewById(R.id.image_broswe_add_notify));
        shadowOf((ListView) ShadowDialog.getLatestDialog().findViewById(R.id.launcher_menu_list)).performItemClick(0);
        settle(500);
        GridView folders = (GridView) ShadowDialog.getLatestDialog().findViewById(R.id.gridView);
        assertEquals(2, folders.getAdapter().getCount());
    }

    @Test
    public void largeImageWidgetIsShown() throws Exception {
        Launcher launcher = startHome();
        // The 4x4 layout key is added with a span of 4 by 3, and its view must still be an
        // ImageBrowseView and be shown.
        View widget = add(launcher, item("widget_image_browse_layout_4x4", 4, 3));
        assertTrue(widget instanceof ImageBrowseView);
        assertTrue(widget.isShown());
    }
}
