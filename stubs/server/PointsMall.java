/*
 * Stand-in server (see StandInServer): not the real points mall of points.example (an incentive
 * service), which can't be had. The mall has no tabs and no page to open, which the app shows as
 * the mall being unavailable; its other requests are not answered.
 */
package server;

import java.io.IOException;

final class PointsMall implements Service {

    public String[] hosts() {
        return new String[] {"points.example"};
    }

    public boolean handle(Request request) throws IOException {
        if (!request.pathIs("/GiftMall/loadMallTabs.ashx")) {
            return false;
        }
        request.json("{\"Version\":\"\",\"RedirectPage\":\"\",\"BackgroundImgUrl\":\"\",\"BackgroundSelImgUrl\":\"\",\"Tabs\":[]}");
        return true;
    }
}
