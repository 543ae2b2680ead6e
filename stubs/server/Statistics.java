/*
 * Stand-in server (see StandInServer): not the real statistics services of stats.example (the
 * app's analytics, posted as JSON) and stat.launcher.example (search and download counts). It
 * takes whatever it gets: each request is appended, with its query and body, to data/log/stats.log,
 * and answered 200 with no body.
 */
package server;

import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

final class Statistics implements Service {

    public String[] hosts() {
        return new String[] {"stats.example", "stat.launcher.example"};
    }

    public boolean handle(Request request) throws IOException {
        String body = request.bodyText().replace('\n', ' ');
        request.append("stats.log", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(new Date()) + " "
                + request.method() + " " + request.host() + request.path()
                + (request.query().isEmpty() ? "" : "?" + request.query()) + (body.isEmpty() ? "" : " " + body));
        request.reply(200, "text/plain", new byte[0]);
        return true;
    }
}
