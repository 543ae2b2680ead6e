/*
 * Called from EveryDayHandler on the UI thread after a page's items are added, with the page info
 * applied.
 */
package com.nd.hilauncherdev.shop.shop3.eventplan;

import com.nd.hilauncherdev.shop.shop3.model.PageInfo;

public interface OnPageLoadListener {
    public void onPageLoaded(PageInfo pageInfo);
}
