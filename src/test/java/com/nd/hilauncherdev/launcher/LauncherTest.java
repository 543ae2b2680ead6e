package com.nd.hilauncherdev.launcher;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.InputDevice;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class LauncherTest {

    /**
     * Starts the HOME activity as StartLauncher does and waits until its loader has bound the
     * home screen.
     */
    static Launcher startHome() throws InterruptedException {
        Intent home = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_HOME);
        Launcher launcher = Robolectric.buildActivity(Launcher.class, home).setup().get();
        idle();
        return launcher;
    }

    /** Lets the loader thread end, then runs what it posted to the main looper. */
    static void idle() throws InterruptedException {
        for (Thread thread : Thread.getAllStackTraces().keySet()) {
            if (thread instanceof LoaderThread) {
                thread.join();
            }
        }
        shadowOf(Looper.getMainLooper()).idle();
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

    @Test
    public void homeScreenShowsDefaultLayout() throws Exception {
        Launcher launcher = startHome();
        ViewGroup screen = (ViewGroup) launcher.workspace.getChildAt(launcher.workspace.getCurrentScreen());
        System.out.println(titles(screen));
        System.out.println(titles((ViewGroup) launcher.dockbar.getChildAt(0)));
    }

    static void touch(Launcher launcher, int action, int x, int y) {
        MotionEvent event = MotionEvent.obtain(0, SystemClock.uptimeMillis(), action, x, y, 0);
        event.setSource(InputDevice.SOURCE_TOUCHSCREEN);
        launcher.getWindow().getDecorView().getViewRootImpl().dispatchInputEvent(event);
        shadowOf(Looper.getMainLooper()).idle();
    }

    static int[] center(View view) {
        int[] location = new int[2];
        view.getLocationOnScreen(location);
        return new int[] {location[0] + view.getWidth() / 2, location[1] + view.getHeight() / 2};
    }

    @Test
    public void dragMovesItemToAnotherCell() throws Exception {
        Launcher launcher = startHome();
        CellLayout screen = (CellLayout) launcher.workspace.getChildAt(launcher.workspace.getCurrentScreen());
        View shop = screen.getChildAt(0);
        ShortcutInfo2 info = (ShortcutInfo2) shop.getTag();
        System.out.println("from " + info.cellX + "," + info.cellY + " screen " + info.screen + " size " + shop.getWidth() + "x" + shop.getHeight());
        int[] from = center(shop);
        int[] to = new int[2];
        screen.cellToPoint(0, 0, to);
        int[] origin = new int[2];
        screen.getLocationOnScreen(origin);
        System.out.println("from px " + from[0] + "," + from[1] + " to cell0 " + to[0] + "," + to[1] + " origin " + origin[0] + "," + origin[1]);
        touch(launcher, MotionEvent.ACTION_DOWN, from[0], from[1]);
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(ViewConfiguration.getLongPressTimeout()));
        System.out.println("dragging " + launcher.getDragController().isDragging() + " touchmode " + shop.isInTouchMode() + " active " + launcher.getDragController().touchActive + " allow " + launcher.workspace.allowLongPress() + " tag " + screen.getTag());
        int tx = origin[0] + to[0] + shop.getWidth() / 2, ty = origin[1] + to[1] + shop.getHeight() / 2;
        touch(launcher, MotionEvent.ACTION_MOVE, (from[0] + tx) / 2, (from[1] + ty) / 2);
        touch(launcher, MotionEvent.ACTION_MOVE, tx, ty);
        touch(launcher, MotionEvent.ACTION_UP, tx, ty);
        idle();
        System.out.println("to " + info.cellX + "," + info.cellY + " screen " + info.screen);
        android.database.Cursor c = launcher.getContentResolver().query(FavoritesContract.notifyUri, new String[] {"cellX", "cellY", "screen"}, "_id=?", new String[] {String.valueOf(info.itemId)}, null);
        c.moveToFirst();
        System.out.println("db " + c.getInt(0) + "," + c.getInt(1) + " screen " + c.getInt(2));
        c.close();
    }
}
