/*
 * Fetches widget pages, version data by identifier, and categories from the shop server, and turns
 * the JSON into WidgetPageData, WidgetItem and WidgetCategory objects. Each fetch builds a query
 * on serverUrl and reads it through ShopUtils.fetchContent as UTF-8. A null response returns null.
 * A nonzero "Code" returns an empty result, and any exception during parsing is printed and
 * whatever was filled so far is returned.
 */
package com.nd.hilauncherdev.widget.shop.data;

import com.nd.hilauncherdev.json.JsonArrayWrapper;
import com.nd.hilauncherdev.json.JsonDocument;
import com.nd.hilauncherdev.json.JsonException;
import com.nd.hilauncherdev.shop.ShopUtils;

import java.util.ArrayList;

public class WidgetShopApi {
    private static String TAG = "WidgetShopApi";

    /**
     * Public and not final, so every URL built below follows any reassignment.
     */
    public static String serverUrl = "http://widgetshop.example/soft/widget.aspx";

    /**
     * Reads all five paging fields from the "Result" object; a missing key throws, and
     * fetchWidgetPage's catch handles it.
     */
    private static PageInfo parsePageInfo(JsonDocument json) throws JsonException {
        PageInfo pageInfo = new PageInfo();
        pageInfo.atLastPage = json.getBoolean("atLastPage");
        pageInfo.pageIndex = json.getInt("pageIndex");
        pageInfo.pageSize = json.getInt("pageSize");
        pageInfo.pageCount = json.getInt("pageCount");
        pageInfo.recordCount = json.getInt("recordCount");
        return pageInfo;
    }

    /**
     * thumb and preview become full paths by prefixing imgPrefix: prefix "p/" with thumb "a.png"
     * gives "p/a.png". A null prefix becomes the text "null" through String.valueOf.
     */
    private static WidgetItem parseWidgetItem(JsonDocument json, String imgPrefix) {
        WidgetItem item = new WidgetItem();
        item.setResId(json.getString("resId"));
        item.setName(json.getString("name"));
        item.setName2(json.getString("name2"));
        item.setThumb(new StringBuilder(String.valueOf(imgPrefix)).append(json.getString("thumb")).toString());
        item.setPreview(new StringBuilder(String.valueOf(imgPrefix)).append(json.getString("preview")).toString());
        item.setIdentifier(json.getString("identifier"));
        item.setPCate(json.getString("pCate"));
        item.setCCate(json.getString("cCate"));
        item.setVersion(json.getString("version"));
        item.setVersionCode(json.getString("versionCode"));
        return item;
    }

    public static WidgetPageData fetchWidgetPage(String categoryId, int pageIndex, int pageSize) {
        WidgetPageData pageData = new WidgetPageData();
        // categoryId, pageIndex and pageSize go into the query without URL encoding.
        String response = ShopUtils.fetchContent(serverUrl + "?action=1&pid=6&mt=4&tfv=40000&Cid=" + categoryId + "&pageindex=" + pageIndex + "&pagesize=" + pageSize, "utf-8");
        ArrayList<WidgetItem> widgets = new ArrayList<>();
        if (response == null) {
            return null;
        }
        try {
            JsonDocument root = new JsonDocument(response);
            // A nonzero Code returns pageData with no page info, times or items set, so its
            // getItems returns null.
            if (root.getInt("Code") != 0) {
                return pageData;
            }
            JsonDocument result = root.getDocument("Result");
            // If a later getter throws, the fields already set here stay in the pageData the catch
            // returns.
            pageData.setPageInfo(WidgetShopApi.parsePageInfo(result));
            String imgPrefix = result.getString("imgPrefix");
            pageData.setLatestTime(result.getString("latestTime"));
            pageData.setRefreshTime(result.getInt("refreshTime"));
            JsonArrayWrapper items = result.getArray("items");
            for (int i = 0; i < items.length(); i++) {
                widgets.add(WidgetShopApi.parseWidgetItem(items.get(i), imgPrefix));
            }
            // Items are attached only after the whole loop, so a failure partway through returns
            // no items rather than a partial list.
            pageData.setItems(widgets);
            return pageData;
        } catch (Exception ex) {
            ex.printStackTrace();
            return pageData;
        }
    }

    public static WidgetPageData fetchWidgetsByIdentifiers(ArrayList identifiers) {
        WidgetPageData pageData = new WidgetPageData();
        // One action 3 request carries all identifiers at once.
        String response = ShopUtils.fetchContent(serverUrl + "?action=3&identifier=" + WidgetShopApi.joinIdentifiers(identifiers), "utf-8");
        ArrayList<WidgetItem> widgets = new ArrayList<>();
        if (response == null) {
            return null;
        }
        try {
            JsonDocument root = new JsonDocument(response);
            if (root.getInt("Code") != 0) {
                return pageData;
            }
            JsonArrayWrapper items = root.getDocument("Result").getArray("items");
            for (int i = 0; i < items.length(); i++) {
                JsonDocument element = items.get(i);
                // Only identifier, version and versionCode are filled; the other fields of each
                // item stay unset.
                WidgetItem item = new WidgetItem();
                item.setIdentifier(element.getString("identifier"));
                item.setVersion(element.getString("version"));
                item.setVersionCode(element.getString("versionCode"));
                widgets.add(item);
            }
            pageData.setItems(widgets);
            return pageData;
        } catch (Exception ex) {
            ex.printStackTrace();
            return pageData;
        }
    }

    /**
     * Only builds the detail URL; nothing is fetched.
     */
    public static String buildDetailUrl(String identifier) {
        return serverUrl + "?action=4&mt=4&tfv=40000&pid=6&identifier=" + identifier;
    }

    /**
     * Returns null when there is no response, an empty list when Code is nonzero, and after an
     * exception the categories parsed before it.
     */
    public static ArrayList fetchCategories() {
        ArrayList<WidgetCategory> categories = new ArrayList<>();
        String response = ShopUtils.fetchContent(serverUrl + "?action=2&pid=6&mt=4&tfv=40000", "utf-8");
        if (response == null) {
            return null;
        }
        try {
            JsonDocument root = new JsonDocument(response);
            if (root.getInt("Code") != 0) {
                return categories;
            }
            JsonArrayWrapper items = root.getDocument("Result").getArray("items");
            for (int i = 0; i < items.length(); i++) {
                JsonDocument element = items.get(i);
                WidgetCategory category = new WidgetCategory();
                category.setCateId(element.getString("cateId"));
                category.setCateName(element.getString("cateName"));
                categories.add(category);
            }
            return categories;
        } catch (Exception ex) {
            ex.printStackTrace();
            return categories;
        }
    }

    // Joins the identifiers with "|"
    private static String joinIdentifiers(ArrayList identifiers) {
        String result = "";
        for (Object identifier : identifiers) {
            // Each element is cast to String, so a non-String element throws ClassCastException.
            String id = (String) identifier;
            // The first id starts the string and each later one is preceded by "|", so
            // ["a","b","c"] becomes "a|b|c" and an empty list gives "".
            if (result == "") {
                result = id;
            } else {
                result = new StringBuilder(String.valueOf(result)).append("|").append(id).toString();
            }
        }
        return result;
    }
}
