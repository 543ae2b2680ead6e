/*
 * Stand-in server (see StandInServer): the shop of "my shop" (shop.example): its online themes (the
 * theme shop's free themes, newest first, from data/themeshop/themes.json) and a theme's detail;
 * lock patterns from data/myshop/patterns.json (list, detail, and the pattern's APK under
 * data/files/myshop); and the event plans that a campaign links, http://shop.example/theme.ashx/eventplan?id=N,
 * each a list of the theme shop's themes.
 */
package server;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

final class MyShop implements Service {

    @Override
    public String[] hosts() {
        return new String[] {"shop.example"};
    }

    @Override
    public boolean handle(Request r) throws IOException {
        Map<String, Object> shop = ShopData.read(r, "themeshop/themes.json");
        List<Map<String, Object>> themes = ShopData.list(shop, "themes");
        Map<String, Object> mine = ShopData.read(r, "myshop/patterns.json");
        List<Map<String, Object>> patterns = ShopData.list(mine, "patterns");
        Map<String, Object> result = new LinkedHashMap<>();
        switch (r.path().toLowerCase(Locale.ROOT)) {
            case "/theme.ashx/list":
                List<Map<String, Object>> free = new ArrayList<>();
                for (Map<String, Object> t : themes) {
                    if (ShopData.number(t, "price") == 0) {
                        free.add(t);
                    }
                }
                free.sort(Comparator.comparing((Map<String, Object> t) -> ShopData.text(t, "updated")).reversed());
                result.put("placeId", "1");
                page(r, result, free, "pi", "ps", t -> item("resId", ShopData.text(t, "id"), "name", ShopData.text(t, "name"),
                        "icon", ShopData.text(t, "id") + ".png"));
                result.put("imgPrefix", r.fileUrl("themeshop/"));
                break;
            case "/theme.ashx/themedetailv2":
                Map<String, Object> theme = ShopData.find(themes, "id", r.param("resid"));
                if (theme == null || ShopData.number(theme, "price") > 0) {
                    return false;
                }
                String id = ShopData.text(theme, "id");
                Map<String, Object> category = ShopData.find(ShopData.<Map<String, Object>>list(shop, "categories"), "id",
                        ShopData.text(theme, "cid"));
                List<Object> images = new ArrayList<>();
                for (int i = 1; r.data("files/themeshop/" + id + "-" + i + ".png").isFile(); i++) {
                    images.add(r.fileUrl("themeshop/" + id + "-" + i + ".png"));
                }
                result.putAll(item("name", ShopData.text(theme, "name"), "hot", String.valueOf(ShopData.number(theme, "down")),
                        "star", String.valueOf(ShopData.number(theme, "star")),
                        "cateName", category == null ? "" : ShopData.text(category, "name"), "author", ShopData.text(theme, "author"),
                        "size", ShopData.size(r.data("files/themeshop/" + id + ".apt")), "uploadTime", ShopData.text(theme, "updated"),
                        "desc", ShopData.text(theme, "descript"), "tags", ShopData.text(theme, "tags"),
                        "downloadUrl", r.fileUrl("themeshop/" + id + ".apt")));
                result.put("imgs", images);
                break;
            case "/theme.ashx/eventplan":
                Map<String, Object> plan = ShopData.find(ShopData.<Map<String, Object>>list(mine, "eventplans"), "id", r.param("id"));
                if (plan == null) {
                    return false;
                }
                List<Map<String, Object>> planThemes = new ArrayList<>();
                for (Object themeId : ShopData.list(plan, "themes")) {
                    Map<String, Object> t = ShopData.find(themes, "id", String.valueOf(themeId));
                    if (t != null) {
                        planThemes.add(t);
                    }
                }
                page(r, result, planThemes, "pi", "ps", t -> item("resId", ShopData.text(t, "id"), "name", ShopData.text(t, "name"),
                        "icon", ShopData.text(t, "id") + ".png", "price", String.valueOf(ShopData.number(t, "price"))));
                result.put("imgPrefix", r.fileUrl("themeshop/"));
                r.json("{\"Code\":0,\"Result\":" + Json.write(result) + "}");
                return true;
            case "/soft/scene.aspx":
                Map<String, Object> pattern = ShopData.find(patterns, "resId", r.param("resid"));
                String action = String.valueOf(r.param("action"));
                if (action.equals("1")) {
                    page(r, result, patterns, "pi", "ps", p -> item("resId", ShopData.text(p, "resId"), "resName", ShopData.text(p, "name"),
                            "thumb", ShopData.text(p, "packName") + ".png", "type", 1L, "packName", ShopData.text(p, "packName")));
                    result.put("imgPrefix", r.fileUrl("myshop/"));
                } else if (action.equals("2") && pattern != null) {
                    List<Object> previews = new ArrayList<>();
                    for (int i = 1; i <= ShopData.number(pattern, "previews"); i++) {
                        previews.add(r.fileUrl("myshop/" + ShopData.text(pattern, "packName") + "-" + i + ".png"));
                    }
                    result.putAll(item("resName", ShopData.text(pattern, "name"), "resDesc", ShopData.text(pattern, "desc"),
                            "identifier", ShopData.text(pattern, "packName")));
                    result.put("preview", previews);
                } else if (action.equals("3") && pattern != null) {
                    r.redirect(r.fileUrl("myshop/" + ShopData.text(pattern, "packName") + ".apk"));
                    return true;
                } else {
                    return false;
                }
                break;
            default:
                return false;
        }
        r.json("{\"Result\":" + Json.write(result) + "}");
        return true;
    }

    /** Puts a page of the entries, each made by the function, with its page info, into the result. */
    private static void page(Request r, Map<String, Object> result, List<Map<String, Object>> entries, String indexName,
            String sizeName, java.util.function.Function<Map<String, Object>, Map<String, Object>> make) {
        int index = r.intParam(indexName, 1);
        int size = r.intParam(sizeName, 10);
        List<Object> items = new ArrayList<>();
        for (Map<String, Object> entry : ShopData.page(entries, index, size)) {
            items.add(make.apply(entry));
        }
        result.put("pageIndex", (long) index);
        result.put("pageSize", (long) size);
        result.put("recordCount", (long) entries.size());
        result.put("pageCount", (long) ShopData.pageCount(entries.size(), size));
        result.put("items", items);
    }

    private static Map<String, Object> item(Object... pairs) {
        Map<String, Object> item = new LinkedHashMap<>();
        for (int i = 0; i + 1 < pairs.length; i += 2) {
            item.put((String) pairs[i], pairs[i + 1]);
        }
        return item;
    }
}
