/*
 * Result of one page fetch: paging info, the server's latestTime and refreshTime, and the parsed
 * items. When the server code is nonzero or parsing fails, WidgetShopApi may return it with fields
 * still unset (null, or 0 for refreshTime).
 */
package com.nd.hilauncherdev.widget.shop.data;

import java.util.ArrayList;

public class WidgetPageData {
    private PageInfo pageInfo;
    private String latestTime;

    private int refreshTime;
    private ArrayList<WidgetItem> items;

    public PageInfo getPageInfo() {
        return pageInfo;
    }

    public void setRefreshTime(int i) {
        this.refreshTime = i;
    }

    public void setPageInfo(PageInfo pageInfo) {
        this.pageInfo = pageInfo;
    }

    public void setLatestTime(String latestTime) {
        this.latestTime = latestTime;
    }

    public void setItems(ArrayList arrayList) {
        this.items = arrayList;
    }

    public ArrayList<WidgetItem> getItems() {
        return this.items;
    }
}
