/*
 * Tests both directions of sharing a theme through WeChat. In one, the theme detail's share button
 * sends the theme's page to the WeChat package. In the other, a link coming back into
 * OpenURLActivity opens the shared theme's detail or only closes. setUp clears FakeServer replies,
 * marks Background and keeps the application for both tests.
 */
package com.nd.hilauncherdev.shop.weixin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;

import com.nd.android.pandahome.hd.R;
import com.nd.hilauncherdev.shop.Background;
import com.nd.hilauncherdev.shop.FakeServer;
import com.nd.hilauncherdev.shop.shop3.ThemeShopV2ThemeDetailActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = { FakeServer.class, FakeServer.Request.class, FakeServer.Files.class, FakeServer.Downloads.class },
        instrumentedPackages = { FakeServer.PACKAGE, FakeServer.FILES })
public class WeixinShareTest {

    Application app;

    @Before
    public void setUp() {
        FakeServer.reset();
        Background.mark();
        app = RuntimeEnvironment.getApplication();
    }

    /** Sharing a theme: with WeChat installed, the detail's share offers friend or moments and sends the theme's page. */
    @Test
    public void detailSharesThemePageToWechat() {
        // A package with WeChat's package name is installed in the shadow package manager, so the
        // detail finds WeChat present when sharing.
        PackageInfo wechat = new PackageInfo();
        wechat.packageName = "com.tencent.mm";
        wechat.versionCode = 0x21020001;
        shadowOf(app.getPackageManager()).installPackage(wechat);
        // The detail's request is answered with one item; its name "Ocean" must reach the shared
        // title.
        FakeServer.answer("ThemeDetail?mt=4&themeid=501", "<response><result><data><item id='501' name='Ocean' coinprice='0'/>"
                + "</data></result></response>");
        Intent intent = new Intent(app, ThemeShopV2ThemeDetailActivity.class).putExtra("themeid", "501");
        ThemeShopV2ThemeDetailActivity detail = Robolectric.buildActivity(ThemeShopV2ThemeDetailActivity.class, intent).setup().get();
        Background.finish();

        detail.findViewById(R.id.layout_weixin).performClick();
        // The share dialog's list offers two choices. Item 0, the friend choice, is sent with
        // _wxapi_scene 0.
        ListView choices = (ListView) ShadowDialog.getLatestDialog().findViewById(R.id.dialog_data);
        assertEquals(2, choices.getAdapter().getCount());
        View friend = choices.getAdapter().getView(0, null, choices);
        friend.performClick();

        // The share leaves as an activity start aimed at package com.tencent.mm with _wxapi_
        // extras, and the page url carries themeid=501.
        Intent sent = shadowOf(app).getNextStartedActivity();
        assertEquals("com.tencent.mm", sent.getPackage());
        assertEquals(0, sent.getIntExtra("_wxapi_scene", -1));
        assertTrue(sent.getStringExtra("_wxapi_webpage_url").contains("themeid=501"));
        assertTrue(sent.getStringExtra("_wxapi_title").contains("Ocean"));
    }

    /** A shared theme's link opened from WeChat starts that theme's detail; other links only close. */
    @Test
    public void wechatLinkOpensThemeDetail() {
        // The link's payload is JSON naming module shoptheme, action detail and the theme id
        // inside paramvalue. It is url-encoded after the scheme "YOUR_WEIXIN_APP_ID", used as it
        // stands.
        String json = "{\"mt\":\"4\",\"module\":\"shoptheme\",\"action\":\"detail\",\"paramvalue\":{\"themeid\":\"502\"}}";
        Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse("YOUR_WEIXIN_APP_ID://" + Uri.encode(json)));
        OpenURLActivity open = Robolectric.buildActivity(OpenURLActivity.class, link).setup().get();
        Background.finish();
        // Running the main looper 500 ms ahead lets work posted with a delay run before the start
        // and the finish are checked.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        Intent detail = shadowOf(open).getNextStartedActivity();
        assertEquals(ThemeShopV2ThemeDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("502", detail.getStringExtra("themeid"));
        assertTrue(open.isFinishing());

        // Only the action changes, to "list". For that link nothing is started, yet the activity
        // still finishes.
        String other = json.replace("detail", "list");
        open = Robolectric.buildActivity(OpenURLActivity.class,
                new Intent(Intent.ACTION_VIEW, Uri.parse("YOUR_WEIXIN_APP_ID://" + Uri.encode(other)))).setup().get();
        Background.finish();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        assertEquals(null, shadowOf(open).getNextStartedActivity());
        assertTrue(open.isFinishing());
    }
}
