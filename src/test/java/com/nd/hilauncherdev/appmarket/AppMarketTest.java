/*
 * Exercises the app market screens under Robolectric, where FakeServer and its shadows answer
 * network requests by matching URL fragments and Background lets background loads finish. setUp
 * resets the answers, clears static download fields left by earlier tests, empties the download
 * folder and binds a live DownloadServerService so downloads really run. Tests open the subject,
 * detail, subject-detail and large-preview activities, call Background.finish to let loads end,
 * then tap or click and check lists, texts, started intents and the download broadcasts, where a
 * state extra of 3 is taken as finished.
 */
package com.nd.hilauncherdev.appmarket;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Intent;
import android.os.IBinder;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ListView;
import android.widget.TextView;

import com.nd.android.pandahome.hd.R;
import com.nd.hilauncherdev.kitset.KitTestSupport;
import com.nd.hilauncherdev.menu.personal.AllDownloadManagerActivity;
import com.nd.hilauncherdev.shop.Background;
import com.nd.hilauncherdev.shop.FakeServer;
import com.nd.hilauncherdev.webconnect.downloadmanage.model.DownloadServerService;
import com.nd.hilauncherdev.webconnect.downloadmanage.model.DownloadServiceClient;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = { FakeServer.class, FakeServer.Request.class, FakeServer.Files.class, FakeServer.Downloads.class },
        instrumentedPackages = { FakeServer.PACKAGE, FakeServer.FILES })
public class AppMarketTest {

    // Two apps in the server's XML list format, the second with no size; the tests that expect two
    // rows use this answer.
    static final String APPS = "<response><result><data>"
            + "<item id='11' identifer='com.example.notes' name='Notes' versionname='2.0' versioncode='20' size='1.1M'"
            + " apkdownurl='http://appstore.example/notes.apk'/>"
            + "<item id='12' identifer='com.example.clock' name='Clock' versionname='1.3' versioncode='13'"
            + " apkdownurl='http://appstore.example/clock.apk'/></data></result></response>";

    Application app;

