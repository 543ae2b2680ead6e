/*
 * Drives NDWebView against the PlatformTesting loopback server: pages registered under a path
 * answer the fetch, awaitRequests waits for it, and the shadow's last loadDataWithBaseURL shows
 * what the view rendered. One test follows a filtered page into history and back; the other covers
 * a failed fetch.
 */
package com.base.main;

import static com.nd.commplatform.request.PlatformTesting.awaitRequests;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.MotionEvent;

import com.nd.commplatform.request.PlatformTesting;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowWebView;

/**
 * The search view of the navigation screen: a search page is fetched, its engine's filters cut
 * out what the screen does not show, and it is kept in the view's history.
 */
@RunWith(RobolectricTestRunner.class)
public class NDWebViewTest {

    private NDWebView view;

    /** A Baidu search, fetched from the loopback server: the address only carries the engine's. */
    private String search;

    @Before
    public void createView() throws Exception {
        view = new NDWebView(Robolectric.buildActivity(Activity.class).setup().get());
        // The loopback address is prefixed to the search address in the u parameter, so the page
        // registered under /s answers it.
        search = PlatformTesting.loopback() + "s?u=http://m.baidu.com/s?from=YOUR_FROM_ID_1&word=weather";
    }

    @Test
    public void searchPageIsFilteredShownAndReplayedFromHistory() throws Exception {
        PlatformTesting.pages.put("/s", ("<div id=\"top\"><div id=\"head\"><a id=\"logo\" href=\"/\"><img src=\"l.png\">"
                + "</div></div></form></div><p>天气</p>").getBytes("UTF-8"));
        view.loadUrl(search);
        awaitRequests();
        ShadowWebView.LoadDataWithBaseURL shown = shadowOf(view).getLastLoadDataWithBaseURL();
        // The header markup in front of the paragraph is cut out, leaving only the paragraph.
        assertEquals("<p>天气</p>", shown.data);
        assertEquals(search, view.getCurrentUrl());

        view.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 1, 1, 0));
        view.loadUrl("http://news.example/1.html");
        assertEquals("http://news.example/1.html", view.getCurrentUrl());
        // The unchanged request count after goBack shows the search page is replayed from history
        // without a new fetch.
        int asked = PlatformTesting.asked.size();
        assertTrue(view.canGoBack());
        view.goBack();
        assertEquals(search, view.getCurrentUrl());
        assertEquals("<p>天气</p>", shadowOf(view).getLastLoadDataWithBaseURL().data);
        assertEquals(asked, PlatformTesting.asked.size());
    }

    @Test
    public void searchPageThatCannotBeFetchedShowsTheFallback() throws Exception {
        PlatformTesting.pages.remove("/s");
        view.loadUrl(search);
        awaitRequests();
        // With nothing under /s the fetch fails and the built-in fallback text is shown.
        assertEquals("网络异常。请刷新", shadowOf(view).getLastLoadDataWithBaseURL().data);
        // A callback set afterwards supplies the text shown on the next failure instead.
        view.setCallback(() -> "<p>离线</p>");
        view.loadUrl(search);
        awaitRequests();
        assertEquals("<p>离线</p>", shadowOf(view).getLastLoadDataWithBaseURL().data);
    }
}
