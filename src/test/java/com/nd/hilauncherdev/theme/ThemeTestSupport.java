package com.nd.hilauncherdev.theme;

import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Environment;
import android.os.Looper;

import com.nd.hilauncherdev.datamodel.ThemeStorage;

import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.util.concurrent.Callable;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

/**
 * What the theme part's tests share: a mounted sd card, theme packages written as the shop hands
 * them over, and a wait for the work the code hands to its background threads.
 */
public final class ThemeTestSupport {

    private ThemeTestSupport() {
    }

    public static void mountStorage() {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
    }

    /**
     * Writes a theme package FILE_NAME into the download folder: panda_theme.xml holding XML (left
     * out when XML is null) and a red image res/drawable/NAME.b for each drawable name.
     */
    public static File themePackage(String fileName, String xml, String... drawables) throws Exception {
        File dir = new File(ThemeStorage.DOWNLOADS_DIR);
        dir.mkdirs();
        File file = new File(dir, fileName);
        ZipOutputStream out = new ZipOutputStream(new FileOutputStream(file));
        if (xml != null) {
            out.putNextEntry(new ZipEntry("panda_theme.xml"));
            out.write(xml.getBytes("UTF-8"));
        }
        for (String name : drawables) {
            out.putNextEntry(new ZipEntry("res/drawable/" + name + ".b"));
            Bitmap image = Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888);
            image.eraseColor(Color.RED);
            image.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        out.close();
        return file;
    }

    /** Runs the main looper until DONE holds while background threads work; fails after 20 s. */
    public static void waitFor(Callable<Boolean> done) throws Exception {
        long end = System.currentTimeMillis() + 20000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (done.call()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("background work did not finish");
            }
            Thread.sleep(10);
        }
    }
}
