/*
 * Exercises the launcher's online icon-pattern window under Robolectric, with the FakeServer
 * shadows answering requests whose URL contains a registered fragment. Each test builds a home
 * Launcher, opens the shop window with showMyShop, and reaches the window and its popup through
 * private fields by reflection. Background.finish follows every step that starts background work,
 * so results are in place before anything is checked. The tests cover listing and opening a
 * detail, binding the download service again after a dismiss, retrying and pausing from the detail
 * page, and the offline error panel.
 */
package com.nd.hilauncherdev.myshop.pattern;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Environment;
import android.view.View;
import android.widget.GridView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.nd.android.pandahome.hd.R;
import com.nd.hilauncherdev.launcher.Launcher;
import com.nd.hilauncherdev.myshop.pattern.online.OnlinePatternDetailActivity;
import com.nd.hilauncherdev.myshop.pattern.window.PatternWindow;
import com.nd.hilauncherdev.shop.Background;
import com.nd.hilauncherdev.shop.FakeServer;
import com.nd.hilauncherdev.webconnect.downloadmanage.model.DownloadServerService;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

/**
 * The shadows replace the named classes for every test here; instrumentedPackages has Robolectric
 * instrument FakeServer's own packages as well, so the shadows also reach the classes there.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = { FakeServer.class, FakeServer.Request.class, FakeServer.Files.class, FakeServer.Downloads.class },
        instrumentedPackages = { FakeServer.PACKAGE, FakeServer.FILES })
public class PatternTest {

    // A single one-page answer with one item; its resId 91 is the key the detail answer and the
    // assertions below use.
    static final String LIST = "{\"Result\":{\"imgPrefix\":\"http://img.example/\",\"pageIndex\":\"1\",\"pageSize\":\"9\","
            + "\"pageCount\":\"1\",\"recordCount\":\"1\",\"items\":[{\"resId\":\"91\",\"resName\":\"Candy\",\"thumb\":\"91.png\","
            + "\"type\":1,\"packName\":\"com.example.candy\"}]}}";

    // The resName here is what the detail page's title must show.
    static final String DETAIL = "{\"Result\":{\"resName\":\"Candy\",\"resDesc\":\"Sweet icons\",\"identifier\":\"com.example.candy\","
            + "\"preview\":[\"http://img.example/91a.png\"]}}";

    @Before
    public void setUp() {
        FakeServer.reset();
        Background.mark();
        // Storage is reported mounted for every test, whatever each one then does with it.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
    }

    /** Icon patterns: the launcher's pattern window lists online patterns; one opens its detail. */
    @Test
    public void windowListsPatternsAndOpensDetail() {
        // Both answers are registered before the launcher exists, because showing the window
        // issues the list request: action=1 lists, and action=2 with resid=91 fetches that item's
        // detail.
        FakeServer.answer("scene.aspx?action=1", LIST);
        FakeServer.answer("scene.aspx?action=2&resid=91", DETAIL);
        Intent home = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_HOME);
        // setup() takes the activity through create, start and resume; the following finish lets
        // the launcher's startup work end before the shop is shown.
        Launcher launcher = Robolectric.buildActivity(Launcher.class, home).setup().get();
        Background.finish();
        launcher.showMyShop();
        Background.finish();
        // The launcher holds its shop manager in this private field, and the cast fails if it
        // holds some other kind.
        PatternWindow window = (PatternWindow) ReflectionHelpers.getField(launcher, "myShopManager");
        GridView grid = window.getGridView();
        // The online pattern comes first, the "more" entry last.
        assertEquals("91", ((PatternInfo) grid.getAdapter().getItem(0)).resId);
        // The click uses the adapter's own view for position 0, so the grid's item listener runs
        // as on a tap; getNextStartedActivity returns null if nothing started, and the next line
        // then throws.
        grid.performItemClick(grid.getAdapter().getView(0, null, grid), 0, 0);
        Intent detail = shadowOf(launcher).getNextStartedActivity();
        assertEquals("91", detail.getStringExtra("resId"));

        // Built from the captured intent, the detail page reads resId 91 and asks for the DETAIL
        // answer registered above.
        OnlinePatternDetailActivity activity = Robolectric.buildActivity(OnlinePatternDetailActivity.class, detail).setup().get();
        Background.finish();
        assertEquals("Candy", ((TextView) activity.findViewById(R.id.tv_title)).getText().toString());
    }

    /** Shown again after a dismiss, the pattern window binds the download service again. */
    @Test
    public void windowRebindsAfterDismiss() {
        Launcher launcher = Robolectric.buildActivity(Launcher.class, new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_HOME)).setup().get();
        Background.finish();
        launcher.showMyShop();
        Background.finish();
        // The number of bound connections after the first show; equality after a dismiss and a
        // second show means that no extra binding piles up across shows.
        int bound = shadowOf(launcher.getApplication()).getBoundServiceConnections().size();
        ((PopupWindow) ReflectionHelpers.getField(ReflectionHelpers.getField(launcher, "myShopManager"), "popupWindow")).dismiss();
        launcher.showMyShop();
        Background.finish();
        assertEquals(bound, shadowOf(launcher.getApplication()).getBoundServiceConnections().size());
    }

    /** The detail's button retries a failed download and then pauses it; the download service keeps the task to resume. */
    @Test
    public void detailRetriesAndPausesDownload() {
        // Only the detail answer is registered, so the download that the button starts gets no
        // server reply and fails.
        FakeServer.answer("scene.aspx?action=2&resid=91", DETAIL);
        Application app = RuntimeEnvironment.getApplication();
        // A real service instance is built and its binder handed to bindService for that
        // component, so the detail page binds this very object and its downloadInfos can be read
        // afterwards.
        DownloadServerService service = Robolectric.buildService(DownloadServerService.class).create().get();
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, DownloadServerService.class), service.onBind(new Intent()));
        OnlinePatternDetailActivity detail = Robolectric.buildActivity(OnlinePatternDetailActivity.class,
                new Intent().putExtra("resId", "91").putExtra("type", 1)).setup().get();
        Background.finish();
        View button = detail.findViewById(R.id.operate_btn);
        button.performClick(); // starts; no server answers, so it fails
        Background.finish();
        // Clearing the click timestamp lets the immediate next click through; otherwise a click so
        // soon after the last one would be ignored.
        ReflectionHelpers.setField(detail, "lastClickTime", 0L); // no double-tap guard
        button.performClick(); // retries
        ReflectionHelpers.setField(detail, "lastClickTime", 0L);
        button.performClick(); // pauses
        Background.finish();
        // After the pause, the service still holds the task under resId 91.
        assertTrue(service.downloadInfos.containsKey("91"));
    }

    /** Offline the pattern window shows the network error panel, and its retry button can be tapped. */
    @Test
    public void offlineWindowShowsTheErrorPanel() {
        // No answers are registered here, so the list request fails just as it would offline.
        Intent home = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_HOME);
        Launcher launcher = Robolectric.buildActivity(Launcher.class, home).setup().get();
        Background.finish();
        launcher.showMyShop();
        Background.finish();
        PatternWindow window = (PatternWindow) ReflectionHelpers.getField(launcher, "myShopManager");
        android.widget.PopupWindow popup = (android.widget.PopupWindow) ReflectionHelpers.getField(window, "popupWindow");
        android.view.View retry = popup.getContentView().findViewById(R.id.framework_viewfactory_refresh_btn);
        android.graphics.Rect rect = new android.graphics.Rect();
        // A visible rect with positive height means the retry button is laid out and on screen,
        // not merely present in the view tree.
        assertTrue(retry != null && retry.getGlobalVisibleRect(rect) && rect.height() > 0);
        retry.performClick();
        // The please-wait toast shows that the retry button's click listener is wired.
        assertEquals(launcher.getString(R.string.settings_info_loading_please_wait), ShadowToast.getTextOfLatestToast());
    }
}
