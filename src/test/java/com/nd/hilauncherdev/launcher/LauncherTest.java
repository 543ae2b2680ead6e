package com.nd.hilauncherdev.launcher;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class LauncherTest {

    @Test
    public void homeScreenShowsDefaultLayout() throws Exception {
        Intent home = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_HOME);
        ActivityController<Launcher> controller = Robolectric.buildActivity(Launcher.class, home).setup();
        Launcher launcher = controller.get();
        shadowOf(Looper.getMainLooper()).idle();
        Intent next = shadowOf(launcher).getNextStartedActivity();
        System.out.println("started: " + next);
        controller.pause().resume();
        for (Thread t : Thread.getAllStackTraces().keySet()) {
            if (t instanceof LoaderThread) {
                System.out.println("join " + t);
                t.join();
            }
        }
        shadowOf(Looper.getMainLooper()).idle();
        System.out.println("screens " + launcher.workspace.getChildCount());
        for (int i = 0; i < launcher.workspace.getChildCount(); i++) {
            ViewGroup cell = (ViewGroup) launcher.workspace.getChildAt(i);
            System.out.println("screen " + i + ": " + cell.getChildCount());
            for (int j = 0; j < cell.getChildCount(); j++) {
                View v = cell.getChildAt(j);
                System.out.println("  " + v.getClass().getSimpleName() + " " + v.getTag());
            }
        }
        ViewGroup dock = launcher.dockbar;
        print(dock, 0);
    }

    static void print(View v, int d) {
        System.out.println("  ".repeat(d) + v.getClass().getSimpleName() + " " + v.getTag());
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) print(((ViewGroup) v).getChildAt(i), d + 1);
        }
    }
}