    @Before
    public void setUp() {
        // Answers left by an earlier test would otherwise still match this test's requests.
        FakeServer.reset();
        Background.mark();
        app = RuntimeEnvironment.getApplication();
        // The download client and the app market keep the last test's service in static fields.
        ReflectionHelpers.setStaticField(DownloadServiceClient.class, "remoteService", null);
        ReflectionHelpers.setStaticField(AppMarketUtils.class, "downloadClient", null);
        ReflectionHelpers.setStaticField(AppMarketUtils.class, "statListener", null);
        // Downloads land in a folder that outlives the test: its path is fixed in the first test.
        File[] downloaded = new File(AppMarketUtils.DOWNLOAD_DIR).listFiles();
        // listFiles returns null while the folder does not exist yet, which the null check allows
        // for.
        for (int i = 0; downloaded != null && i < downloaded.length; i++)
            downloaded[i].delete();
        // The service is created and bound directly, and its binder registered, so that a
        // bindService from the app to DownloadServerService receives it.
        IBinder manager = Robolectric.buildService(DownloadServerService.class).create().get().onBind(new Intent());
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, DownloadServerService.class), manager);
    }

    // Builds the subject activity with one_key_type 1 and waits for its background loads, so
    // callers see its list already filled.
    private AppMarketSubjectActivity openSubject() {
        // As the launcher's "phone needs" one-key entry starts it.
        Intent intent = new Intent(app, AppMarketSubjectActivity.class).putExtra("one_key_type", 1);
        AppMarketSubjectActivity subject = Robolectric.buildActivity(AppMarketSubjectActivity.class, intent).setup().get();
        Background.finish();
        return subject;
    }

    /** App market: the one-key subject lists the server's apps; an app opens its detail. */
    @Test
    public void subjectListsAppsToDetail() {
        // The one-key list request is answered with the two apps.
        FakeServer.answer("list.aspx?mt=4&act=1", APPS);
        AppMarketSubjectActivity subject = openSubject();
        ListView list = (ListView) subject.findViewById(R.id.app_market_subject_list);
        // Both items of APPS make rows.
        assertEquals(2, list.getAdapter().getCount());
        // Position 1 picks the second item, the clock.
        list.performItemClick(list.getAdapter().getView(1, null, list), 1, 1);
        Intent open = shadowOf(subject).getNextStartedActivity();
        assertEquals("com.example.clock", ((AppMarketItem) open.getSerializableExtra("extra_app_market_item")).getPackageName());

        // The detail answer is keyed by the clock's identifier and carries a new name, a size, a
        // download count and two preview images.
        FakeServer.answer("detail.aspx?mt=4&identifier=com.example.clock", "<response><result><data><item id='12' name='Clock Pro' versionname='1.3'"
                + " size='2M' downnum='40' author='Lee'><preview><img>http://img.example/c1.png</img><img>http://img.example/c2.png</img>"
                + "</preview></item></data></result></response>");
        // The detail is built from the very intent the list started.
        AppMarketAppDetailActivity detail = Robolectric.buildActivity(AppMarketAppDetailActivity.class, open).setup().get();
        Background.finish();
        assertEquals("Clock Pro", ((TextView) detail.findViewById(R.id.app_market_app_detail_title)).getText().toString());
        assertTrue(((TextView) detail.findViewById(R.id.app_market_app_detail_version)).getText().toString().contains("1.3"));
        // A positive height shows the preview strip was laid out with its images.
        assertTrue(detail.findViewById(R.id.app_market_detail_preview_sliding).getHeight() > 0);
        // The action's light text stands on its own background.
        assertNotNull(detail.findViewById(R.id.app_market_app_detail_action).getBackground());

        // Screenshots: a tapped one opens the large preview at that image.
        new AppMarketImageClickListener(detail).onItemScroll(null, 1, 0, 0, null);
        // onItemScroll at index 1 starts the large preview; built from that intent, the preview
        // holds both images.
        Intent big = shadowOf(detail).getNextStartedActivity();
        AppMarketLargeImagePreviewActivity preview = Robolectric.buildActivity(AppMarketLargeImagePreviewActivity.class, big)
                .setup().get();
        assertEquals(2, ((java.util.List) ReflectionHelpers.getField(preview, "previewItems")).size());

        // Download: the app goes to the download manager, which fetches it and reports it finished.
        FakeServer.answer("clock.apk", "apk");
        detail.findViewById(R.id.app_market_app_detail_action).performClick();
        Background.finish();
        // The item's identification is what the download broadcasts carry in their identification
        // extra.
        String id = ((AppMarketItem) open.getSerializableExtra("extra_app_market_item")).getIdentification();
        boolean finished = false;
        // One broadcast for this item with state 3 is enough; those with other states leave the
        // flag as it is.
        for (Intent sent : shadowOf(app).getBroadcastIntents())
            finished |= id.equals(sent.getStringExtra("identification")) && sent.getIntExtra("state", 0) == 3;
        assertTrue(finished);
    }

    /** The second tab, tapped where it shows, lists its own apps. */
    @Test
    public void secondTabListsItsAppsFromATap() {
        // The second tab's request is answered through the key=prime fragment with a single app.
        FakeServer.answer("key=prime", "<response><result><data><item id='13' identifer='com.example.music' name='Music'"
                + " versionname='1.0' versioncode='10' apkdownurl='http://appstore.example/music.apk'/></data></result></response>");
        FakeServer.answer("list.aspx?mt=4&act=1", APPS);
        AppMarketSubjectActivity subject = openSubject();
        // Tapped through the window rather than performClick, so the tab's touch handling is part
        // of what is checked.
        tap(subject, subject.findViewById(R.id.app_market_subject_tab_one));
        ListView list = (ListView) subject.findViewById(R.id.app_market_subject_list);
        assertEquals(1, list.getAdapter().getCount());
        // The single row's app is the one from the key=prime answer.
        assertEquals("com.example.music", ((AppMarketItem) subject.displayApps.get(0)).getPackageName());
    }

    /** A tap where the view shows, as the screen hands it on. */
    private static void tap(android.app.Activity screen, View view) {
        // Finds the view's top-left in window coordinates, from which its centre is reached.
        int[] at = new int[2];
        view.getLocationInWindow(at);
        // DOWN then UP at the centre; a view at (0, 100) sized 80 by 40 is tapped at (40, 120).
        for (int action : new int[] { MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP })
            screen.getWindow().getDecorView().dispatchTouchEvent(
                    MotionEvent.obtain(0, 0, action, at[0] + view.getWidth() / 2f, at[1] + view.getHeight() / 2f, 0));
        // Lets any background work the tap started come to an end.
        Background.finish();
    }

    /** A subject's download manager, a row's 下载 and the close act when tapped where they show. */
    @Test
    public void subjectDetailControlsActFromATap() throws Exception {
        // The subject answer is APPS with a name and single='0' on its data element.
        FakeServer.answer("subject.aspx?act=228&id=5", APPS.replace("<data>", "<data name='Office' single='0'>"));
        FakeServer.answer("notes.apk", "apk");
        // The subject's address is passed as EXTRA_TEXT, which the detail reads to load it.
        Intent intent = new Intent(app, AppMarketSubjectDetailActivity.class)
                .putExtra(Intent.EXTRA_TEXT, "http://appstore.example/soft/phone/subject.aspx?act=228&id=5");
        AppMarketSubjectDetailActivity detail = Robolectric.buildActivity(AppMarketSubjectDetailActivity.class, intent).setup().get();
        Background.finish();
        tap(detail, detail.findViewById(R.id.download_manager));
        // The download manager control starts the SHOW action.
        assertEquals("com.nd.android.pandahome.hd.downloadmanager.SHOW", shadowOf(detail).getNextStartedActivity().getAction());
        ListView apps = (ListView) detail.findViewById(R.id.app_list);
        // The rows load asynchronously, so this polls until a row beyond the header views exists.
        KitTestSupport.waitFor(() -> apps.getChildCount() > apps.getHeaderViewsCount());
        // The first app row sits just after the header views.
        tap(detail, apps.getChildAt(apps.getHeaderViewsCount()).findViewById(R.id.app_market_subject_button_downloading));
        boolean finished = false;
        for (Intent sent : shadowOf(app).getBroadcastIntents())
            finished |= "http://appstore.example/notes.apk".equals(sent.getStringExtra("download_url")) && sent.getIntExtra("state", 0) == 3;
        assertTrue(finished);
        // The close control finishes the activity.
        tap(detail, detail.findViewById(R.id.top_close));
        assertTrue(detail.isFinishing());
    }

    /** Opens 闹钟's detail, as a market row's tap hands it on. */
    private AppMarketAppDetailActivity openClockDetail() {
        // Only package and version name are set; the detail loads the rest from the server.
        AppMarketItem clock = new AppMarketItem();
        clock.setPackageName("com.example.clock");
        clock.setVersionName("1.3");
        Intent intent = new Intent(app, AppMarketAppDetailActivity.class).putExtra("extra_app_market_item", clock);
        return Robolectric.buildActivity(AppMarketAppDetailActivity.class, intent).setup().get();
    }

    /** An app's detail: the download manager, the description's expand and back act when tapped where they show. */
    @Test
    public void appDetailControlsActFromATap() {
        // Eleven description lines, one more than the folded ten, so the expand control should
        // show.
        FakeServer.answer("detail.aspx?mt=4&identifier=com.example.clock", "<response><result><data><item id='12' name='Clock'"
                + " versionname='1.3'><descript>1\n2\n3\n4\n5\n6\n7\n8\n9\n10\n11</descript></item></data></result></response>");
        AppMarketAppDetailActivity detail = openClockDetail();
        Background.finish();
        tap(detail, detail.findViewById(R.id.app_market_app_detail_share));
        // On the detail, the share view is the control that opens the download manager.
        assertEquals("com.nd.android.pandahome.hd.downloadmanager.SHOW", shadowOf(detail).getNextStartedActivity().getAction());
        View expand = detail.findViewById(R.id.app_market_app_detail_action_open);
        // A positive height shows the expand control is laid out and visible.
        assertTrue(expand.getHeight() > 0);
        tap(detail, expand);
        // Expanding lifts the line limit to Integer.MAX_VALUE.
        assertEquals(Integer.MAX_VALUE, ((TextView) detail.findViewById(R.id.app_market_app_detail_status)).getMaxLines());
        tap(detail, detail.findViewById(R.id.app_market_app_detail_back));
        assertTrue(detail.isFinishing());
    }

    /** The detail draws before it loads; an app's long description opens folded at ten lines, over screenshots that scroll into view and open when tapped. */
    @Test
    public void longDescriptionOpensFoldedOverTappableScreenshots() {
        // Fourteen description lines and two screenshots.
        FakeServer.answer("detail.aspx?mt=4&identifier=com.example.clock", "<response><result><data><item id='12' name='Clock'"
                + " versionname='1.3'><descript>1\n2\n3\n4\n5\n6\n7\n8\n9\n10\n11\n12\n13\n14</descript>"
                + "<preview><img>http://img.example/c1.png</img><img>http://img.example/c2.png</img></preview></item></data></result></response>");
        AppMarketAppDetailActivity detail = openClockDetail();
        // Drawing the decor onto a 320 by 470 bitmap before the load finishes checks that the
        // detail can draw while it still has no data.
        detail.getWindow().getDecorView().draw(new android.graphics.Canvas(android.graphics.Bitmap.createBitmap(320, 470, android.graphics.Bitmap.Config.ARGB_8888)));
        Background.finish();
        // Fourteen lines open folded at ten.
        assertEquals(10, ((TextView) detail.findViewById(R.id.app_market_app_detail_status)).getMaxLines());
        View strip = detail.findViewById(R.id.app_market_detail_preview_sliding);
        // Scrolling the strip wholly onto the screen makes the centre tap land on it.
        strip.requestRectangleOnScreen(new android.graphics.Rect(0, 0, strip.getWidth(), strip.getHeight()), true);
        tap(detail, strip);
        assertEquals(AppMarketLargeImagePreviewActivity.class.getName(), shadowOf(detail).getNextStartedActivity().getComponent().getClassName());
    }

    /** Screenshots named under the detail's base address: the large preview shows the tapped one. */
    @Test
    public void largePreviewShowsAScreenshotNamedUnderTheBase() {
        // Image names are relative; the detail joins baseurl with each, so the first becomes the
        // address the next answer covers.
        FakeServer.answer("detail.aspx?mt=4&identifier=com.example.clock", "<response><result><data><item id='12' name='Clock' versionname='1.3'>"
                + "<preview baseurl='http://img.example/shots/'><img>c1.png</img><img>c2.png</img></preview></item></data></result></response>");
        FakeServer.answer("img.example/shots/c1.png", "png");
        AppMarketAppDetailActivity detail = openClockDetail();
        Background.finish();
        // Index 0 opens the preview at the first image.
        new AppMarketImageClickListener(detail).onItemScroll(null, 0, 0, 0, null);
        AppMarketLargeImagePreviewActivity preview = Robolectric.buildActivity(AppMarketLargeImagePreviewActivity.class,
                shadowOf(detail).getNextStartedActivity()).setup().get();
        // The first page of the preview's sliding view; drawing it starts the image load.
        View page = ((android.view.ViewGroup) ReflectionHelpers.getField(preview, "slidingView")).getChildAt(0);
        page.draw(new android.graphics.Canvas());
        Background.finish();
        // cachedBitmap holds a bitmap once the first screenshot has loaded.
        assertNotNull(((AppMarketDetailPreviewImage) ((android.view.ViewGroup) page).getChildAt(0)).cachedBitmap.get());
    }

    /** An app whose download was deleted offers the download again at the install tap. */
    @Test
    public void deletedDownloadIsOfferedAgainAtTheInstallTap() throws Exception {
        FakeServer.answer("detail.aspx?mt=4&identifier=com.example.clock", "<response><result><data><item id='12' name='Clock'"
                + " versionname='1.3'></item></data></result></response>");
        // A file named after the package in the download folder, with the item's state 3 and local
        // path pointing at it, makes the action read as downloaded.
        File apk = new File(AppMarketUtils.DOWNLOAD_DIR, "com.example.clock.apk");
        apk.getParentFile().mkdirs();
        assertTrue(apk.createNewFile());
        AppMarketItem clock = new AppMarketItem();
        clock.setPackageName("com.example.clock");
        clock.setVersionName("1.3");
        clock.setLocalPath(apk.getPath());
        clock.setState(3);
        Intent intent = new Intent(app, AppMarketAppDetailActivity.class).putExtra("extra_app_market_item", clock);
        AppMarketAppDetailActivity detail = Robolectric.buildActivity(AppMarketAppDetailActivity.class, intent).setup().get();
        Background.finish();
        TextView action = (TextView) detail.findViewById(R.id.app_market_app_detail_action);
        assertEquals(app.getString(R.string.app_market_state_downloaded), action.getText().toString());

        // With the file gone, the tap starts a fresh download instead of an install, and the
        // action reads as downloading.
        assertTrue(apk.delete());
        tap(detail, action);
        assertEquals(app.getString(R.string.theme_shop_theme_downloading), action.getText().toString());
    }

    /** A closed app detail lets go of the download service. */
    @Test
    public void closedDetailUnbindsTheDownloadService() {
        AppMarketItem clock = new AppMarketItem();
        clock.setPackageName("com.example.clock");
        clock.setVersionName("1.3");
        Intent intent = new Intent(app, AppMarketAppDetailActivity.class).putExtra("extra_app_market_item", clock);
        org.robolectric.android.controller.ActivityController<AppMarketAppDetailActivity> detail =
                Robolectric.buildActivity(AppMarketAppDetailActivity.class, intent).setup();
        Background.finish();
        detail.pause().stop().destroy();
        // The downloadChecker connection must be among the connections that were unbound.
        assertTrue(shadowOf(app).getUnboundServiceConnections().contains(ReflectionHelpers.getField(detail.get(), "downloadChecker")));
    }

    /** The header's download manager opens the download manager screen. */
    @Test
    public void headerOpensTheDownloadManager() {
        // No answers are set; only the header control is checked.
        AppMarketSubjectActivity subject = openSubject();
        subject.findViewById(R.id.app_market_subject_download_manager).performClick();
        Intent open = shadowOf(subject).getNextStartedActivity();
        // The started intent is resolved through the package manager, so whatever form it takes,
        // it must resolve to AllDownloadManagerActivity.
        assertEquals(AllDownloadManagerActivity.class.getName(), app.getPackageManager().resolveActivity(open, 0).activityInfo.name);
    }

    /** A row's download button stands in the list and downloads its app. */
    @Test
    public void rowDownloadButtonDownloadsItsApp() throws Exception {
        FakeServer.answer("list.aspx?mt=4&act=1", APPS);
        FakeServer.answer("notes.apk", "apk");
        AppMarketSubjectActivity subject = openSubject();
        ListView list = (ListView) subject.findViewById(R.id.app_market_subject_list);
        // The rows load on an AsyncTask worker, which Background.finish can see idle before it takes the load.
        KitTestSupport.waitFor(() -> list.getChildCount() > 0);
        // The first row's download button.
        View button = list.getChildAt(0).findViewById(R.id.download);
        // A positive height shows the button is laid out in the row.
        assertTrue(button.getHeight() > 0);
        button.performClick();
        // Lets the download run to its end before the broadcasts are read.
        Background.finish();
        boolean finished = false;
        for (Intent sent : shadowOf(app).getBroadcastIntents())
            finished |= "http://appstore.example/notes.apk".equals(sent.getStringExtra("download_url")) && sent.getIntExtra("state", 0) == 3;
        assertTrue(finished);
    }

    /** One-key install: the confirmation counts the listed apps; confirming downloads each of them. */
    @Test
    public void installAllDownloadsEveryApp() {
        FakeServer.answer("list.aspx?mt=4&act=1", APPS);
        // The fragment .apk matches both apps' download URLs.
        FakeServer.answer(".apk", "apk");
        AppMarketSubjectActivity subject = openSubject();
        subject.findViewById(R.id.app_market_subject_install_all).performClick();
        Dialog confirm = ShadowDialog.getLatestDialog();
        // The confirmation's format string is filled with 2, the number of listed apps.
        assertEquals(String.format(subject.getString(R.string.app_market_onekey_install_all_confirm_text), 2),
                ((TextView) confirm.findViewById(R.id.common_dialog_content)).getText().toString());
        confirm.findViewById(R.id.positive_button).performClick();
        Background.finish();
        java.util.Set<String> downloads = new java.util.HashSet<String>();
        // Broadcasts carrying identification are the download ones; a set of their URLs folds the
        // repeats from each state, leaving 2.
        for (Intent sent : shadowOf(app).getBroadcastIntents())
            if (sent.hasExtra("identification"))
                downloads.add(sent.getStringExtra("download_url"));
        assertEquals(2, downloads.size());
    }

    /** Offline the subject shows its failure view. */
    @Test
    public void offlineSubjectFails() {
        // No answer is set, so the list request fails and the failure view shows.
        AppMarketSubjectActivity subject = openSubject();
        assertEquals(View.VISIBLE, subject.findViewById(R.id.app_market_subject_fail).getVisibility());
    }

    /** Subjects: a subject link in the one-key page opens that subject with its apps. */
    @Test
    public void subjectLinkOpensSubject() {
        FakeServer.answer("list.aspx?mt=4&act=1", APPS);
        FakeServer.answer("subject.aspx?act=228&id=5", APPS.replace("<data>", "<data name='Office' single='0'>"));
        AppMarketSubjectActivity subject = openSubject();
        WebView web = (WebView) subject.findViewById(R.id.app_market_subject_web);
        WebViewClient client = shadowOf(web).getWebViewClient();
        // The one-key page is reported finished before any link is followed.
        client.onPageFinished(web, "http://appstore.example/soft/phone/onekey.aspx?mt=4&act=1");
        // A subject.aspx link starts the subject detail activity.
        client.shouldOverrideUrlLoading(web, "http://appstore.example/soft/phone/subject.aspx?act=228&id=5");
        Intent open = shadowOf(subject).getNextStartedActivity();
        assertEquals(AppMarketSubjectDetailActivity.class.getName(), open.getComponent().getClassName());

        // Other links open the plain subject page on the link.
        client.shouldOverrideUrlLoading(web, "http://appstore.example/soft/phone/topic.aspx?act=230");
        // Any other link starts AppMarketSubjectLaterActivity, whose web view loads that link.
        Intent later = shadowOf(subject).getNextStartedActivity();
        AppMarketSubjectLaterActivity page = Robolectric.buildActivity(AppMarketSubjectLaterActivity.class, later).setup().get();
        WebView pageWeb = (WebView) page.findViewById(R.id.one_key_ad_web_view);
        assertEquals("http://appstore.example/soft/phone/topic.aspx?act=230", shadowOf(pageWeb).getLastLoadedUrl());

        // The detail is built from the intent that the subject link started.
        AppMarketSubjectDetailActivity detail = Robolectric.buildActivity(AppMarketSubjectDetailActivity.class, open).setup().get();
        Background.finish();
        ListView apps = (ListView) detail.findViewById(R.id.app_list);
        // Two apps in the list beyond its header views.
        assertEquals(2, apps.getAdapter().getCount() - apps.getHeaderViewsCount());
        // The count text is formatted with 2, the number of apps in the subject.
        assertEquals(String.format(detail.getString(R.string.app_market_onekey_subject_install_all_text), 2),
                ((TextView) detail.findViewById(R.id.app_count_text)).getText().toString());
    }
}
