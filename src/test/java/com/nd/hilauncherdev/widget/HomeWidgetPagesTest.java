/*
 * Each test starts the home screen with WidgetTesting.startHome, places a widget by its layout key
 * and span through add and item, then drives it with clicks or broadcasts and checks the resulting
 * text, toast or intent. Started activities are read from the shadows of the application or the
 * launcher instead of being run. The shopping page is the exception: it is built from the widget's
 * intent so that its own search button can be tested. Where results come later, the tests call
 * settle or WeatherTesting.waitUntil before reading the view.
 */
package com.nd.hilauncherdev.widget;

import static com.nd.hilauncherdev.widget.WidgetTesting.add;
import static com.nd.hilauncherdev.widget.WidgetTesting.click;
import static com.nd.hilauncherdev.widget.WidgetTesting.item;
import static com.nd.hilauncherdev.widget.WidgetTesting.settle;
import static com.nd.hilauncherdev.widget.WidgetTesting.startHome;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.nd.android.pandahome.hd.R;
import com.nd.hilauncherdev.launcher.IconResourceInfo;
import com.nd.hilauncherdev.launcher.Launcher;
import com.nd.hilauncherdev.launcher.navigation.SearchActivity;
import com.nd.hilauncherdev.myphone.nettraffic.FlowMonitoringActivity;
import com.nd.hilauncherdev.widget.flow.FlowWidgetView;
import com.nd.hilauncherdev.widget.pandawidget.PandaWidgetPreviewImageView;
import com.nd.hilauncherdev.widget.taobao.TaobaoWidgetActivity;
import com.nd.weather.widget.WeatherTesting;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

/**
 * The home-screen widgets that lead on: to the traffic monitor, the search page and the code
 * scanner, the shop's search, the epidemic news and a plug-in's download.
 */
@RunWith(RobolectricTestRunner.class)
public class HomeWidgetPagesTest {

    @Test
    public void flowWidgetShowsTodaysTrafficAndOpensTheMonitor() throws Exception {
        Launcher launcher = startHome();
        View widget = add(launcher, item("flow_widget_view", 4, 1));
        assertTrue(widget instanceof FlowWidgetView);
        // Every broadcast sent so far is checked, since the widget's request for the traffic
        // window need not be the last one sent while the home screen starts.
        boolean asked = false;
        for (Intent sent : shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents()) {
            asked |= FlowWidgetView.TO_WINDOW_ACTION.equals(sent.getAction());
        }
        assertTrue(asked);

        // Traffic figures arrive as kilobyte floats: wifi 2048 / 1024 gives 2.00M, and mobile 0.05
        // * 1024 = 51.2 bytes is shown as 51B.
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent("nd.pandahome.request.nettraffic.update")
                .putExtra("progress", 40).putExtra("wifiToday", 2048f).putExtra("gprsToday", 0.05f));
        settle(100);
        assertEquals("2.00M", ((TextView) widget.findViewById(R.id.flow_widget_wifi_traffic)).getText().toString());
        assertEquals("51B", ((TextView) widget.findViewById(R.id.flow_widget_gprs_traffic)).getText().toString());

