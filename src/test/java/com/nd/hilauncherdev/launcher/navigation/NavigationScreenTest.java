/*
 * Robolectric tests in the zh-rCN locale drive the launcher's navigation page: the hot-word
 * marquee, the favourite-site grid and its intents, the search box, the settings screens, adding a
 * site, clearing browse history, and sliding the page in and out. Two pieces of static state are
 * shared between tests: tests plant server hot words in SearchRemoteData.searchResults, and one
 * test turns the hot-word setting off. showHotwordsAgain restores both after each test. Activities
 * the launcher starts are not run on their own. Each test reads the started intent from a shadow
 * and builds the next activity itself, so the screens are walked in order.
 */
package com.nd.hilauncherdev.launcher.navigation;

import static com.nd.hilauncherdev.drawer.DrawerTesting.settle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.preference.CheckBoxPreference;
import android.view.View;
import android.os.Looper;
import android.widget.EditText;

import com.nd.android.pandahome.hd.R;
import com.nd.hilauncherdev.drawer.DrawerTesting;
import com.nd.hilauncherdev.drawer.view.searchbox.result.SearchEntry;
import com.nd.hilauncherdev.drawer.view.searchbox.suggest.SearchRemoteData;
import com.nd.hilauncherdev.menu.MenusTesting;
import com.nd.hilauncherdev.launcher.Launcher;
import com.nd.hilauncherdev.launcher.navigation.settings.NavigationSettings;
import com.nd.hilauncherdev.launcher.navigation.settings.SettingsActivity;
import com.nd.hilauncherdev.launcher.navigation.settings.SitesLayoutSettingsActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;
import java.util.Collections;

import java.util.ArrayList;
import java.util.List;

