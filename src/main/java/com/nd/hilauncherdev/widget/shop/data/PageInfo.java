/*
 * Plain holder for the paging fields of one widget shop list page.
 */
package com.nd.hilauncherdev.widget.shop.data;

/**
 * 小部件商店一页列表的分页信息
 */
public class PageInfo {
    public boolean atLastPage;
    public int pageIndex;
    public int pageSize;
    public int pageCount;
    public int recordCount;
}
