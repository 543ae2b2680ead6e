/*
 * Robolectric tests of a theme's detail page and the pages it leads to: download, comments, paid
 * purchase through the platform's sign-in and pay server, the author's list, related themes,
 * big-image viewers and the apps a theme needs. Each test registers FakeServer answers, opens the
 * detail for theme 301 and waits with Background.finish() for its loads. Paid flows also use
 * PlatformTesting's canned pages and request log. tearDown resets static fields of the pay,
 * platform and click-check classes, which would otherwise keep their values into the next test.
 */
package com.nd.hilauncherdev.shop.shop3;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.Gallery;
import android.widget.GridView;
import android.widget.TextView;

import com.nd.android.pandahome.hd.R;
import com.nd.hilauncherdev.shop.Background;
import com.nd.hilauncherdev.shop.FakeServer;
import com.nd.commplatform.activity.SNSLoginActivity;
import com.nd.commplatform.entry.LoginForm;
import com.nd.commplatform.request.PlatformTesting;
import com.nd.commplatform.request.SdkCore;
import com.nd.hilauncherdev.myphone.font.pay.PayHelper;
import com.nd.hilauncherdev.shop.util.payment.space.LittlePayService;
import com.nd.hilauncherdev.appmarket.AppMarketItem;
import com.nd.hilauncherdev.shop.shop3.appsoft.ThemeAppDownActivity;
import com.nd.hilauncherdev.shop.shop3.down.DownloadService;
import com.nd.hilauncherdev.shop.shop3.switchview.ScrollPreviewImgActivity;
import com.nd.hilauncherdev.shop.util.FastClickChecker;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = { FakeServer.class, FakeServer.Request.class, FakeServer.Files.class, FakeServer.Downloads.class },
        instrumentedPackages = { FakeServer.PACKAGE, FakeServer.FILES })
public class ThemeShopV2ThemeDetailActivityTest {

    // Builds one theme with id 301, matching the opened "themeid", and a coinprice set by price:
    // "0" gives a download button, "5" a buy button. The item ends with the only "/>" in the
    // string, which previewOpensBigImages relies on.
    static String detail(String price) {
        return "<response><result><data><item id='301' name='Ocean' size='2048' author='Lin' coinprice='" + price
                + "' downloadurl='http://theme-shop.example/down/301.apt'/></data></result></response>";
    }

    Application app;

    @Before
    public void setUp() {
        FakeServer.reset();
        Background.mark();
        app = RuntimeEnvironment.getApplication();
    }

    @After
    public void tearDown() {
        // Resets pay initialization, the platform's app id and session, and the last click time,
        // so the next test starts signed out and its first click is not measured against this
        // test's clicks.
        ReflectionHelpers.setStaticField(PayHelper.class, "initialized", false);
        SdkCore.getInstance().setAppId(0);
        SdkCore.getInstance().clearSession();
        ReflectionHelpers.setStaticField(FastClickChecker.class, "lastClickTime", 0L);
    }

    private ThemeShopV2ThemeDetailActivity open() {
        // The id matches the "themeid=301" part of the detail key that tests answer.
        Intent intent = new Intent(app, ThemeShopV2ThemeDetailActivity.class).putExtra("themeid", "301");
        ThemeShopV2ThemeDetailActivity activity = Robolectric.buildActivity(ThemeShopV2ThemeDetailActivity.class, intent)
                .setup().get();
        Background.finish();
        return activity;
    }

