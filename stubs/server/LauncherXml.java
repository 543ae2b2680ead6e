/*
 * Stand-in server (see StandInServer): not the launcher's real XML services. Answers, in the XML
 * that the app reads with JsonNode2 (<result> as the root, <data latestPc>, <item>), from
 * data/launcher/: the safe center's white list (whitelist.json), the phone assistant's checkpoint
 * numbers (checkpoints.json) and the resource packages by type (resources.json, the lucky draw's
 * art in lucky_source.zip, plain placeholder pictures). A list is sent whole when the app's pc is
 * older than latestPc, else empty.
 */
package server;

import java.io.IOException;
import java.util.List;
import java.util.Map;

final class LauncherXml implements Service {

    @Override
    public String[] hosts() {
        return new String[] {"launcher.example", "launcher-api.example", "resources.example"};
    }

    @Override
    public boolean handle(Request request) throws IOException {
        if (request.path().startsWith("/launcher/")) {
            request.file(request.data(request.path().substring(1)));
        } else if (request.pathIs("/Soft.ashx/WhiteList")) {
            Map<?, ?> data = read(request, "whitelist");
            request.xml(list(data, request.intParam("pc", 0), (List<?>) data.get("packages")));
        } else if (request.pathIs("/other.ashx/testquery")) {
            // The app glues its version onto the imei, so the numbers are always sent.
            Map<?, ?> data = read(request, "checkpoints");
            request.xml(list(data, 0, (List<?>) data.get("numbers")));
        } else if (request.pathIs("/other.ashx/resUrl")) {
            resources(request);
        } else {
            return false;
        }
        return true;
    }

    private static Map<?, ?> read(Request request, String name) throws IOException {
        return (Map<?, ?>) Json.parse(request.read("launcher/" + name + ".json"));
    }

    static String escape(Object text) {
        return String.valueOf(text).replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
    }

    /** <result><resultstate code="0"/><data latestPc><item><x>entry</x>...</item></data></result>, the item only for an older pc. */
    private static String list(Map<?, ?> data, int pc, List<?> entries) {
        long latest = (Long) data.get("latestPc");
        StringBuilder xml = new StringBuilder("<?xml version=\"1.0\" encoding=\"utf-8\"?><result><resultstate code=\"0\"/>");
        xml.append("<data latestPc=\"").append(latest).append("\">");
        if (pc < latest) {
            xml.append("<item>");
            for (Object entry : entries) {
                xml.append("<x>").append(escape(entry)).append("</x>");
            }
            xml.append("</item>");
        }
        return xml.append("</data></result>").toString();
    }

    /** The packages of a resource type newer than the app's pc: <item resurl/> each; code 1 for an unknown type. */
    private void resources(Request request) throws IOException {
        Map<?, ?> type = (Map<?, ?>) ((Map<?, ?>) read(request, "resources").get("types")).get(request.param("type"));
        StringBuilder xml = new StringBuilder("<?xml version=\"1.0\" encoding=\"utf-8\"?><result>");
        if (type == null) {
            request.xml(xml.append("<resultstate code=\"1\"/></result>").toString());
            return;
        }
        long latest = (Long) type.get("latestPc");
        xml.append("<resultstate code=\"0\"/><data latestPc=\"").append(latest).append("\">");
        if (request.intParam("pc", 0) < latest) {
            for (Object zip : (List<?>) type.get("zips")) {
                xml.append("<item resurl=\"").append(escape("http://" + request.host() + "/launcher/" + zip)).append("\"/>");
            }
        }
        request.xml(xml.append("</data></result>").toString());
    }
}
