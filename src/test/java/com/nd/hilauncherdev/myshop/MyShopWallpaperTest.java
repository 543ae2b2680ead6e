/*
 * Robolectric tests of the shop's wallpaper screens, with network calls served by FakeServer
 * shadows. FakeServer.answer maps a URL fragment to a JSON body, and FakeServer.requests records
 * the URLs that were asked for. Background.finish is called after each step that starts work,
 * before results are checked. The tests follow categories to a category's list, then to the
 * browser and the download. They also cover search through the pager's fourth page, the tab strip,
 * the blur fade and the network-error page. Three tests share the search helper.
 */
package com.nd.hilauncherdev.myshop;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.IBinder;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import com.nd.android.pandahome.hd.R;
import com.nd.hilauncherdev.kitset.util.ThreadUtils;
import com.nd.hilauncherdev.myphone.MyPhoneTestSupport;
import com.nd.hilauncherdev.myshop.wallpaper.model.WallpaperSelection;
import com.nd.hilauncherdev.myshop.wallpaper.tab.WallpaperSearchTab;
import com.nd.hilauncherdev.myshop.wallpaper.view.MyShopViewPager;
import com.nd.hilauncherdev.myshop.wallpaper.view.MyShopViewPagerTab;
import com.nd.hilauncherdev.myshop.wallpaper.view.WallpaperBlurLayer;
import com.nd.hilauncherdev.shop.Background;
import com.nd.hilauncherdev.shop.FakeServer;
import com.nd.hilauncherdev.theme.ThemeTestSupport;
import com.nd.hilauncherdev.webconnect.downloadmanage.model.DownloadServerService;
import com.nineoldandroids.animation.ValueAnimator;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.util.ReflectionHelpers;

import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

