/*
 * Holds one daily-recommend section: a name, a description, its list of items and a selection flag
 * that starts false. The item list is created empty, so callers can add to it at once.
 */
package com.nd.hilauncherdev.shop.shop3;

import java.util.ArrayList;
import java.util.List;

class DailyRecommendData {
    final ThemeShopV2ForDailyRecomment owner;
    
    String name;
    
    private String description;
    
    List items;

    private boolean selected;

    DailyRecommendData(
            ThemeShopV2ForDailyRecomment owner) {
        this.owner = owner;
        items = new ArrayList();
        selected = false;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public boolean isSelected() {
        return selected;
    }

    public String getDescription() {
        return description;
    }
}
