/*
 * Checks WallpaperApi.fetchWallpapers against a local HTTP server whose responses come from a
 * shared path-to-bytes map, so pages can be added after the server starts. One served page has a
 * usable item and an item to be skipped, and another has a result with no item list. After the
 * server stops, the same request must report a network failure rather than an empty success.
 */
package com.nd.hilauncherdev.myphone.mytheme.remote;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.nd.hilauncherdev.myphone.MyPhoneTestSupport;
import com.nd.hilauncherdev.myphone.mywallpaper.model.WallpaperItem2;
import com.sun.net.httpserver.HttpServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.HashMap;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class WallpaperApiTest {
    /** A wallpaper page becomes items, skipping one without a download; a broken page has none; no answer is a network error. */
    @Test
    public void wallpaperPageParsing() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        Map<String, byte[]> pages = new HashMap<>();
        HttpServer server = MyPhoneTestSupport.serve(pages);
        // The server is bound to a free port, so the base URL is built from the port it actually
        // got.
        String host = "http://localhost:" + server.getAddress().getPort();
        try {
            // The first item's icon URL has spaces around it, and the second item has an empty
            // downloadUrl. The expected result is one item with a trimmed icon URL.
            pages.put("/list", ("{\"Code\":0,\"Result\":{\"atLastPage\":true,\"items\":["
                    + "{\"resId\":\"1\",\"name\":\"Sea\",\"size\":\"1MB\",\"detailUrl\":\"d\",\"icon\":\" http://w.example/1.jpg \",\"downloadUrl\":\"http://w.example/1\"},"
                    + "{\"resId\":\"2\",\"name\":\"Sky\",\"size\":\"2MB\",\"detailUrl\":\"d\",\"icon\":\"http://w.example/2.jpg\",\"downloadUrl\":\"\"}]}}").getBytes("UTF-8"));
            // The page answers Code 0, but its Result has no items array. It must give an empty
            // list and must not be counted as a network error.
            pages.put("/broken", "{\"Code\":0,\"Result\":{}}".getBytes("UTF-8"));
            WallpaperListResult page = WallpaperApi.fetchWallpapers(context, host + "/list?mt=4", 1, 15);
            assertTrue(page.success);
            assertEquals(1, page.items.size());
            WallpaperItem2 sea = (WallpaperItem2) page.items.get(0);
            assertEquals("Sea", sea.name);
            assertEquals("http://w.example/1.jpg", sea.iconUrl.toString());

            WallpaperListResult broken = WallpaperApi.fetchWallpapers(context, host + "/broken?mt=4", 1, 15);
            assertFalse(broken.isNetworkError());
            assertEquals(0, broken.items.size());
        } finally {
            server.stop(0);
        }
        // The server is stopped, so nothing listens on the port and the fetch fails before any
        // JSON is read.
        WallpaperListResult none = WallpaperApi.fetchWallpapers(context, host + "/list?mt=4", 1, 15);
        assertTrue(none.isNetworkError());
        assertFalse(none.success);
    }
}
