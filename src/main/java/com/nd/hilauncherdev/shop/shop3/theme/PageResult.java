/*
 * Carries one page of server data; the element type of the raw item list depends on the subclass.
 */
package com.nd.hilauncherdev.shop.shop3.theme;

import com.nd.hilauncherdev.shop.shop3.model.PageInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * 一页服务端数据: 条目, 分页信息, 请求是否失败
 */
public class PageResult {

    /**
     * One flag backs hasError, isError and isFailed, and both setFailed and setError write it.
     */
    private boolean failed = false;

    private ArrayList items = new ArrayList();

    private PageInfo pageInfo;

    public boolean hasError() {
        return failed;
    }

    public boolean isError() {
        return failed;
    }

    public boolean isFailed() {
        return failed;
    }

    public void setFailed(boolean failed) {
        this.failed = failed;
    }

    public void setError(boolean error) {
        this.failed = error;
    }

    public ArrayList getItems() {
        return items;
    }

    public ArrayList getList() {
        return items;
    }

    public void setItems(List items) {
        // Copies the given list and turns null into an empty one, so items is never null; both
        // getters return this live list itself.
        this.items = items == null ? new ArrayList() : new ArrayList(items);
    }

    public PageInfo getPageInfo() {
        return pageInfo;
    }

    public void setPageInfo(PageInfo pageInfo) {
        this.pageInfo = pageInfo;
    }
}
