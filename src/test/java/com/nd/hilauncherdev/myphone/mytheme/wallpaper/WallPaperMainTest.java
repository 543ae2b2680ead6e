/*
 * Drives the wallpaper screen offline, from the local list through the preview to setting the
 * system wallpaper. Setup mounts external storage so the wallpaper folder can be written, and
 * clears the active network so the main screen opens on its local page. The test writes a JPEG
 * into that folder before the activity starts. It waits for the list to load, taps a row's image
 * and builds the preview from the intent that tap started. Applying goes through a dialog and
 * background work, and the result is read back from the shadow WallpaperManager.
 */
package com.nd.hilauncherdev.myphone.mytheme.wallpaper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.WallpaperManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.ConnectivityManager;
import android.os.Environment;
import android.widget.HeaderViewListAdapter;
import android.widget.ListView;

import com.nd.android.pandahome.hd.R;
import com.nd.hilauncherdev.myphone.MyPhoneTestSupport;
import com.nd.hilauncherdev.myphone.mywallpaper.util.WallPaperStorage;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowWallpaperManager;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;

@RunWith(RobolectricTestRunner.class)
public class WallPaperMainTest {
    private Context app;

    @Before
    public void setUp() {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        app = RuntimeEnvironment.getApplication();
        // A null active network makes the device look offline, which is the condition under which
        // the test expects the local page.
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
    }

    /**
     * Compresses a blank bitmap of the given size to JPEG bytes, so the file is a decodable image
     * with known dimensions.
     */
    private static byte[] jpeg(int width, int height) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        return out.toByteArray();
    }

    /**
     * Reads the system wallpaper the shadow manager holds. It stays null until something sets it.
     */
    private Bitmap wallpaper() {
        return shadowOf(WallpaperManager.getInstance(app)).getBitmap(WallpaperManager.FLAG_SYSTEM);
    }

    /** Offline the wallpapers open on the local page; a local wallpaper previews and is set. */
    @Test
    public void localWallpaperPreviewsAndIsSet() throws Exception {
        // The file must be in the wallpaper folder before the activity is built, so that the first
        // scan of the local list finds it.
        try (FileOutputStream out = new FileOutputStream(new File(WallPaperStorage.getWallpaperPath(), "sea.jpg"))) {
            out.write(jpeg(60, 100));
        }
        WallPaperMain main = Robolectric.buildActivity(WallPaperMain.class).setup().get();
        WallPaperLocalListView local = MyPhoneTestSupport.find(main.getWindow().getDecorView(), WallPaperLocalListView.class);
        // The local list fills asynchronously. The test polls until the data source holds four
        // items and only then builds views.
        MyPhoneTestSupport.waitUntil(() -> local.dataSource.items.size() == 4);
        ListView list = local.rankingList;
        // The ListView has header views, so its adapter is a HeaderViewListAdapter, and the row
        // views come from the adapter it wraps.
        LocalWallpaperAdapter adapter = (LocalWallpaperAdapter) ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter();
        // Builds the view for adapter position 1 and takes its holder from the view tag. The
        // holder's rightImage opens the preview.
        LocalWallpaperItemHolder row = (LocalWallpaperItemHolder) adapter.getView(1, null, list).getTag();
        row.rightImage.performClick();

        Intent open = shadowOf(main).getNextStartedActivity();
        MyPhoneLocalImagePreviewActivity preview = Robolectric.buildActivity(MyPhoneLocalImagePreviewActivity.class, open).setup().get();
        assertTrue(preview.currentWallpaper.imagePath.endsWith("sea.jpg"));
        // Clears any wallpaper left from earlier, so the later non-null check proves that this
        // apply set it.
        ShadowWallpaperManager.reset();
        preview.findViewById(R.id.applyLayout).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.negative_button).performClick();
        // Setting the wallpaper finishes on the pool's background work, so the test drains the
        // pool before it reads the result.
        MyPhoneTestSupport.drainPool();
        assertNotNull(wallpaper());
    }
}
