/*
 * Tests the widget tab: previews sized on the page, a long press that starts a drag, and a drop
 * that places a clock in a chosen workspace cell and stores it there. It also tests the checks a
 * widget not yet downloaded runs before offering a download. Touches are dispatched to the
 * launcher's decor view, and the main looper is advanced by the long-press timeout after each one,
 * so press, move and release reach the drag controller in order. The installed-widget list lives
 * in the shared IconCacheConfig, which the @After step marks dirty after every test.
 */
package com.nd.hilauncherdev.drawer.view;

import static com.nd.hilauncherdev.drawer.DrawerTesting.settle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.database.Cursor;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Environment;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.TextView;

import com.nd.android.pandahome.hd.R;
import com.nd.hilauncherdev.drawer.DrawerTesting;
import com.nd.hilauncherdev.drawer.appdb.WidgetUpdateStore;
import com.nd.hilauncherdev.drawer.item.IconCacheConfig;
import com.nd.hilauncherdev.drawer.item.WidgetItem;
import com.nd.hilauncherdev.framework.view.commonsliding.model.PageData;
import com.nd.hilauncherdev.launcher.CellLayout;
import com.nd.hilauncherdev.launcher.FavoritesContract;
import com.nd.hilauncherdev.launcher.ItemInfo;
import com.nd.hilauncherdev.launcher.Launcher;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "zh-rCN")
public class WidgetTabTest {

    @After
    public void forgetWidgets() {
        IconCacheConfig.getInstance().setDirty(true);
    }

    @Test
    public void widgetPreviewsTakeAQuarterOfThePageAndALongPressDragsOne() {
        Launcher launcher = DrawerTesting.startLauncher();
        DrawerMainView drawer = DrawerTesting.openDrawer(launcher);
        drawer.findViewById(R.id.drawer_widgets_btn).performClick();
        settle();
        ViewGroup page = (ViewGroup) drawer.slidingView.getChildAt(drawer.slidingView.getCurrentScreen());
        View preview = page.getChildAt(0);
        // Each preview is bigger than a third of the page in both directions, so at most two fit
        // across and two down, four to a page.
        assertTrue(preview.getWidth() > page.getWidth() / 3 && preview.getHeight() > page.getHeight() / 3);
        int[] at = new int[2];
        preview.getLocationOnScreen(at);
        launcher.getWindow().getDecorView().dispatchTouchEvent(MotionEvent.obtain(0, SystemClock.uptimeMillis(),
                MotionEvent.ACTION_DOWN, at[0] + preview.getWidth() / 2, at[1] + preview.getHeight() / 2, 0));
        // Holding the press for the long-press timeout on the paused clock fires the long press,
        // which must start the drag.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ViewConfiguration.getLongPressTimeout()));
        assertTrue(launcher.getDragController().isDragging());
    }

    /** A clock dragged from the tab onto cell (1,1) is drawn and stored there. */
    @Test
    public void clockDroppedOnACellTakesThatCell() {
        Launcher launcher = DrawerTesting.startLauncher();
        // The current workspace screen is taken before the drawer opens, because that is where the
        // drop lands.
        CellLayout screen = (CellLayout) launcher.workspace.getChildAt(launcher.workspace.getCurrentScreen());
        DrawerMainView drawer = DrawerTesting.openDrawer(launcher);
        drawer.findViewById(R.id.drawer_widgets_btn).performClick();
        settle();
        // The third preview on the current widget page is expected to be the analog clock.
        View clock = ((ViewGroup) drawer.slidingView.getChildAt(drawer.slidingView.getCurrentScreen())).getChildAt(2);
        assertEquals("widget_analogclock", ((WidgetItem) clock.getTag()).getWidgetKey());
        int[] at = new int[2];
        clock.getLocationOnScreen(at);
        touch(launcher, MotionEvent.ACTION_DOWN, at[0] + clock.getWidth() / 2, at[1] + clock.getHeight() / 2);
        drawer.onAnimationEnd(); // the drawer's closing, which a drawn window ends
        // cellToPoint writes the screen point of cell (1,1) into at, reusing the array that held
        // the clock's location.
        screen.cellToPoint(1, 1, at);
        // The dragged view sits offset from the finger, so the drag offset is added back. The
        // extra 4 px moves the point inside the cell rather than onto its edge.
        at[0] += (int) launcher.getDragController().getDragOffsetX() + 4;
        at[1] += (int) launcher.getDragController().getDragOffsetY() + 4;
        touch(launcher, MotionEvent.ACTION_MOVE, at[0], at[1]);
        touch(launcher, MotionEvent.ACTION_UP, at[0], at[1]);
        settle();

        // The dropped view is the screen's last child; both its layout params and its favorites
        // row must say (1,1).
        View dropped = screen.getChildAt(screen.getChildCount() - 1);
        assertEquals(Arrays.asList(1, 1), Arrays.asList(((CellLayout.LayoutParams) dropped.getLayoutParams()).cellX,
                ((CellLayout.LayoutParams) dropped.getLayoutParams()).cellY));
        Cursor row = launcher.getContentResolver().query(FavoritesContract.getItemUri(((ItemInfo) dropped.getTag()).itemId, false),
                new String[] {"cellX", "cellY"}, null, null, null);
        assertTrue(row.moveToFirst() && row.getInt(0) == 1 && row.getInt(1) == 1);
        row.close();
    }

