/*
 * Fetches one page of theme items from a plan's post URL and turns the JSON reply into a
 * PageResult. fetchPage appends paging and common parameters, then parsePage downloads the reply
 * and reads the page info and item array. parseItem joins the reply's image prefix onto each
 * relative icon path. A failed download is marked as an error. A parse failure is printed and
 * returns whatever was filled in before it.
 */
package com.nd.hilauncherdev.shop.shop3.eventplan;

import com.nd.hilauncherdev.json.JsonArrayWrapper;
import com.nd.hilauncherdev.json.JsonDocument;
import com.nd.hilauncherdev.json.JsonException;
import com.nd.hilauncherdev.shop.ShopUtils;
import com.nd.hilauncherdev.shop.shop3.model.PageInfo;
import com.nd.hilauncherdev.shop.shop3.model.ThemeItem;
import com.nd.hilauncherdev.shop.shop3.theme.PageResult;
import com.nd.hilauncherdev.shop.shop3.theme.ThemeShopApi;

import java.util.ArrayList;

public class EventPlanDataLoader {

    /**
     * Reads the four paging numbers from the "Result" object. Any missing key throws, which
     * parsePage catches.
     */
    private static PageInfo parsePageInfo(JsonDocument result) throws JsonException {
        PageInfo pageInfo = new PageInfo();
        pageInfo.pageIndex = result.getInt("pageIndex");
        pageInfo.pageSize = result.getInt("pageSize");
        pageInfo.pageCount = result.getInt("pageCount");
        pageInfo.recordCount = result.getInt("recordCount");
        return pageInfo;
    }

    private static ThemeItem parseItem(JsonDocument item, String imgPrefix) {
        ThemeItem theme = new ThemeItem();
        theme.setId(item.getString("resId"));
        theme.setName(item.getString("name"));

        String iconUrl = item.getString("icon");
        theme.setIconUrl(imgPrefix + iconUrl);

        String previewUrl = item.getString("icon");
        theme.setPreviewUrl(imgPrefix + previewUrl);

        theme.setPrice(item.getString("price"));

        return theme;

    }

    /**
     * The URL must already carry a query string, because paging is appended with '&'. For example,
     * with page 2 and size 15, "base?a=1&iv=4" becomes "base?a=1&iv=4&pi=2&ps=15", and the common
     * parameters are added after that.
     */
    public static PageResult fetchPage(String url, int pageIndex, int pageSize) {
        url += "&pi=" + pageIndex + "&ps=" + pageSize;
        url = signUrl(url);
        return parsePage(url);
    }

    /**
     * Copies the URL into a buffer so ThemeShopApi can append the shared request parameters in
     * place.
     */
    public static String signUrl(String urlstr) {
        StringBuffer url = new StringBuffer(urlstr);
        ThemeShopApi.appendCommonParams(ShopUtils.getAppContext(), url);
        return url.toString();
    }

    private static PageResult parsePage(String url) {
        PageResult result = new PageResult();

        String response = ShopUtils.downloadString(url, "utf-8");
        ArrayList<ThemeItem> list = new ArrayList<ThemeItem>();

        // Only a null download is flagged as an error, with an empty list. EveryDayView reacts to
        // this flag by showing the error state instead of items.
        if (response == null) {
            result.setError(true);
            result.setItems(list);
            return result;
        }

        try {
            JsonDocument jData = new JsonDocument(response);

            int statusCode = jData.getInt("Code");

            // A nonzero Code returns the result without page info or items and without the error
            // flag. EveryDayView then treats it as an empty page.
            if (statusCode != 0) {
                return result;
            }

            JsonDocument jdResult = jData.getObject("Result");
            PageInfo pageInfo = parsePageInfo(jdResult);
            result.setPageInfo(pageInfo);

            String imgPrefix = jdResult.getString("imgPrefix");
            JsonArrayWrapper jaItems = jdResult.getArray("items");
            for (int i = 0; i < jaItems.length(); i++) {
                JsonDocument itemDocument = jaItems.getObject(i);
                ThemeItem currItem = parseItem(itemDocument, imgPrefix);
                list.add(currItem);
            }

            // Items are set only after every entry has parsed, so an exception inside the loop
            // leaves this call's items unset on the result.
            result.setItems(list);

        } catch (Exception e) {
            e.printStackTrace();
        }

        return result;

    }
}
