package com.nd.hilauncherdev.launcher;

import static com.nd.hilauncherdev.launcher.LauncherTest.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Intent;
import android.database.Cursor;
import android.os.Looper;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ScratchL5Test {
    @Test
    public void dropOnIcon() throws Exception {
        Launcher launcher = startHome();
        Intent target = new Intent(Intent.ACTION_VIEW).setComponent(new ComponentName("com.example.notes", "com.example.notes.Main"));
        launcher.sendBroadcast(new Intent("com.android.launcher.action.INSTALL_SHORTCUT")
                .putExtra(Intent.EXTRA_SHORTCUT_NAME, "便签").putExtra(Intent.EXTRA_SHORTCUT_INTENT, target));
        shadowOf(Looper.getMainLooper()).idle();
        advance(1000);
        CellLayout screen = currentScreen(launcher);
        System.out.println("BEFORE " + titles(screen));
        View shop = screen.getChildAt(0);
        View notes = screen.getChildAt(screen.getChildCount() - 1);
        drag(launcher, center(notes), cellCenter(screen, 3, 1));
        idle();
        System.out.println("MOVED " + titles(screen) + " " + ((CellLayout.LayoutParams) notes.getLayoutParams()).cellX);
        drag(launcher, center(shop), center(notes));
        idle();
        advance(1000);
        System.out.println("AFTER " + titles(screen));
        for (int i = 0; i < screen.getChildCount(); i++) System.out.println("  " + screen.getChildAt(i).getTag());
        Cursor c = launcher.getContentResolver().query(FavoritesContract.notifyUri, new String[] {"_id", "title", "container", "screen", "cellX", "cellY", "itemType"}, "container != -101", null, null);
        while (c.moveToNext()) System.out.println("ROW " + c.getLong(0) + " " + c.getString(1) + " " + c.getLong(2) + " " + c.getInt(3) + ":" + c.getInt(4) + "," + c.getInt(5) + " t" + c.getInt(6));
        c.close();
    }
}
