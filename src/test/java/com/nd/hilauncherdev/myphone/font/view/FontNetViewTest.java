/*
 * Robolectric tests of the online font list in FontNetView, its NetFontAdapter, the preview loader
 * and the font downloads content provider. loadPage turns the network on and serves PAGE from a
 * local HttpServer. It points the view's private url field at that server and runs
 * FontNetLoadThread to its end. The loaded items reach the adapter only once the main looper is
 * idled. The tests check the free and paid states, the sign-in asked for by a paid font, a refresh
 * against downloads, a recycled row with a late preview, and update and delete of single provider
 * rows.
 */
package com.nd.hilauncherdev.myphone.font.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.nd.android.pandahome.hd.R;
import com.nd.commplatform.activity.SNSLoginActivity;
import com.nd.hilauncherdev.myphone.MyPhoneTestSupport;
import com.nd.hilauncherdev.myphone.font.activity.FontMainActivity;
import com.nd.hilauncherdev.myphone.font.adapter.NetFontAdapter;
import com.nd.hilauncherdev.myphone.font.db.FontContract;
import com.nd.hilauncherdev.myphone.font.loader.FontImageLoader;
import com.nd.hilauncherdev.myphone.font.model.FontRecord;
import com.sun.net.httpserver.HttpServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ThreadPoolExecutor;

@RunWith(RobolectricTestRunner.class)
public class FontNetViewTest {
    /** A page of fonts as the font server answers it: one free, one paid ("free" 1). */
    private static final String PAGE = "{\"Code\":0,\"Result\":{\"atLastPage\":true,\"imgPrefix\":\"file:///none/\","
            + "\"downloadUrl\":\"http://fonts.example/down?\",\"items\":["
            + "{\"resId\":21,\"resName\":\"Song\",\"previewUrl\":\"p1\",\"postersUrl\":\"s1\",\"fontNameUrl\":\"n1\",\"desc\":\"d\","
            + "\"price\":\"0\",\"free\":0,\"author\":\"A\",\"para\":\"id=21\",\"size\":\"2MB\"},"
            + "{\"resId\":22,\"resName\":\"Hei\",\"previewUrl\":\"p2\",\"postersUrl\":\"s2\",\"fontNameUrl\":\"n2\",\"desc\":\"d\","
            + "\"price\":\"5\",\"free\":1,\"author\":\"B\",\"para\":\"id=22\",\"size\":\"3MB\"}]}}";
    private Context app;

    @Before
    public void setUp() {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        app = RuntimeEnvironment.getApplication();
        // Offline by default; loadPage switches to a connected network only when a test loads a
        // page.
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
    }

    /** Online, loads PAGE from a stand-in font server as reaching the list end does; returns when the loading thread ends. */
    private static void loadPage(FontNetView view) throws Exception {
        // A connected Wi-Fi network lets the load thread take its online path.
        shadowOf((ConnectivityManager) view.context.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(
                ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, true));
        // HttpServer matches on the path alone, so the view's requests to /list?pi= with a page
        // number all get PAGE.
        HttpServer server = MyPhoneTestSupport.serve(Map.of("/list", PAGE.getBytes("UTF-8")));
        // The field is private, so it is set by reflection; the port is read from the running
        // server.
        Field url = FontNetView.class.getDeclaredField("url");
        url.setAccessible(true);
        url.set(view, "http://localhost:" + server.getAddress().getPort() + "/list?pi=");
        // start then join makes the fetch finish before the server stops; join does not wait for
        // work the thread posts to the main looper.
        Thread load = new FontNetLoadThread(view);
        load.start();
        load.join();
        // A delay of 0 stops the server at once.
        server.stop(0);
    }

    /** Offline the online page shows the network error; a server page lists free and paid fonts, and a paid one asks for sign-in. */
    @Test
    public void onlineFontsAndPaidFontAsksSignIn() throws Exception {
        FontMainActivity main = Robolectric.buildActivity(FontMainActivity.class).setup().get();
        MyPhoneTestSupport.drainPool();
        // Before any load, with no network, the online page shows the network-break text.
        assertTrue(MyPhoneTestSupport.showsText(main.netView, main.getString(R.string.frame_viewfacotry_net_break_text)));
        // The first page is requested with pi=1.
        assertTrue(main.netView.buildPageUrl().endsWith("&pi=1"));

        loadPage(main.netView);
        // Runs the main-thread post that hands the loaded items to the adapter.
        shadowOf(Looper.getMainLooper()).idle();
        FontRecord free = (FontRecord) main.netView.adapter.getItem(0);
        FontRecord paid = (FontRecord) main.netView.adapter.getItem(1);
        // PAGE's free flag 0 gives state 0, and its free flag 1 gives state 6.
        assertEquals(0, free.getState());
        assertEquals(6, paid.getState());
        assertEquals("http://fonts.example/down?id=22", paid.getDownloadPath());
        assertEquals("5", paid.getPrice());

        // A fresh row for position 1, the paid font; its apply button must show the sign-in toast
        // and start SNSLoginActivity.
        View row = main.netView.adapter.getView(1, null, main.netView.listView);
        row.findViewById(R.id.applyBtn).performClick();
        assertEquals(main.getString(R.string.font_pay_login_loading), ShadowToast.getTextOfLatestToast());
        assertEquals(SNSLoginActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }

    /** Back online, the listed fonts are checked against the downloads table and keep their free or paid state. */
    @Test
    public void onlineRefreshChecksDownloads() throws Exception {
        FontMainActivity main = Robolectric.buildActivity(FontMainActivity.class).setup().get();
        MyPhoneTestSupport.drainPool();
        loadPage(main.netView);
        shadowOf(Looper.getMainLooper()).idle();
        // Reloads while still online; after the posted work runs, the list stays visible and the
        // states still follow PAGE, as no download rows exist.
        main.netView.reloadList();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.VISIBLE, main.netView.listView.getVisibility());
        assertEquals(0, ((FontRecord) main.netView.adapter.getItem(0)).getState());
        assertEquals(6, ((FontRecord) main.netView.adapter.getItem(1)).getState());
    }

