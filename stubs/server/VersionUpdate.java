/*
 * Stand-in server (see StandInServer): not the real version update service of update.example and
 * download(s).example. data/update/versions.json holds the newest launcher and the newest of some
 * other apps, with their APK files beside it. index.ashx answers the newest launcher version, and
 * offers its file only when it is newer than the version asked; softs.ashx answers an upgrade hint
 * for each app of the installedSofts header ("package,versionCode;...") that has a newer versionCode
 * here. Both point at the APK under soft/ of download.example, which serves it;
 * Soft.ashx/PhotoManagerUrl answers a 302 to the phone manager's APK.
 */
package server;

import java.io.IOException;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

final class VersionUpdate implements Service {

    public String[] hosts() {
        return new String[] {"update.example", "download.example", "downloads.example"};
    }

    public boolean handle(Request request) throws IOException {
        Map<?, ?> versions = (Map<?, ?>) Json.parse(request.read("update/versions.json"));
        Map<?, ?> launcher = (Map<?, ?>) versions.get("launcher");
        List<?> softs = (List<?>) versions.get("softs");
        if (request.host().equals("update.example") && request.pathIs("/index.ashx")) {
            String newest = (String) launcher.get("version");
            StringBuilder xml = new StringBuilder("<?xml version=\"1.0\" encoding=\"utf-8\"?><result><code>0</code><version>")
                    .append(newest).append("</version>");
            if (compare(newest, request.param("version")) > 0) {
                xml.append("<file>").append(downloadUrl(launcher)).append("</file><content>")
                        .append(launcher.get("content")).append("</content>");
            }
            request.xml(xml.append("</result>").toString());
        } else if (request.host().equals("update.example") && request.pathIs("/softs.ashx")) {
            Map<String, String> installed = new LinkedHashMap<>();
            String header = request.header("installedSofts");
            for (String soft : (header == null ? "" : header).split(";")) {
                String[] parts = soft.split(",");
                if (parts.length == 2) {
                    installed.put(parts[0].trim(), parts[1].trim());
                }
            }
            List<Object> hints = new ArrayList<>();
            for (Object each : softs) {
                Map<?, ?> soft = (Map<?, ?>) each;
                String version = installed.get(soft.get("identifier"));
                if (version != null && compare(String.valueOf(soft.get("versionCode")), version) > 0) {
                    Map<String, Object> hint = new LinkedHashMap<>();
                    hint.put("identifier", soft.get("identifier"));
                    hint.put("downloadUrl", downloadUrl(soft));
                    hint.put("versionCode", String.valueOf(soft.get("versionCode")));
                    hints.add(hint);
                }
            }
            Map<String, Object> answer = new LinkedHashMap<>();
            answer.put("Code", 0);
            answer.put("Result", hints);
            request.json(Json.write(answer));
        } else if (request.pathIs("/Soft.ashx/PhotoManagerUrl")) {
            for (Object each : softs) {
                if ("com.nd.hilauncherdev.phonemanager".equals(((Map<?, ?>) each).get("identifier"))) {
                    request.redirect("http://" + request.host() + "/soft/" + ((Map<?, ?>) each).get("apk"));
                    return true;
                }
            }
            return false;
        } else if (request.path().startsWith("/soft/") && isApk(request.path().substring(6))) {
            request.file(request.data("update/" + request.path().substring(6)));
        } else {
            return false;
        }
        return true;
    }

    private static String downloadUrl(Map<?, ?> entry) {
        return "http://download.example/soft/" + entry.get("apk");
    }

    private static boolean isApk(String name) {
        return name != null && name.matches("[\\w.-]+\\.apk");
    }

    /** Compares two versions such as 1.2.10 part by part as numbers; a part that is no number counts 0. */
    private static int compare(String a, String b) {
        String[] x = (a == null ? "" : a.replaceFirst("^[vV]", "")).split("\\.");
        String[] y = (b == null ? "" : b.replaceFirst("^[vV]", "")).split("\\.");
        for (int i = 0; i < Math.max(x.length, y.length); i++) {
            int diff = Integer.compare(number(x, i), number(y, i));
            if (diff != 0) {
                return diff;
            }
        }
        return 0;
    }

    private static int number(String[] parts, int i) {
        try {
            return i < parts.length ? Integer.parseInt(parts[i].trim()) : 0;
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}
