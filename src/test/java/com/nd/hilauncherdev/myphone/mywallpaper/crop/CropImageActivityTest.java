/*
 * Checks the crop screen on a 1600×600 picture, which is wider than the screen. Setup mounts
 * storage and writes the picture, and each test opens the activity with that file's path in the
 * "image_path" extra. One test crops and then applies. The other applies the whole picture. Both
 * read the result from the shadow WallpaperManager.
 */
package com.nd.hilauncherdev.myphone.mywallpaper.crop;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.WallpaperManager;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Environment;

import com.nd.android.pandahome.hd.R;
import com.nd.hilauncherdev.myphone.MyPhoneTestSupport;
import com.nd.hilauncherdev.myphone.mywallpaper.util.WallPaperStorage;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;
import java.io.FileOutputStream;

@RunWith(RobolectricTestRunner.class)
public class CropImageActivityTest {
    private File image;

    @Before
    public void setUp() throws Exception {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        // A 1600×600 source has an aspect of about 2.67, wide enough for a frame of twice the
        // screen width over the screen height.
        image = new File(Environment.getExternalStorageDirectory(), "wide.jpg");
        try (FileOutputStream out = new FileOutputStream(image)) {
            Bitmap.createBitmap(1600, 600, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
    }

    private CropImageActivity open() {
        return Robolectric.buildActivity(CropImageActivity.class, new Intent().putExtra("image_path", image.getPath())).setup().get();
    }

    private static Bitmap wallpaper() {
        return shadowOf(WallpaperManager.getInstance(RuntimeEnvironment.getApplication())).getBitmap(WallpaperManager.FLAG_SYSTEM);
    }

    /** The crop frame keeps a scrolling wallpaper's shape; applying sets that part and keeps it among the local wallpapers. */
    @Test
    public void cropSetsSelectedPart() throws Exception {
        CropImageActivity activity = open();
        activity.findViewById(R.id.wallpaper_crop).performClick();
        activity.findViewById(R.id.wallpaper_apply).performClick();
        Bitmap set = wallpaper();
        // A scrolling wallpaper spans two screens wide. On a 480×800 screen the expected aspect is
        // 2×480/800 = 1.2. The 0.02 tolerance absorbs pixel rounding.
        assertEquals(2f * activity.screenWidth / activity.screenHeight, (float) set.getWidth() / set.getHeight(), 0.02f);
        // Applying sets the wallpaper and finishes the activity in the same click.
        assertTrue(activity.isFinishing());
        MyPhoneTestSupport.drainPool();
        // Saving the cropped copy into local storage runs in the pool, so the pool is drained
        // before the test looks for a file whose name starts with "crop_".
        assertTrue(WallPaperStorage.listWallpaperNames().stream().anyMatch(name -> name.startsWith("crop_")));
    }

    /** Applied without cropping, the whole picture is set, scaled to the screen's height. */
    @Test
    public void wholePictureScaledToScreenHeight() {
        CropImageActivity activity = open();
        activity.findViewById(R.id.wallpaper_apply).performClick();
        // Uncropped, the picture keeps its aspect and is scaled so that its height equals the
        // screen height.
        assertEquals(activity.screenHeight, wallpaper().getHeight());
        // Width = 1600 × screenHeight / 600. For example, a height of 800 gives 2133. The delta of
        // 1 allows for integer rounding.
        assertEquals(1600 * activity.screenHeight / 600, wallpaper().getWidth(), 1);
    }
}
