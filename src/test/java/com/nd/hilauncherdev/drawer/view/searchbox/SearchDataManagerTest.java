/*
 * Exercises SearchDataManager against a drawer page built in memory from a DraggerPageDataImpl. It
 * covers app search by letters in order or by pinyin, including apps inside folders, and query
 * characters taken literally. It also covers history saved and removed per key, and a saved
 * history row turned back into the live item. Search results come back as raw lists of
 * SearchResultItem, which the titles helper reduces to strings for comparison.
 */
package com.nd.hilauncherdev.drawer.view.searchbox;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.content.ComponentName;

import com.nd.hilauncherdev.drawer.item.WidgetItem;
import com.nd.hilauncherdev.drawer.view.searchbox.result.SearchResultItem;
import com.nd.hilauncherdev.framework.view.draggersliding.model.DraggerPageDataImpl;
import com.nd.hilauncherdev.launcher.FolderInfo;
import com.nd.hilauncherdev.launcher.ShortcutInfo2;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class SearchDataManagerTest {

    /**
     * Builds a drawer shortcut whose component is packageName/packageName.Main, the same shape as
     * the uniqueKey used in the history test.
     */
    private static ShortcutInfo2 app(String title, String packageName) {
        ShortcutInfo2 app = new ShortcutInfo2();
        app.title = title;
        app.setComponentAndIntent(new ComponentName(packageName, packageName + ".Main"));
        return app;
    }

    /**
     * Takes a raw List because the manager returns untyped lists; every element is cast to
     * SearchResultItem, so a result of any other type fails the test with ClassCastException.
     */
    private static List<String> titles(List results) {
        List<String> titles = new ArrayList<String>();
        for (Object result : results) {
            titles.add(((SearchResultItem) result).getTitle());
        }
        return titles;
    }

    @Test
    public void appsMatchByLettersInOrderOrByPinyinAndFoldersAreSearched() {
        FolderInfo tools = new FolderInfo();
        tools.title = "Tools";
        tools.contents.add(app("Weather", "com.weather"));
        // Weather exists only inside the Tools folder, so its presence in the "we" results shows
        // that folder contents are searched along with top-level apps.
        List items = new ArrayList(Arrays.asList(app("WeChat", "com.wechat"), app("微信", "com.tencent.mm"),
                app("Maps", "com.maps"), tools));
        SearchDataManager manager = new SearchDataManager(RuntimeEnvironment.getApplication(),
                new ArrayList(Arrays.asList(new DraggerPageDataImpl(0, 0, 4, 4, items))));

        // The expected order follows page order, with the folder's content after the top-level
        // apps.
        assertEquals(Arrays.asList("WeChat", "微信", "Weather"), titles(manager.searchInstalledApps("we")));
        // "wx" matches only the Chinese-titled app, through its pinyin, since no Latin title has a
        // w followed later by an x.
        assertEquals(Arrays.asList("微信"), titles(manager.searchInstalledApps("wx")));
        // "ms" matches Maps because m and s occur in that order with letters between them; "sm"
        // below reverses them and matches nothing, so the letters must appear in order.
        assertEquals(Arrays.asList("Maps"), titles(manager.searchInstalledApps("ms")));
        assertTrue(manager.searchInstalledApps("sm").isEmpty());
        // A query of only spaces makes searchApps return null rather than an empty list.
        assertNull(manager.searchApps("  ", 0));
    }

    @Test
    public void historyKeepsOneRowPerItemAndIsRemovedByItsKey() {
        // A null page list is enough here because only history is used.
        SearchDataManager manager = new SearchDataManager(RuntimeEnvironment.getApplication(), null);
        SearchResultItem item = new SearchResultItem("we");
        item.title = "WeChat";
        item.uniqueKey = "com.wechat/com.wechat.Main";
        item.priority = 3;
        // Saving the same item twice must still leave a single row under the key.
        manager.saveHistory(item, "drawer_history");
        manager.saveHistory(item, "drawer_history");

        List history = manager.loadHistory("drawer_history");
        assertEquals(1, history.size());
        SearchResultItem saved = (SearchResultItem) history.get(0);
        assertEquals("WeChat", saved.getTitle());
        // Loaded rows come back marked fromHistory; a key with nothing saved, such as "other",
        // gives an empty list, not null.
        assertTrue(saved.fromHistory);
        assertTrue(manager.loadHistory("other").isEmpty());

        // removeHistory returns true here and clears every row under the key.
        assertTrue(manager.removeHistory("drawer_history"));
        assertTrue(manager.loadHistory("drawer_history").isEmpty());
    }

    @Test
    public void queryWithRegexCharactersMatchesThemAsTyped() {
        SearchDataManager manager = new SearchDataManager(RuntimeEnvironment.getApplication(),
                new ArrayList(Arrays.asList(new DraggerPageDataImpl(0, 0, 4, 4,
                        new ArrayList(Arrays.asList(app("C++", "com.cpp"), app("Maps", "com.maps")))))));

        // Regex characters are matched as typed: "c++" finds C++ rather than being read as a
        // pattern, and a lone "(", which is no valid pattern, gives an empty result instead of an
        // exception.
        assertEquals(Arrays.asList("C++"), titles(manager.searchInstalledApps("c++")));
        assertTrue(manager.searchInstalledApps("(").isEmpty());
    }

    @Test
    public void widgetChosenFromHistoryIsFoundAgain() {
        // Widgets carry their size string as unique key; after the result goes through history,
        // resolveResult must hand back the very same WidgetItem instance, hence assertSame.
        WidgetItem clock = new WidgetItem();
        clock.setTitle("Clock");
        clock.setUniqueKey("2x2");
        WidgetItem weather = new WidgetItem();
        weather.setTitle("Weather");
        weather.setUniqueKey("4x1");
        SearchDataManager manager = new SearchDataManager(RuntimeEnvironment.getApplication(),
                new ArrayList(Arrays.asList(new DraggerPageDataImpl(0, 0, 4, 4,
                        new ArrayList(Arrays.asList(clock, weather))))));
        manager.saveHistory((SearchResultItem) manager.searchInstalledApps("weather").get(0), "searchbox");

        SearchResultItem saved = (SearchResultItem) manager.loadHistory("searchbox").get(0);
        assertSame(weather, manager.resolveResult(saved).getData());
    }
}
