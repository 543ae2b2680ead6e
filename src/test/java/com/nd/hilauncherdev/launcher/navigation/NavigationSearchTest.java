/*
 * Robolectric tests of SearchActivity and its tabs. The web tab loads a typed word into its
 * WebView and stores it in history. The hot-word cloud is filled from
 * SearchRemoteData.searchResults when a network is connected. The local tab finds installed drawer
 * apps. App-type and key-type hot words react differently, and a contact row's button dials. The
 * network state is set on the ConnectivityManager shadow before each activity is built.
 * forgetHotwords clears the planted hot words after every test.
 */
package com.nd.hilauncherdev.launcher.navigation;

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
import android.view.ViewGroup;
import android.widget.TextView;

import com.nd.android.pandahome.hd.R;
import com.nd.hilauncherdev.drawer.DrawerTesting;
import com.nd.hilauncherdev.drawer.view.searchbox.result.ResultGroup;
import com.nd.hilauncherdev.drawer.view.searchbox.result.SearchEntry;
import com.nd.hilauncherdev.drawer.view.searchbox.result.SearchResultItem;
import com.nd.hilauncherdev.drawer.view.searchbox.suggest.SearchRemoteData;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;

@RunWith(RobolectricTestRunner.class)
public class NavigationSearchTest {

    /**
     * Clears the static hot words so the next test starts with none.
     */
    @After
    public void forgetHotwords() {
        SearchRemoteData.searchResults = null;
    }

    @Test
    public void typedWordIsSearchedOnTheWebPageAndKeptInHistory() {
        Context app = RuntimeEnvironment.getApplication();
        // No active network is set, so this run takes the offline path.
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        SearchActivity search = Robolectric.buildActivity(SearchActivity.class, new Intent(app, SearchActivity.class))
                .setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        // Offline, the activity opens on page 1 of switchWorkspace. The confirm button stays
        // hidden until some text is typed.
        assertEquals(1, search.switchWorkspace.getCurrentPage());
        assertEquals(View.GONE, search.keyWordConfirm.getVisibility());

        search.keyWordText.setText("weather");
        // Idling runs any posted work before the confirm button's visibility is checked.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.VISIBLE, search.keyWordConfirm.getVisibility());
        search.keyWordConfirm.performClick();
        shadowOf(Looper.getMainLooper()).idle();

        // Confirming loads a URL containing the word, shows the web container, and records the
        // word as the newest history entry at index 0.
        assertTrue(shadowOf(search.webTab.webView).getLastLoadedUrl().contains("weather"));
        assertEquals(View.VISIBLE, search.webTab.webContainer.getVisibility());
        assertEquals("weather", SearchHistoryDb.loadSearchHistory(search).get(0));

        // once the page has loaded, the centre button's 刷新 loads it again and turns to 停止
        shadowOf(search.webTab.webView).getWebViewClient().onPageFinished(search.webTab.webView, null);
        search.webTab.searchIcon.performClick();
        assertEquals(R.drawable.webview_stop_button, shadowOf(search.webTab.searchIcon.getDrawable()).getCreatedFromResId());
    }

    @Test
    public void hotWordsShowOnlineAndTheLocalPageFindsDrawerApps() throws Exception {
        // An app is installed and the drawer opened first, so the local search has a drawer app to
        // match.
        DrawerTesting.installApp("com.example.maps", "Maps", 1000000000000L);
        DrawerTesting.openDrawer(DrawerTesting.startLauncher());
        SearchEntry hotword = new SearchEntry();
        hotword.title = "weather";
        hotword.summary = "3";
        SearchRemoteData.searchResults = new ArrayList(Collections.singletonList(hotword));
        Context app = RuntimeEnvironment.getApplication();
        // A connected wifi network lets the activity show the hot words planted above.
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(
                ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, true));
        SearchActivity search = Robolectric.buildActivity(SearchActivity.class, new Intent(app, SearchActivity.class))
                .setup().get();
        // Clicking the cloud box's title opens the cloud, and its first child should carry the
        // planted word.
        search.webTab.getHotwordCloudBox().getTitleView().performClick();
        settle();
        ViewGroup cloud = search.webTab.getHotwordCloudBox().getCloudBox();
        assertEquals(View.VISIBLE, cloud.getVisibility());
        assertEquals("weather", ((TextView) cloud.getChildAt(0)).getText().toString());

