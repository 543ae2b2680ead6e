/*
 * Stores and parses hot words, all through static state. fetchHotWords makes one request that both
 * sets refreshTime and yields the word list, and LoaderHandler then stores that list in hotWords.
 * Readers cut hotWords into pages of nine or of a chosen size, wrapping or falling back to the
 * first page. toHotWordInfos turns the raw items into display entries.
 */
package com.nd.hilauncherdev.mynavigation.hotword;

import android.content.Context;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import com.nd.hilauncherdev.framework.download.HttpClientHelper;
import com.nd.hilauncherdev.datamodel.PandaPaths;
import com.nd.hilauncherdev.kitset.util.AppLauncherUtils;
import com.nd.hilauncherdev.kitset.util.ColorUtil;
import com.nd.hilauncherdev.mynavigation.b.SearchUrls;

public class HotWordApi {

    /**
     * Written during each fetch and read by LoaderHandler, possibly on another thread, hence
     * volatile. It falls back to 5000 whenever a response lacks a usable value.
     */
    private static volatile int refreshTime = 5000;

    /**
     * A list of HotWordItems that LoaderHandler replaces wholesale. It is null before the first
     * result, so every reader checks for null.
     */
    public static List hotWords;

    public static int getHotWordCount() {
        return hotWords != null ? hotWords.size() : 0;
    }

    /**
     * Returns the response body of a POST, or null if the request throws; the parsers treat null
     * as an empty response.
     */
    public static String requestText(String url) {
        String result = null;
        try {
            result = HttpClientHelper.httpPost(url);
        } catch (Exception exception) {
        }
        return result;
    }

    /**
     * Returns page index of nine items. Index 0, an index that starts past the end, or no list
     * falls back to page 0. With 20 words, index 2 starts at 18 and is served, while index 3 would
     * start at 27 and so gives page 0. Returns null when there are no words.
     */
    public static List getPage(int index, boolean rotate) {
        List page = null;
        if (hotWords != null && index != 0 && index * 9 < hotWords.size())
            page = getPageOf(hotWords, index, rotate);
        else
            try {
                page = getPageOf(hotWords, 0, rotate);
            } catch (Exception exception) {
                exception.printStackTrace();
            }
        return page;
    }

    /**
     * Never returns null. In reverse order the window is counted back from the end: 20 words,
     * pageSize 9 and offset 3 give start 8, so words 8 to 16. A negative start becomes 0. An
     * offset past the end, or no list, uses the first nine-word page.
     */
    public static List getPageForContext(Context context, int offset, int pageSize, boolean reverseOrder) {
        List result = new ArrayList();
        Object infos;
        if (hotWords != null && offset < hotWords.size()) {
            java.util.List firstWords;
            List lastWords;
            if (reverseOrder) {
                int start;
                if (hotWords.size() - pageSize - offset > 0)
                    start = hotWords.size() - pageSize - offset;
                else
                    start = 0;
                lastWords = subList(hotWords, start, pageSize);
                infos = toHotWordInfos(lastWords);
            } else {
                firstWords = subList(hotWords, offset, pageSize);
                infos = toHotWordInfos(firstWords);
            }
        } else {
            infos = getDefaultPage(reverseOrder);
        }
        if (infos != null)
            result.addAll(((java.util.Collection) (infos)));
        return result;
    }

    /**
     * Server types 2, 1, 3 and 4 become display types 5, 6, 1 and 7. Type 3 also gets a search URL
     * built from the word. Any other type keeps its own value and URL. Returns null, not an empty
     * list, for empty input.
     */
    public static List toHotWordInfos(List list) {
        List infos = null;
        if (list != null && list.size() != 0) {
            infos = new ArrayList(list.size());
            for (Iterator iterator = list.iterator(); iterator.hasNext();) {
                HotWordItem item = (HotWordItem) iterator.next();
                HotWordInfo info = new HotWordInfo(item.name, item.url, item.type,
                        ColorUtil.parseColor("#5387de"));
                if ("2".equals(item.type))
                    info.type = String.valueOf(5);
                else if ("1".equals(item.type))
                    info.type = String.valueOf(6);
                else if ("3".equals(item.type)) {
                    info.type = String.valueOf(1);
                    info.url = SearchUrls.buildDefaultSearchUrl(item.name, true);
                } else if ("4".equals(item.type)) {
                    info.type = String.valueOf(7);
                    info.url = item.url;
                }
                info.identifier = item.identifier;
                infos.add(info);
            }

        }
        return infos;
    }

