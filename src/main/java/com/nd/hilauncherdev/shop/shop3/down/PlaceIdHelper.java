/*
 * Tags download urls with a placeid parameter chosen by theme list type.
 */
package com.nd.hilauncherdev.shop.shop3.down;

import com.nd.hilauncherdev.myshop.theme.model.ThemeListType;

public class PlaceIdHelper {

    /**
     * Unmapped types give -1, meaning no tag; the author and category lists share one id.
     */
    private static long getPlaceId(int itemType) {
        long placeId;
        switch (ThemeListType.fromValue(itemType)) {
            case RANKING:
                placeId = 50000120;
                break;
            case DAILYRECOMMENT:
                placeId = 50000110;
                break;
            case AUTHORTHEME:
                placeId = 50000140;
                break;
            case NEW:
                placeId = 50000130;
                break;
            case THEMECATAGORY:
                placeId = 50000140;
                break;
            case SEARCH:
                placeId = 50000150;
                break;
            default:
                placeId = -1;
        }
        return placeId;
    }

    /**
     * Leaves the url unchanged if it is null, the type is unmapped or &placeid= is already
     * present; otherwise it appends with &, so SEARCH turns x?a=1 into x?a=1&placeid=50000150.
     */
    public static String appendPlaceId(String url, int itemType) {

        long placeId = getPlaceId(itemType);
        if (placeId == -1) return url;
        if (url != null && url.indexOf("&placeid=") == -1) {
            url += "&placeid=" + placeId;
        }
        return url;
    }
}
