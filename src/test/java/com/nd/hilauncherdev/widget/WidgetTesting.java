/*
 * Helpers shared by the widget tests. startHome clears process-wide state, removes the network and
 * brings up the launcher activity as HOME. item and add build a drawer widget and place it on the
 * current screen. settle and click move the main looper and the background work forward. Every
 * helper that changes launcher state ends in settle, so a caller can assert as soon as it returns,
 * and add needs a launcher from startHome.
 */
package com.nd.hilauncherdev.widget;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.View;

import com.nd.hilauncherdev.drawer.item.WidgetItem;
import com.nd.hilauncherdev.launcher.AppWidgetInfo;
import com.nd.hilauncherdev.launcher.CellLayout;
import com.nd.hilauncherdev.launcher.CellUtils;
import com.nd.hilauncherdev.launcher.ItemInfoFactory;
import com.nd.hilauncherdev.launcher.Launcher;
import com.nd.hilauncherdev.launcher.LauncherWidgetHelper;
import com.nd.hilauncherdev.myphone.util.SystemMemoryUtil;
import com.nd.hilauncherdev.shop.Background;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.time.Duration;

/**
 * Test support for the widgets' part: starts the launcher as HOME without a network and puts a
 * widget of the drawer on its current screen the way the edit mode's widget list does.
 */
public final class WidgetTesting {

    private WidgetTesting() {
    }

    /** Starts the launcher as in a new process: the memory reader made for an earlier test's application is dropped. */
    public static Launcher startHome() throws Exception {
        // The field is static, so setting it with a null target clears it; setAccessible lets the
        // reflective write pass Java's access check.
        Field memory = SystemMemoryUtil.class.getDeclaredField("instance");
        memory.setAccessible(true);
        memory.set(null, null);
        Context app = RuntimeEnvironment.getApplication();
        // With a null active network the launcher starts as if the device were offline.
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        Background.mark();
        Intent home = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_HOME);
        Launcher launcher = Robolectric.buildActivity(Launcher.class, home).setup().get();
        // 600 ms is six looper steps of 100 ms before the launcher is handed back.
        settle(600);
        return launcher;
    }

    /** A widget of this launcher with the given key, as the drawer lists it. */
    public static WidgetItem item(String key, int spanX, int spanY) {
        WidgetItem item = new WidgetItem();
        item.setWidgetKey(key);
        item.setPackageName(RuntimeEnvironment.getApplication().getPackageName());
        item.spanX = spanX;
        item.spanY = spanY;
        return item;
    }

    /** Places the widget on a free cell of the current screen, as the edit mode's drop does. */
    public static View add(Launcher launcher, WidgetItem item) {
        AppWidgetInfo info = ItemInfoFactory.fromDrawerItem(launcher, item);
        // The vacant cell's x and y come back in the first two slots and are set on the info
        // before the view is built and added.
        int[] cell = CellUtils.findVacantCellForSpan(launcher, info.spanX, info.spanY);
        info.actualCellX = cell[0];
        info.actualCellY = cell[1];
        View view = LauncherWidgetHelper.createWidgetView(info, launcher);
        launcher.addWidgetToCurrentScreen(info, view);
        // Fifteen looper steps let the new view's delayed start-up work run before the caller
        // looks at it.
        settle(1500);
        return view;
    }

    public static CellLayout currentScreen(Launcher launcher) {
        return (CellLayout) launcher.workspace.getChildAt(launcher.workspace.getCurrentScreen());
    }

    /** Runs the main looper on for the given time and the background work to its end. */
    public static void settle(long millis) {
        // The clock moves in steps of 100 ms, so a time that is not a multiple of 100 is rounded
        // up: 150 gives two steps, 200 ms in all.
        for (long done = 0; done < millis; done += 100) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
        Background.finish();
        // This last idle runs whatever the finished background work posted back to the main
        // thread.
        shadowOf(Looper.getMainLooper()).idle();
    }

    public static void click(View view) {
        view.performClick();
        // Three looper steps let the click's posted work run before the caller checks the result.
        settle(300);
    }
}