    /**
     * Copies count items from start, clamped to the end of the list: start 8 and count 9 on 12
     * items give items 8 to 11. Returns null when start lies outside the list.
     */
    private static List subList(List list, int start, int count) {
        List result = null;
        if (list != null && start < list.size() && start >= 0) {
            if (start + count >= list.size()) {
                count = list.size() - start;
            }

            result = new ArrayList(count);
            for (int k = 0; k < count; k++)
                result.add((HotWordItem) list.get(start + k));

        }
        return result;
    }

    /**
     * Fills nine slots from index * 9, then tops up from the front. With 12 items, page 1 holds
     * items 9 to 11 and then 0 to 5. A list shorter than nine is repeated from its start, so words
     * can appear twice. Reverse order works on a reversed copy and leaves the shared list as it
     * is.
     */
    private static List getPageOf(List list, int index, boolean reverseOrder) {
        List page = null;
        if (list != null && list.size() != 0 && index >= 0) {
            page = new ArrayList(9);
            if (reverseOrder) {
                List reversed = new ArrayList(list.size());
                reversed.addAll(list);
                Collections.reverse(reversed);
                for (int i = 0; i < 9; i++) {
                    if (index * 9 + i >= list.size()) {
                        break;
                    }
                    page.add((HotWordItem) reversed.get(index * 9 + i));
                }
                int remaining = 9 - page.size();
                for (int j = 0; j < remaining && j < reversed.size(); j++) {
                    page.add((HotWordItem) reversed.get(j));
                }
            } else {
                for (int i = 0; i < 9; i++) {
                    if (index * 9 + i >= list.size()) {
                        break;
                    }
                    page.add((HotWordItem) list.get(index * 9 + i));
                }
                int remaining = 9 - page.size();
                for (int j = 0; j < remaining && j < list.size(); j++) {
                    page.add((HotWordItem) list.get(j));
                }
            }
        }
        return page;
    }

    private static List getDefaultPage(boolean reverseOrder) {
        List page = getPage(0, reverseOrder);
        return toHotWordInfos(page);
    }

    /**
     * Reads Result.refreshTime, returning 5000 for an empty response or for a missing or malformed
     * key.
     */
    private static int parseRefreshTime(String text) {
        int refreshTime = 5000;
        try {
            if (!TextUtils.isEmpty(text)) {
                JSONObject json = new JSONObject(text);
                json = json.getJSONObject("Result");
                refreshTime = json.getInt("refreshTime");
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return refreshTime;
    }

    public static List fetchHotWords() {
        String url = "http://hotwords.example/Theme.ashx/BDHotKeyv3?mt=" + 4 + "&pid=" + 6 + "&tfv=" + 40000;
        String text = requestText(url);
        refreshTime = parseRefreshTime(text);
        return parseHotWords(text);
    }

    public static int getRefreshTime() {
        return refreshTime;
    }

    /**
     * Keeps an item only when its identifier is empty or names no installed package, and its type
     * is at most 4. A JSONException stops parsing but keeps the items already read. An empty
     * response gives an empty list, never null.
     */
    private static List parseHotWords(String text) {
        List items = new ArrayList();
        try {
            if (!TextUtils.isEmpty(text)) {
                JSONObject json = new JSONObject(text);
                json = json.getJSONObject("Result");
                JSONArray array = json.getJSONArray("items");
                for (int i = 0; i < array.length(); i++) {
                    HotWordItem item = new HotWordItem();
                    json = (JSONObject) array.opt(i);
                    item.identifier = json.getString("identifier");
                    item.type = String.valueOf(json.getInt("type"));
                    item.name = json.getString("name");
                    item.url = json.getString("url");
                    if ((TextUtils.isEmpty(item.identifier) || !AppLauncherUtils.isPackageInstalled(PandaPaths.getContext(), item.identifier))
                            && (TextUtils.isEmpty(item.type) || Integer.valueOf(item.type).intValue() <= Integer.valueOf("4").intValue())) {
                        items.add(item);
                    }
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return items;
    }

}
