/*
 * Stand-in server (see StandInServer): the scene shop (scene-shop.example), from
 * data/sceneshop/scenes.json: the scenes a page at a time (action 1, pageindex and pagesize), a
 * scene's detail with its previews (action 2, resid), and its download (action 3, resid), which
 * the app probes for a redirect to the scene package under data/files/sceneshop.
 */
package server;

import java.io.IOException;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

final class SceneShop implements Service {

    @Override
    public String[] hosts() {
        return new String[] {"scene-shop.example"};
    }

    @Override
    public boolean handle(Request r) throws IOException {
        if (!r.pathIs("/soft/scene.aspx")) {
            return false;
        }
        List<Map<String, Object>> scenes = ShopData.list(ShopData.read(r, "sceneshop/scenes.json"), "scenes");
        Map<String, Object> scene = ShopData.find(scenes, "resId", r.param("resid"));
        Map<String, Object> result = new LinkedHashMap<>();
        switch (String.valueOf(r.param("action"))) {
            case "1":
                int index = Math.max(r.intParam("pageindex", 1), 1); // the app may count pages from 0 or 1
                int size = r.intParam("pagesize", 9);
                List<Object> items = new ArrayList<>();
                for (Map<String, Object> s : ShopData.page(scenes, index, size)) {
                    Map<String, Object> item = new LinkedHashMap<>();
                    item.put("identifier", ShopData.text(s, "identifier"));
                    item.put("resId", ShopData.text(s, "resId"));
                    item.put("resName", ShopData.text(s, "name"));
                    item.put("thumb", ShopData.text(s, "identifier") + ".png");
                    items.add(item);
                }
                result.put("atLastPage", index >= ShopData.pageCount(scenes.size(), size));
                result.put("imgPrefix", r.fileUrl("sceneshop/"));
                result.put("items", items);
                break;
            case "2":
                if (scene == null) {
                    return false;
                }
                List<Object> previews = new ArrayList<>();
                for (int i = 1; i <= ShopData.number(scene, "previews"); i++) {
                    previews.add(r.fileUrl("sceneshop/" + ShopData.text(scene, "identifier") + "-" + i + ".png"));
                }
                result.put("resName", ShopData.text(scene, "name"));
                result.put("resDesc", ShopData.text(scene, "desc"));
                result.put("preview", previews);
                break;
            case "3":
                if (scene == null) {
                    return false;
                }
                r.redirect(r.fileUrl("sceneshop/" + ShopData.text(scene, "identifier") + ".apt"));
                return true;
            default:
                return false;
        }
        r.json("{\"Code\":0,\"Result\":" + Json.write(result) + "}");
        return true;
    }
}
