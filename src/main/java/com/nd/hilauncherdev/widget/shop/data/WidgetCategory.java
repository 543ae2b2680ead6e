/*
 * Plain holder for one shop category, its id and display name, filled by
 * WidgetShopApi.fetchCategories from each entry of the server's category list.
 */
package com.nd.hilauncherdev.widget.shop.data;

public class WidgetCategory {
    private String cateId;
    private String cateName;

    public String getCateId() {
        return this.cateId;
    }

    public void setCateId(String cateId) {
        this.cateId = cateId;
    }

    public String getCateName() {
        return this.cateName;
    }

    public void setCateName(String cateName) {
        this.cateName = cateName;
    }
}
