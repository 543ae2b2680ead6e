/*
 * The defaults describe a single empty first page: index 1, page count 1, zero records.
 */
package com.nd.hilauncherdev.shop.shop3.model;

/**
 * 分页信息: 当前页, 每页条数, 总页数与总条数
 */
public class PageInfo {

    public int pageIndex = 1;

    public int pageSize = 0;

    public int pageCount = 1;

    public int recordCount = 0;
}