        click(widget);
        Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(FlowMonitoringActivity.class.getName(), started.getComponent().getClassName());
    }

    @Test
    public void flowFigures() {
        // formatFlow takes kilobytes and picks the unit, with two decimals above bytes: 12.5 stays
        // 12.50KB, 1000 / 1024 = 0.977 becomes 0.98M, and 1024 * 1024 gives 1.00G.
        assertEquals("12.50KB", FlowWidgetView.formatFlow(12.5));
        assertEquals("0.98M", FlowWidgetView.formatFlow(1000));
        assertEquals("1.00G", FlowWidgetView.formatFlow(1024 * 1024));
    }

    @Test
    @Config(qualifiers = "zh-rCN")
    public void searchWidgetOpensTheSearchPageAndTheCodeScanner() throws Exception {
        // The zh-rCN qualifier runs the widget under the Chinese locale; the en-rCN test below
        // checks that the search page opens with the same request code there.
        Launcher launcher = startHome();
        View widget = add(launcher, item("baidu_widget_view", 4, 1));

        click(widget.findViewById(R.id.et_baidu_widget_input));
        // The search page is started for a result with request code 11005, so it is read from the
        // launcher's shadow and not from the application's.
        ShadowActivity.IntentForResult search = shadowOf(launcher).getNextStartedActivityForResult();
        assertEquals(SearchActivity.class.getName(), search.intent.getComponent().getClassName());
        assertEquals(11005, search.requestCode);

        // The scanner package is installed in the shadow package manager so that the scan icon
        // finds it and starts its CaptureActivity by explicit class name.
        PackageInfo scanner = new PackageInfo();
        scanner.packageName = "com.nd.android.widget.pandahome.zxing";
        scanner.applicationInfo = new ApplicationInfo();
        scanner.applicationInfo.packageName = scanner.packageName;
        shadowOf(launcher.getPackageManager()).installPackage(scanner);
        click(widget.findViewById(R.id.iv_baidu_widget_scacn));
        Intent scan = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals("com.nd.android.widget.pandahome.zxing.CaptureActivity", scan.getComponent().getClassName());
    }

    @Test
    @Config(qualifiers = "en-rCN")
    public void searchWidgetWithoutHotWordsOpensTheSearchPage() throws Exception {
        Launcher launcher = startHome();
        View widget = add(launcher, item("baidu_widget_view", 4, 1));
        click(widget.findViewById(R.id.et_baidu_widget_input));
        assertEquals(11005, shadowOf(launcher).getNextStartedActivityForResult().requestCode);
    }

    @Test
    public void shoppingWidgetSearchesTheShop() throws Exception {
        Launcher launcher = startHome();
        View widget = add(launcher, item("widget_taobao", 4, 1));

        click(widget.findViewById(R.id.searchText));
        Intent open = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(TaobaoWidgetActivity.class.getName(), open.getComponent().getClassName());
        // The page is built from the intent the widget sent, so it gets the same extras; the query
        // "a b" reaches the browser url as q=a+b, with the space form-encoded as +.
        TaobaoWidgetActivity page = Robolectric.buildActivity(TaobaoWidgetActivity.class, open).setup().get();
        ((EditText) page.findViewById(R.id.searchText)).setText("a b");
        click(page.findViewById(R.id.btnSearch));
        Intent browse = shadowOf(page).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, browse.getAction());
        assertTrue(browse.getDataString(), browse.getDataString().endsWith("&q=a+b"));
    }

    @Test
    public void epidemicWidgetWithoutTheServerTellsItFailedAndRetries() throws Exception {
        Launcher launcher = startHome();
        View widget = add(launcher, item("widget_h7n9", 4, 2));
        final TextView status = (TextView) widget.findViewById(R.id.h7n9_widget_desc_tv);
        final String failed = launcher.getString(R.string.h7n9_status_fail);
        // The status is polled until it shows the failure text, as fetching ends apart from the
        // test thread with no server to answer.
        WeatherTesting.waitUntil(() -> failed.equals(status.getText().toString()));
        assertEquals(failed, status.getText().toString());

        // A tap shows the retry text at once, and a second failure then follows.
        status.performClick();
        assertEquals(launcher.getString(R.string.h7n9_retry_fetching), status.getText().toString());
        WeatherTesting.waitUntil(() -> failed.equals(status.getText().toString()));
        assertEquals(failed, status.getText().toString());
    }

    @Test
    public void pluginWidgetPreviewOffersThePluginButNeedsTheNetworkToFetchIt() throws Exception {
        Launcher launcher = startHome();
        // The preview is tagged with an IconResourceInfo for the calendar package at 2 x 2 and
        // given the launcher before it is added to the current screen.
        IconResourceInfo info = new IconResourceInfo();
        info.iconPackage = "com.calendar.UI";
        info.title = "calendar";
        info.spanX = 2;
        info.spanY = 2;
        PandaWidgetPreviewImageView preview = (PandaWidgetPreviewImageView) LayoutInflater.from(launcher)
                .inflate(R.layout.pandawidget_preview_image, null);
        preview.setTag(info);
        preview.setLauncher(launcher);
        launcher.addWidgetToCurrentScreen(info, preview);
        settle(300);

        // With no network in the test, a tap on the preview only shows the
        // searchbox_network_not_available toast.
        click(preview);
        assertEquals(launcher.getString(R.string.searchbox_network_not_available), ShadowToast.getTextOfLatestToast());
    }
}
