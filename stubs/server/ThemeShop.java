/*
 * Stand-in server (see StandInServer): the theme shop (theme-shop.example, and theme-market.example,
 * which the app picks outside China) and its comments (comment-service.example). It answers from
 * data/themeshop/themes.json and the request, in the XML that the app's ResponseNode reads: lists by
 * newest, featured, style, ranking, category, author, search keyword and day, a theme's detail with
 * its previews, the categories and hot keys, and the theme packages under data/files/themeshop.
 * A priced theme's package is not handed out: no order is ever paid. Posted comments are kept in data/log.
 */
package server;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Random;

final class ThemeShop implements Service {

    private static final String COMMENTS_LOG = "themeshop-comments";

    private static final String LIKES_LOG = "themeshop-likes";

    private final Random random = new Random();

    @Override
    public String[] hosts() {
        return new String[] {"theme-shop.example", "theme-market.example", "comment-service.example"};
    }

    @Override
    public boolean handle(Request r) throws IOException {
        Map<String, Object> data = ShopData.read(r, "themeshop/themes.json");
        List<Map<String, Object>> themes = ShopData.list(data, "themes");
        String path = r.path().toLowerCase(Locale.ROOT);
        if (r.host().equals("comment-service.example")) {
            return comments(r, path, data);
        }
        switch (path) {
            case "/theme.ashx":
                r.xml(items(r, themes(r, themes), r.intParam("pi", 1), r.intParam("ps", 20)));
                return true;
            case "/theme.ashx/themedetail":
                Map<String, Object> theme = ShopData.find(themes, "id", r.param("themeid"));
                r.xml(ShopData.xml("", "<data>" + (theme == null ? "" : item(r, theme, true)) + "</data>"));
                return true;
            case "/theme.ashx/download":
                // Only a free theme's package is handed out: no theme is ever paid for here.
                Map<String, Object> free = ShopData.find(themes, "id", r.param("themeid"));
                if (free == null || ShopData.number(free, "price") > 0) {
                    return false;
                }
                r.file(r.data("files/themeshop/" + ShopData.text(free, "id") + ".apt"));
                return true;
            case "/theme.ashx/luck":
                List<Map<String, Object>> luck = new ArrayList<>();
                for (Map<String, Object> t : themes) {
                    if (!"1".equals(r.param("mo")) || ShopData.number(t, "price") > 0) {
                        luck.add(t);
                    }
                }
                r.xml(ShopData.xml("", "<data>" + item(r, luck.get(random.nextInt(luck.size())), true) + "</data>"));
                return true;
            case "/theme.ashx/author":
                r.xml(items(r, where(themes, "author", r.param("author")), r.intParam("pi", 1), r.intParam("ps", 20)));
                return true;
            case "/theme.ashx/same":
                List<Map<String, Object>> same = where(themes, "cid", r.param("cid"));
                same.remove(ShopData.find(same, "id", r.param("id")));
                r.xml(items(r, same, 1, Math.max(same.size(), 1)));
                return true;
            case "/theme.ashx/guesslike":
                List<Map<String, Object>> guess = guessLike(themes, r.param("tagid"));
                r.xml(items(r, guess, 1, Math.max(guess.size(), 1)));
                return true;
            case "/theme.ashx/newrecommned":
                r.xml(daily(r, themes, r.param("day")));
                return true;
            case "/theme.ashx/count":
                r.xml(ShopData.xml("", "<data><item>" + ShopData.tags("count", count(themes, r.param("counttype"))) + "</item></data>"));
                return true;
            case "/theme.ashx/coverurl":
                r.xml(ShopData.xml("", "<data><item>" + ShopData.tags("coverurl", r.fileUrl("themeshop/cover.png"),
                        "newiconurl", r.fileUrl("themeshop/newicon.png"), "authorurl", r.fileUrl("themeshop/author.png"))
                        + "</item></data>"));
                return true;
            case "/theme.ashx/hotsearchkey":
                StringBuilder keys = new StringBuilder("<data>");
                for (Object key : ShopData.list(data, "hotkeys")) {
                    keys.append("<item>").append(ShopData.tags("key", key)).append("</item>");
                }
                r.xml(ShopData.xml("", keys.append("</data>").toString()));
                return true;
            case "/theme.ashx/themecat":
                r.xml(categories(r, ShopData.list(data, "categories"), themes));
                return true;
            case "/theme.ashx/authorthemes":
                r.xml(authors(r, themes, r.intParam("pi", 1), r.intParam("ps", 3)));
                return true;
            case "/theme.ashx/like":
                r.append(LIKES_LOG, r.param("id"));
                r.xml(ShopData.xml("", "<data/>"));
                return true;
            case "/mobilepay/orderlist.aspx":
                // No theme is ever bought here, so every order list is empty.
                r.xml(ShopData.xmlPage(new ArrayList<String>(), r.intParam("pi", 1), r.intParam("ps", 20)));
                return true;
            case "/tpbtheme/getdata.aspx":
                r.xml(themeApps(r, ShopData.find(themes, "id", r.param("themeid"))));
                return true;
            default:
                return false;
        }
    }

