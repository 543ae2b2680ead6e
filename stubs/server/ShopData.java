/*
 * Stand-in server (see StandInServer): what the shop services share: their JSON entries, pages of a
 * list, keyword matching, file sizes and the XML answers of the theme shop and the app market.
 */
package server;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Map;

final class ShopData {

    private ShopData() {
    }

    /** A JSON file of the data folder, as a map. */
    @SuppressWarnings("unchecked")
    static Map<String, Object> read(Request request, String name) throws IOException {
        return (Map<String, Object>) Json.parse(request.read(name));
    }

    /** The list under that key (empty when there is none). */
    @SuppressWarnings("unchecked")
    static <T> List<T> list(Map<String, Object> map, String key) {
        Object value = map.get(key);
        return value instanceof List ? (List<T>) value : new ArrayList<T>();
    }

    /** The value under that key as text, "" when there is none. */
    static String text(Map<String, Object> map, String key) {
        Object value = map.get(key);
        return value == null ? "" : String.valueOf(value);
    }

    static long number(Map<String, Object> map, String key) {
        Object value = map.get(key);
        return value instanceof Number ? ((Number) value).longValue() : 0;
    }

    static boolean flag(Map<String, Object> map, String key) {
        return Boolean.TRUE.equals(map.get(key));
    }

    /** The entry whose value under key is that value, or null. */
    static Map<String, Object> find(List<Map<String, Object>> entries, String key, String value) {
        for (Map<String, Object> entry : entries) {
            if (text(entry, key).equals(value)) {
                return entry;
            }
        }
        return null;
    }

    /** Whether the name holds the keyword, in any case; a blank keyword matches nothing. */
    static boolean matches(String name, String keyword) {
        return keyword != null && !keyword.trim().isEmpty()
                && name.toLowerCase(Locale.ROOT).contains(keyword.trim().toLowerCase(Locale.ROOT));
    }

    /** Page index (counted from 1) of pages of size entries; a page past the end is empty. */
    static <T> List<T> page(List<T> all, int index, int size) {
        size = Math.max(size, 1);
        int from = (Math.max(index, 1) - 1) * size;
        return from >= all.size() ? new ArrayList<T>() : new ArrayList<T>(all.subList(from, Math.min(from + size, all.size())));
    }

    static int pageCount(int total, int size) {
        return (total + Math.max(size, 1) - 1) / Math.max(size, 1);
    }

    /** The size of a file as the shops show it, such as "1.2M" or "35.4K". */
    static String size(File file) {
        long bytes = file.length();
        return bytes >= 1024 * 1024 ? String.format(Locale.ROOT, "%.1fM", bytes / 1048576.0)
                : String.format(Locale.ROOT, "%.1fK", bytes / 1024.0);
    }

    static String escape(String text) {
        return text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
    }

    /** Child elements from name, value pairs: tags("id", 1, "name", "x") is &lt;id&gt;1&lt;/id&gt;&lt;name&gt;x&lt;/name&gt;. */
    static String tags(Object... pairs) {
        StringBuilder out = new StringBuilder();
        for (int i = 0; i + 1 < pairs.length; i += 2) {
            out.append('<').append(pairs[i]).append('>').append(escape(String.valueOf(pairs[i + 1])))
                    .append("</").append(pairs[i]).append('>');
        }
        return out.toString();
    }

    /** The theme shop's and the app market's answer: the result code, the page info when given, and the items. */
    static String xml(String pageInfo, String data) {
        return "<?xml version=\"1.0\" encoding=\"utf-8\"?><response><result><resultstate code=\"0\"/>" + pageInfo
                + data + "</result></response>";
    }

    static String pageInfo(int total, int index, int size) {
        return "<pageinfo recordnum=\"" + total + "\" pagesize=\"" + size + "\" pageindex=\"" + index + "\" pagenum=\""
                + pageCount(total, size) + "\"/>";
    }

    /** One page of items as the XML answer, with its page info. */
    static String xmlPage(List<String> items, int index, int size) {
        StringBuilder data = new StringBuilder("<data>");
        for (String item : page(items, index, size)) {
            data.append(item);
        }
        return xml(pageInfo(items.size(), index, size), data.append("</data>").toString());
    }
}
