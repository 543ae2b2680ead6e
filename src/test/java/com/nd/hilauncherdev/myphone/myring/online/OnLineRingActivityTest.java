/*
 * Tests the online ring screens with no active network, covering the local page, the online list
 * pages, search, category details and the download manager. Ring rows go straight into the rings
 * provider with an isFinished flag that separates finished rings from pending downloads. Parsing
 * is tested by feeding the server-shaped PAGE, where %s sets the download url. Download tests
 * point that url at a local HttpServer, and the counting test also reads requests captured by the
 * FakeServer shadow.
 */
package com.nd.hilauncherdev.myphone.myring.online;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.ConnectivityManager;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.nd.android.pandahome.hd.R;
import com.nd.hilauncherdev.myphone.MyPhoneTestSupport;
import com.nd.hilauncherdev.myphone.myring.constants.RingConstants;
import com.nd.hilauncherdev.shop.FakeServer;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.time.Duration;
import java.util.Collections;

@RunWith(RobolectricTestRunner.class)
public class OnLineRingActivityTest {
    /** A page of rings as the ring server answers it. */
    private static final String PAGE = "{\"Code\":0,\"Result\":{\"atLastPage\":true,\"items\":["
            + "{\"resId\":11,\"detailUrl\":\"d\",\"author\":\"Band\",\"downloadUrl\":\"%s\",\"name\":\"Rock &amp; Roll\","
            + "\"downloadNumber\":\"120\",\"size\":\"1.234MB\"}]}}";
    private ContentResolver resolver;

    @Before
    public void setUp() throws Exception {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        MyPhoneTestSupport.installProviders();
        Context app = RuntimeEnvironment.getApplication();
        // Clearing the active network puts every test offline, so pages that fetch from the
        // network show their error views.
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        resolver = app.getContentResolver();
    }

    /**
     * Adds only a provider row and writes no file. A finished value of 1 means downloaded and 0
     * means still pending.
     */
    private void addRing(String name, int finished) {
        ContentValues values = new ContentValues();
        values.put("fileName", name);
        values.put("singer", "Band");
        values.put("size", "1.5MB");
        values.put("path", new File(Environment.getExternalStorageDirectory(), name + ".mp3").getPath());
        values.put("isFinished", finished);
        resolver.insert(RingConstants.RINGS_URI, values);
    }

