/*
 * Exercises the navigation page, its search screen and the hot-word helpers under Robolectric. The
 * shadow ConnectivityManager switches the network, so the same tile click first gives an error
 * toast and then a browser intent. Hot words pass through the static HotWordApi.hotWords list,
 * which outlives each test. Tests set that list directly and put null back afterwards, and the
 * page's loader fills it and announces it with the action_refresh_mynavigation_hotword broadcast.
 * Before the assertions, the tests let the main looper and the background work run through idle
 * and MenusTesting.awaitBackground.
 */
package com.nd.hilauncherdev.mynavigation;

import static com.nd.hilauncherdev.menu.MenusTesting.idle;
import static com.nd.hilauncherdev.menu.MenusTesting.nextStarted;
import static com.nd.hilauncherdev.menu.MenusTesting.start;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.ViewGroup;
import android.widget.ListView;

import com.nd.android.pandahome.hd.R;
import com.nd.hilauncherdev.mynavigation.hotword.HotWordApi;
import com.nd.hilauncherdev.mynavigation.hotword.HotWordInfo;
import com.nd.hilauncherdev.mynavigation.hotword.HotWordItem;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;

/** The navigation page: its categories and sites come from the bundled list; a site opens in the browser. */
@RunWith(RobolectricTestRunner.class)
public class MyNavigationTest {

    @Test
    public void sitesOfTheFirstCategoryOpenInTheBrowserWhenOnline() {
        ConnectivityManager connectivity = RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager.class);
        // With no active network the three categories still appear, and the first tile click below
        // must be refused.
        shadowOf(connectivity).setActiveNetworkInfo(null);
        MyNavigationMainActivity activity = start(MyNavigationMainActivity.class);
        ListView categories = (ListView) activity.findViewById(R.id.mynavigation_category_fragment_list);
        assertEquals(3, categories.getAdapter().getCount());

        ViewGroup best = (ViewGroup) activity.findViewById(R.id.category_content_grid_best);
        // Two best tiles are expected, and the first one's logo view must have a background
        // drawable.
        assertEquals(2, best.getChildCount());
        assertTrue(best.getChildAt(0).findViewById(R.id.recommend_best_logo).getBackground() != null);
        // the featured links show their row of seven under the tiles
        ListView links = (ListView) activity.findViewById(R.id.mynavigation_featured_link_list);
        assertEquals(1, links.getAdapter().getCount());
        android.graphics.Rect row = new android.graphics.Rect();
        // getGlobalVisibleRect returns false for a view that is off screen, so this checks that
        // the featured row is both visible and of non-zero height.
        assertTrue(links.getChildAt(0).getGlobalVisibleRect(row) && row.height() > 0);
        best.getChildAt(0).performClick();
        // Offline, the tile click only shows the network-error toast; no activity is started.
        assertEquals(activity.getString(R.string.shop_wallpaper_net_work_error), ShadowToast.getTextOfLatestToast());