    /** A touch on the window at (x, y), then as long as a long press waits. */
    private static void touch(Launcher launcher, int action, int x, int y) {
        // Downtime and metaState are 0. The wait after each event gives the long-press timer and
        // any posted drag steps time to run.
        launcher.getWindow().getDecorView().dispatchTouchEvent(MotionEvent.obtain(0, SystemClock.uptimeMillis(), action, x, y, 0));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ViewConfiguration.getLongPressTimeout()));
    }

    @Test
    public void widgetWithAnUpdateIsRecordedAndOneToDownloadChecksStorageAndNetwork() {
        WidgetItem clock = new WidgetItem();
        // Both widgets share source type 1002; the clock is locked and the weather widget is not
        // resizable.
        clock.setSourceType(1002);
        clock.setPackageName("com.example.clock");
        clock.setTitle("Clock");
        clock.setLocked(true);
        WidgetItem weather = new WidgetItem();
        weather.setSourceType(1002);
        weather.setPackageName("com.example.weatherwidget");
        weather.setTitle("Weather");
        weather.setResizable(false);
        IconCacheConfig.getInstance().setInstalledWidgets(Arrays.asList(clock, weather));

        Launcher launcher = DrawerTesting.startLauncher();
        // Starting the launcher records the clock in WidgetUpdateStore, and not the weather
        // widget.
        assertTrue(WidgetUpdateStore.getInstance().contains("com.example.clock"));
        assertTrue(!WidgetUpdateStore.getInstance().contains("com.example.weatherwidget"));

        DrawerMainView drawer = DrawerTesting.openDrawer(launcher);
        drawer.findViewById(R.id.drawer_widgets_btn).performClick();
        settle();
        PageData widgets = drawer.slidingView.getPageData(drawer.slidingView.getCurrentScreen());
        assertEquals(drawer.slidingView.getPageRange(widgets)[0], drawer.slidingView.getCurrentScreen());
        int index = widgets.getItems().indexOf(weather);
        int perPage = widgets.getRows() * widgets.getColumns();
        // The weather preview's page and slot come from its index. With 2 rows and 2 columns, for
        // example, index 5 lies one page past the range start, in slot 1.
        int screen = drawer.slidingView.getPageRange(widgets)[0] + index / perPage;
        View preview = ((ViewGroup) drawer.slidingView.getChildAt(screen)).getChildAt(index % perPage);
        assertEquals(weather, preview.getTag());
        // Storage is checked first: with it removed, the long press only shows the SD-card toast.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_REMOVED);
        preview.performLongClick();
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.common_sdcard_unavailable), ShadowToast.getTextOfLatestToast());
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        // Once storage is mounted, the network check fails, because startLauncher cleared the
        // active network.
        preview.performLongClick();
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.drawer_network_unavailable), ShadowToast.getTextOfLatestToast());

        ConnectivityManager connectivity = (ConnectivityManager) launcher.getSystemService(Context.CONNECTIVITY_SERVICE);
        // With Wi-Fi connected both checks pass, and a confirmation dialog names the widget.
        shadowOf(connectivity).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        preview.performLongClick();
        assertEquals(launcher.getString(R.string.common_download_confirm_message, "Weather"),
                ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.common_dialog_content)).getText().toString());
    }
}