    /** The themes a list asks for: by keyword, category, featured (st=16), style (st=11), ranking (st=8/9/10 and mo) or newest. */
    private List<Map<String, Object>> themes(Request r, List<Map<String, Object>> all) {
        List<Map<String, Object>> found = new ArrayList<>();
        String st = String.valueOf(r.param("st"));
        String keyword = r.param("kw");
        for (Map<String, Object> t : all) {
            boolean priced = ShopData.number(t, "price") > 0;
            if (keyword != null ? ShopData.matches(ShopData.text(t, "name"), keyword)
                    : r.param("cid") != null ? ShopData.text(t, "cid").equals(r.param("cid"))
                    : st.equals("16") ? ShopData.flag(t, "featured")
                    : st.equals("11") ? ShopData.flag(t, "style")
                    : !"0".equals(r.param("mo")) && !"1".equals(r.param("mo")) || priced == "1".equals(r.param("mo"))) {
                found.add(t);
            }
        }
        String order = st.equals("8") ? "down" : st.equals("9") ? "week" : st.equals("10") ? "month" : "updated";
        found.sort(Comparator.comparing((Map<String, Object> t) -> order.equals("updated") ? ShopData.text(t, order)
                : String.format("%012d", ShopData.number(t, order))).reversed());
        return found;
    }

    private static List<Map<String, Object>> where(List<Map<String, Object>> themes, String key, String value) {
        List<Map<String, Object>> found = new ArrayList<>();
        for (Map<String, Object> t : themes) {
            if (ShopData.text(t, key).equals(value)) {
                found.add(t);
            }
        }
        return found;
    }

    /** Themes that share a tag with the given ones (all when none is given), the best rated first. */
    private static List<Map<String, Object>> guessLike(List<Map<String, Object>> themes, String tagIds) {
        List<Map<String, Object>> found = new ArrayList<>();
        for (Map<String, Object> t : themes) {
            boolean shared = tagIds == null || tagIds.trim().isEmpty();
            for (String tag : ShopData.text(t, "tags").split(",")) {
                shared |= tagIds != null && ("," + tagIds.replace('|', ',') + ",").contains("," + tag + ",");
            }
            if (shared) {
                found.add(t);
            }
        }
        found.sort(Comparator.comparing((Map<String, Object> t) -> ShopData.number(t, "star") * 1000000 + ShopData.number(t, "down"))
                .reversed());
        return found;
    }

    /** The day's recommendation: four themes, the next four on each following day. */
    private String daily(Request r, List<Map<String, Object>> themes, String day) throws IOException {
        StringBuilder data = new StringBuilder("<data>");
        long start;
        try {
            start = LocalDate.parse(day).toEpochDay() * 4;
        } catch (RuntimeException e) {
            start = -1; // no such day: nothing recommended
        }
        for (int i = 0; start >= 0 && i < 4 && i < themes.size(); i++) {
            data.append(item(r, themes.get((int) ((start + i) % themes.size())), false));
        }
        return ShopData.xml("", data.append("</data>").toString());
    }

