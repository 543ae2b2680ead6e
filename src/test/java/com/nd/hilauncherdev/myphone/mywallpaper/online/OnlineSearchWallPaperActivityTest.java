/*
 * Robolectric tests of the online wallpaper search. setUp reports no active network, so a freshly
 * opened search shows its network-error text. The tests then feed the search a page through
 * parseWallpapers and handleLoadResult directly, without a request. The first test serves the
 * images and a detail body from a local HttpServer. It follows the first result into the preview
 * and sets it as the wallpaper, read back through the shadow WallpaperManager.
 */
package com.nd.hilauncherdev.myphone.mywallpaper.online;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.WallpaperManager;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.ConnectivityManager;
import android.os.Environment;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.nd.android.pandahome.hd.R;
import com.nd.hilauncherdev.myphone.MyPhoneTestSupport;
import com.nd.hilauncherdev.myphone.mytheme.wallpaper.MyPhoneOnlineImagePreviewActivity;
import com.nd.hilauncherdev.myphone.mytheme.wallpaper.WallPaperMain;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.ByteArrayOutputStream;
import java.util.HashMap;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class OnlineSearchWallPaperActivityTest {
    private Context app;

    @Before
    public void setUp() {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        app = RuntimeEnvironment.getApplication();
        // A null active NetworkInfo makes the device look offline to the activities.
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
    }

    /**
     * Encodes a blank bitmap of the given size, so the size the preview decodes shows which file
     * it loaded: the 8x8 icon or the 90x160 full image.
     */
    private static byte[] jpeg(int width, int height) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        return out.toByteArray();
    }

    /**
     * The system wallpaper the shadow recorded; it stays null until something is set.
     */
    private Bitmap wallpaper() {
        return shadowOf(WallpaperManager.getInstance(app)).getBitmap(WallpaperManager.FLAG_SYSTEM);
    }

    /** Search, opened from the wallpapers, offline shows the network error; a found wallpaper previews, downloads and is set. */
    @Test
    public void searchResultPreviewsDownloadsAndIsSet() throws Exception {
        WallPaperMain main = Robolectric.buildActivity(WallPaperMain.class).setup().get();
        // The search button is the last child of the header's first child; clicking it starts the
        // search activity, which is built from that intent.
        ViewGroup bar = (ViewGroup) ((ViewGroup) main.findViewById(R.id.headerView)).getChildAt(0);
        bar.getChildAt(bar.getChildCount() - 1).performClick();
        OnlineSearchWallPaperActivity search = Robolectric.buildActivity(OnlineSearchWallPaperActivity.class,
                shadowOf(main).getNextStartedActivity()).setup().get();
        assertTrue(MyPhoneTestSupport.showsText(search.getWindow().getDecorView(), search.getString(R.string.frame_viewfacotry_net_break_text)));

        // Entries are added after the server starts because their URLs embed its port.
        Map<String, byte[]> pages = new HashMap<>();
        HttpServer server = MyPhoneTestSupport.serve(pages);
        try {
            String host = "http://localhost:" + server.getAddress().getPort();
            pages.put("/icon.jpg", jpeg(8, 8));
            // The detail body is itself the URL of the full image, so the download URL leads to
            // the big JPEG in a second step.
            pages.put("/detail", (host + "/big.jpg").getBytes("UTF-8"));
            pages.put("/big.jpg", jpeg(90, 160));
            search.mode = 1;
            assertTrue(search.parseWallpapers(new JSONObject("{\"Code\":0,\"Result\":{\"atLastPage\":true,\"items\":["
                    + "{\"resId\":\"7\",\"name\":\"Sea\",\"size\":\"1MB\",\"icon\":\"" + host + "/icon.jpg\",\"downloadUrl\":\"" + host + "/detail\"}]}}")));
            // Hands the parsed page to the grid; item 0 is then clicked to start the preview
            // activity.
            search.handleLoadResult(0);
            search.onItemClick(null, null, 0, 0);

            MyPhoneOnlineImagePreviewActivity preview = Robolectric.buildActivity(MyPhoneOnlineImagePreviewActivity.class,
                    shadowOf(search).getNextStartedActivity()).setup().get();
            MyPhoneTestSupport.drainPool();
            // A height of 160 shows the preview decoded the 90x160 image and not the 8x8 icon.
            assertEquals(160, ((BitmapDrawable) ((ImageView) preview.findViewById(R.id.im_preview)).getDrawable()).getBitmap().getHeight());
            assertNull(wallpaper());
            preview.findViewById(R.id.applyLayout).performClick();
            MyPhoneTestSupport.drainPool();
            // After the dialog's negative button the wallpaper is set, as the next assertion
            // checks.
            ShadowDialog.getLatestDialog().findViewById(R.id.negative_button).performClick();
            MyPhoneTestSupport.drainPool();
            assertNotNull(wallpaper());
        } finally {
            // stop(0) closes the server at once, even when an assertion fails.
            server.stop(0);
        }
    }

    /** A page parsed on the search thread reaches the grid only when its result is handled on the UI thread. */
    @Test
    public void parsedPageWaitsForResult() throws Exception {
        OnlineSearchWallPaperActivity search = Robolectric.buildActivity(OnlineSearchWallPaperActivity.class).setup().get();
        search.mode = 1;
        assertTrue(search.parseWallpapers(new JSONObject("{\"Result\":{\"atLastPage\":false,\"items\":[{\"resId\":\"7\","
                + "\"name\":\"Sea\",\"size\":\"1MB\",\"icon\":\"http://localhost:1/a.jpg\",\"downloadUrl\":\"http://localhost:1/b\"}]}}")));
        // Parsing stores the page but leaves the grid empty; it reaches the adapter only when
        // handleLoadResult runs.
        assertEquals(0, search.gridAdapter.getCount());
        search.handleLoadResult(0);
        assertEquals(1, search.gridAdapter.getCount());
    }
}