        // A connected Wi-Fi network is installed, and after idling the same tile now starts a VIEW
        // intent for its site.
        shadowOf(connectivity).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        best.getChildAt(0).performClick();
        idle();
        Intent browser = nextStarted();
        assertEquals(Intent.ACTION_VIEW, browser.getAction());
        assertEquals("http://www.baidu.com", browser.getDataString());
    }

    /** Turned, the page is made again with its categories. */
    @Test
    public void pageIsMadeAgainWhenTurned() {
        shadowOf(RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(null);
        // setup followed by recreate runs a full destroy and rebuild, as a configuration change
        // does, and the rebuilt instance must list the three categories again.
        MyNavigationMainActivity activity = org.robolectric.Robolectric.buildActivity(MyNavigationMainActivity.class)
                .setup().recreate().get();
        idle();
        assertEquals(3, ((ListView) activity.findViewById(R.id.mynavigation_category_fragment_list)).getAdapter().getCount());
    }

    @Test
    public void searchOpensTheEngineAndKeepsTheWordInTheHistory() throws Exception {
        NavigationSearchActivity activity = start(NavigationSearchActivity.class);
        // The screen's background start-up work is run to the end before the word is typed.
        com.nd.hilauncherdev.menu.MenusTesting.awaitBackground();
        ((android.widget.EditText) activity.findViewById(R.id.mynavigation_search_edit)).setText("天气");
        activity.findViewById(R.id.mynavigation_search_button).performClick();
        idle();
        // The expected address comes from the same SearchUrls helper with the screen's current
        // tab, so this checks the wiring rather than the address format.
        String url = com.nd.hilauncherdev.mynavigation.b.SearchUrls.buildSearchUrl("天气", activity.currentTabIndex);
        assertEquals(url, nextStarted().getDataString());
        // The searched word becomes history item 0.
        assertEquals("天气", activity.historyAdapter.getHistoryItem(0));

        // Searching the same word a second time starts the engine again but adds no second entry:
        // a freshly started screen loads exactly one history item.
        activity.findViewById(R.id.mynavigation_search_button).performClick();
        idle();
        assertEquals(url, nextStarted().getDataString());
        NavigationSearchActivity again = start(NavigationSearchActivity.class);
        com.nd.hilauncherdev.menu.MenusTesting.awaitBackground();
        assertEquals(1, again.historyAdapter.getCount());
    }

    /** Hot words come from the server; its answer is paged nine at a time, wrapping, and each type maps to an action. */
    @Test
    public void hotWordsArePagedByNineAndTypedForTheirAction() {
        java.util.List<HotWordItem> words = new java.util.ArrayList<HotWordItem>();
        // Twelve words, w0 to w11, whose types cycle 1, 2, 3, 4 by index (1 + i % 4).
        for (int i = 0; i < 12; i++) {
            HotWordItem word = new HotWordItem();
            word.name = "w" + i;
            word.url = "http://w" + i + ".example";
            word.type = String.valueOf(1 + i % 4);
            words.add(word);
        }
        HotWordApi.hotWords = words;
        // Page 1 of nine starts at index 9 and wraps: w9, w10 and w11, then w0 at position 3,
        // until nine items are filled; getPage(0, true) yields w11 first.
        java.util.List page = HotWordApi.getPage(1, false);
        assertEquals(9, page.size());
        assertEquals("w9", ((HotWordItem) page.get(0)).name);
        assertEquals("w0", ((HotWordItem) page.get(3)).name);
        assertEquals("w11", ((HotWordItem) HotWordApi.getPage(0, true).get(0)).name);

        // Types map 1 to 6, 2 to 5, 3 to 1 and 4 to 7. Type 3 also has its url replaced by the
        // default search url for the word, while type 4 keeps its own url.
        java.util.List infos = HotWordApi.toHotWordInfos(words.subList(0, 4));
        assertEquals("6", ((HotWordInfo) infos.get(0)).type);
        assertEquals("5", ((HotWordInfo) infos.get(1)).type);
        HotWordInfo search = (HotWordInfo) infos.get(2);
        assertEquals("1", search.type);
        assertEquals(com.nd.hilauncherdev.mynavigation.b.SearchUrls.buildDefaultSearchUrl("w2", true), search.url);
        assertEquals("7", ((HotWordInfo) infos.get(3)).type);
        assertEquals("http://w3.example", ((HotWordInfo) infos.get(3)).url);
        // Puts the shared static list back to null so later tests start without words.
        HotWordApi.hotWords = null;
    }

    /** However often the loader announces new hot words, the page listens once. */
    @Test
    public void announcedHotWordsLeaveOneReceiver() throws Exception {
        MyNavigationMainActivity activity = start(MyNavigationMainActivity.class);
        // Two refresh broadcasts are handled, then receivers are counted by action, and exactly
        // one may listen for it.
        activity.sendBroadcast(new Intent("action_refresh_mynavigation_hotword"));
        activity.sendBroadcast(new Intent("action_refresh_mynavigation_hotword"));
        idle();
        com.nd.hilauncherdev.menu.MenusTesting.awaitBackground();
        int receivers = 0;
        for (org.robolectric.shadows.ShadowApplication.Wrapper wrapper : shadowOf(activity.getApplication()).getRegisteredReceivers()) {
            receivers += wrapper.intentFilter.hasAction("action_refresh_mynavigation_hotword") ? 1 : 0;
        }
        assertEquals(1, receivers);
    }

    /** The page's marquee shows the hot words once the loader announces that it has fetched them. */
    @Test
    public void fetchedHotWordsRunAlongThePage() throws Exception {
        HotWordApi.hotWords = null; // a page opened by another test may have left its loader's words
        MyNavigationMainActivity activity = start(MyNavigationMainActivity.class);
        // The loader's own fetch ends first (here without an answer).
        for (long end = System.currentTimeMillis() + 20000; HotWordApi.hotWords == null && System.currentTimeMillis() < end; ) {
            idle();
            Thread.sleep(10);
        }
        com.nd.hilauncherdev.menu.MenusTesting.awaitBackground();
        HotWordItem word = new HotWordItem();
        word.name = "天气预报";
        word.url = "";
        word.type = "3";
        // A single word of type 3 with an empty url; the refresh broadcast makes the page read the
        // static list again.
        HotWordApi.hotWords = java.util.Arrays.asList(word);
        activity.sendBroadcast(new Intent("action_refresh_mynavigation_hotword"));
        android.view.View marquee = activity.findViewById(R.id.mynavigation_main_hotword);
        try {
            // The marquee's text is read from its field named text through ReflectionHelpers and
            // trimmed, and waitFor polls until it matches.
            com.nd.hilauncherdev.kitset.KitTestSupport.waitFor(() -> "天气预报".equals(
                    String.valueOf((Object) org.robolectric.util.ReflectionHelpers.getField(marquee, "text")).trim()));
        } finally {
            // The finally block puts the static list back even when the wait fails.
            HotWordApi.hotWords = null;
        }
    }
}