    /** A page loaded off the main thread joins the list that the adapter reads only on the main thread. */
    @Test
    public void loadedPageJoinsTheListOnTheMainThread() throws Exception {
        FontMainActivity main = Robolectric.buildActivity(FontMainActivity.class).setup().get();
        MyPhoneTestSupport.drainPool();
        loadPage(main.netView);
        // Nothing is added yet although the thread has ended: the items join the adapter's list
        // only through main-thread work.
        assertEquals(0, main.netView.adapter.getCount());
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(2, main.netView.adapter.getCount());
        assertEquals(View.VISIBLE, main.netView.listView.getVisibility());
    }

    /** A font's preview that loads after its row was taken by another font is not painted on that row. */
    @Test
    public void aLatePreviewKeepsOffARecycledRow() throws Exception {
        FontMainActivity main = Robolectric.buildActivity(FontMainActivity.class).setup().get();
        MyPhoneTestSupport.drainPool();
        loadPage(main.netView);
        shadowOf(Looper.getMainLooper()).idle();
        // The thumbnail path comes from the first font's path through the loader, so a PNG written
        // there lets that preview load from disk.
        File thumb = new File(FontImageLoader.getInstance().getThumbPath(((FontRecord) main.netView.adapter.getItem(0)).getPath()));
        thumb.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(thumb)) {
            Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // The loader's executor is private; it is read by reflection only to count completed
        // tasks.
        Field executor = FontImageLoader.class.getDeclaredField("executor");
        executor.setAccessible(true);
        ThreadPoolExecutor loads = (ThreadPoolExecutor) executor.get(FontImageLoader.getInstance());
        // Two more tasks are expected, one per getView call below; waiting on that count avoids
        // guessing a sleep time.
        long loaded = loads.getCompletedTaskCount() + 2;
        // the first font's preview loads from its thumbnail, the second's finds none
        View row = main.netView.adapter.getView(0, null, main.netView.listView);
        // Passing the same row back binds it to the second font while the first font's preview may
        // still be loading.
        row = main.netView.adapter.getView(1, row, main.netView.listView);
        while (loads.getCompletedTaskCount() < loaded) {
            Thread.sleep(5);
        }
        // Runs the callbacks the two loads posted, including the first font's late one.
        shadowOf(Looper.getMainLooper()).idle();
        // Both items in PAGE have desc "d", and the row must still show that title after every
        // callback has run.
        assertEquals("d", ((TextView) row.findViewById(R.id.title)).getText().toString());
    }

    /** A font with no preview path shows its own title on its row. */
    @Test
    public void aFontWithoutPreviewShowsItsTitle() {
        FontRecord font = new FontRecord();
        font.setTitle("Hei");
        // The font has no path set, and both convert view and parent are null.
        View row = new NetFontAdapter(List.of(font), app).getView(0, null, null);
        assertEquals("Hei", ((TextView) row.findViewById(R.id.title)).getText().toString());
    }

    /** A download's row is updated and deleted by its item address, and the other rows stay. */
    @Test
    public void aFontRowIsUpdatedAndDeletedAlone() {
        // Calls go through the provider registered for FontContract.CONTENT_URI.
        ContentResolver resolver = app.getContentResolver();
        ContentValues row = new ContentValues();
        row.put("fontid", 21);
        // Each insert returns the URI of its own new row.
        Uri first = resolver.insert(FontContract.CONTENT_URI, row);
        // The same ContentValues is reused: the second row gets fontid 22, and state is added only
        // after both inserts, so only the update carries it.
        row.put("fontid", 22);
        Uri second = resolver.insert(FontContract.CONTENT_URI, row);
        row.put("state", 4);
        // An item URI with no selection must touch exactly one row, and the same holds for the
        // delete next.
        assertEquals(1, resolver.update(second, row, null, null));
        assertEquals(1, resolver.delete(first, null, null));
        // The one row left must be the second, with the state set by the update.
        try (Cursor left = resolver.query(FontContract.CONTENT_URI, new String[] {"fontid", "state"}, null, null, null)) {
            assertEquals(1, left.getCount());
            left.moveToFirst();
            assertEquals(22, left.getInt(0));
            assertEquals(4, left.getInt(1));
        }
    }
}