/**
 * Installs the FakeServer shadows and instruments their packages, so network and file calls in
 * those packages reach the fakes.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = { FakeServer.class, FakeServer.Request.class, FakeServer.Files.class, FakeServer.Downloads.class },
        instrumentedPackages = { FakeServer.PACKAGE, FakeServer.FILES })
public class MyShopWallpaperTest {

    // One category, "Sky", whose url contains the list.aspx?cid=3 fragment answered with SKY
    // below.
    static final String CATEGORIES = "{\"Code\":0,\"Result\":[{\"cid\":\"3\",\"name\":\"Sky\",\"count\":\"9\","
            + "\"url\":\"http://wallpaper-api.example/pic/list.aspx?cid=3\",\"icon\":\"\"}]}";

    // Two wallpapers; the second has an empty icon, which the category list drops, so only one is
    // shown.
    static final String SKY = "{\"Code\":0,\"Result\":{\"atLastPage\":true,\"items\":[{\"resId\":\"31\",\"name\":\"Blue\","
            + "\"size\":\"1M\",\"icon\":\"http://img.example/31s.jpg\",\"downloadUrl\":\"http://img.example/31.jpg\"},"
            + "{\"resId\":\"32\",\"name\":\"Dusk\",\"icon\":\"\",\"downloadUrl\":\"http://img.example/32.jpg\"}]}}";

    @Before
    public void setUp() {
        // Clears the answers and recorded requests of earlier tests.
        FakeServer.reset();
        Background.mark();
    }

    /** Online wallpapers: the categories list; a category lists its wallpapers; one opens for browsing. */
    @Test
    public void categoryListsWallpapersToBrowse() {
        FakeServer.answer("cat.aspx?act=413", CATEGORIES);
        FakeServer.answer("list.aspx?cid=3", SKY);
        MyShopMainActivity shop = Robolectric.buildActivity(MyShopMainActivity.class).setup().get();
        Background.finish();
        GridView categories = (GridView) shop.findViewById(R.id.myshop_wallpaper_gridview);
        assertEquals(1, categories.getAdapter().getCount());
        categories.performItemClick(categories.getAdapter().getView(0, null, categories), 0, 0);
        Intent category = shadowOf(shop).getNextStartedActivity();
        assertEquals("Sky", category.getStringExtra("catename"));

        ClassifyWallpaperActivity classify = Robolectric.buildActivity(ClassifyWallpaperActivity.class, category).setup().get();
        Background.finish();
        assertEquals("Sky", ((TextView) classify.findViewById(R.id.myshop_wallpaper_classify_title)).getText().toString());
        GridView wallpapers = (GridView) classify.findViewById(R.id.myshop_wallpaper_gridview);
        // A wallpaper without a thumbnail is left out.
        assertEquals(1, wallpapers.getAdapter().getCount());
        wallpapers.performItemClick(wallpapers.getAdapter().getView(0, null, wallpapers), 0, 0);
        Intent browse = shadowOf(classify).getNextStartedActivity();
        assertEquals(OnlineBrowseActivity.class.getName(), browse.getComponent().getClassName());
        // The browser reads its wallpapers from this shared selection, which now holds the one
        // shown item.
        assertEquals(1, WallpaperSelection.getInstance().getWallpapers().size());

        Application app = RuntimeEnvironment.getApplication();
        // Registers a real DownloadServerService binder, so the browser's bind to the download
        // manager gets a working service.
        ComponentName manager = new ComponentName(app, DownloadServerService.class);
        IBinder binder = Robolectric.buildService(DownloadServerService.class).create().get().onBind(new Intent());
        shadowOf(app).setComponentNameAndServiceForBindService(manager, binder);
        OnlineBrowseActivity browser = Robolectric.buildActivity(OnlineBrowseActivity.class, browse).setup().get();
        Background.finish();
        browser.findViewById(R.id.myshop_wallpaper_browse_download).performClick();
        Background.finish();
        assertEquals(View.GONE, browser.findViewById(R.id.myshop_wallpaper_browse_download).getVisibility());
        // The download manager took the wallpaper and reports on it (it fails here: no server answers).
        boolean reported = false;
        // ORs over every broadcast sent; a match needs resId 31 inside the identification extra.
        for (Intent sent : shadowOf(app).getBroadcastIntents())
            reported |= "MYPHONE_MYWALLPAPER_ID_31".equals(sent.getStringExtra("identification"));
        assertTrue(reported);
    }

    /** The wallpapers' search tab, after the online, local and one-key tabs, finds the wallpapers named by the keyword. */
    @Test
    public void searchTabFindsWallpapersByKeyword() {
        WallpaperSearchTab search = search("山");
        assertEquals(1, ((GridView) search.findViewById(R.id.myshop_online_search_grid)).getAdapter().getCount());
        // The last request must carry the keyword in percent-encoded form; on failure the message
        // lists every request.
        assertTrue(FakeServer.requests.toString(), FakeServer.requests.get(FakeServer.requests.size() - 1).contains("keyword=%E5%B1%B1"));
    }

    /** A new search fills its list off the UI thread, leaving the grid's list alone until the results are shown. */
    @Test
    public void newSearchLeavesTheGridsListToTheUiThread() throws Exception {
        // The second keyword's answer holds two copies of HAI, so the grid should grow from 1 to
        // 2.
        FakeServer.answer("keyword=%E6%B5%B7", "{\"Code\":0,\"Result\":{\"atLastPage\":true,\"items\":[" + HAI + "," + HAI + "]}}");
        WallpaperSearchTab search = search("山");
        GridView grid = (GridView) search.findViewById(R.id.myshop_online_search_grid);
        // The pool is read by reflection, and its completed count is saved so the wait below can
        // tell when the new search's task has run.
        ThreadPoolExecutor pool = ReflectionHelpers.getStaticField(ThreadUtils.class, "POOL");
        long done = pool.getCompletedTaskCount();
        ((TextView) search.findViewById(R.id.myshop_online_search_input)).setText("海");
        search.findViewById(R.id.myshop_online_search_search_layout).performClick();
        // Busy-waits until at least one more task has completed and none is active. The grid then
        // still shows the old single result, because the new list only reaches it when
        // Background.finish runs the UI-side step.
        while (pool.getCompletedTaskCount() == done || pool.getActiveCount() > 0)
            Thread.sleep(1);
        assertEquals(1, grid.getAdapter().getCount());
        Background.finish();
        assertEquals(2, grid.getAdapter().getCount());
    }

    // One result with resId 42, used twice in the second search's answer.
    static final String HAI = "{\"resId\":\"42\",\"name\":\"海\",\"size\":\"1M\",\"icon\":\"http://img.example/42s.jpg\",\"detailUrl\":\"d\","
            + "\"downloadUrl\":\"http://img.example/42.jpg\"}";

    /** Scrolled to the search page, the tab strip selects the search tab. */
    @Test
    public void pagerScrollSelectsItsTab() {
        View strip = MyPhoneTestSupport.find(search("山").getRootView(), MyShopViewPagerTab.class);
        // Index 3 is the page the helper scrolled to, so the strip followed the pager.
        assertEquals(3, (int) ReflectionHelpers.getField(strip, "selectedIndex"));
    }

    /** A wallpaper's blur, once ready, fades in over a second. */
    @Test
    public void blurLayerFadesInTheBlurredWallpaper() {
        ValueAnimator.clearAllAnimations(); // earlier tests' animations, their frames dropped by the looper's reset, would hold it back
        WallpaperBlurLayer layer = new WallpaperBlurLayer(RuntimeEnvironment.getApplication());
        // Background.finish produces the blur; idling 2 seconds covers the one-second fade, so
        // progress ends at exactly 1.
        layer.setBackgroundBitmap(Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888), 5, true, true);
        Background.finish();
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        assertEquals(1f, (float) ReflectionHelpers.getField(layer, "progress"), 0f);
    }

    /** Opens the search tab and searches for the keyword. */
    private static WallpaperSearchTab search(String keyword) {
        // The search tab needs mounted storage before the shop is built.
        ThemeTestSupport.mountStorage();
        // Canned bodies for the requests the search tab makes; the act=414 body holds one result,
        // named by the first keyword.
        FakeServer.answer("act=104", "{\"Code\":0,\"Result\":[\"山\",\"海\"]}");
        FakeServer.answer("act=414", "{\"Code\":0,\"Result\":{\"atLastPage\":true,\"items\":[{\"resId\":\"41\",\"name\":\"雪山\","
                + "\"size\":\"1M\",\"icon\":\"http://img.example/41s.jpg\",\"detailUrl\":\"d\",\"downloadUrl\":\"http://img.example/41.jpg\"}]}}");
        MyShopMainActivity shop = Robolectric.buildActivity(MyShopMainActivity.class).setup().get();
        Background.finish();
        MyShopViewPager pager = MyPhoneTestSupport.find(shop.getWindow().getDecorView(), MyShopViewPager.class);
        // The smooth scroll runs on simulated time: 100 steps of 20 ms give 2 seconds, with
        // computeScroll called each step to move the scroll along.
        pager.smoothScrollToPage(3);
        for (int i = 0; i < 100; i++) {
            ShadowLooper.idleMainLooper(20, TimeUnit.MILLISECONDS);
            pager.computeScroll();
        }
        Background.finish();
        // The pager's fourth child is the search tab that was scrolled to.
        WallpaperSearchTab search = (WallpaperSearchTab) pager.getChildAt(3);
        ((TextView) search.findViewById(R.id.myshop_online_search_input)).setText(keyword);
        search.findViewById(R.id.myshop_online_search_search_layout).performClick();
        Background.finish();
        return search;
    }

    /** Offline the online tab shows the network error page. */
    @Test
    public void offlineShowsNetworkError() {
        // With no answers registered after the reset, the online tab ends on its network-error
        // layout.
        MyShopMainActivity shop = Robolectric.buildActivity(MyShopMainActivity.class).setup().get();
        Background.finish();
        assertEquals(View.VISIBLE, shop.findViewById(R.id.myshop_wallpaper_neterror_layout).getVisibility());
    }

    /** A server's error code shows the network error page too, on the categories and on a category's wallpapers. */
    @Test
    public void serverErrorCodeShowsNetworkError() {
        // Code 1 stands for a server error on both requests; the category activity is built from a
        // bare url extra without a name.
        FakeServer.answer("cat.aspx?act=413", "{\"Code\":1}");
        FakeServer.answer("list.aspx?cid=3", "{\"Code\":1}");
        MyShopMainActivity shop = Robolectric.buildActivity(MyShopMainActivity.class).setup().get();
        Intent category = new Intent().putExtra("url", "http://wallpaper-api.example/pic/list.aspx?cid=3");
        ClassifyWallpaperActivity classify = Robolectric.buildActivity(ClassifyWallpaperActivity.class, category).setup().get();
        Background.finish();
        assertEquals(View.VISIBLE, shop.findViewById(R.id.myshop_wallpaper_neterror_layout).getVisibility());
        assertEquals(View.VISIBLE, classify.findViewById(R.id.myshop_wallpaper_neterror_layout).getVisibility());
    }
}