        // Scrolling to page 0 reaches the local tab. One second of looper time plus computeScroll
        // finishes the scroll before any text is typed.
        search.switchWorkspace.scrollToPage(0);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        search.switchWorkspace.computeScroll();
        search.keyWordText.setText("map");
        settle();
        // Local results come in groups; item 0 of group 0 should be the installed app.
        SearchGroupAdapter results = search.localTab.expandableAdapter;
        assertEquals("Maps", ((SearchResultItem) ((ResultGroup) results.getGroup(0)).items.get(0)).getTitle());

        // the flat local tab, made with the activity, finds them too
        SearchLocalTab flat = new SearchLocalTab(search);
        flat.doSearch("map");
        settle();
        assertEquals("Maps", ((SearchResultItem) flat.resultAdapter.getItem(0)).getTitle());
    }

    @Test
    public void anAppHotWordShowsItsDetailAndALinkWordSearchesItsKey() {
        // This entry has both url and key set and should open a detail popup when clicked.
        SearchEntry maps = new SearchEntry();
        maps.title = "Maps";
        maps.summary = "2";
        maps.url = "com.example.maps";
        maps.key = "http://download.example/maps.apk";
        // This entry has only a key, and clicking it should put that key into the web tab's search
        // input.
        SearchEntry link = new SearchEntry();
        link.title = "news";
        link.summary = "1";
        link.key = "today";
        SearchRemoteData.searchResults = new ArrayList(java.util.Arrays.asList(maps, link));
        Context app = RuntimeEnvironment.getApplication();
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(
                ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, true));
        SearchActivity search = Robolectric.buildActivity(SearchActivity.class, new Intent(app, SearchActivity.class))
                .setup().get();
        search.webTab.getHotwordCloudBox().getTitleView().performClick();
        settle();
        ViewGroup cloud = search.webTab.getHotwordCloudBox().getCloudBox();
        // Cloud words are found by their text instead of by position.
        for (int i = 0; i < cloud.getChildCount(); i++) {
            if ("Maps".equals(((TextView) cloud.getChildAt(i)).getText().toString())) {
                cloud.getChildAt(i).performClick();
            }
        }
        assertTrue(search.webTab.detailPopup.isShowing());
        for (int i = 0; i < cloud.getChildCount(); i++) {
            if ("news".equals(((TextView) cloud.getChildAt(i)).getText().toString())) {
                cloud.getChildAt(i).performClick();
            }
        }
        assertEquals("today", search.webTab.searchInput.getText().toString());
    }

    @Test
    public void callButtonOnALocalContactRowDialsItsNumber() {
        SearchActivity search = Robolectric.buildActivity(SearchActivity.class).setup().get();
        SearchResultItem contact = new SearchResultItem("Ann");
        contact.subtitle = "10086";
        contact.priority = 1;
        // The adapter is built directly with the activity in the first and last arguments and
        // nulls in between. Its one row is a contact whose subtitle holds the number.
        SearchResultAdapter3 rows = new SearchResultAdapter3(search, null, null, search);
        rows.setItems(new ArrayList(Collections.singletonList(contact)));
        // Clicking the row's sms_btn view should start an intent with a tel: URI built from the
        // subtitle.
        rows.getView(0, null, null).findViewById(R.id.sms_btn).performClick();
        assertEquals("tel:10086", shadowOf(search).getNextStartedActivity().getDataString());
    }
}
