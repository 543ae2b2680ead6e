package com.nd.hilauncherdev.widget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.ResolveInfo;
import android.media.AudioManager;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.provider.Settings;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.SeekBar;
import android.widget.TextView;
import android.webkit.WebView;

import com.nd.android.pandahome.hd.R;
import com.nd.hilauncherdev.drawer.item.IconCacheConfig;
import com.nd.hilauncherdev.shop.Background;
import com.nd.hilauncherdev.theme.ThemeTestSupport;
import com.nd.hilauncherdev.widget.baidu.zxing.CaptureResultActivity;
import com.nd.hilauncherdev.widget.feedback.FeedbackActivity;
import com.nd.hilauncherdev.widget.feedback.FeedbackHelper;
import com.nd.hilauncherdev.widget.feedback.FeedbackReplyActivity;
import com.nd.hilauncherdev.widget.shop.view.InstalledWidgetActivity;
import com.nd.hilauncherdev.widget.shop.view.WidgetShopActivity;
import com.nd.hilauncherdev.widget.systemtoggler.SystemSwitchDetailActivity;
import com.sun.net.httpserver.HttpServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;

/**
 * The widgets' own screens, each started by the intent its caller sends.
 */
@RunWith(RobolectricTestRunner.class)
public class WidgetScreensTest {

    private static void offline() {
        shadowOf((ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE))
                .setActiveNetworkInfo(null);
    }

    @Test
    public void scanResultOffersASearchForTextAndAContactForACard() {
        CaptureResultActivity text = Robolectric.buildActivity(CaptureResultActivity.class,
                new Intent().putExtra("SCAN_RESULT", "panda")).setup().get();
        assertEquals("panda", ((TextView) text.findViewById(R.id.zxing_result_content)).getText().toString());
        assertEquals(text.getString(R.string.zxing_search), ((TextView) text.findViewById(R.id.zxing_action)).getText().toString());
        text.findViewById(R.id.zxing_result_layout).performClick();
        Intent search = shadowOf(text).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, search.getAction());
        assertTrue(search.getDataString(), search.getDataString().contains("word=panda"));
        assertTrue(text.isFinishing());

