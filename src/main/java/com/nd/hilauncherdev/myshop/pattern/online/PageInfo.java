/*
 * Holds the paging figures of one pattern list response: total records, page size, current page
 * index and page count. The list parser fills them in, and callers read them back through the
 * getters.
 */
package com.nd.hilauncherdev.myshop.pattern.online;

public class PageInfo {

    private int recordNum = 0;//总记录数
    private int pageSize = 0;//每页显示数量
    private int pageIndex = 0;//当前页码
    private int pageNum = 0;//总页数

    public PageInfo() {
    }

    public int getPageNum() {
        return pageNum;
    }

    public void setRecordNum(int recordNum) {
        this.recordNum = recordNum;
    }

    public int getPageIndex() {
        return pageIndex;
    }

    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }

    public int getRecordNum() {
        return recordNum;
    }

    public void setPageIndex(int pageIndex) {
        this.pageIndex = pageIndex;
    }

    public void setPageNum(int pageNum) {
        this.pageNum = pageNum;
    }

    /**
     * Builds a one-line debug text, for example recordNum=45, pageSize=20, pageIndex=1, pageNum=3.
     */
    public String toString() {
        return (new StringBuilder("recordNum=")).append(recordNum).
                append(", pageSize=").append(pageSize).append(", pageIndex=").append(pageIndex).
                append(", pageNum=").append(pageNum).toString();
    }
}
