/*
 * Stand-in server (see StandInServer): the widget shop (widgetshop.example), from
 * data/widgetshop/widgets.json: a category's widgets a page at a time (action 1, Cid, pageindex,
 * pagesize), the categories (2), the versions of the widgets asked for (3, identifier=a|b) and a
 * widget's APK (4, identifier), under data/files/widgetshop.
 */
package server;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

final class WidgetShop implements Service {

    @Override
    public String[] hosts() {
        return new String[] {"widgetshop.example"};
    }

    @Override
    public boolean handle(Request r) throws IOException {
        if (!r.pathIs("/soft/widget.aspx")) {
            return false;
        }
        Map<String, Object> data = ShopData.read(r, "widgetshop/widgets.json");
        List<Map<String, Object>> widgets = ShopData.list(data, "widgets");
        String identifier = String.valueOf(r.param("identifier"));
        Map<String, Object> result = new LinkedHashMap<>();
        List<Object> items = new ArrayList<>();
        switch (String.valueOf(r.param("action"))) {
            case "1":
                String category = r.param("Cid");
                List<Map<String, Object>> found = new ArrayList<>();
                for (Map<String, Object> w : widgets) {
                    if (category == null || category.isEmpty() || ShopData.text(w, "cate").equals(category)) {
                        found.add(w);
                    }
                }
                int index = Math.max(r.intParam("pageindex", 1), 1); // the app may count pages from 0 or 1
                int size = r.intParam("pagesize", 10);
                for (Map<String, Object> w : ShopData.page(found, index, size)) {
                    String name = ShopData.text(w, "identifier");
                    Map<String, Object> item = version(w);
                    item.put("resId", ShopData.text(w, "resId"));
                    item.put("name", ShopData.text(w, "name"));
                    item.put("name2", "");
                    item.put("thumb", name + ".png");
                    item.put("preview", name + "-p.png");
                    item.put("pCate", ShopData.text(w, "cate"));
                    item.put("cCate", ShopData.text(w, "cate"));
                    items.add(item);
                }
                result.put("atLastPage", index >= ShopData.pageCount(found.size(), size));
                result.put("pageIndex", (long) index);
                result.put("pageSize", (long) size);
                result.put("pageCount", (long) ShopData.pageCount(found.size(), size));
                result.put("recordCount", (long) found.size());
                result.put("imgPrefix", r.fileUrl("widgetshop/"));
                result.put("latestTime", ShopData.text(data, "latestTime"));
                result.put("refreshTime", ShopData.number(data, "refreshTime"));
                break;
            case "2":
                items.addAll(ShopData.<Object>list(data, "categories"));
                break;
            case "3":
                List<String> asked = Arrays.asList(identifier.split("\\|"));
                for (Map<String, Object> w : widgets) {
                    if (asked.contains(ShopData.text(w, "identifier"))) {
                        items.add(version(w));
                    }
                }
                break;
            case "4":
                if (ShopData.find(widgets, "identifier", identifier) == null) {
                    return false;
                }
                r.redirect(r.fileUrl("widgetshop/" + identifier + ".apk"));
                return true;
            default:
                return false;
        }
        result.put("items", items);
        r.json("{\"Code\":0,\"Result\":" + Json.write(result) + "}");
        return true;
    }

    private static Map<String, Object> version(Map<String, Object> widget) {
        Map<String, Object> item = new LinkedHashMap<>();
        item.put("identifier", ShopData.text(widget, "identifier"));
        item.put("version", ShopData.text(widget, "version"));
        item.put("versionCode", ShopData.text(widget, "versionCode"));
        return item;
    }
}
