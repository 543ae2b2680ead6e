/*
 * Covers the shop's theme pages. Online, it checks the newest-themes grid and a theme's detail,
 * download through the download manager, and deleting a downloaded theme from its detail. It also
 * checks the failure page shown offline or when the list cannot be read. Locally, it checks the
 * apply and uninstall menus of the local grid. Online tests register canned answers and then open
 * the theme tab through openThemes. The deletion tests first install a package and save a
 * ThemeTask, so the detail finds the theme already downloaded. Local tests open the shop straight
 * on the local themes tab through the groupPosiAndChildPosi bundle.
 */
package com.nd.hilauncherdev.myshop.theme;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.IBinder;
import android.os.Looper;
import android.os.Environment;
import android.view.MotionEvent;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import com.nd.android.pandahome.hd.R;
import com.nd.hilauncherdev.myshop.MyShopMainActivity;
import com.nd.hilauncherdev.myshop.theme.online.detail.OnlineThemeDetailActivity;
import com.nd.hilauncherdev.shop.Background;
import com.nd.hilauncherdev.theme.ThemeManager;
import com.nd.hilauncherdev.theme.ThemeTestSupport;
import com.nd.hilauncherdev.theme.data.ThemeFileUtil;
import com.nd.hilauncherdev.theme.data.ThemeInfo;
import com.nd.hilauncherdev.theme.util.ThemeUtils;
import com.nd.hilauncherdev.shop.FakeServer;
import com.nd.hilauncherdev.webconnect.downloadmanage.db.theme.ThemeDownloadStore;
import com.nd.hilauncherdev.webconnect.downloadmanage.db.theme.ThemeTask;
import com.nd.hilauncherdev.webconnect.downloadmanage.model.DownloadServerService;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = { FakeServer.class, FakeServer.Request.class, FakeServer.Files.class, FakeServer.Downloads.class },
        instrumentedPackages = { FakeServer.PACKAGE, FakeServer.FILES })
public class MyShopThemeTest {

    // Two themes, 81 and 82, with placeId 5. The grid must list both, and the detail opened from
    // the list receives 5 as theme_place_id. unreadableListShowsFailure blanks this placeId.
    static final String LIST = "{\"Code\":0,\"Result\":{\"placeId\":\"5\",\"imgPrefix\":\"http://img.example/\",\"pageIndex\":\"1\","
            + "\"pageSize\":\"12\",\"recordCount\":\"2\",\"pageCount\":\"1\",\"items\":[{\"resId\":\"81\",\"name\":\"Maple\","
            + "\"icon\":\"81.png\"},{\"resId\":\"82\",\"name\":\"Pine\",\"icon\":\"82.png\"}]}}";

    // The detail of theme 81, answered for resid=81. Its name must fill the detail title.
    static final String DETAIL = "{\"Code\":0,\"Result\":{\"name\":\"Maple\",\"hot\":\"12\",\"star\":\"4\",\"cateName\":\"Nature\","
            + "\"author\":\"Wu\",\"size\":\"1.2M\",\"uploadTime\":\"2013-01-02\",\"desc\":\"Red leaves\",\"tags\":\"\","
            + "\"downloadUrl\":\"http://shop.example/down/81.apt\",\"imgs\":[\"http://img.example/81a.jpg\"]}}";

    @Before
    public void setUp() {
        // FakeServer's answers are static, so they are cleared before each test, and external
        // storage is marked mounted for every test.
        FakeServer.reset();
        Background.mark();
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
    }

    // Builds the shop, finishes its background work, then taps the theme tab and finishes again.
    // Any answers must be registered before calling this, because the list loads inside it.
    private MyShopMainActivity openThemes() {
        MyShopMainActivity shop = Robolectric.buildActivity(MyShopMainActivity.class).setup().get();
        Background.finish();
        shop.findViewById(R.id.mysho_main_category_theme_tab).performClick();
        Background.finish();
        return shop;
    }

