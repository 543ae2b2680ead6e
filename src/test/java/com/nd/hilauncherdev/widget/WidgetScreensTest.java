/*
 * Exercises the widgets' own activities under Robolectric: the scan result, the switch details,
 * feedback, the widget shop with its installed list, and the shop adapter. Several tests start a
 * loopback HttpServer on a free port and point a static URL field (FeedbackHelper.postUrl or
 * WidgetShopApi.serverUrl) at it before the activity is built. They then poll with
 * WeatherTesting.waitUntil until the background work shows in the views, and they stop the server
 * in finally. offline() sends a screen down its no-network path, installWidget and widget() supply
 * a fake installed package and JSON shop items, and collectGrids finds the shop's grids in the
 * view tree.
 */
package com.nd.hilauncherdev.widget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.ResolveInfo;
import android.media.AudioManager;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.provider.Settings;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.SeekBar;
import android.widget.TextView;
import android.webkit.WebView;

import com.nd.android.pandahome.hd.R;
import com.nd.hilauncherdev.datamodel.ThemeStorage;
import com.nd.hilauncherdev.drawer.item.IconCacheConfig;
import com.nd.hilauncherdev.shop.Background;
import com.nd.hilauncherdev.theme.ThemeTestSupport;
import com.nd.hilauncherdev.webconnect.downloadmanage.model.BaseDownloadInfo;
import com.nd.hilauncherdev.webconnect.downloadmanage.model.DownloadFileType;
import com.nd.hilauncherdev.webconnect.downloadmanage.model.DownloadQueue;
import com.nd.hilauncherdev.webconnect.downloadmanage.model.DownloadServiceClient;
import com.nd.hilauncherdev.widget.baidu.zxing.CaptureResultActivity;
import com.nd.hilauncherdev.widget.feedback.FeedbackActivity;
import com.nd.hilauncherdev.widget.feedback.FeedbackHelper;
import com.nd.hilauncherdev.widget.feedback.FeedbackReplyActivity;
import com.nd.hilauncherdev.widget.shop.adapter.WidgetShopAdapter;
import com.nd.hilauncherdev.widget.shop.data.WidgetPrefs;
import com.nd.hilauncherdev.widget.shop.data.WidgetShopApi;
import com.nd.hilauncherdev.widget.shop.view.InstalledWidgetActivity;
import com.nd.hilauncherdev.widget.shop.view.WidgetShopActivity;
import com.nd.hilauncherdev.widget.systemtoggler.SystemSwitchDetailActivity;
import com.nd.weather.widget.WeatherTesting;
import com.sun.net.httpserver.HttpServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

/**
 * The widgets' own screens, each started by the intent its caller sends.
 */
@RunWith(RobolectricTestRunner.class)
public class WidgetScreensTest {

    /**
     * Clears the active network on the shadow ConnectivityManager, so any later connectivity check
     * in the app sees no network for the rest of the test.
     */
    private static void offline() {
        shadowOf((ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE))
                .setActiveNetworkInfo(null);
    }

    @Test
    public void scanResultOffersASearchForTextAndAContactForACard() {
        // A plain-text scan result is shown as the content, and the screen offers a search for it.
        CaptureResultActivity text = Robolectric.buildActivity(CaptureResultActivity.class,
                new Intent().putExtra("SCAN_RESULT", "panda")).setup().get();
        assertEquals("panda", ((TextView) text.findViewById(R.id.zxing_result_content)).getText().toString());
        assertEquals(text.getString(R.string.zxing_search), ((TextView) text.findViewById(R.id.zxing_action)).getText().toString());
        // Clicking the result row should start an ACTION_VIEW whose URL carries the text as the
        // word parameter, and should finish the activity.
        text.findViewById(R.id.zxing_result_layout).performClick();
        Intent search = shadowOf(text).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, search.getAction());
        assertTrue(search.getDataString(), search.getDataString().contains("word=panda"));
        assertTrue(text.isFinishing());