    /** Offline, the online rings open on the local page, and an online page shows the network error. */
    @Test
    public void offlineOpensLocalRingsAndOnlinePageShowsError() throws Exception {
        addRing("Spring", 1);
        OnLineRingActivity activity = Robolectric.buildActivity(OnLineRingActivity.class).setup().get();
        // LocalRingView loads on its own backgroundExecutor, which is drained here. Its adapter is
        // read through a static field.
        MyPhoneTestSupport.drainExecutor(LocalRingView.class, "backgroundExecutor");
        assertEquals(1, LocalRingView.ringAdapter.getCount());
        assertEquals("Spring", LocalRingView.ringAdapter.getRing(0).getName());

        RingLazyViewPaper pager = activity.findViewById(R.id.pager);
        // Child 0 is an online list page. Loading it while offline shows its network error view.
        pager.loadItem(0);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.VISIBLE, ((RingListView) pager.getChildAt(0)).netErrorView.getVisibility());
    }

    /** A page from the server becomes rings with decoded names and shortened sizes; a broken page fails. */
    @Test
    public void ringListParsesServerPage() throws Exception {
        OnLineRingActivity activity = Robolectric.buildActivity(OnLineRingActivity.class).setup().get();
        RingListView page = (RingListView) ((RingLazyViewPaper) activity.findViewById(R.id.pager)).getChildAt(1);
        // The entity in the name is decoded, so Rock &amp; Roll becomes Rock & Roll, and 1.234MB
        // is cut to one decimal, giving 1.2MB.
        assertTrue(page.parseItems(new JSONObject(String.format(PAGE, "u"))));
        assertEquals("Rock & Roll", page.ringItems.get(0).getName());
        assertEquals("1.2MB", page.ringItems.get(0).getSize());
        assertEquals("Band", page.ringItems.get(0).getSinger());
        // A page whose item list is empty parses as false.
        assertFalse(page.parseItems(new JSONObject("{\"Code\":0,\"Result\":{\"items\":[]}}")));
    }

    /** Search, opened from the online rings, offline shows the network error; results of a search list the rings, and download of one that the server refuses fails. */
    @Test
    public void searchShowsResultsAndFailedDownload() throws Exception {
        OnLineRingActivity online = Robolectric.buildActivity(OnLineRingActivity.class).setup().get();
        ViewGroup bar = (ViewGroup) ((ViewGroup) online.findViewById(R.id.headerView)).getChildAt(0);
        // The last child of the header bar opens search, and the intent it starts is used to build
        // the search activity.
        bar.getChildAt(bar.getChildCount() - 1).performClick();
        Intent search = shadowOf(online).getNextStartedActivity();
        OnlineSearchRingActivity activity = Robolectric.buildActivity(OnlineSearchRingActivity.class, search).setup().get();
        assertTrue(MyPhoneTestSupport.showsText(activity.getWindow().getDecorView(), activity.getString(R.string.frame_viewfacotry_net_break_text)));

        // The server is given no paths, so a download of /rock.mp3 finds nothing there.
        HttpServer server = MyPhoneTestSupport.serve(Collections.emptyMap());
        try {
            activity.mode = 1;
            String url = "http://localhost:" + server.getAddress().getPort() + "/rock.mp3";
            assertTrue(activity.parseSearchResult(new JSONObject(String.format(PAGE, url))));
            // Showing state 0 is meant to display the parsed results, and one ring is expected in
            // the adapter.
            activity.showState(0);
            assertEquals(1, activity.ringAdapter.getCount());
            View row = activity.ringAdapter.getView(0, null, null);
            TextView action = row.findViewById(R.id.settingBtn);
            // A ring that has not been downloaded offers Download on its button.
            assertEquals(activity.getString(R.string.common_button_download), action.getText().toString());
            action.performClick();
            MyPhoneTestSupport.drainPool();
            assertTrue(ShadowToast.getTextOfLatestToast().endsWith(activity.getString(R.string.myphone_download_fail)));
            try (Cursor rows = resolver.query(RingConstants.RINGS_URI, new String[] {"isFinished"}, null, null, null)) {
                assertTrue(rows.moveToFirst());
                // The failed download still leaves its provider row, but with isFinished at 0.
                assertEquals(0, rows.getInt(0));
            }
        } finally {
            // The server is stopped in finally, so its port is freed even when an assertion fails.
            server.stop(0);
        }
    }

    /** A ring downloaded from the search results is counted by the statistics server, with its id. */
    @Test
    @Config(shadows = FakeServer.Request.class, instrumentedPackages = FakeServer.PACKAGE)
    public void downloadedRingIsCounted() throws Exception {
        // The server answers /rock.mp3 with three bytes, so this download succeeds.
        HttpServer server = MyPhoneTestSupport.serve(Collections.singletonMap("/rock.mp3", new byte[] {1, 2, 3}));
        try {
            OnLineRingActivity online = Robolectric.buildActivity(OnLineRingActivity.class).setup().get();
            ViewGroup bar = (ViewGroup) ((ViewGroup) online.findViewById(R.id.headerView)).getChildAt(0);
            bar.getChildAt(bar.getChildCount() - 1).performClick();
            OnlineSearchRingActivity activity = Robolectric.buildActivity(OnlineSearchRingActivity.class,
                    shadowOf(online).getNextStartedActivity()).setup().get();
            activity.mode = 1;
            String url = "http://localhost:" + server.getAddress().getPort() + "/rock.mp3";
            assertTrue(activity.parseSearchResult(new JSONObject(String.format(PAGE, url))));
            activity.showState(0);
            activity.ringAdapter.getView(0, null, null).findViewById(R.id.settingBtn).performClick();
            MyPhoneTestSupport.drainPool();
            // The counting request must carry resid=11, the resId given in PAGE. On failure, the
            // list of captured requests is printed as the message.
            assertTrue(FakeServer.requests.toString(), FakeServer.requests.stream()
                    .anyMatch(u -> u.startsWith("http://stat.launcher.example/stat.ashx?mt=4&act=101&resid=11&")));
        } finally {
            server.stop(0);
        }
    }

    /** A category's detail list, opened as the category list opens it, shows the network error offline. */
    @Test
    public void detailOfflineShowsNetworkError() {
        // The title and Url extras are passed the same way the category list passes them.
        Intent intent = new Intent().putExtra("title", "Pop").putExtra("Url", "http://ring.example/list.aspx?cid=3");
        RingDetailActivity activity = Robolectric.buildActivity(RingDetailActivity.class, intent).setup().get();
        // One second of looper time lets the delayed load run and reach its offline error state.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(View.VISIBLE, activity.netErrorView.getVisibility());
        assertEquals(View.GONE, activity.detailList.getVisibility());
    }

    /** The download manager lists unfinished downloads; deleting one drops its row. */
    @Test
    public void downloadManagerDeletesDownload() throws Exception {
        addRing("Half", 0);
        addRing("Done", 1);
        DownloadActivity activity = Robolectric.buildActivity(DownloadActivity.class).setup().get();
        MyPhoneTestSupport.drainPool();
        // Only the pending Half ring is listed, and the finished Done ring is left out.
        assertEquals(1, activity.adapter.getCount());

        activity.onItemLongClick(null, null, 0, 0);
        // A long press opens a menu whose first item deletes the download.
        shadowOf(org.robolectric.shadows.ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
        MyPhoneTestSupport.drainPool();
        assertEquals(0, activity.adapter.getCount());
        try (Cursor rows = resolver.query(RingConstants.RINGS_URI, null, null, null, null)) {
            // Two rows were stored and one remains, so the delete removed Half's row and left
            // Done.
            assertEquals(1, rows.getCount());
        }
    }
}
