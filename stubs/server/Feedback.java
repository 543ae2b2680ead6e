/*
 * Stand-in server (see StandInServer): not the real feedback service of feedback.example. Each post
 * with a text is stored, one JSON line appended to data/log/feedback.log, and answered code 0; a
 * post without a text is not stored and answered code 1.
 */
package server;

import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.Map;

final class Feedback implements Service {

    public String[] hosts() {
        return new String[] {"feedback.example"};
    }

    public boolean handle(Request request) throws IOException {
        if (!request.pathIs("/data/FeedBackPost.aspx")) {
            return false;
        }
        String text = request.param("bugcontent");
        boolean stored = text != null && !text.trim().isEmpty();
        if (stored) {
            Map<String, Object> post = new LinkedHashMap<>();
            post.put("time", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(new Date()));
            for (String name : new String[] {"bugcontent", "usercontact", "phoneversion", "softversion", "imei"}) {
                post.put(name, request.param(name));
            }
            request.append("feedback.log", Json.write(post));
        }
        request.xml("<?xml version=\"1.0\" encoding=\"utf-8\"?><result><code>" + (stored ? 0 : 1) + "</code></result>");
        return true;
    }
}
