/*
 * Stand-in server (see StandInServer): not the app's real media catalogue. Answers the online
 * wallpapers, rings and fonts in the catalogue's JSON ({Code, Result}) from data/media/
 * (wallpapers.json, rings.json, fonts.json and the files they name): categories, newest and ranking
 * lists, search and hot words, the one-key wallpaper pages, the ring files and the font packages.
 * The pictures are plain placeholders, the rings short tones, the fonts copies of a font this machine
 * has (DejaVu); a font has no picture of its name, so that the lists show the name as text.
 */
package server;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

final class MediaCatalogue implements Service {

    @Override
    public String[] hosts() {
        return new String[] {"wallpaper.example", "wallpaper-api.example", "pics.service.example", "home.service.example",
                "ring.example", "fonts.example", "content.example"};
    }

    @Override
    public boolean handle(Request request) throws IOException {
        String path = request.path().toLowerCase(Locale.ROOT);
        if (path.startsWith("/media/")) {
            request.file(request.data(request.path().substring(1)));
        } else if (path.equals("/pic/home/cat.aspx") || path.equals("/pic/pandahome/cat.aspx")) {
            wallpaperCategories(request);
        } else if (path.equals("/pic/pandahome/list.aspx") || path.equals("/pic/home/list.aspx")
                || path.equals("/pic/app/list.aspx")) {
            wallpapers(request, path.startsWith("/pic/app/"));
        } else if (path.equals("/pic/down.aspx")) {
            wallpaperAddress(request);
        } else if (path.equals("/pic.ashx") && "106".equals(request.param("act"))) {
            oneKeyPage(request);
        } else if (path.equals("/pic.ashx") || path.equals("/ring.ashx")) {
            request.json(answer(read(request, path.equals("/pic.ashx") ? "wallpapers" : "rings").get("hotwords")));
        } else if (path.equals("/android/picres.aspx")) {
            resTypes(request);
        } else if (path.equals("/ring/pandahome/cat.aspx")) {
            ringCategories(request);
        } else if (path.equals("/ring/pandahome/list.aspx") || path.equals("/ring/home/list.aspx")) {
            rings(request);
        } else if (path.equals("/font.ashx/list")) {
            fonts(request);
        } else if (path.equals("/font.ashx/down")) {
            fontPackage(request);
        } else if (path.equals("/theme.ashx/hotkeyv2")) {
            Map<String, Object> words = new LinkedHashMap<>();
            words.put("Item", read(request, "fonts").get("hotwords"));
            request.json(answer(words));
        } else {
            return false;
        }
        return true;
    }

    @SuppressWarnings("unchecked")
    private static Map<String, Object> read(Request request, String name) throws IOException {
        return (Map<String, Object>) Json.parse(request.read("media/" + name + ".json"));
    }

    @SuppressWarnings("unchecked")
    private static List<Map<String, Object>> list(Map<String, Object> data, String key) {
        return (List<Map<String, Object>>) data.get(key);
    }

    private static String answer(Object result) {
        Map<String, Object> answer = new LinkedHashMap<>();
        answer.put("Code", 0);
        answer.put("Msg", "");
        answer.put("Result", result);
        return Json.write(answer);
    }

    private static String url(Request request, String folder, Object file) {
        return "http://" + request.host() + "/media/" + folder + "/" + file;
    }

    /** The file's length as the catalogue writes it: 9.4KB, 1.25MB. */
    private static String size(Request request, String folder, Object file) {
        long length = request.data("media/" + folder + "/" + file).length();
        return length < 1024 * 1024 ? String.format(Locale.ROOT, "%.1fKB", length / 1024.0)
                : String.format(Locale.ROOT, "%.2fMB", length / (1024.0 * 1024));
    }

    /** Page pi (from 1) of pageSize entries, with atLastPage. */
    private static Map<String, Object> page(List<?> items, int pi, int pageSize) {
        int from = Math.max(0, (pi - 1) * pageSize);
        Map<String, Object> page = new LinkedHashMap<>();
        page.put("atLastPage", from + pageSize >= items.size());
        page.put("items", new ArrayList<>(items.subList(Math.min(from, items.size()), Math.min(from + pageSize, items.size()))));
        return page;
    }

    /** The entries in the category cid (all when absent), whose name holds the keyword (any when absent), newest or most downloaded first. */
    private static List<Map<String, Object>> select(List<Map<String, Object>> items, Object cid, String keyword, boolean newest) {
        List<Map<String, Object>> chosen = new ArrayList<>();
        for (Map<String, Object> item : items) {
            if ((cid == null || String.valueOf(item.get("cid")).equals(String.valueOf(cid)))
                    && (keyword == null || String.valueOf(item.get("name")).contains(keyword))) {
                chosen.add(item);
            }
        }
        chosen.sort(newest ? Comparator.comparing((Map<String, Object> item) -> (String) item.get("date")).reversed()
                : Comparator.comparing((Map<String, Object> item) -> (Long) item.get("downloads")).reversed());
        return chosen;
    }

