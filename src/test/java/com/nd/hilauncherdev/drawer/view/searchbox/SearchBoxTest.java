/*
 * Tests drawer search under a Simplified Chinese locale. Typed letters list matching installed
 * apps, and a chosen result launches and later appears as a suggestion. Hot words and remote apps
 * come from SearchRemoteData.searchResults, a static list that a test may fill before the launcher
 * starts and that the @After step clears. Each test installs apps, starts the launcher, opens the
 * drawer and presses the search button. It calls settle after every input so searches finish
 * before results are read from the adapters.
 */
package com.nd.hilauncherdev.drawer.view.searchbox;

import static com.nd.hilauncherdev.drawer.DrawerTesting.settle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.nd.android.pandahome.hd.R;
import com.nd.hilauncherdev.drawer.DrawerTesting;
import com.nd.hilauncherdev.drawer.view.DrawerMainView;
import com.nd.hilauncherdev.drawer.view.searchbox.result.SearchEntry;
import com.nd.hilauncherdev.drawer.view.searchbox.result.SearchResultItem;
import com.nd.hilauncherdev.drawer.view.searchbox.suggest.SearchRemoteData;
import com.nd.hilauncherdev.launcher.Launcher;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "zh-rCN")
public class SearchBoxTest {

    @After
    public void forgetHotwords() {
        SearchRemoteData.searchResults = null;
    }

    private static SearchEntry hotword(String word, String type, String identifier) {
        // Builds a hot-word entry: the word goes into title, its type code into summary, and the
        // identifier (a package name for a remote app) into url.
        SearchEntry entry = new SearchEntry();
        entry.title = word;
        entry.summary = type;
        entry.url = identifier;
        return entry;
    }

    @Test
    public void typedLettersFindTheAppWhichOpensAndIsSuggestedNextTime() throws Exception {
        DrawerTesting.installApp("com.example.maps", "Maps", 1000000000000L);
        // Both apps share one install time, so only the typed text sets their order.
        DrawerTesting.installApp("com.example.camera", "Camera", 1000000000000L);
        Launcher launcher = DrawerTesting.startLauncher();
        DrawerMainView drawer = DrawerTesting.openDrawer(launcher);
        drawer.findViewById(R.id.drawer_search_btn).performClick();
        settle();
        SearchView search = (SearchView) drawer.getSearchBox();
        assertEquals(View.VISIBLE, search.getVisibility());
        // nothing here takes speech, so the voice button stays hidden
        assertEquals(View.GONE, search.findViewById(R.id.btn_search_voice).getVisibility());

        search.searchInput.setText("map");
        settle();
        List results = search.firstResultAdapter.getResults();
        assertEquals("Maps", ((SearchResultItem) results.get(0)).getTitle());
        // The result list is expected to end in an entry of priority 4.
        assertEquals(4, ((SearchResultItem) results.get(results.size() - 1)).priority);

        ListView list = (ListView) search.firstResultView.findViewById(R.id.search_result_list);
        shadowOf(list).performItemClick(0);
        Intent started = shadowOf(launcher).getNextStartedActivity();
        assertEquals("com.example.maps", started.getComponent().getPackageName());

        search.searchInput.setText("");
        // Clearing the text and clicking the empty input opens the suggestion popup, now headed by
        // the app opened above.
        search.searchInput.performClick();
        assertTrue(search.suggestionPopup.isShowing());
        assertEquals("Maps", ((SearchResultItem) search.suggestionAdapter.getItem(0)).getTitle());
    }

    /** The results' header stands above their list, on a search view that hides the drawer's icons. */
    @Test
    public void resultsHeaderStandsAboveTheListOnAnOpaqueView() throws Exception {
        DrawerTesting.installApp("com.example.maps", "Maps", 1000000000000L);
        DrawerMainView drawer = DrawerTesting.openDrawer(DrawerTesting.startLauncher());
        drawer.findViewById(R.id.drawer_search_btn).performClick();
        settle();
        SearchView search = (SearchView) drawer.getSearchBox();
        search.searchInput.setText("map");
        settle();
        TextView title = (TextView) search.firstResultView.findViewById(R.id.search_result_title);
        // The header quotes the typed query and has been laid out with a nonzero height.
        assertTrue(title.getText().toString().contains("map") && title.getHeight() > 0);
        assertTrue(search.firstResultView.findViewById(R.id.search_result_list).getTop() >= title.getBottom());
        // A non-null background is what this test takes as the view covering the drawer's icons.
        assertTrue(search.getBackground() != null);
    }

    @Test
    public void hotWordsFillTheCloudSearchOnClickAndRemoteAppsJoinTheSecondPage() throws Exception {
        SearchRemoteData.searchResults = new ArrayList(Arrays.asList(hotword("weather", "3", ""),
                hotword("Maps Pro", "2", "com.example.mapspro")));
        DrawerTesting.installApp("com.example.maps", "Maps", 1000000000000L);
        Launcher launcher = DrawerTesting.startLauncher();
        DrawerMainView drawer = DrawerTesting.openDrawer(launcher);
        // The network is connected after the launcher starts, since startLauncher clears it, and
        // before the search opens.
        shadowOf((ConnectivityManager) launcher.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(
                ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, true));
        drawer.findViewById(R.id.drawer_search_btn).performClick();
        settle();
        SearchView search = (SearchView) drawer.getSearchBox();
        HotwordCloudBox box = (HotwordCloudBox) search.hotwordContainer.getChildAt(0);
        assertEquals(View.VISIBLE, box.cloudView.getVisibility());
        List<String> words = new ArrayList<String>();
        TextView weather = null;
        for (int i = 0; i < box.cloudView.getChildCount(); i++) {
            TextView word = (TextView) box.cloudView.getChildAt(i);
            words.add(word.getText().toString());
            weather = "weather".equals(word.getText().toString()) ? word : weather;
        }
        // The words are sorted because only which words the cloud shows is checked, not their
        // order.
        Collections.sort(words);
        assertEquals(Arrays.asList("Maps Pro", "weather"), words);

        // Clicking a word copies it into the input and runs the search, which shows the result
        // container.
        weather.performClick();
        settle();
        assertEquals("weather", search.searchInput.getText().toString());
        assertEquals(View.VISIBLE, search.resultContainer.getVisibility());

        search.searchInput.setText("map");
        settle();
        // The pager scroll runs on the paused clock. Idling one second lets it move, computeScroll
        // applies its last position, and settle loads the second page.
        search.resultPager.scrollToPage(1);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        search.resultPager.computeScroll();
        settle();
        List results = search.secondResultAdapter.getResults();
        assertEquals(Arrays.asList("Maps", "Maps Pro"), Arrays.asList(((SearchResultItem) results.get(0)).getTitle(),
                ((SearchResultItem) results.get(1)).getTitle()));
        // The remote app Maps Pro follows the installed Maps on the second page, with priority 9.
        assertEquals(9, ((SearchResultItem) results.get(1)).priority);
    }
}
