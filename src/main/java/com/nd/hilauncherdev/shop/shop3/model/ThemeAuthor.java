/*
 * Holds one author's id, name, logo url and a list of that author's themes.
 */
package com.nd.hilauncherdev.shop.shop3.model;

import java.util.ArrayList;
import java.util.List;

/**
 * 推荐作者与他的几个主题
 */
public class ThemeAuthor {

    private String authorId;

    private String authorName;

    private String logo;

    /**
     * Starts as an empty list, but setThemes can replace it with null.
     */
    private List themes = new ArrayList();

    public String getAuthorId() {
        return authorId;
    }

    public void setAuthorId(String authorId) {
        this.authorId = authorId;
    }

    public String getAuthorName() {
        return authorName;
    }

    public void setAuthorName(String authorName) {
        this.authorName = authorName;
    }

    public String getLogo() {
        return logo;
    }

    public void setLogo(String logo) {
        this.logo = logo;
    }

    public List getThemes() {
        // Returns the held list itself rather than a copy, and setThemes likewise keeps the
        // caller's list.
        return themes;
    }

    public void setThemes(List themes) {
        this.themes = themes;
    }
}