    /** Newest (1): the themes of the last day that brought any; featured (2). */
    private static int count(List<Map<String, Object>> themes, String type) {
        String newest = "";
        for (Map<String, Object> t : themes) {
            newest = ShopData.text(t, "updated").compareTo(newest) > 0 ? ShopData.text(t, "updated") : newest;
        }
        int count = 0;
        for (Map<String, Object> t : themes) {
            count += "2".equals(type) ? (ShopData.flag(t, "featured") ? 1 : 0) : ShopData.text(t, "updated").equals(newest) ? 1 : 0;
        }
        return count;
    }

    private String items(Request r, List<Map<String, Object>> themes, int index, int size) throws IOException {
        List<String> items = new ArrayList<>();
        for (Map<String, Object> t : themes) {
            items.add(item(r, t, false));
        }
        return ShopData.xmlPage(items, index, size);
    }

    /** A theme as a list item, or with detail its description, size, author and previews too. */
    private String item(Request r, Map<String, Object> t, boolean detail) throws IOException {
        String id = ShopData.text(t, "id");
        boolean free = ShopData.number(t, "price") == 0;
        File pack = r.data("files/themeshop/" + id + ".apt");
        StringBuilder item = new StringBuilder("<item>").append(ShopData.tags("id", id, "name", ShopData.text(t, "name"),
                "cid", ShopData.text(t, "cid"), "postersurl", r.fileUrl("themeshop/" + id + ".png"),
                "largepostersurl", r.fileUrl("themeshop/" + id + "-l.png"), "coinprice", ShopData.number(t, "price"),
                "downnum", ShopData.number(t, "down"), "diggnum", ShopData.number(t, "digg") + likes(r, id),
                "starnum", ShopData.number(t, "star"), "updatetime", ShopData.text(t, "updated"), "resstatus", "0",
                "downloadurl", "http://" + r.host() + "/theme.ashx/download?themeid=" + id));
        if (detail) {
            item.append(ShopData.tags("descript", ShopData.text(t, "descript"), "size", free ? pack.length() : ShopData.number(t, "size"),
                    "author", ShopData.text(t, "author"), "authorlogo", r.fileUrl("themeshop/author.png"), "version", "1",
                    "previewurl", r.fileUrl("themeshop/" + id + "-1.png")));
            item.append("<preview>");
            for (int i = 1; r.data("files/themeshop/" + id + "-" + i + ".png").isFile(); i++) {
                item.append(ShopData.tags("layer", r.fileUrl("themeshop/" + id + "-" + i + ".png")));
            }
            item.append("</preview>");
        }
        return item.append("</item>").toString();
    }

    private static int likes(Request r, String id) throws IOException {
        int likes = 0;
        for (String line : lines(r, LIKES_LOG)) {
            likes += line.equals(id) ? 1 : 0;
        }
        return likes;
    }

    private static String categories(Request r, List<Map<String, Object>> categories, List<Map<String, Object>> themes) {
        StringBuilder data = new StringBuilder("<data>");
        for (Map<String, Object> c : categories) {
            String id = ShopData.text(c, "id");
            data.append("<item>").append(ShopData.tags("id", id, "pid", "0", "type", "0", "name", ShopData.text(c, "name"),
                    "objnum", where(themes, "cid", id).size(), "coverurl", r.fileUrl("themeshop/cat-" + id + ".png"))).append("</item>");
        }
        return ShopData.xml("", data.append("</data>").toString());
    }