    /** The categories, each with the address of its list: my-shop's (wallpaper-api) lists give the pictures themselves. */
    private void wallpaperCategories(Request request) throws IOException {
        boolean shop = request.host().equals("wallpaper-api.example");
        Map<String, Object> data = read(request, "wallpapers");
        List<Object> categories = new ArrayList<>();
        for (Map<String, Object> category : list(data, "categories")) {
            Map<String, Object> entry = new LinkedHashMap<>();
            entry.put("cid", category.get("cid"));
            entry.put("name", category.get("name"));
            entry.put("count", String.valueOf(select(list(data, "items"), category.get("cid"), null, false).size()));
            entry.put("summary", category.get("summary"));
            entry.put("icon", url(request, "wallpapers", category.get("icon")));
            entry.put("url", "http://wallpaper.example/pic/" + (shop ? "app" : "pandahome") + "/list.aspx?act=412&dst=0&mt=4&cid="
                    + category.get("cid"));
            categories.add(entry);
        }
        request.json(answer(categories));
    }

    /**
     * A page of wallpapers: newest (act 410), most downloaded (412, or a category by cid), or those
     * whose name holds the keyword (414). My-shop's lists (/pic/app/) give the picture's address
     * as downloadUrl; my-phone's give an address that answers with the picture's address as text.
     */
    private void wallpapers(Request request, boolean direct) throws IOException {
        Map<String, Object> data = read(request, "wallpapers");
        String act = request.param("act");
        String keyword = "414".equals(act) ? request.param("keyword") : null;
        if ("414".equals(act) && (keyword == null || keyword.trim().isEmpty())) {
            request.json(answer(page(new ArrayList<>(), 1, 1)));
            return;
        }
        List<Map<String, Object>> chosen = select(list(data, "items"), request.param("cid"), keyword == null ? null : keyword.trim(),
                "410".equals(act));
        Map<String, Object> page = page(chosen, request.intParam("pi", 1), ((Long) data.get("pageSize")).intValue());
        List<Object> items = new ArrayList<>();
        for (Object o : (List<?>) page.get("items")) {
            @SuppressWarnings("unchecked")
            Map<String, Object> item = (Map<String, Object>) o;
            Map<String, Object> entry = new LinkedHashMap<>();
            String picture = url(request, "wallpapers", item.get("file"));
            entry.put("resId", item.get("resId"));
            entry.put("name", item.get("name"));
            entry.put("size", size(request, "wallpapers", item.get("file")));
            entry.put("detailUrl", picture);
            entry.put("icon", url(request, "wallpapers", item.get("thumb")));
            entry.put("downloadUrl", direct ? picture : "http://wallpaper.example/pic/down.aspx?resid=" + item.get("resId"));
            items.add(entry);
        }
        page.put("items", items);
        request.json(answer(page));
    }

    /** The address of the wallpaper's picture, as text. */
    private void wallpaperAddress(Request request) throws IOException {
        for (Map<String, Object> item : list(read(request, "wallpapers"), "items")) {
            if (String.valueOf(item.get("resId")).equals(request.param("resid"))) {
                request.text(url(request, "wallpapers", item.get("file")));
                return;
            }
        }
        request.notFound();
    }

    /** One-key wallpaper: the page after pcid (pages of oneKeyPageSize, oldest first); past the last, no items. */
    private void oneKeyPage(Request request) throws IOException {
        Map<String, Object> data = read(request, "wallpapers");
        List<Map<String, Object>> items = select(list(data, "items"), null, null, true);
        Collections.reverse(items);
        int size = ((Long) data.get("oneKeyPageSize")).intValue();
        int pcId = Math.max(0, request.intParam("pcid", 0)) + 1;
        List<Object> urls = new ArrayList<>();
        for (Object o : (List<?>) page(items, pcId, size).get("items")) {
            Map<String, Object> entry = new LinkedHashMap<>();
            entry.put("url", url(request, "wallpapers", ((Map<?, ?>) o).get("file")));
            urls.add(entry);
        }
        Map<String, Object> result = new LinkedHashMap<>();
        result.put("pcId", urls.isEmpty() ? pcId - 1 : pcId);
        result.put("label", "第" + pcId + "期");
        result.put("items", urls);
        request.json(answer(result));
    }

    /** Pictures of the resource type's categories by name; rings are type 3. */
    private void resTypes(Request request) throws IOException {
        List<Object> items = new ArrayList<>();
        if ("3".equals(request.param("Restype"))) {
            for (Map<String, Object> category : list(read(request, "rings"), "categories")) {
                Map<String, Object> entry = new LinkedHashMap<>();
                entry.put("name", category.get("name"));
                entry.put("url", url(request, "rings", category.get("icon")));
                items.add(entry);
            }
        }
        Map<String, Object> result = new LinkedHashMap<>();
        result.put("items", items);
        request.json(answer(result));
    }