        // This vCard has an FN line and a TEL;CELL line, so the screen should offer a contact
        // insert rather than a search; the network is cleared before this activity is built.
        String card = "BEGIN:VCARD\nFN:Li Lei\nTEL;CELL:13800000000\nEND:VCARD";
        offline();
        CaptureResultActivity contact = Robolectric.buildActivity(CaptureResultActivity.class,
                new Intent().putExtra("SCAN_RESULT", card)).setup().get();
        assertEquals(contact.getString(R.string.zxing_add_to_contacts),
                ((TextView) contact.findViewById(R.id.zxing_action)).getText().toString());
        // The insert intent's name and phone extras come from the FN and TEL values of the card.
        contact.findViewById(R.id.zxing_result_layout).performClick();
        Intent insert = shadowOf(contact).getNextStartedActivity();
        assertEquals(Intent.ACTION_INSERT, insert.getAction());
        assertEquals("Li Lei", insert.getStringExtra("name"));
        assertEquals("13800000000", insert.getStringExtra("phone"));

        // a card that gives only the family name
        CaptureResultActivity surname = Robolectric.buildActivity(CaptureResultActivity.class,
                new Intent().putExtra("SCAN_RESULT", "BEGIN:VCARD\nN:Li;\nTEL:13800000001\nEND:VCARD")).setup().get();
        // With no FN, the name extra is the N value up to the semicolon, and a TEL line with no
        // type still fills the phone extra.
        surname.findViewById(R.id.zxing_result_layout).performClick();
        Intent insertSurname = shadowOf(surname).getNextStartedActivity();
        assertEquals("Li", insertSurname.getStringExtra("name"));
        assertEquals("13800000001", insertSurname.getStringExtra("phone"));
    }

    @Test
    public void switchDetailsSetBrightnessAndMusicVolume() {
        Activity details = Robolectric.buildActivity(SystemSwitchDetailActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), SystemSwitchDetailActivity.class)).setup().get();
        SeekBar brightness = (SeekBar) details.findViewById(R.id.brightness_skb);
        // The listener is driven by hand around setProgress, so that code which runs when tracking
        // stops also runs in the test.
        SeekBar.OnSeekBarChangeListener listener = shadowOf(brightness).getOnSeekBarChangeListener();
        listener.onStartTrackingTouch(brightness);
        brightness.setProgress(5);
        listener.onStopTrackingTouch(brightness);
        // Progress 5 should store a system brightness of 10 and switch the brightness mode to
        // manual.
        assertEquals(10, Settings.System.getInt(details.getContentResolver(), Settings.System.SCREEN_BRIGHTNESS, -1));
        assertEquals(Settings.System.SCREEN_BRIGHTNESS_MODE_MANUAL,
                Settings.System.getInt(details.getContentResolver(), Settings.System.SCREEN_BRIGHTNESS_MODE, -1));

        SeekBar music = (SeekBar) details.findViewById(R.id.musicVolSeekBar);
        // Unlike brightness, the music bar needs no tracking calls: setProgress(3) alone should
        // set the music stream volume to 3.
        music.setProgress(3);
        assertEquals(3, ((AudioManager) details.getSystemService(Context.AUDIO_SERVICE)).getStreamVolume(AudioManager.STREAM_MUSIC));
    }

    @Test
    public void feedbackIsCheckedThenPostedAndThanked() throws Exception {
        // A one-slot array lets the handler lambda, which runs on the server's thread, hand the
        // request URI back to the test.
        final String[] posted = new String[1];
        // Port 0 binds a free loopback port, and backlog 0 takes the system default.
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/", exchange -> {
            posted[0] = exchange.getRequestURI().toString();
            // The server answers every request with a result whose code is 0.
            byte[] body = "<result><code>0</code></result>".getBytes("UTF-8");
            exchange.sendResponseHeaders(200, body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        });
        server.start();
        // postUrl is a static field, so it is set before the activity is built and reads it.
        FeedbackHelper.postUrl = "http://" + InetAddress.getLoopbackAddress().getHostAddress() + ":" + server.getAddress().getPort() + "/post";
        try {
            FeedbackActivity feedback = Robolectric.buildActivity(FeedbackActivity.class, new Intent()).setup().get();
            ((EditText) feedback.findViewById(R.id.contact_text)).setText("nobody");
            // A contact without a valid form is refused with a toast before the content is
            // checked.
            feedback.findViewById(R.id.submit_btn).performClick();
            assertEquals(feedback.getString(R.string.feedback_contact_invalid), ShadowToast.getTextOfLatestToast());
            ((EditText) feedback.findViewById(R.id.contact_text)).setText("panda@example.com");
            feedback.findViewById(R.id.submit_btn).performClick();
            // A valid contact with empty content is refused next, with the content toast.
            assertEquals(feedback.getString(R.string.feedback_content_invalid), ShadowToast.getTextOfLatestToast());

            ((EditText) feedback.findViewById(R.id.content_text)).setText("clock stops");
            feedback.findViewById(R.id.submit_btn).performClick();
            // The wait ends once the latest dialog is no longer a ProgressDialog, meaning the post
            // has returned and the next dialog, asserted below, has replaced it.
            WeatherTesting.waitUntil(() -> !(ShadowDialog.getLatestDialog() instanceof ProgressDialog));
            // The fields travel form-encoded in the URI: the space becomes "+" and "@" becomes
            // "%40".
            assertTrue(posted[0], posted[0].contains("bugcontent=clock+stops"));
            assertTrue(posted[0].contains("usercontact=panda%40example.com"));
            assertTrue(ShadowDialog.getLatestDialog().isShowing());

            // The chak_btn intent is handed straight to FeedbackReplyActivity, whose WebView
            // should load a URL under FeedbackHelper.replyUrl.
            feedback.findViewById(R.id.chak_btn).performClick();
            Intent replies = shadowOf(feedback).getNextStartedActivity();
            FeedbackReplyActivity page = Robolectric.buildActivity(FeedbackReplyActivity.class, replies).setup().get();
            String url = shadowOf((WebView) page.findViewById(R.id.reply_view)).getLastLoadedUrl();
            assertTrue(url, url.startsWith(FeedbackHelper.replyUrl));

            // With the network cleared, the same valid input is refused with the no-network toast
            // instead of being posted.
            offline();
            feedback.findViewById(R.id.submit_btn).performClick();
            assertEquals(feedback.getString(R.string.feedback_network_disable), ShadowToast.getTextOfLatestToast());
        } finally {
            // stop(0) closes the server at once; it sits in finally so a failed assertion does not
            // leave the port bound.
            server.stop(0);
        }
    }

    @Test
    public void widgetShopOfflineOffersARetry() {
        // The download service is started first, as in every shop test here.
        ThemeTestSupport.startDownloadService(RuntimeEnvironment.getApplication());
        offline();
        Activity shop = Robolectric.buildActivity(WidgetShopActivity.class, new Intent()).setup().get();
        // While offline, the shop shows level_text; clicking it and idling the main looper leaves
        // it shown, because the retry still finds no network.
        assertTrue(shop.findViewById(R.id.level_text).isShown());
        shop.findViewById(R.id.level_text).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(shop.findViewById(R.id.level_text).isShown());
    }

    /** A widget package of this launcher's kind, as the package manager lists it. */
    private static void installWidget(String packageName) {
        // The ActivityInfo carries the package, a class name built from it and a fixed label, with
        // an ApplicationInfo naming the same package.
        ActivityInfo widget = new ActivityInfo();
        widget.packageName = packageName;
        widget.name = packageName + ".Widget";
        widget.nonLocalizedLabel = "Weather";
        widget.applicationInfo = new ApplicationInfo();
        widget.applicationInfo.packageName = widget.packageName;
        ResolveInfo resolve = new ResolveInfo();
        resolve.activityInfo = widget;
        // Registered under the launcher's widget category action, so any query for that intent
        // lists this package.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
                .addResolveInfoForIntent(new Intent("com.nd.android.pandahome.widget.category"), resolve);
        IconCacheConfig.getInstance().setDirty(true);
    }

    /**
     * The values are concatenated without escaping, so the identifier and name must not contain
     * quotes or backslashes; all other fields are fixed.
     */
    private static String widget(String identifier, String name) {
        return "{\"resId\":\"1\",\"name\":\"" + name + "\",\"name2\":\"\",\"thumb\":\"t.png\",\"preview\":\"p.png\",\"identifier\":\""
                + identifier + "\",\"pCate\":\"\",\"cCate\":\"\",\"version\":\"1.0\",\"versionCode\":\"1\"}";
    }

    /**
     * Depth-first in child order, so grids come back in layout order; a matching GridView is added
     * and its children are not searched.
     */
    private static void collectGrids(View view, List<GridView> grids) {
        if (view instanceof GridView && view.getId() == R.id.widget_shop_grid_view) {
            grids.add((GridView) view);
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collectGrids(((ViewGroup) view).getChildAt(i), grids);
            }
        }
    }

    @Test
    public void widgetShopOnlineListsEachCategorysWidgetsAndTheInstalledOnesApart() throws Exception {
        ThemeTestSupport.startDownloadService(RuntimeEnvironment.getApplication());
        installWidget("com.example.weatherwidget");
        // A format for one category page marked as the last one: %d fills recordCount, the first
        // %s fills imgPrefix and the second %s fills the items.
        String page = "{\"Code\":0,\"Result\":{\"atLastPage\":true,\"pageIndex\":1,\"pageSize\":10,\"pageCount\":1,\"recordCount\":%d,"
                + "\"imgPrefix\":\"%s\",\"latestTime\":\"\",\"refreshTime\":0,\"items\":[%s]}}";
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        // The port is already bound by create, so the address can be read before start.
        String here = "http://" + InetAddress.getLoopbackAddress().getHostAddress() + ":" + server.getAddress().getPort() + "/";
        server.createContext("/", exchange -> {
            // String.valueOf turns a missing query into "null", so the prefix and contains checks
            // below never hit null.
            String query = String.valueOf(exchange.getRequestURI().getQuery());
            // action=2 returns two categories; Cid=1 returns Clock plus the installed weather
            // widget; Cid=2 returns Music; any other query gets a 404.
            String answer = query.startsWith("action=2&")
                    ? "{\"Code\":0,\"Result\":{\"items\":[{\"cateId\":\"1\",\"cateName\":\"天气\"},{\"cateId\":\"2\",\"cateName\":\"音乐\"}]}}"
                    : query.contains("&Cid=1&") ? String.format(page, 2, here, widget("com.example.clock", "Clock") + "," + widget("com.example.weatherwidget", "Weather"))
                    : query.contains("&Cid=2&") ? String.format(page, 1, here, widget("com.example.music", "Music")) : null;
            byte[] body = answer == null ? new byte[0] : answer.getBytes("UTF-8");
            // A length of -1 tells HttpServer there is no body, which matches the empty array
            // written below.
            exchange.sendResponseHeaders(answer == null ? 404 : 200, answer == null ? -1 : body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        });
        server.start();
        WidgetShopApi.serverUrl = here + "soft/widget.aspx";
        try {
            final Activity shop = Robolectric.buildActivity(WidgetShopActivity.class, new Intent()).setup().get();
            final List<GridView> grids = new ArrayList<GridView>();
            WeatherTesting.waitUntil(() -> {
                grids.clear();
                collectGrids(shop.getWindow().getDecorView(), grids);
                // Waits until both category grids exist and each adapter has items.
                return grids.size() == 2 && !grids.get(0).getAdapter().isEmpty() && !grids.get(1).getAdapter().isEmpty();
            });
            // Category 1 served two items, but its grid holds only Clock: the widget registered by
            // installWidget is left out of the shop list.
            assertEquals(1, grids.get(0).getAdapter().getCount());
            assertEquals("Clock", ((com.nd.hilauncherdev.widget.shop.data.WidgetItem) grids.get(0).getAdapter().getItem(0)).getName());
            assertTrue(grids.get(0).getChildAt(0).findViewById(R.id.widget_Icon).isShown());
            assertEquals(1, grids.get(1).getAdapter().getCount());
            assertEquals("Music", ((com.nd.hilauncherdev.widget.shop.data.WidgetItem) grids.get(1).getAdapter().getItem(0)).getName());

            // badgeLayout opens the installed list, which should hold exactly the one package that
            // installWidget registered.
            shop.findViewById(R.id.badgeLayout).performClick();
            Intent open = shadowOf(shop).getNextStartedActivity();
            Background.mark();
            Activity installed = Robolectric.buildActivity(InstalledWidgetActivity.class, open).setup().get();
            Background.finish();
            GridView grid = (GridView) installed.findViewById(R.id.appshop_grid_view);
            assertEquals(1, grid.getAdapter().getCount());
        } finally {
            server.stop(0);
        }
    }

    @Test
    public void widgetShopLoadsSevenCategoriesAndReloadsThemAfterADelete() throws Exception {
        ThemeTestSupport.startDownloadService(RuntimeEnvironment.getApplication());
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        String here = "http://" + InetAddress.getLoopbackAddress().getHostAddress() + ":" + server.getAddress().getPort() + "/";
        StringBuilder categories = new StringBuilder();
        // Builds seven comma-separated category entries with ids 1 to 7.
        for (int i = 1; i <= 7; i++) {
            categories.append(i > 1 ? "," : "").append("{\"cateId\":\"" + i + "\",\"cateName\":\"分类" + i + "\"}");
        }
        server.createContext("/", exchange -> {
            String query = String.valueOf(exchange.getRequestURI().getQuery());
            String answer = query.startsWith("action=2&") ? "{\"Code\":0,\"Result\":{\"items\":[" + categories + "]}}"
                    : "{\"Code\":0,\"Result\":{\"atLastPage\":true,\"pageIndex\":1,\"pageSize\":10,\"pageCount\":1,\"recordCount\":1,\"imgPrefix\":\""
                    + here + "\",\"latestTime\":\"\",\"refreshTime\":0,\"items\":[" + widget("com.example.w" + query.replaceAll(".*&Cid=(\\d+)&.*", "$1"), "W") + "]}}";
            byte[] body = answer.getBytes("UTF-8");
            exchange.sendResponseHeaders(200, body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        });
        server.start();
        WidgetShopApi.serverUrl = here + "soft/widget.aspx";
        try {
            ActivityController<WidgetShopActivity> shop = Robolectric.buildActivity(WidgetShopActivity.class, new Intent()).setup();
            List<GridView> grids = new ArrayList<GridView>();
            // Rebuilds the grid list on each call, and holds only when all seven grids exist and
            // none of them is empty.
            BooleanSupplier loaded = () -> {
                grids.clear();
                collectGrids(shop.get().getWindow().getDecorView(), grids);
                return grids.size() == 7 && grids.stream().noneMatch(grid -> grid.getAdapter().isEmpty());
            };
            WeatherTesting.waitUntil(loaded);
            // Checks the condition again, so the test fails here if the wait ended without it.
            assertTrue(loaded.getAsBoolean());
            // A widget deleted from the installed list makes the shop reload every category when shown again
            WidgetPrefs.getInstance().markWidgetDeleted();
            // A pause and resume with the deleted mark set should trigger the reload; the test
            // then waits for all seven grids to be filled again.
            shop.pause().resume();
            WeatherTesting.waitUntil(loaded);
            assertTrue(loaded.getAsBoolean());
        } finally {
            server.stop(0);
        }
    }

    @Test
    public void widgetShopRowScrolledToAnotherWidgetShowsThatWidgetsDownloadState() {
        ThemeTestSupport.startDownloadService(RuntimeEnvironment.getApplication());
        // One download runs, so the clock's download waits in the queue
        DownloadQueue.addActiveTask(new BaseDownloadInfo("running"));
        // An APK download for the clock widget, saved under the theme downloads directory with an
        // explicit file name.
        BaseDownloadInfo clock = new BaseDownloadInfo("com.example.clock", DownloadFileType.FILE_APK, "http://apps.example/clock.apk",
                "Clock", ThemeStorage.DOWNLOADS_DIR);
        clock.fileName = "com.example.clock.apk";
        try {
            DownloadServiceClient client = new DownloadServiceClient(RuntimeEnvironment.getApplication());
            // The main looper is idled after connect, so the service binding completes before
            // addTask.
            client.connect(null);
            shadowOf(Looper.getMainLooper()).idle();
            // addTask must accept the clock; with a task already active, the clock waits in the
            // pending queue.
            assertTrue(client.addTask(clock));
            List<com.nd.hilauncherdev.widget.shop.data.WidgetItem> items = new ArrayList<com.nd.hilauncherdev.widget.shop.data.WidgetItem>();
            for (String identifier : new String[] {"com.example.clock", "com.example.music"}) {
                com.nd.hilauncherdev.widget.shop.data.WidgetItem item = new com.nd.hilauncherdev.widget.shop.data.WidgetItem();
                item.setIdentifier(identifier);
                item.setName(identifier);
                items.add(item);
            }
            WidgetShopAdapter adapter = new WidgetShopAdapter(RuntimeEnvironment.getApplication(), items, 0);
            GridView grid = new GridView(RuntimeEnvironment.getApplication());
            // The clock's row is scrolled away and shows the music widget before the clock's state is back
            View row = adapter.getView(1, adapter.getView(0, null, grid), grid);
            Background.finish();
            // The recycled row now belongs to the music widget, so its download button must be
            // visible rather than carry the clock's queued state.
            assertEquals(View.VISIBLE, row.findViewById(R.id.widget_download_btn).getVisibility());
        } finally {
            // DownloadQueue is static, so the active task and the pending clock are cleared to
            // keep them out of other tests.
            DownloadQueue.getActiveTasks().clear();
            DownloadQueue.clearPendingTasks();
        }
    }
}
