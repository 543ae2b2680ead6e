/*
 * Tests the scene shop's list, detail and preview activities with no network, feeding the online
 * answers straight to the parsers, and, in one long test, applies a downloaded scene and then
 * drags a widget and an app onto the desktop of the restarted launcher. The drag steps send
 * touches to the launcher's decor view through touch, which idles the main looper for a long-press
 * timeout after each event, with cellCenter supplying the targets. A restart is made by creating a
 * new LauncherProvider and a new Launcher, and the dropped items are checked on both the old and
 * the new launcher.
 */
package com.nd.hilauncherdev.scene.shop;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.net.ConnectivityManager;
import android.os.Environment;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.Gallery;
import android.widget.GridView;
import android.widget.TextView;

import com.nd.android.pandahome.hd.R;
import com.nd.hilauncherdev.drawer.DrawerTesting;
import com.nd.hilauncherdev.drawer.view.DrawerMainView;
import com.nd.hilauncherdev.launcher.CellLayout;
import com.nd.hilauncherdev.launcher.Launcher;
import com.nd.hilauncherdev.launcher.LauncherProvider;
import com.nd.hilauncherdev.launcher.ShortcutInfo2;
import com.nd.hilauncherdev.menu.MenusTesting;
import com.nd.hilauncherdev.scene.SceneManager;
import com.nd.hilauncherdev.theme.ThemeTestSupport;
import com.nd.hilauncherdev.widget.analogclock.AnalogClock;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class SceneShopTest {

    /**
     * A last-page answer with two items; each thumbnail is joined to imgPrefix, so "s1.png"
     * becomes "thumbs/s1.png", and resId becomes detailUrl. The only "true" in the string is
     * atLastPage, which the paging test flips by text replacement.
     */
    private static final String LIST_ANSWER = "{\"Code\":0,\"Result\":{\"atLastPage\":true,\"imgPrefix\":\"thumbs/\","
            + "\"items\":[{\"identifier\":\"s1\",\"resId\":\"r1\",\"resName\":\"Spring\",\"thumb\":\"s1.png\"},"
            + "{\"identifier\":\"s2\",\"resId\":\"r2\",\"resName\":\"Summer\",\"thumb\":\"s2.png\"}]}}";

    private Context app;

    @Before
    public void offline() {
        app = RuntimeEnvironment.getApplication();
        // With no active network info, the activities see the device as offline.
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
    }

    /**
     * Runs every task already posted to the main looper, so UI updates queued by the code under
     * test finish before they are checked.
     */
    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void shopListsLocalScenesAndParsesTheOnlinePage() throws Exception {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_REMOVED);
        Intent intent = new Intent(app, SceneShopMainActivity.class).putExtra("com.nd.hilauncherdev.scene.shop.page", 1);
        SceneShopMainActivity shop = Robolectric.buildActivity(SceneShopMainActivity.class, intent).setup().get();
        idle();
        GridView localGrid = (GridView) shop.findViewById(R.id.local_grid);
        // Even with storage removed, the local grid lists an item with sceneId -1 first.
        assertEquals("-1", ((SceneItem) localGrid.getAdapter().getItem(0)).sceneId);
        ViewGroup onlinePage = (ViewGroup) ((ViewGroup) shop.findViewById(R.id.pager)).getChildAt(shop.onlinePageIndex);
        // Offline, the online page shows its failure view.
        assertEquals(View.VISIBLE, onlinePage.findViewById(R.id.failure_view).getVisibility());

        // The answer is parsed directly and onSuccess is called as the requester would call it;
        // idle then runs the grid update it posts.
        OnlineSceneRequester.getInstance().parseResponse(new JSONObject(LIST_ANSWER), shop);
        shop.onSuccess();
        idle();
        SceneItem spring = SceneDataModel.getInstance().getOnlineSceneById("s1");
        assertEquals("Spring", spring.sceneName);
        assertEquals("r1", spring.detailUrl);
        assertEquals("thumbs/s1.png", spring.thumbnailPath);
        GridView onlineGrid = (GridView) onlinePage.findViewById(R.id.online_grid);
        assertEquals(2, onlineGrid.getAdapter().getCount());
        assertEquals(View.VISIBLE, onlineGrid.getVisibility());
        assertTrue(onlineGrid.isShown());

        // An answer with no Result must parse without throwing and add no scene.
        OnlineSceneRequester.getInstance().parseResponse(new JSONObject("{\"Code\":0}"), shop);
        assertNull(SceneDataModel.getInstance().getOnlineSceneById("s3"));
    }

    /** Scrolled to its end after a page that is not the last, the online grid asks for the next page. */
    @Test
    public void scrollingToTheEndRequestsTheNextPage() throws Exception {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_REMOVED);
        Intent intent = new Intent(app, SceneShopMainActivity.class).putExtra("com.nd.hilauncherdev.scene.shop.page", 1);
        SceneShopMainActivity shop = Robolectric.buildActivity(SceneShopMainActivity.class, intent).setup().get();
        // With atLastPage false, the requester knows that another page follows.
        OnlineSceneRequester.getInstance().parseResponse(new JSONObject(LIST_ANSWER.replace("true", "false")), shop);
        shop.onSuccess();
        idle();
        ThemeTestSupport.mountStorage();
        GridView grid = (GridView) ((ViewGroup) shop.findViewById(R.id.pager)).getChildAt(shop.onlinePageIndex).findViewById(R.id.online_grid);
        // The listener is called directly with the idle state, as at the end of a scroll; buildUrl
        // then shows that the page index has moved on to 2.
        shop.onScrollStateChanged(grid, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
        String url = OnlineSceneRequester.getInstance().buildUrl();
        assertTrue(url, url.contains("&pageindex=2&"));
    }

    @Test
    public void detailClosesWithoutNetworkAndBindsAParsedAnswer() throws Exception {
        Intent intent = new Intent(app, SceneShopDetailActivity.class)
                .putExtra("com.nd.hilauncherdev.scene.shop.detail.sceneId", "-1")
                .putExtra("com.nd.hilauncherdev.scene.shop.detail.resId", "r1");
        SceneShopDetailActivity detail = Robolectric.buildActivity(SceneShopDetailActivity.class, intent).setup().get();
        idle();
        // Without network, the detail page closes itself and shows the network toast.
        assertTrue(detail.isFinishing());
        assertEquals(app.getString(R.string.scene_network_not_available), ShadowToast.getTextOfLatestToast());

        // An answer with only resName is rejected; once sceneId is set to -1, an answer that also
        // has a description and previews is accepted.
        assertFalse(detail.parseDetail(new JSONObject("{\"Result\":{\"resName\":\"Default\"}}")));
        detail.sceneItem.sceneId = "-1";
        assertTrue(detail.parseDetail(new JSONObject(
                "{\"Result\":{\"resName\":\"Default\",\"resDesc\":\"Plain\",\"preview\":[\"p1.jpg\",\"p2.jpg\"]}}")));
        // prepareAndNotify puts the parsed fields on screen; idle runs the update it posts.
        detail.prepareAndNotify();
        idle();
        assertEquals("Default", ((TextView) detail.findViewById(R.id.shop_scene_detail_title)).getText().toString());
        assertEquals("Plain", ((TextView) detail.findViewById(R.id.shop_scene_detail_description)).getText().toString());
        // Two preview names give the gallery two entries.
        assertEquals(2, ((Gallery) detail.findViewById(R.id.shop_scene_detail_tagContainer)).getAdapter().getCount());
    }

    /**
     * A downloaded scene (the stand-in shop's package) applies from its detail page while the launcher runs, a wait
     * shown meanwhile; the launcher that the apply restarts shows the scene's item on its screen, and each item in a
     * cell of its own; a widget dropped on it from the drawer keeps the cell it is dropped on, after a restart too, and
     * so do the widget moved on the desktop and an application dragged from the drawer.
     */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE) // as on a device, a touch puts the window in touch mode, where a desktop drag starts
    public void downloadedSceneAppliesFromItsDetail() throws Exception {
        // the scene manager keeps the application it was first made with: make it again for this one
        Field manager = SceneManager.class.getDeclaredField("instance");
        manager.setAccessible(true);
        // For a static field the target object is null; clearing it makes the next
        // getInstance(app) build a new manager.
        manager.set(null, null);
        // The notes app is installed before the launcher starts, so the drawer lists it; its label
        // is checked at the very end after it is dragged.
        DrawerTesting.installApp("com.example.notes", "便签", 0);
        DrawerTesting.startLauncher();
        ThemeTestSupport.mountStorage();
        File apt = new File(app.getCacheDir(), "scene_night.apt");
        // Files.copy throws if the target already exists; the scene is then installed from the
        // copied path.
        Files.copy(new File("stubs/server/data/files/sceneshop/scene_night.apt").toPath(), apt.toPath());
        SceneManager.getInstance(app).installSceneFromTheme(apt.getPath());
        Intent intent = new Intent(app, SceneShopDetailActivity.class)
                .putExtra("com.nd.hilauncherdev.scene.shop.detail.sceneId", "scene_night")
                .putExtra("com.nd.hilauncherdev.scene.shop.detail.resId", "2003");
        SceneShopDetailActivity detail = Robolectric.buildActivity(SceneShopDetailActivity.class, intent).setup().get();
        // The same parse and bind as in the previous test, here with an empty preview list.
        detail.sceneItem.sceneId = "scene_night";
        assertTrue(detail.parseDetail(new JSONObject("{\"Result\":{\"resName\":\"Night\",\"resDesc\":\"\",\"preview\":[]}}")));
        detail.prepareAndNotify();
        idle();

        detail.findViewById(R.id.shop_scene_detail_apply).performClick();
        // The apply runs in the background; once it is done, the scene must be current and the
        // wait dialog closed.
        MenusTesting.awaitBackground();
        assertEquals("scene_night", SceneManager.getInstance(app).getCurrentSceneId());
        assertFalse(detail.progressDialog.isShowing());

        // the apply restarts the process: a new provider opens the scene's table, the launcher comes back by intent
        Robolectric.buildContentProvider(LauncherProvider.class).create("com.nd.android.launcher2.hd.settings");
        Launcher restarted = Robolectric.buildActivity(Launcher.class, shadowOf(detail).getNextStartedActivity()).setup().get();
        DrawerTesting.settle();
        assertEquals(1, ((ViewGroup) restarted.workspace.getChildAt(1)).getChildCount());

        // the desktop's shortcuts that the scene takes in have a cell each and open when tapped
        ViewGroup taken = (ViewGroup) restarted.workspace.getChildAt(restarted.workspace.getCurrentScreen());
        // Each item is first clicked directly to capture the intent it starts itself, then tapped
        // at its on-screen centre; the two intents must match, so each item takes the touches on
        // its own cell, with no other view on top of it.
        assertEquals(3, taken.getChildCount());
        for (int i = 0; i < taken.getChildCount(); i++) {
            View item = taken.getChildAt(i);
            item.performClick();
            Intent own = shadowOf(restarted).getNextStartedActivity();
            int[] at = new int[2];
            item.getLocationOnScreen(at);
            for (int action : new int[] {MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP}) {
                restarted.getWindow().getDecorView().dispatchTouchEvent(
                        MotionEvent.obtain(0, 0, action, at[0] + item.getWidth() / 2, at[1] + item.getHeight() / 2, 0));
            }
            idle();
            Intent tapped = shadowOf(restarted).getNextStartedActivity();
            // the market's two shortcuts differ by their type
            assertTrue(own.filterEquals(tapped) && own.getIntExtra("one_key_type", 0) == tapped.getIntExtra("one_key_type", 0));
        }

        // a clock dragged from the drawer's widget tab onto cell (1,1) is drawn there, and so after a restart
        DrawerMainView drawer = DrawerTesting.openDrawer(restarted);
        drawer.findViewById(R.id.drawer_widgets_btn).performClick();
        DrawerTesting.settle();
        // The third view on the widget tab's current screen is the one dragged; after the drop it
        // must be an AnalogClock.
        View clock = ((ViewGroup) drawer.getSlidingView().getChildAt(drawer.getSlidingView().getCurrentScreen())).getChildAt(2);
        int[] at = new int[2];
        clock.getLocationOnScreen(at);
        at[0] += clock.getWidth() / 2;
        at[1] += clock.getHeight() / 2;
        touch(restarted, MotionEvent.ACTION_DOWN, at);
        drawer.setVisibility(View.GONE); // the drawer's closing, which a drawn window ends
        // the preview hangs under the finger: its top left goes 4 px into the cell
        Rect preview = restarted.getDragController().getDragView().getBounds();
        int[] drop = new int[2];
        restarted.workspace.getCurrentCellLayout().cellToPoint(1, 1, drop);
        // The finger moves to the cell's origin plus its own offset from the preview's top left,
        // plus 4: if the finger sits 30 px right of preview.left, it goes to the cell's left edge
        // plus 34, which puts the preview's edge 4 px inside the cell.
        drop[0] += at[0] - preview.left + 4;
        drop[1] += at[1] - preview.top + 4;
        // Two moves are sent because the first is consumed as the drag layer starts to intercept;
        // the up then drops the clock.
        touch(restarted, MotionEvent.ACTION_MOVE, drop); // the drag layer takes this one as it starts to intercept
        touch(restarted, MotionEvent.ACTION_MOVE, drop);
        touch(restarted, MotionEvent.ACTION_UP, drop);
        DrawerTesting.settle();
        // A new provider and startLauncher act as a restart; the loop checks both the live
        // launcher and the new one.
        Robolectric.buildContentProvider(LauncherProvider.class).create("com.nd.android.launcher2.hd.settings");
        Launcher again = DrawerTesting.startLauncher();
        for (Launcher shown : new Launcher[] {restarted, again}) {
            ViewGroup page = shown.workspace.getCurrentCellLayout();
            // The dropped view is the last child added to the page.
            View dropped = page.getChildAt(page.getChildCount() - 1);
            CellLayout.LayoutParams lp = (CellLayout.LayoutParams) dropped.getLayoutParams();
            // One list comparison reports the type and both cell coordinates together in a single
            // failure.
            assertEquals(Arrays.asList(true, 1, 1), Arrays.asList(dropped instanceof AnalogClock, lp.cellX, lp.cellY));
        }

        // the clock moved to (0,2), and an application dragged from the drawer onto (2,2), are there, after a restart too
        CellLayout page = again.workspace.getCurrentCellLayout();
        // The down at (1,1) is held for a long-press timeout, which starts the desktop drag; the
        // move to (1,2) is consumed as interception starts, and the clock lands at (0,2).
        touch(again, MotionEvent.ACTION_DOWN, cellCenter(page, 1, 1));
        touch(again, MotionEvent.ACTION_MOVE, cellCenter(page, 1, 2)); // taken as the drag layer starts to intercept
        touch(again, MotionEvent.ACTION_MOVE, cellCenter(page, 0, 2));
        touch(again, MotionEvent.ACTION_UP, cellCenter(page, 0, 2));
        drawer = DrawerTesting.openDrawer(again);
        View notes = ((ViewGroup) drawer.getSlidingView().getChildAt(drawer.getSlidingView().getCurrentScreen())).getChildAt(0);
        notes.getLocationOnScreen(at);
        // The notes icon is pressed at its centre in the drawer, the drawer is hidden, and two
        // moves and an up carry it to (2,2), the first move again being consumed.
        touch(again, MotionEvent.ACTION_DOWN, new int[] {at[0] + notes.getWidth() / 2, at[1] + notes.getHeight() / 2});
        drawer.setVisibility(View.GONE);
        for (int action : new int[] {MotionEvent.ACTION_MOVE, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_UP}) {
            touch(again, action, cellCenter(page, 2, 2));
        }
        DrawerTesting.settle();
        Robolectric.buildContentProvider(LauncherProvider.class).create("com.nd.android.launcher2.hd.settings");
        // findChildAt looks items up by cell, so the clock and the notes shortcut are found by
        // position on both launchers.
        for (Launcher shown : new Launcher[] {again, DrawerTesting.startLauncher()}) {
            CellLayout shownPage = shown.workspace.getCurrentCellLayout();
            assertTrue(shownPage.findChildAt(0, 2) instanceof AnalogClock);
            assertEquals("便签", String.valueOf(((ShortcutInfo2) shownPage.findChildAt(2, 2).getTag()).title));
        }
    }

    /** The window point at the centre of the page's cell. */
    private static int[] cellCenter(CellLayout page, int cellX, int cellY) {
        int[] at = new int[2];
        page.getLocationOnScreen(at);
        int[] point = new int[2];
        page.cellToPoint(cellX, cellY, point);
        // Page position plus the cell's origin in the page plus half a cell: a page at (0,100), a
        // cell origin of (80,160) and an 80×120 cell give (120,320).
        return new int[] {at[0] + point[0] + page.getCellWidth() / 2, at[1] + point[1] + page.getCellHeight() / 2};
    }

    /** A touch on the window at the point, then as long as a long press waits. */
    private static void touch(Launcher launcher, int action, int[] point) {
        // Every event, not only the down, is followed by the long-press wait, so a held down
        // becomes a long press before the next event arrives; the down time is 0 while the event
        // time is now.
        launcher.getWindow().getDecorView().dispatchTouchEvent(MotionEvent.obtain(0, SystemClock.uptimeMillis(), action, point[0], point[1], 0));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ViewConfiguration.getLongPressTimeout()));
    }

    @Test
    public void previewShowsEachImageAndClosesWithoutAType() {
        // With type 1 and two paths, the preview shows two images; the intent below carries no
        // type, and that activity finishes at once.
        Intent intent = new Intent(app, ScenePreviewActivity.class).putExtra("scene_preview_type", 1)
                .putExtra("scene_theme_id", "/sdcard/scene/none")
                .putStringArrayListExtra("scene_preview_path", new ArrayList<String>(Arrays.asList("a.jpg", "b.jpg")));
        ScenePreviewActivity preview = Robolectric.buildActivity(ScenePreviewActivity.class, intent).setup().get();
        assertEquals(2, preview.previewContainer.getChildCount());
        assertFalse(preview.isFinishing());

        ScenePreviewActivity untyped = Robolectric.buildActivity(ScenePreviewActivity.class,
                new Intent(app, ScenePreviewActivity.class)).setup().get();
        assertTrue(untyped.isFinishing());
    }
}
