/*
 * Opens the points mall from a host activity, with the platform's loopback server standing for the
 * mall's server. The first test writes a kept tab list and checks that the tabs come from it, are
 * laid out in a row, and load their pages with appended session parameters. The second test
 * deletes that file and expects the mall to ask the server, show a failure toast and close. The
 * order in start matters: the platform and the tab URL are set before the SDK is initialised with
 * the host.
 */
package com.nd.incentive.activity;

import static com.nd.commplatform.request.PlatformTesting.startNext;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.ViewFlipper;

import com.nd.commplatform.request.PlatformTesting;
import com.nd.incentive.IncentiveSdk;
import com.nd.incentivemall.core.ResIds;
import com.nd.incentivemall.core.StringIds;
import com.nd.incentivemall.core.Urls;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.FileOutputStream;

/** The points mall that the personal center opens: its tabs come from the mall's server, kept for the next start. */
@RunWith(RobolectricTestRunner.class)
public class NdMallActivityTest {

    private final Application app = RuntimeEnvironment.getApplication();

    /** The personal center, which opens the mall. */
    private Activity host;

    @Before
    public void start() throws Exception {
        PlatformTesting.startPlatform();
        // Points the tab request at the loopback server started just above.
        Urls.loadTabsUrl = PlatformTesting.loopback() + "GiftMall/loadMallTabs.ashx";
        host = Robolectric.buildActivity(Activity.class).setup().get();
        IncentiveSdk.getInstance().init(host);
    }

    @Test
    public void mallShowsTheKeptTabsAndOpensTheOneClicked() throws Exception {
        // A kept tab list under the name the mall reads; it holds a version and two tabs, each
        // with a text and a page URL.
        FileOutputStream out = app.openFileOutput("nd_incentive_loadmalltabs_1_4.ashx", 0);
        out.write(("{\"Version\":\"3\",\"Tabs\":[{\"TabText\":\"兑换\",\"TabUrl\":\"http://points.example/gift.aspx\"},"
                + "{\"TabText\":\"记录\",\"TabUrl\":\"http://points.example/log.aspx?p=1\"}]}").getBytes("UTF-8"));
        out.close();
        IncentiveSdk.getInstance().open(host, 1);
        NdMallActivity mall = startNext(NdMallActivity.class);
        LinearLayout tabs = (LinearLayout) mall.findViewById(ResIds.rgLayout);
        ViewFlipper pages = (ViewFlipper) mall.findViewById(ResIds.vfLayout);
        assertEquals(2, tabs.getChildCount());
        // The tabs stand in a row.
        assertTrue(tabs.getChildAt(1).getLeft() > 0 && tabs.getChildAt(1).getTop() == tabs.getChildAt(0).getTop());
        // The first tab starts selected and its page is loaded at once.
        assertTrue(tabs.getChildAt(0).isSelected());
        WebView first = (WebView) pages.getChildAt(0).findViewById(ResIds.wvWebview);
        String url = shadowOf(first).getLastLoadedUrl();
        // Session and SDK parameters are appended to the tab's URL, and the session id is empty.
        assertTrue(url, url.startsWith("http://points.example/gift.aspx?SessionId=&vMallSDK="));
        assertTrue(url, url.endsWith("&SFlag=1"));

        // Clicking the second tab flips the pages to index 1 and selects that tab.
        tabs.getChildAt(1).performClick();
        assertEquals(1, pages.getDisplayedChild());
        assertTrue(tabs.getChildAt(1).isSelected());
        url = shadowOf((WebView) pages.getChildAt(1).findViewById(ResIds.wvWebview)).getLastLoadedUrl();
        // The second tab's URL already has a query, so the parameters follow with & rather than ?.
        assertTrue(url, url.startsWith("http://points.example/log.aspx?p=1&SessionId="));
        assertFalse(mall.isFinishing());
    }

    @Test
    public void mallClosesWhenItsTabsCannotBeLoaded() throws Exception {
        // With no kept file the mall has to ask the server, and this test expects that load to
        // fail.
        app.deleteFile("nd_incentive_loadmalltabs_1_4.ashx");
        IncentiveSdk.getInstance().open(host, 0);
        NdMallActivity mall = startNext(NdMallActivity.class);
        assertTrue(PlatformTesting.asked.contains("/GiftMall/loadMallTabs.ashx"));
        assertEquals(mall.getString(StringIds.loadMallFail), ShadowToast.getTextOfLatestToast());
        assertTrue(mall.isFinishing());
    }
}
