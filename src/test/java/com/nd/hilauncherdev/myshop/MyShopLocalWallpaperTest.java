/*
 * Runs the local-wallpaper flow end to end. One JPEG is written into the wallpaper download
 * directory, and the shop is opened on its local tab. The test clicks the only grid cell, builds
 * the browse activity from the captured intent and taps apply. FakeServer shadows replace network,
 * file and download access. Background.finish() follows each step whose results are read next.
 */
package com.nd.hilauncherdev.myshop;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.WallpaperManager;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;

import com.nd.android.pandahome.hd.R;
import com.nd.hilauncherdev.myshop.thumbnail.WallpaperUtils;
import com.nd.hilauncherdev.myshop.wallpaper.tab.LocalWallpaperTab;
import com.nd.hilauncherdev.shop.Background;
import com.nd.hilauncherdev.shop.FakeServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;
import java.io.FileOutputStream;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = { FakeServer.class, FakeServer.Request.class, FakeServer.Files.class, FakeServer.Downloads.class },
        instrumentedPackages = { FakeServer.PACKAGE, FakeServer.FILES })
public class MyShopLocalWallpaperTest {

    // Searches depth first and returns the view itself if it is of the type. Otherwise it returns
    // the first match among the children, in child order, or null when the subtree has none.
    private static View find(View view, Class<?> type) {
        if (type.isInstance(view))
            return view;
        if (view instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), type);
                if (found != null)
                    return found;
            }
        return null;
    }

    /** Local wallpapers: a downloaded wallpaper is listed; browsing it, apply sets it as the wallpaper. */
    @Test
    public void downloadedWallpaperApplies() throws Exception {
        // Storage has to be mounted and the file written before the shop opens, because the local
        // tab lists what the directory holds when it loads.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        File dir = new File(WallpaperUtils.getDownloadDir());
        dir.mkdirs();
        FileOutputStream out = new FileOutputStream(new File(dir, "sea.jpg"));
        // A 64x96 bitmap compressed as JPEG at quality 90 gives a real image file. It is the only
        // file in the directory, so the grid below counts 1.
        Bitmap.createBitmap(64, 96, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        out.close();

        Background.mark();
        Bundle tab = new Bundle();
        // Group 0, child 1 in the groupPosiAndChildPosi bundle opens the shop on the local
        // wallpaper tab that the lookup below needs.
        tab.putInt("groupPosition", 0);
        tab.putInt("childPosition", 1);
        MyShopMainActivity shop = Robolectric.buildActivity(MyShopMainActivity.class,
                new Intent().putExtra("groupPosiAndChildPosi", tab)).setup().get();
        Background.finish();
        // The local tab is a view inside the shop window, not an activity, so it is found by type
        // in the decor view.
        View local = find(shop.getWindow().getDecorView(), LocalWallpaperTab.class);
        GridView grid = (GridView) local.findViewById(R.id.myshop_wallpaper_gridview);
        assertEquals(1, grid.getAdapter().getCount());
        // Clicking position 0 must start the browse activity. optionOneKeyFlag is read with
        // default true, so the check fails if the extra is missing as well as if it is true.
        grid.performItemClick(grid.getAdapter().getView(0, null, grid), 0, 0);
        Intent browse = shadowOf(shop).getNextStartedActivity();
        assertFalse(browse.getBooleanExtra("optionOneKeyFlag", true));

        // The browse activity is built from the captured intent itself, so it gets exactly the
        // extras the shop sent.
        LocalBrowseActivity browser = Robolectric.buildActivity(LocalBrowseActivity.class, browse).setup().get();
        Background.finish();
        browser.findViewById(R.id.myshop_wallpaper_browse_apply).performClick();
        Background.finish();
        // The wallpaper shadow holds a system bitmap only after apply has actually set one through
        // WallpaperManager.
        assertNotNull(shadowOf(WallpaperManager.getInstance(RuntimeEnvironment.getApplication())).getBitmap(WallpaperManager.FLAG_SYSTEM));
    }
}
