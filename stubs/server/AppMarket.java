/*
 * Stand-in server (see StandInServer): the app market (appstore.example) and the app detail that
 * the search boxes' hot words open (market.example, and appstore.example's act=226). It answers from
 * data/appstore/apps.json and the request: the one-key lists by type and key (another key is a
 * search over the names), a subject's apps, an app's detail with its screenshots and permissions in
 * the XML that ResponseNode reads, act=226's JSON detail, and the APKs under data/files/appstore.
 */
package server;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Map;

final class AppMarket implements Service {

    private static final String HOST = "http://appstore.example/";

    @Override
    public String[] hosts() {
        return new String[] {"appstore.example", "market.example"};
    }

    @Override
    public boolean handle(Request r) throws IOException {
        Map<String, Object> data = ShopData.read(r, "appstore/apps.json");
        List<Map<String, Object>> apps = ShopData.list(data, "apps");
        Map<String, Object> app = ShopData.find(apps, "package", String.valueOf(r.param("identifier")));
        switch (r.path().toLowerCase(Locale.ROOT)) {
            case "/soft/phone/list.aspx":
                List<String> items = new ArrayList<>();
                for (Map<String, Object> a : list(data, apps, r.param("act"), r.param("key"))) {
                    items.add(item(r, a, ""));
                }
                r.xml(ShopData.xmlPage(items, r.intParam("pi", 1), r.intParam("ps", 30)));
                return true;
            case "/soft/phone/detail.aspx":
                if ("226".equals(r.param("act"))) {
                    r.json(app == null ? "{\"Code\":1}" : "{\"Code\":0,\"Result\":" + Json.write(brief(r, app)) + "}");
                } else {
                    r.xml(ShopData.xml("", "<data>" + (app == null ? "" : detail(r, app)) + "</data>"));
                }
                return true;
            case "/soft/phone/subject.aspx":
                Map<String, Object> subject = ShopData.find(ShopData.<Map<String, Object>>list(data, "subjects"), "id", r.param("id"));
                if (subject == null) {
                    return false;
                }
                StringBuilder subjectData = new StringBuilder("<data name=\"" + ShopData.escape(ShopData.text(subject, "name"))
                        + "\" weburl=\"" + HOST + "soft/phone/subject.aspx?act=228&amp;id=" + ShopData.text(subject, "id")
                        + "\" single=\"" + ShopData.text(subject, "single") + "\">");
                for (Object name : ShopData.list(subject, "apps")) {
                    Map<String, Object> a = ShopData.find(apps, "package", String.valueOf(name));
                    subjectData.append(a == null ? "" : item(r, a, ""));
                }
                r.xml(ShopData.xml("", subjectData.append("</data>").toString()));
                return true;
            case "/soft/phone/onekey.aspx":
                // The one-key page (a web page in the app) links the subjects.
                StringBuilder page = new StringBuilder("<html><head><meta charset=\"utf-8\"></head><body>");
                for (Map<String, Object> s : ShopData.<Map<String, Object>>list(data, "subjects")) {
                    page.append("<p><a href=\"").append(HOST).append("soft/phone/subject.aspx?act=228&amp;id=")
                            .append(ShopData.text(s, "id")).append("\">").append(ShopData.escape(ShopData.text(s, "name"))).append("</a></p>");
                }
                r.reply(200, "text/html; charset=utf-8", page.append("</body></html>").toString().getBytes("UTF-8"));
                return true;
            case "/soft/download.aspx":
                if (app == null || !r.data("files/appstore/" + ShopData.text(app, "package") + ".apk").isFile()) {
                    return false;
                }
                r.redirect(HOST + "files/appstore/" + ShopData.text(app, "package") + ".apk");
                return true;
            default:
                return false;
        }
    }

    /** A one-key list (act and key), or, for another key, the apps whose names hold it. */
    private static List<Map<String, Object>> list(Map<String, Object> data, List<Map<String, Object>> apps, String act, String key) {
        List<Map<String, Object>> found = new ArrayList<>();
        Object lists = ((Map<?, ?>) data.get("onekey")).get(act);
        Object names = lists instanceof Map ? ((Map<?, ?>) lists).get(key) : null;
        for (Map<String, Object> app : apps) {
            if (names instanceof List ? ((List<?>) names).contains(ShopData.text(app, "package")) : ShopData.matches(ShopData.text(app, "name"), key)) {
                found.add(app);
            }
        }
        return found;
    }

    /** An app as a list item (as the theme shop's theme apps, with extra elements added). */
    static String item(Request r, Map<String, Object> app, String extra) {
        String name = ShopData.text(app, "package");
        return "<item>" + ShopData.tags("id", ShopData.number(app, "id"), "identifer", name, "name", ShopData.text(app, "name"),
                "apkdownurl", HOST + "soft/download.aspx?Identifier=" + name, "iconurl", HOST + "files/appstore/" + name + ".png",
                "size", ShopData.size(r.data("files/appstore/" + name + ".apk")), "downnum", ShopData.number(app, "down"),
                "versionname", ShopData.text(app, "version"), "versioncode", ShopData.number(app, "code"),
                "author", ShopData.text(app, "author"), "summary", ShopData.text(app, "summary"),
                "descript", ShopData.text(app, "descript"), "star", ShopData.number(app, "star"),
                "detailurl", HOST + "soft/phone/detail.aspx?mt=4&identifier=" + name) + extra + "</item>";
    }

    private static String detail(Request r, Map<String, Object> app) {
        String name = ShopData.text(app, "package");
        StringBuilder extra = new StringBuilder("<preview baseurl=\"" + HOST + "files/appstore/\">");
        for (int i = 1; i <= ShopData.number(app, "previews"); i++) {
            extra.append(ShopData.tags("img", name + "-" + i + ".png"));
        }
        extra.append("</preview><permissions>");
        for (Map<String, Object> p : ShopData.<Map<String, Object>>list(app, "permissions")) {
            extra.append("<p label=\"").append(ShopData.escape(ShopData.text(p, "label"))).append("\" level=\"")
                    .append(ShopData.number(p, "level")).append("\"/>");
        }
        return item(r, app, extra.append("</permissions>").toString());
    }

    /** act=226: the short detail of a hot word's app. */
    private static Map<String, Object> brief(Request r, Map<String, Object> app) {
        Map<String, Object> result = new java.util.LinkedHashMap<>();
        String name = ShopData.text(app, "package");
        result.put("resName", ShopData.text(app, "name"));
        result.put("resDesc", ShopData.text(app, "descript"));
        result.put("size", ShopData.size(r.data("files/appstore/" + name + ".apk")));
        result.put("version", ShopData.text(app, "version"));
        result.put("icon", HOST + "files/appstore/" + name + ".png");
        result.put("downloadUrl", HOST + "soft/download.aspx?Identifier=" + name);
        return result;
    }
}