        String card = "BEGIN:VCARD\nFN:Li Lei\nTEL;CELL:13800000000\nEND:VCARD";
        offline();
        CaptureResultActivity contact = Robolectric.buildActivity(CaptureResultActivity.class,
                new Intent().putExtra("SCAN_RESULT", card)).setup().get();
        assertEquals(contact.getString(R.string.zxing_add_to_contacts),
                ((TextView) contact.findViewById(R.id.zxing_action)).getText().toString());
        contact.findViewById(R.id.zxing_result_layout).performClick();
        Intent insert = shadowOf(contact).getNextStartedActivity();
        assertEquals(Intent.ACTION_INSERT, insert.getAction());
        assertEquals("Li Lei", insert.getStringExtra("name"));
        assertEquals("13800000000", insert.getStringExtra("phone"));
    }

    @Test
    public void switchDetailsSetBrightnessAndMusicVolume() {
        Activity details = Robolectric.buildActivity(SystemSwitchDetailActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), SystemSwitchDetailActivity.class)).setup().get();
        SeekBar brightness = (SeekBar) details.findViewById(R.id.brightness_skb);
        SeekBar.OnSeekBarChangeListener listener = shadowOf(brightness).getOnSeekBarChangeListener();
        listener.onStartTrackingTouch(brightness);
        brightness.setProgress(5);
        listener.onStopTrackingTouch(brightness);
        assertEquals(10, Settings.System.getInt(details.getContentResolver(), Settings.System.SCREEN_BRIGHTNESS, -1));
        assertEquals(Settings.System.SCREEN_BRIGHTNESS_MODE_MANUAL,
                Settings.System.getInt(details.getContentResolver(), Settings.System.SCREEN_BRIGHTNESS_MODE, -1));

        SeekBar music = (SeekBar) details.findViewById(R.id.musicVolSeekBar);
        music.setProgress(3);
        assertEquals(3, ((AudioManager) details.getSystemService(Context.AUDIO_SERVICE)).getStreamVolume(AudioManager.STREAM_MUSIC));
    }

    @Test
    public void feedbackIsCheckedThenPostedAndThanked() throws Exception {
        final String[] posted = new String[1];
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/", exchange -> {
            posted[0] = exchange.getRequestURI().toString();
            byte[] body = "<result><code>0</code></result>".getBytes("UTF-8");
            exchange.sendResponseHeaders(200, body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        });
        server.start();
        FeedbackHelper.postUrl = "http://" + InetAddress.getLoopbackAddress().getHostAddress() + ":" + server.getAddress().getPort() + "/post";
        try {
            FeedbackActivity feedback = Robolectric.buildActivity(FeedbackActivity.class, new Intent()).setup().get();
            ((EditText) feedback.findViewById(R.id.contact_text)).setText("nobody");
            feedback.findViewById(R.id.submit_btn).performClick();
            assertEquals(feedback.getString(R.string.feedback_contact_invalid), ShadowToast.getTextOfLatestToast());
            ((EditText) feedback.findViewById(R.id.contact_text)).setText("panda@example.com");
            feedback.findViewById(R.id.submit_btn).performClick();
            assertEquals(feedback.getString(R.string.feedback_content_invalid), ShadowToast.getTextOfLatestToast());

            ((EditText) feedback.findViewById(R.id.content_text)).setText("clock stops");
            Background.mark();
            feedback.findViewById(R.id.submit_btn).performClick();
            Background.finish();
            assertTrue(posted[0], posted[0].contains("bugcontent=clock+stops"));
            assertTrue(posted[0].contains("usercontact=panda%40example.com"));
            assertTrue(ShadowDialog.getLatestDialog().isShowing());

            feedback.findViewById(R.id.chak_btn).performClick();
            Intent replies = shadowOf(feedback).getNextStartedActivity();
            FeedbackReplyActivity page = Robolectric.buildActivity(FeedbackReplyActivity.class, replies).setup().get();
            String url = shadowOf((WebView) page.findViewById(R.id.reply_view)).getLastLoadedUrl();
            assertTrue(url, url.startsWith(FeedbackHelper.replyUrl));

            offline();
            feedback.findViewById(R.id.submit_btn).performClick();
            assertEquals(feedback.getString(R.string.feedback_network_disable), ShadowToast.getTextOfLatestToast());
        } finally {
            server.stop(0);
        }
    }

    @Test
    public void widgetShopOfflineOffersARetryAndListsTheInstalledWidgets() {
        ThemeTestSupport.startDownloadService(RuntimeEnvironment.getApplication());
        offline();
        Activity shop = Robolectric.buildActivity(WidgetShopActivity.class, new Intent()).setup().get();
        assertTrue(shop.findViewById(R.id.level_text).isShown());
        shop.findViewById(R.id.level_text).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(shop.findViewById(R.id.level_text).isShown());

        ActivityInfo widget = new ActivityInfo();
        widget.packageName = "com.example.weatherwidget";
        widget.name = "com.example.weatherwidget.Widget";
        widget.nonLocalizedLabel = "Weather";
        widget.applicationInfo = new ApplicationInfo();
        widget.applicationInfo.packageName = widget.packageName;
        ResolveInfo resolve = new ResolveInfo();
        resolve.activityInfo = widget;
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
                .addResolveInfoForIntent(new Intent("com.nd.android.pandahome.widget.category"), resolve);
        IconCacheConfig.getInstance().setDirty(true);
        Background.mark();
        Activity installed = Robolectric.buildActivity(InstalledWidgetActivity.class, new Intent()).setup().get();
        Background.finish();
        GridView grid = (GridView) installed.findViewById(R.id.appshop_grid_view);
        assertEquals(1, grid.getAdapter().getCount());
        assertFalse(grid.getAdapter().isEmpty());
    }
}