    private static String text(android.app.Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /** Detail: the server's theme is shown; a free theme's action starts its download. */
    @Test
    public void freeThemeShowsAndDownloads() {
        // The key holds both mt=4 and the id, so only this theme's detail request gets the body.
        FakeServer.answer("ThemeDetail?mt=4&themeid=301", detail("0"));
        ThemeShopV2ThemeDetailActivity activity = open();
        assertEquals("Ocean", text(activity, R.id.theme_name_text));
        assertTrue(text(activity, R.id.authorText).contains("Lin"));
        assertEquals(activity.getString(R.string.theme_download), text(activity, R.id.theme_action_button));
        for (int id : new int[] {R.id.theme_name_text, R.id.authorText, R.id.description_text, R.id.theme_action_button}) {
            assertTrue(ThemeShopV2MainActivityTest.onScreen(activity.findViewById(id)));
        }

        // The click starts DownloadService directly, carrying the theme's download URL and id.
        activity.findViewById(R.id.theme_action_button).performClick();
        Intent service = shadowOf(app).getNextStartedService();
        assertEquals(DownloadService.class.getName(), service.getComponent().getClassName());
        assertEquals("http://theme-shop.example/down/301.apt", service.getStringExtra("url"));
        assertEquals("301", service.getStringExtra("id"));
    }

    /** Comments: a posted comment goes to the comment server, and the list it answers is shown, one row a comment. */
    @Test
    public void postedCommentIsListed() {
        FakeServer.answer("ThemeDetail?mt=4&themeid=301", detail("0"));
        String comments = "<response><data><pageinfo recordnum='1' pagesize='5' pageindex='1' pagenum='1'/>"
                + "<item id='1' nickname='小明' addtime='2026-12-11 09:20' content='很好看' starnum='5'/></data></response>";
        // Registered before opening because the detail loads its comments from this server on
        // start.
        FakeServer.answer("common_comment_action.php", comments);
        ThemeShopV2ThemeDetailActivity activity = open();
        activity.findViewById(R.id.favorite).performClick();
        ((android.widget.EditText) activity.findViewById(R.id.comments)).setText("很好看");
        // The post answers with the same one-comment list, so one row is expected whether the
        // shown list comes from the post or from a reload.
        FakeServer.answer("common_getinfo.php", comments);
        activity.findViewById(R.id.submit_btn).performClick();
        Background.finish();

        // Some logged request must carry the comment text, URL-encoded, as its content parameter.
        assertTrue(FakeServer.requests.toString().contains("content=%E5%BE%88%E5%A5%BD%E7%9C%8B"));
        ViewGroup list = (ViewGroup) activity.findViewById(R.id.comment_list);
        assertEquals(1, list.getChildCount());
        assertEquals("小明", text(activity, R.id.action_title));
        assertEquals("很好看", text(activity, R.id.actionDesc));
    }

    /**
     * Pay: buying a priced theme first opens the platform's sign-in; signed in, the order goes to the
     * platform's pay server, whose unpaid answer reaches the pay service and nothing downloads.
     */
    @Test
    public void pricedThemeStaysUnpaid() throws Exception {
        FakeServer.answer("ThemeDetail?mt=4&themeid=301", detail("5"));
        PlatformTesting.startPlatform();
        // Marked again after startPlatform so the platform's own threads count as older and are
        // not awaited, unless they are pool workers.
        Background.mark();
        ThemeShopV2ThemeDetailActivity activity = open();
        Button action = (Button) activity.findViewById(R.id.theme_action_button);
        assertEquals(activity.getString(R.string.theme_buy), action.getText().toString());
        action.performClick();
        // Without a session, the first buy opens the platform's sign-in instead of paying.
        assertEquals(SNSLoginActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());

        // Canned platform answers: sign-in succeeds as "tester", and the pay call returns result
        // code 23002.
        PlatformTesting.pages.put("/usercenter/UP.aspx#4", "{\"ResultCode\":0,\"Content\":{\"UserName\":\"tester\"}}".getBytes("UTF-8"));
        PlatformTesting.pages.put("/usercenter/CommonPay/Pay.aspx#104", "{\"ResultCode\":23002,\"Content\":{}}".getBytes("UTF-8"));
        LoginForm form = new LoginForm();
        form.setAccount("tester");
        form.setPassword("secret");
        SdkCore.getInstance().loginWithForm(form, app, null, null);
        PlatformTesting.awaitRequests();
        // Emptied after sign-in so the check below sees only the requests of the second click.
        PlatformTesting.asked.clear();
        // Cleared so the second click is not measured against the first.
        ReflectionHelpers.setStaticField(FastClickChecker.class, "lastClickTime", 0L);
        action.performClick();
        PlatformTesting.awaitRequests();
        // Exactly one request, the pay call, must follow the second click.
        assertEquals("[/usercenter/CommonPay/Pay.aspx]", PlatformTesting.asked.toString());
        assertEquals(app.getString(R.string.shop_platform_unpaid), ShadowToast.getTextOfLatestToast());
        Intent pay = shadowOf(app).getNextStartedService();
        assertEquals(LittlePayService.class.getName(), pay.getComponent().getClassName());
        // The test expects the pay server's 23002 to reach the pay service negated, as -23002.
        assertEquals("{\"result\":{\"resultState\":{\"code\":\"-23002\"}}}", pay.getStringExtra("ndaction"));
        // The pay service was the only service started, so no download began.
        assertNull(shadowOf(app).getNextStartedService());
    }

    /** Offline the detail stays empty and the action does nothing. */
    @Test
    public void offlineDetailStaysEmpty() {
        // No answers are registered, so every load fails as offline.
        ThemeShopV2ThemeDetailActivity activity = open();
        assertEquals("", text(activity, R.id.theme_name_text));
        activity.findViewById(R.id.theme_action_button).performClick();
        assertNull(shadowOf(app).getNextStartedService());
    }

    /** Author: the author's name opens their themes; a theme there opens its detail with its neighbours. */
    @Test
    public void authorListsTheirThemes() {
        FakeServer.answer("ThemeDetail?mt=4&themeid=301", detail("0"));
        // The last logged request must be the author list and carry the author's name.
        FakeServer.answer("theme.ashx/Author?", ThemeShopV2MainActivityTest.PAGE);
        ThemeShopV2ThemeDetailActivity activity = open();
        activity.findViewById(R.id.authorText).performClick();
        Intent byAuthor = shadowOf(activity).getNextStartedActivity();
        assertEquals("Lin", byAuthor.getStringExtra("author_name"));

        ThemeShopV2ThemeByAuthorActivity list = Robolectric.buildActivity(ThemeShopV2ThemeByAuthorActivity.class, byAuthor)
                .setup().get();
        Background.finish();
        assertTrue(FakeServer.requests.get(FakeServer.requests.size() - 1).contains("author=Lin"));
        GridView grid = (GridView) list.findViewById(R.id.theme_list_container_gv);
        assertEquals(3, grid.getAdapter().getCount());
        // Position 1 is the second of PAGE's three themes, id 202; the detail receives all three
        // ids so it can move to neighbouring themes.
        grid.performItemClick(null, 1, 1);
        Intent detail = shadowOf(app).getNextStartedActivity();
        assertEquals("202", detail.getStringExtra("themeid"));
        assertEquals(3, detail.getStringArrayListExtra("listViewThemeIDs").size());
    }

    /** Related themes: with three related themes, "change batch" shows them again, never an empty row. */
    @Test
    public void relatedThemesChangeBatch() {
        FakeServer.answer("ThemeDetail?mt=4&themeid=301", detail("0"));
        FakeServer.answer("theme.ashx/same?", ThemeShopV2MainActivityTest.PAGE);
        ThemeShopV2ThemeDetailActivity activity = open();
        Gallery related = (Gallery) activity.findViewById(R.id.related_gallery);
        assertEquals(3, related.getAdapter().getCount());
        // more_comments_btn is the view that changes the batch here; with only three related
        // themes, the next batch shows the same three.
        activity.findViewById(R.id.more_comments_btn).performClick();
        assertEquals(3, related.getAdapter().getCount());
    }

    /** Big images: a preview opens the scrolling viewer with a page and a dot per image. */
    @Test
    public void previewOpensBigImages() {
        // Replaces the item's self-closing end with a preview of two layers and a closing tag,
        // which gives two images.
        FakeServer.answer("ThemeDetail?mt=4&themeid=301", detail("0").replace("/>", "><preview><layer>http://img.example/1.jpg</layer>"
                + "<layer>http://img.example/2.jpg</layer></preview></item>"));
        ThemeShopV2ThemeDetailActivity activity = open();
        Gallery gallery = (Gallery) activity.findViewById(R.id.preview_gallary);
        assertEquals(2, gallery.getAdapter().getCount());
        View item = gallery.getAdapter().getView(1, null, gallery);
        // Tapping the second image starts the viewer, which is built below from the same intent.
        gallery.getOnItemClickListener().onItemClick(gallery, item, 1, 1);
        Intent big = shadowOf(activity).getNextStartedActivity();

        ScrollPreviewImgActivity viewer = Robolectric.buildActivity(ScrollPreviewImgActivity.class, big).setup().get();
        Background.finish();
        // The viewer holds one page per image.
        assertEquals(2, ((ViewGroup) viewer.findViewById(R.id.myViewGroup)).getChildCount());
    }

    /** The web big-image page gets its image address from the page script's "myjs" and closes on a tap. */
    @Test
    public void webBigImageServesItsAddress() {
        Intent intent = new Intent(app, ThemeShopV2ForShowBigImageActivity.class).putExtra("imageUrl", "http://img.example/1.jpg");
        ThemeShopV2ForShowBigImageActivity activity = Robolectric.buildActivity(ThemeShopV2ForShowBigImageActivity.class, intent)
                .setup().get();
        WebView web = (WebView) activity.findViewById(R.id.showbigimage_webview);
        // The page is a bundled asset; its script reads the image address through the "myjs"
        // interface.
        assertEquals("file:///android_asset/shop_theme_preview.htm", shadowOf(web).getLastLoadedUrl());
        BigImageJsInterface js = (BigImageJsInterface) shadowOf(web).getJavascriptInterface("myjs");
        assertEquals("http://img.example/1.jpg", js.getImageUrl());
        js.close();
        assertTrue(activity.isFinishing());
    }

    /** Apps a theme needs: the detail lists them; when its download starts, the missing ones are offered. */
    @Test
    public void neededAppsOfferedOnDownload() {
        FakeServer.answer("ThemeDetail?mt=4&themeid=301", detail("0"));
        FakeServer.answer("tpbtheme/getdata.aspx", "<response><result><resultstate code='0'/><data><item identifer='com.example.weather'"
                + " versioncode='3' name='Weather' apkdownurl='http://appstore.example/w.apk' funcid='1'/></data></result></response>");
        ThemeShopV2ThemeDetailActivity activity = open();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.appsofts_layout).getVisibility());

        // Sends the theme download broadcast for theme 301 with state 1, which this test uses as
        // the start of the download.
        app.sendBroadcast(new Intent("com.nd.android.pandahome.theme.download").putExtra("state", 1).putExtra("themeId", "301"));
        Background.finish();
        Intent offer = shadowOf(app).getNextStartedActivity();
        assertEquals(ThemeAppDownActivity.class.getName(), offer.getComponent().getClassName());

        ThemeAppDownActivity down = Robolectric.buildActivity(ThemeAppDownActivity.class, offer).setup().get();
        GridView apps = (GridView) down.findViewById(R.id.download_reging_layout_app_ser_gridview);
        // The single app in the getdata answer is the one offered.
        assertEquals(1, apps.getAdapter().getCount());
        assertEquals("Weather", ((AppMarketItem) apps.getAdapter().getItem(0)).getTitle());
    }
}
