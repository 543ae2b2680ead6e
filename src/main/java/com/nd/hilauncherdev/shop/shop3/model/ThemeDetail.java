/*
 * Adds a comment url and an author logo to ProductInfo. The server-named setters forward to
 * inherited fields: categoryId to cid, diggCount to diggNum and resStatus to payState.
 */
package com.nd.hilauncherdev.shop.shop3.model;

/**
 * 服务端返回的主题详情
 */
public class ThemeDetail extends ProductInfo {

    private String commentUrl;

    private String authorLogo;

    public void setCategoryId(String categoryId) {
        setCid(categoryId);
    }

    public void setDiggCount(String diggCount) {
        setDiggNum(diggCount);
    }

    public void setResStatus(String resStatus) {
        setPayState(resStatus);
    }

    public String getCommentUrl() {
        return commentUrl;
    }

    public void setCommentUrl(String commentUrl) {
        this.commentUrl = commentUrl;
    }

    public String getAuthorLogo() {
        return authorLogo;
    }

    public void setAuthorLogo(String authorLogo) {
        this.authorLogo = authorLogo;
    }
}