    /** Online themes: the newest themes list; one opens its detail with the server's description. */
    @Test
    public void onlineThemeOpensDetail() {
        FakeServer.answer("theme.ashx/list?action=latest", LIST);
        FakeServer.answer("themedetailv2?resid=81", DETAIL);
        MyShopMainActivity shop = openThemes();
        GridView grid = (GridView) shop.findViewById(R.id.myshop_theme_online_content_gridview);
        assertEquals(2, grid.getAdapter().getCount());
        grid.performItemClick(grid.getAdapter().getView(0, null, grid), 0, 0);
        Intent open = shadowOf(shop).getNextStartedActivity();
        // getIntExtra returns its default 0 if the extra is missing or not an int. The list gives
        // placeId as a string, so the shop must put it in the intent as an int 5.
        assertEquals("81", open.getStringExtra("theme_id"));
        assertEquals(5, open.getIntExtra("theme_place_id", 0));

        Application app = RuntimeEnvironment.getApplication();
        // Registered so that a bindService to DownloadServerService from the detail receives a
        // created service's binder.
        IBinder manager = Robolectric.buildService(DownloadServerService.class).create().get().onBind(new Intent());
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, DownloadServerService.class), manager);
        OnlineThemeDetailActivity detail = Robolectric.buildActivity(OnlineThemeDetailActivity.class, open).setup().get();
        Background.finish();
        assertEquals("Maple", ((TextView) detail.findViewById(R.id.title)).getText().toString());
        TextView action = (TextView) detail.findViewById(R.id.status);
        // A theme that is not yet downloaded shows the download label on its status control.
        assertEquals(detail.getString(R.string.theme_list_item_download), action.getText().toString());

        // Download: the theme package goes to the download manager, which reports on it.
        action.performClick();
        Background.finish();
        boolean reported = false;
        // Any broadcast whose identification extra is the theme id 81 counts as the manager's
        // report.
        for (Intent sent : shadowOf(app).getBroadcastIntents())
            reported |= "81".equals(sent.getStringExtra("identification"));
        assertTrue(reported);
    }

    /** Opens the detail of the listed theme 81, installed from a package of the given config as the shop keeps it. */
    private OnlineThemeDetailActivity installedDetail(String config) throws Exception {
        // The same answers as the online test are needed, because the detail is reached through
        // the list.
        FakeServer.answer("theme.ashx/list?action=latest", LIST);
        FakeServer.answer("themedetailv2?resid=81", DETAIL);
        // The task for theme 81 is stored with place 5. newThemeId links it to the theme just
        // installed, whose id comes from the package config's id_flag.
        ThemeTask task = new ThemeTask("81", "Maple", "", "5", "", "", "");
        task.newThemeId = ThemeManager.installAptTheme(ThemeTestSupport.themePackage("maple.apt", config).getAbsolutePath());
        // The task is saved before the shop opens so that the detail finds theme 81 among the
        // downloaded themes when it loads.
        ThemeDownloadStore.getInstance(RuntimeEnvironment.getApplication()).saveTask(task);
        MyShopMainActivity shop = openThemes();
        GridView grid = (GridView) shop.findViewById(R.id.myshop_theme_online_content_gridview);
        grid.performItemClick(grid.getAdapter().getView(0, null, grid), 0, 0);
        OnlineThemeDetailActivity detail = Robolectric.buildActivity(OnlineThemeDetailActivity.class,
                shadowOf(shop).getNextStartedActivity()).setup().get();
        Background.finish();
        return detail;
    }

    /** A downloaded theme's detail deletes it, also one whose id is not its name: the launcher takes the shop's request and uninstalls it. */
    @Test
    public void downloadedThemeDeletesFromItsDetail() throws Exception {
        // name and id_flag differ here, so deletion has to find the theme by its installed id, not
        // by its title.
        OnlineThemeDetailActivity detail = installedDetail("<theme-config name=\"海洋\" id_flag=\"ocean\"/>");
        detail.findViewById(R.id.icon).performClick();
        // Tapping the icon opens the delete confirmation, and its positive button confirms.
        ShadowDialog.getLatestDialog().findViewById(R.id.positive_button).performClick();
        Background.finish();
        // After the launcher has handled the shop's request, no installed theme id like ocean
        // remains.
        assertFalse(ThemeManager.isThemeIdLikeExist(RuntimeEnvironment.getApplication(), "ocean"));
    }

    /** The detail's delete control can be seen and tapped: a touch on it asks whether to delete. */
    @Test
    public void deleteControlOfTheDetailIsTapped() throws Exception {
        // Here name and id_flag agree; only the way the tap reaches the control is under test.
        OnlineThemeDetailActivity detail = installedDetail("<theme-config name=\"Maple\" id_flag=\"Maple\"/>");
        View icon = detail.findViewById(R.id.icon);
        int[] at = new int[2];
        // The touch is sent to the decor view at the icon's centre in window coordinates. Unlike
        // performClick, it reaches the icon only if the icon is laid out, visible and not covered.
        icon.getLocationInWindow(at);
        for (int action : new int[] {MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP})
            detail.getWindow().getDecorView().dispatchTouchEvent(MotionEvent.obtain(0, 0, action,
                    at[0] + icon.getWidth() / 2, at[1] + icon.getHeight() / 2, 0));
        // Idling the main looper runs the click that View posts on ACTION_UP, before the dialog is
        // checked.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
    }

    /** Offline the online themes show the network failure page. */
    @Test
    public void offlineThemesShowFailure() {
        MyShopMainActivity shop = openThemes();
        assertEquals(View.VISIBLE, shop.findViewById(R.id.myshop_theme_online_neterror_layout).getVisibility());
    }

    /** A list whose place is left empty cannot be read: the online themes show the failure page. */
    @Test
    public void unreadableListShowsFailure() {
        // Only placeId is blanked while every other field stays valid, so the failure page comes
        // from that field alone.
        FakeServer.answer("theme.ashx/list?action=latest", LIST.replace("\"placeId\":\"5\"", "\"placeId\":\"\""));
        MyShopMainActivity shop = openThemes();
        assertEquals(View.VISIBLE, shop.findViewById(R.id.myshop_theme_online_neterror_layout).getVisibility());
    }

    /** Local themes: the default theme leads the list; an installed theme's menu applies it through the launcher. */
    @Test
    public void localThemeApplies() throws Exception {
        // The package's id_flag blue becomes the theme id that the menu applies and that the
        // current-theme check reads.
        ThemeManager.installAptTheme(ThemeTestSupport.themePackage("blue.apt",
                "<theme-config name=\"蓝色\" en_name=\"Blue\" id_flag=\"blue\"/>").getAbsolutePath());
        Bundle tab = new Bundle();
        // Group 1, child 1 selects the local themes tab.
        tab.putInt("groupPosition", 1);
        tab.putInt("childPosition", 1);
        // As the launcher's edit mode opens the local themes.
        MyShopMainActivity shop = Robolectric.buildActivity(MyShopMainActivity.class,
                new Intent().putExtra("groupPosiAndChildPosi", tab)).setup().get();
        Background.finish();
        GridView grid = (GridView) shop.findViewById(R.id.localtheme_grid);
        // Item 0 is the built-in default theme, named by the defaulttheme_name string, so an
        // installed theme sits at position 1.
        assertEquals(shop.getString(R.string.defaulttheme_name), ((ThemeInfo) grid.getAdapter().getItem(0)).name);
        // the framed block the adapter sizes holds the thumbnail
        View cell = grid.getAdapter().getView(0, null, grid);
        // The thumbnail's direct parent must be the container view, which is the block the adapter
        // sizes.
        assertEquals(cell.findViewById(R.id.local_theme_item_container), cell.findViewById(R.id.local_theme_item_thumbnail).getParent());

        grid.performItemClick(grid.getAdapter().getView(1, null, grid), 1, 1);
        // On an installed theme's menu, item 1 applies the theme; item 0, used by
        // installedThemeUninstalls, uninstalls it.
        shadowOf((AlertDialog) ShadowDialog.getLatestDialog()).clickOnItem(1);
        Background.finish();
        assertEquals("blue", ThemeUtils.getCurrentThemeId(RuntimeEnvironment.getApplication()));
    }

    /** Local themes: an installed theme follows the default; its menu uninstalls it, files and all. */
    @Test
    public void installedThemeUninstalls() throws Exception {
        ThemeManager.installAptTheme(ThemeTestSupport.themePackage("blue.apt",
                "<theme-config name=\"蓝色\" en_name=\"Blue\" id_flag=\"blue\"/>").getAbsolutePath());
        Bundle tab = new Bundle();
        tab.putInt("groupPosition", 1);
        tab.putInt("childPosition", 1);
        MyShopMainActivity shop = Robolectric.buildActivity(MyShopMainActivity.class,
                new Intent().putExtra("groupPosiAndChildPosi", tab)).setup().get();
        Background.finish();
        GridView grid = (GridView) shop.findViewById(R.id.localtheme_grid);
        // The default theme plus the installed blue theme make 2 entries.
        assertEquals(2, grid.getAdapter().getCount());
        assertEquals("blue", ((ThemeInfo) grid.getAdapter().getItem(1)).id);

        grid.performItemClick(grid.getAdapter().getView(1, null, grid), 1, 1);
        AlertDialog menu = (AlertDialog) ShadowDialog.getLatestDialog();
        // An installed theme's menu holds two items.
        assertEquals(2, menu.getListView().getAdapter().getCount());
        shadowOf(menu).clickOnItem(0);
        // Uninstall asks for confirmation first, and its positive button carries it out.
        ShadowDialog.getLatestDialog().findViewById(R.id.positive_button).performClick();
        Background.finish();
        // The grid drops back to the default theme alone, and the blue theme no longer counts as
        // installed.
        assertEquals(1, grid.getAdapter().getCount());
        assertFalse(ThemeFileUtil.isThemeInstalled(RuntimeEnvironment.getApplication(), "blue"));
    }
}
