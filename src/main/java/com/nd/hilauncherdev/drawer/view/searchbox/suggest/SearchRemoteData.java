/*
 * Holds the hot word list in a static field that all callers share. loadHotKeys fetches it over
 * HTTP, ensureLoaded caches it, and getPage, getKeywordPage and getMixedItems slice it into pages
 * of PAGE_SIZE or into runs of a size the caller chooses. toItems turns entries into marquee items
 * whose type and link follow the entry type. The fetching methods return only once the reply has
 * arrived, so they belong off the UI thread. The refreshTime that the server sends is stored for
 * callers that schedule the next fetch.
 */
package com.nd.hilauncherdev.drawer.view.searchbox.suggest;

import com.nd.android.pandahome.hd.R;

import android.content.Context;
import android.text.TextUtils;
import android.widget.Toast;

import com.nd.hilauncherdev.datamodel.ThemeStorage;
import com.nd.hilauncherdev.drawer.view.searchbox.result.AppInfoBuilder;
import com.nd.hilauncherdev.drawer.view.searchbox.result.SearchEntry;
import com.nd.hilauncherdev.framework.download.HttpClientHelper;
import com.nd.hilauncherdev.kitset.util.TelephoneUtil;
import com.nd.hilauncherdev.widget.baidu.BaiduSearchUtils;

import org.json.JSONArray;
import org.json.JSONObject;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * The hot words of the search boxes, fetched from the hot word server and kept in memory, and the
 * search suggestions of the web search. A hot word entry holds its word (title), its type
 * (summary: "1" a web link, "2" an app, "3" a word to search, "4" an ad link), its link (key) and
 * the identifier of its app (url).
 */
public class SearchRemoteData {

    static final String HOTWORD_URL = "http://hotwords.example/Theme.ashx/BDHotKeyv3?mt=4&pid=6&tfv=40000";

    static final String SUGGESTION_URL = "http://suggestion.baidu.com/su?action=opensearch&ie=utf-8&wd=";

    private static final int PAGE_SIZE = 9;

    /** The hot words last fetched, as SearchEntry. */
    public static List searchResults;

    /** Seconds between two fetches of the hot words, as the server last said. */
    private static volatile int refreshTime = 1500;

    public static int getRefreshTime() {
        return refreshTime;
    }

    public static int getItemCount() {
        List entries = searchResults;
        return entries == null ? 0 : entries.size();
    }

    /**
     * Shows a toast and returns false when no network is up.
     */
    public static boolean checkNetwork(Context context) {
        if (TelephoneUtil.isNetworkAvailable(context)) {
            return true;
        }
        // Toast.makeText needs a thread with a Looper, so call this from the UI thread.
        Toast.makeText(context, R.string.network_fail, Toast.LENGTH_SHORT).show();
        return false;
    }

    /**
     * Fetches the hot words from the server; an empty list without a network, or when it cannot
     * be reached or answers nothing usable.
     */
    public static List loadHotKeys() {
        List entries = new ArrayList();
        if (!TelephoneUtil.isNetworkAvailable(ThemeStorage.getAppContext())) {
            return entries;
        }
        String text = HttpClientHelper.httpGet(HOTWORD_URL);
        if (TextUtils.isEmpty(text)) {
            return entries;
        }
        try {
            JSONObject result = new JSONObject(text).getJSONObject("Result");
            if (result.has("refreshTime")) {
                // refreshTime is stored before the items are read, so a reply whose items fail to
                // parse still updates it.
                refreshTime = result.getInt("refreshTime");
            }
            JSONArray items = result.getJSONArray("items");
            for (int i = 0; i < items.length(); i++) {
                JSONObject json = items.getJSONObject(i);
                SearchEntry entry = new SearchEntry();
                entry.title = json.optString("name");
                // optInt gives 0 for a missing or non-numeric type, so such an entry gets type "0"
                // and toItems treats it as a word to search.
                entry.summary = String.valueOf(json.optInt("type"));
                entry.key = json.optString("url");
                entry.url = json.optString("identifier");
                // Entries without a name are dropped, so positions in the list need not match the
                // server's item indexes.
                if (!TextUtils.isEmpty(entry.title)) {
                    entries.add(entry);
                }
            }
        } catch (Exception e) {
            // Entries parsed before an error are kept and returned.
            e.printStackTrace();
        }
        return entries;
    }

    /**
     * Fetches only when nothing is cached. An empty fetch is not stored, so the next call tries
     * the network again, while a non-empty fetch replaces searchResults. The result is never null
     * but may be empty.
     */
    private static List ensureLoaded() {
        List entries = searchResults;
        if (entries == null || entries.size() == 0) {
            entries = loadHotKeys();
            if (entries.size() > 0) {
                searchResults = entries;
            }
        }
        return entries;
    }