/**
 * The locale qualifier fixes which localized site names and labels the assertions compare against.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "zh-rCN")
public class NavigationScreenTest {

    /**
     * The loop stops only when getSite returns null, so the adapter must answer null past its last
     * site. A null in the middle would cut the list short.
     */
    private static List<String> names(NavigationFavoriteSiteView view) {
        List<String> names = new ArrayList<String>();
        for (int i = 0; view.adapter.getSite(i) != null; i++) {
            names.add(view.adapter.getSite(i).name);
        }
        return names;
    }

    /**
     * Restores static state that would otherwise leak into later tests. One test switches hot
     * words off through the settings preference, and hot-word tests put results into a static
     * field.
     */
    @After
    public void showHotwordsAgain() {
        NavigationSettings.getInstance().setHotwordShowEnabled(true);
        SearchRemoteData.searchResults = null;
    }

    /** The strip at the top of the navigation page runs the hot words that the server gave. */
    @Test
    public void hotWordStripShowsTheServersWords() throws Exception {
        // This is one fake server entry; the marquee's text is expected to end with its title.
        SearchEntry word = new SearchEntry();
        word.title = "天气预报";
        word.summary = "3";
        // The results are set before startLauncher, so the navigation page finds them when the
        // launcher builds it.
        SearchRemoteData.searchResults = new ArrayList(Collections.singletonList(word));
        Launcher launcher = DrawerTesting.startLauncher();
        View marquee = launcher.getNavigationView().findViewById(R.id.hot_word_marquee);
        // Advancing the main looper two seconds runs delayed posts. Waiting on background work
        // then lets the load finish. The marquee's private field "text" is read by reflection for
        // the check.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        MenusTesting.awaitBackground();
        assertTrue(String.valueOf((Object) ReflectionHelpers.getField(marquee, "text")).endsWith("天气预报"));
    }

    @Test
    public void pageShowsSitesOpensThemAndLeadsToSearchSettingsAndANewSite() {
        Launcher launcher = DrawerTesting.startLauncher();
        NavigationView navigation = launcher.getNavigationView();
        // The navigation view has to be attached to the launcher's view tree for the later isShown
        // and click checks to mean anything.
        assertNotNull(navigation.getParent());
        NavigationFavoriteSiteView sites = (NavigationFavoriteSiteView) navigation.findViewById(R.id.site_nav_view);
        FavoriteSite first = sites.adapter.getSite(0);
        assertEquals("百度", first.name);

        // Clicking tile 0 should start an ACTION_VIEW intent whose data string is that site's url.
        sites.performItemClick(sites.getChildAt(0), 0, 0);
        Intent opened = shadowOf(launcher).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, opened.getAction());
        assertEquals(first.url, opened.getDataString());

        // 推荐网址 with its arrow folds the recommended sites away
        navigation.findViewById(R.id.favorite_recommended_title).performClick();
        // settle lets the fold finish before isShown is checked.
        settle();
        assertFalse(navigation.findViewById(R.id.category_site_view).isShown());

        // nothing here takes speech, so the voice button stays hidden
        assertEquals(View.GONE, navigation.findViewById(R.id.nav_top_voice_button).getVisibility());
        navigation.findViewById(R.id.nav_top_search_edit).performClick();
        // The search box starts SearchActivity for a result, so the intent is read with
        // getNextStartedActivityForResult, not getNextStartedActivity.
        ShadowActivity.IntentForResult search = shadowOf(launcher).getNextStartedActivityForResult();
        assertEquals(SearchActivity.class.getName(), search.intent.getComponent().getClassName());

        navigation.findViewById(R.id.page_setting_button).performClick();
        Intent settingsIntent = shadowOf(launcher).getNextStartedActivity();
        // SettingsActivity is built from the very intent the settings button started, so it
        // receives the same extras.
        SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class, settingsIntent).setup().get();
        CheckBoxPreference hotwords = (CheckBoxPreference) settings.findPreference(NavigationSettings.SHARE_NAV_LAYOUT_HOTWORD_SHOW);
        // Invoking the change listener directly, as a tick would, checks two things. The stored
        // setting turns false, and the navigation page that is already open hides its marquee at
        // once.
        hotwords.getOnPreferenceChangeListener().onPreferenceChange(hotwords, Boolean.FALSE);
        assertFalse(NavigationSettings.getInstance().isHotwordShowEnabled());
        assertEquals(View.GONE, navigation.findViewById(R.id.hot_word_marquee).getVisibility());

        settings.onPreferenceTreeClick(settings.getPreferenceScreen(),
                settings.findPreference(NavigationSettings.SHARE_NAV_LAYOUT_WEBSITES));
        // The layout screen's intent is read from the settings activity's shadow, because it is
        // the settings activity that starts it.
        Intent layoutIntent = shadowOf(settings).getNextStartedActivity();
        SitesLayoutSettingsActivity layout = Robolectric.buildActivity(SitesLayoutSettingsActivity.class, layoutIntent).setup().get();
        settle();
        NavigationFavoriteSiteView addable = (NavigationFavoriteSiteView) layout.findViewById(R.id.favorite_sites_list_2);
        // The add tile is located by its label instead of a fixed position. Its index is passed as
        // both position and id.
        int addTile = names(addable).indexOf(layout.getString(R.string.apps_add));
        addable.performItemClick(addable.getChildAt(addTile), addTile, addTile);
        ShadowActivity.IntentForResult add = shadowOf(layout).getNextStartedActivityForResult();
        AddNavFavoriteSiteActivity adding = Robolectric.buildActivity(AddNavFavoriteSiteActivity.class, add.intent).setup().get();
        ((EditText) adding.findViewById(R.id.navigation_site_name_edit)).setText("Example");
        ((EditText) adding.findViewById(R.id.navigation_site_url_edit)).setText("www.site.example");
        adding.findViewById(R.id.navigation_site_save_bt).performClick();
        // Results are not carried between separately built activities here, so the add activity's
        // result code and intent are handed to the layout activity by hand.
        shadowOf(layout).receiveResult(add.intent, shadowOf(adding).getResultCode(), shadowOf(adding).getResultIntent());
        settle();
        assertEquals(Activity.RESULT_OK, shadowOf(adding).getResultCode());
        List<String> shown = names(sites);
        // The new site should sit directly after a named existing site in the launcher's own grid.
        // This shows that a save made in settings reaches the page that is already on screen.
        assertEquals("Example", shown.get(shown.indexOf("腾讯") + 1));
    }

    @Test
    public void confirmingCleanBrowseHistoryInSettingsEmptiesIt() {
        SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        com.nd.hilauncherdev.app.db.AppDatabase db = new com.nd.hilauncherdev.app.db.AppDatabase(settings);
        // One row is inserted straight into the database so there is history to clear. The
        // connection is closed before the clean runs.
        db.execute(com.nd.hilauncherdev.app.db.SiteSql.insertSql("Example", "http://www.site.example", 1L));
        db.close();
        settings.onPreferenceTreeClick(settings.getPreferenceScreen(),
                settings.findPreference(NavigationSettings.SHARE_NAV_BROWSE_HISTORY_CLEAN));
        // The clean asks for confirmation first. Pressing the dialog's positive button carries it
        // out, after which loading up to 10 sites returns none.
        org.robolectric.shadows.ShadowDialog.getLatestDialog().findViewById(R.id.positive_button).performClick();
        assertTrue(WebSiteHelper.loadWebSites(settings, null, 10).isEmpty());
    }

    /** The navigation page, once slid in, is not covered by the dock or the banner; both return with the workspace. */
    @Test
    public void dockAndBannerLeaveTheNavigationPageAndComeBack() {
        // The navigation screen is enabled before the launcher starts, so the workspace layer has
        // a navigation page to slide to.
        com.nd.hilauncherdev.settings.PersonalSettings.getInstance().setScreenNavigationView(true);
        Launcher launcher = DrawerTesting.startLauncher();
        com.nd.hilauncherdev.launcher.WorkspaceLayer layer =
                (com.nd.hilauncherdev.launcher.WorkspaceLayer) launcher.findViewById(R.id.workspace_layer);
        // handleLightClick moves the layer onto the navigation page, and settle completes the
        // slide.
        layer.handleLightClick();
        settle();
        assertTrue(layer.isOnNavigation());
        assertFalse(launcher.findViewById(R.id.magic_dockbar_layout).isShown());
        assertFalse(launcher.findViewById(R.id.workspace_banner).isShown());

        // returnToWorkspace must bring both the dock and the banner back into view.
        layer.returnToWorkspace();
        settle();
        assertTrue(launcher.findViewById(R.id.magic_dockbar_layout).isShown());
        assertTrue(launcher.findViewById(R.id.workspace_banner).isShown());
    }
}
