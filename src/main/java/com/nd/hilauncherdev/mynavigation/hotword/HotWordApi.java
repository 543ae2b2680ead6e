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

    private static volatile int refreshTime = 5000;

    public static List hotWords;

    public static int getHotWordCount() {
        return hotWords != null ? hotWords.size() : 0;
    }

    public static String requestText(String url) {
        String result = null;
        try {
            result = HttpClientHelper.httpPost(url);
        } catch (Exception exception) {
        }
        return result;
    }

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

    public static List getPageForContext(Context context, int i, int j, boolean flag) {
        List list = new ArrayList();
        Object obj;
        if (hotWords != null && i < hotWords.size()) {
            java.util.List list1;
            List list2;
            if (flag) {
                int k;
                if (hotWords.size() - j - i > 0)
                    k = hotWords.size() - j - i;
                else
                    k = 0;
                list2 = subList(hotWords, k, j);
                obj = toHotWordInfos(list2);
            } else {
                list1 = subList(hotWords, i, j);
                obj = toHotWordInfos(list1);
            }
        } else {
            obj = getDefaultPage(flag);
        }
        if (obj != null)
            list.addAll(((java.util.Collection) (obj)));
        return list;
    }

    public static List toHotWordInfos(List list) {
        List list1 = null;
        if (list != null && list.size() != 0) {
            list1 = new ArrayList(list.size());
            for (Iterator iterator = list.iterator(); iterator.hasNext();) {
                HotWordItem item = (HotWordItem) iterator.next();
                HotWordInfo hotwordinfo = new HotWordInfo(item.name, item.url, item.type,
                        ColorUtil.parseColor("#5387de"));
                if ("2".equals(item.type))
                    hotwordinfo.type = String.valueOf(5);
                else if ("1".equals(item.type))
                    hotwordinfo.type = String.valueOf(6);
                else if ("3".equals(item.type)) {
                    hotwordinfo.type = String.valueOf(1);
                    hotwordinfo.url = SearchUrls.buildDefaultSearchUrl(item.name, true);
                } else if ("4".equals(item.type)) {
                    hotwordinfo.type = String.valueOf(7);
                    hotwordinfo.url = item.url;
                }
                hotwordinfo.identifier = item.identifier;
                list1.add(hotwordinfo);
            }

        }
        return list1;
    }

    private static List subList(List list, int i, int j) {
        List list2 = null;
        if (list != null && i < list.size() && i >= 0) {
            if (i + j >= list.size()) {
                j = list.size() - i;
            }

            list2 = new ArrayList(j);
            for (int k = 0; k < j; k++)
                list2.add((HotWordItem) list.get(i + k));

        }
        return list2;
    }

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
