/*
 * Stand-in server (see StandInServer): the hot words of the drawer's search box, the search widget
 * and the navigation page (hotwords.example, asked by GET and by POST), from data/hotwords/hotwords.json:
 * each word with its type (2 an app of the app market, 3 a word to search) and how often to ask again.
 */
package server;

import java.io.IOException;
import java.util.Map;

final class HotWords implements Service {

    @Override
    public String[] hosts() {
        return new String[] {"hotwords.example"};
    }

    @Override
    public boolean handle(Request r) throws IOException {
        if (!r.pathIs("/Theme.ashx/BDHotKeyv3")) {
            return false;
        }
        Map<String, Object> words = ShopData.read(r, "hotwords/hotwords.json");
        r.json("{\"Code\":0,\"Result\":" + Json.write(words) + "}");
        return true;
    }
}