    private void ringCategories(Request request) throws IOException {
        Map<String, Object> data = read(request, "rings");
        List<Object> categories = new ArrayList<>();
        for (Map<String, Object> category : list(data, "categories")) {
            Map<String, Object> entry = new LinkedHashMap<>();
            entry.put("name", category.get("name"));
            entry.put("cid", category.get("cid"));
            entry.put("count", select(list(data, "items"), category.get("cid"), null, false).size());
            entry.put("icon", url(request, "rings", category.get("icon")));
            entry.put("summary", category.get("summary"));
            entry.put("url", "http://ring.example/ring/home/list.aspx?mt=4&act=512&iv=5&pid=6&cid=" + category.get("cid"));
            categories.add(entry);
        }
        request.json(answer(categories));
    }

    /** A page of rings: newest (act 510), most downloaded (512, or a category by cid), or those whose name holds the keyword (514). */
    private void rings(Request request) throws IOException {
        Map<String, Object> data = read(request, "rings");
        String act = request.param("act");
        String keyword = !"514".equals(act) ? null : request.param("keyword") == null ? "" : request.param("keyword").trim();
        List<Map<String, Object>> chosen = "".equals(keyword) ? new ArrayList<>()
                : select(list(data, "items"), request.param("cid"), keyword, "510".equals(act));
        Map<String, Object> page = page(chosen, request.intParam("pi", 1), ((Long) data.get("pageSize")).intValue());
        List<Object> items = new ArrayList<>();
        for (Object o : (List<?>) page.get("items")) {
            Map<?, ?> item = (Map<?, ?>) o;
            String file = url(request, "rings", item.get("file"));
            Map<String, Object> entry = new LinkedHashMap<>();
            entry.put("resId", item.get("resId"));
            entry.put("detailUrl", file);
            entry.put("author", item.get("author"));
            entry.put("downloadUrl", file);
            entry.put("name", item.get("name"));
            entry.put("downloadNumber", String.valueOf(item.get("downloads")));
            entry.put("size", size(request, "rings", item.get("file")));
            items.add(entry);
        }
        page.put("items", items);
        request.json(answer(page));
    }

    /**
     * Page pi of fonts (pages of ps); a search (act 514) keeps those whose name or title holds the
     * keyword (key).
     */
    private void fonts(Request request) throws IOException {
        String keyword = null;
        if ("514".equals(request.param("act"))) {
            String key = request.param("key");
            keyword = key == null ? "" : key.trim();
        }
        List<Object> chosen = new ArrayList<>();
        for (Map<String, Object> item : list(read(request, "fonts"), "items")) {
            if (keyword == null || (!keyword.isEmpty()
                    && (String.valueOf(item.get("resName")).contains(keyword) || String.valueOf(item.get("desc")).contains(keyword)))) {
                Map<String, Object> entry = new LinkedHashMap<>();
                entry.put("resId", item.get("resId"));
                entry.put("resName", item.get("resName"));
                entry.put("previewUrl", item.get("preview"));
                entry.put("postersUrl", item.get("poster"));
                entry.put("fontNameUrl", item.get("resId") + "name.png");
                entry.put("desc", item.get("desc"));
                entry.put("price", item.get("price"));
                entry.put("free", item.get("free"));
                entry.put("author", item.get("author"));
                entry.put("para", String.valueOf(item.get("resId")));
                // Whole kilobytes: the font list cuts a size with a point short of its unit.
                entry.put("size", Math.round(request.data("media/fonts/" + item.get("file")).length() / 1024.0) + "KB");
                chosen.add(entry);
            }
        }
        int ps = request.intParam("ps", 32);
        Map<String, Object> result = page(chosen, request.intParam("pi", 1), ps > 0 ? ps : 32);
        result.put("imgPrefix", "http://" + request.host() + "/media/fonts/");
        result.put("downloadUrl", "http://fonts.example/font.ashx/down?resid=");
        request.json(answer(result));
    }

    /** A free font's package; a paid one ("free" 1) is had only through the pay service, so it is refused here. */
    private void fontPackage(Request request) throws IOException {
        for (Map<String, Object> item : list(read(request, "fonts"), "items")) {
            if (String.valueOf(item.get("resId")).equals(request.param("resid"))) {
                if (Long.valueOf(0).equals(item.get("free"))) {
                    request.file(request.data("media/fonts/" + item.get("file")));
                } else {
                    request.reply(403, "text/plain", "not bought".getBytes("UTF-8"));
                }
                return;
            }
        }
        request.notFound();
    }
}