    /** Authors with their themes; the author's values are attributes, as every child is read as one of the themes. */
    private static String authors(Request r, List<Map<String, Object>> themes, int index, int size) {
        Map<String, StringBuilder> byAuthor = new LinkedHashMap<>();
        for (Map<String, Object> t : themes) {
            String id = ShopData.text(t, "id");
            byAuthor.computeIfAbsent(ShopData.text(t, "author"), a -> new StringBuilder()).append("<item>")
                    .append(ShopData.tags("id", id, "name", ShopData.text(t, "name"), "largepostersurl", r.fileUrl("themeshop/" + id + "-l.png")))
                    .append("</item>");
        }
        List<String> items = new ArrayList<>();
        for (Map.Entry<String, StringBuilder> author : byAuthor.entrySet()) {
            String name = ShopData.escape(author.getKey());
            items.add("<item authorId=\"" + name + "\" author=\"" + name + "\" logo=\"" + r.fileUrl("themeshop/author.png") + "\">"
                    + author.getValue() + "</item>");
        }
        return ShopData.xmlPage(items, index, size);
    }

    /** The apps a theme needs, from the app market's data. */
    private static String themeApps(Request r, Map<String, Object> theme) throws IOException {
        StringBuilder data = new StringBuilder("<data>");
        if (theme != null) {
            List<Map<String, Object>> apps = ShopData.list(ShopData.read(r, "appstore/apps.json"), "apps");
            for (Object name : ShopData.list(theme, "apps")) {
                Map<String, Object> app = ShopData.find(apps, "package", String.valueOf(name));
                if (app != null) {
                    data.append(AppMarket.item(r, app, "<funcid>1</funcid>"));
                }
            }
        }
        return ShopData.xml("", data.append("</data>").toString());
    }

    /** A theme's comments, newest first, a page at a time; a posted one is kept and then listed. */
    private boolean comments(Request r, String path, Map<String, Object> data) throws IOException {
        String theme = String.valueOf(r.param("comment"));
        if (path.equals("/port/common_comment_action.php")) {
            Map<String, Object> comment = new LinkedHashMap<>();
            String name = r.param("username");
            comment.put("theme", theme);
            comment.put("nickname", name == null || name.isEmpty() || name.equals("null") ? "网友" : name);
            comment.put("addtime", new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.ROOT).format(new Date()));
            comment.put("content", String.valueOf(r.param("content")));
            comment.put("star", (long) r.intParam("digg", 0));
            r.append(COMMENTS_LOG, Json.write(comment));
        } else if (!path.equals("/port/common_getinfo.php")) {
            return false;
        }
        List<Map<String, Object>> all = new ArrayList<>(ShopData.<Map<String, Object>>list(data, "comments"));
        for (String line : lines(r, COMMENTS_LOG)) {
            @SuppressWarnings("unchecked")
            Map<String, Object> comment = (Map<String, Object>) Json.parse(line);
            all.add(comment);
        }
        List<String> items = new ArrayList<>();
        for (int i = 0; i < all.size(); i++) {
            Map<String, Object> c = all.get(i);
            if (ShopData.text(c, "theme").equals(theme)) {
                items.add("<item>" + ShopData.tags("id", i + 1, "nickname", ShopData.text(c, "nickname"), "addtime",
                        ShopData.text(c, "addtime"), "content", ShopData.text(c, "content"), "starnum", ShopData.number(c, "star"))
                        + "</item>");
            }
        }
        items.sort(Comparator.comparing((String item) -> item.substring(item.indexOf("<addtime>"))).reversed());
        int index = r.intParam("pi", 1);
        int size = r.intParam("ps", 5);
        StringBuilder page = new StringBuilder("<?xml version=\"1.0\" encoding=\"utf-8\"?><response><data>")
                .append(ShopData.pageInfo(items.size(), index, size));
        for (String item : ShopData.page(items, index, size)) {
            page.append(item);
        }
        r.xml(page.append("</data></response>").toString());
        return true;
    }

    private static List<String> lines(Request r, String log) throws IOException {
        File file = r.data("log/" + log);
        return file.isFile() ? Files.readAllLines(file.toPath(), StandardCharsets.UTF_8) : new ArrayList<String>();
    }
}