    /**
     * Page index of the hot words, PAGE_SIZE entries, filled up from the start of the list when
     * the page runs past its end; reversed takes the pages from the end of the list.
     */
    public static List getPage(int index, boolean reversed) {
        List entries = ensureLoaded();
        if (entries == null || entries.size() == 0) {
            return null;
        }
        // Works on a copy, so reversing never reorders the shared list.
        List source = new ArrayList(entries);
        if (reversed) {
            Collections.reverse(source);
        }
        // Example with 20 entries: index 2 takes positions 18 and 19 and then fills with 0 to 6;
        // index 3 starts at 27, past the end, so page 0 is built instead.
        if (index * PAGE_SIZE >= source.size()) {
            index = 0;
        }
        List page = new ArrayList(PAGE_SIZE);
        for (int i = 0; i < PAGE_SIZE && index * PAGE_SIZE + i < source.size(); i++) {
            page.add(source.get(index * PAGE_SIZE + i));
        }
        // The fill loop skips entries already on the page. With fewer than 9 entries the page
        // holds all of them and is shorter than PAGE_SIZE.
        for (int i = 0; page.size() < PAGE_SIZE && i < source.size(); i++) {
            if (!page.contains(source.get(i))) {
                page.add(source.get(i));
            }
        }
        return page;
    }

    public static String[] getKeywordPage(int index) {
        List page = getPage(index, false);
        if (page == null) {
            return null;
        }
        String[] words = new String[page.size()];
        for (int i = 0; i < words.length; i++) {
            words[i] = ((SearchEntry) page.get(i)).title;
        }
        return words;
    }

    public static String[] fetchHotWords(int index) {
        return getKeywordPage(index);
    }

    /**
     * pageSize hot words from position on, as marquee items; reversed takes them from the end.
     */
    public static List getMixedItems(Context context, int position, int pageSize, boolean reversed) {
        // Reads only the cached list; the fallback goes through getPage, which may fetch from the
        // network.
        List entries = searchResults;
        if (entries == null || position >= entries.size()) {
            return toItems(getPage(0, reversed));
        }
        // Example: 20 entries, pageSize 9 and position 5 give positions 5 to 13 going forward, or
        // start 6 and end 15 reversed; a reversed run keeps list order, while the getPage fallback
        // does not.
        int start = reversed ? Math.max(entries.size() - pageSize - position, 0) : position;
        int end = Math.min(start + pageSize, entries.size());
        return toItems(new ArrayList(entries.subList(start, end)));
    }

    private static List toItems(List entries) {
        List items = new ArrayList();
        if (entries == null) {
            return items;
        }
        for (Object object : entries) {
            SearchEntry entry = (SearchEntry) object;
            // Maps the entry type to the item type: app "2" to "5", web link "1" to "6", ad link
            // "4" to "7". Any other type, "3" included, becomes "1", and its link is replaced by a
            // web search for the word.
            String type = "1";
            String link = entry.key;
            if ("2".equals(entry.summary)) {
                type = "5";
            } else if ("1".equals(entry.summary)) {
                type = "6";
            } else if ("4".equals(entry.summary)) {
                type = "7";
            } else {
                link = BaiduSearchUtils.buildSearchUrl(entry.title, -1);
            }
            AppInfoBuilder item = new AppInfoBuilder(entry.title, link, type, 0xff5387de);
            item.packageName = entry.url;
            items.add(item);
        }
        return items;
    }

    /**
     * Marquee items for plain words, each opening a search for itself.
     */
    public static List wordsToItems(String[] words, int color) {
        List items = new ArrayList();
        for (String word : words) {
            AppInfoBuilder item = new AppInfoBuilder(word, BaiduSearchUtils.buildSearchUrl(word, -1), "1", color);
            items.add(item);
        }
        return items;
    }

    /**
     * The search engine's suggestions for what was typed, or null when it answers nothing.
     */
    public static List fetchBaiduSuggestions(CharSequence query) throws Exception {
        // The query is url-encoded as UTF-8; a null query throws.
        String text = HttpClientHelper.httpGet(SUGGESTION_URL + URLEncoder.encode(query.toString(), "UTF-8"));
        if (TextUtils.isEmpty(text)) {
            return null;
        }
        // The reply is a JSON array whose element 1 is the array of suggestion strings, as in the
        // opensearch suggestion format; a reply of any other shape throws JSONException to the
        // caller.
        JSONArray words = new JSONArray(text).getJSONArray(1);
        List suggestions = new ArrayList(words.length());
        for (int i = 0; i < words.length(); i++) {
            suggestions.add(words.getString(i));
        }
        return suggestions;
    }
}
