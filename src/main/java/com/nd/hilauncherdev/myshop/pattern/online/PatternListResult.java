/*
 * Result of one pattern list request: the parsed PatternInfo items, the page info and a failure
 * flag. The parser sets items on every path, to an empty or partial list on failure, while
 * pageInfo stays null unless the paging fields parsed.
 */
package com.nd.hilauncherdev.myshop.pattern.online;

import java.util.ArrayList;

public class PatternListResult {
    private ArrayList items;
    private PageInfo pageInfo;
    private boolean loadFailed;

    public PatternListResult() {
    }

    public PageInfo getPageInfo() {
        return pageInfo;
    }

    public void setPageInfo(PageInfo pageInfo) {
        this.pageInfo = pageInfo;
    }

    public void setItems(ArrayList items) {
        this.items = items;
    }

    public void setLoadFailed(boolean isLoadFailed) {
        this.loadFailed = isLoadFailed;
    }

    public boolean isLoadFailed() {
        return loadFailed;
    }

    public ArrayList getItems() {
        return items;
    }
}
