package com.nd.hilauncherdev.drawer.item;

import com.nd.hilauncherdev.framework.view.commonsliding.model.SlidingItem;
import com.nd.hilauncherdev.kitset.util.CompareUtil;
import com.nd.hilauncherdev.launcher.edit.menu.item.ExtraItem;

import java.util.Comparator;

/**
 * Orders drawer items by their title text, using CompareUtil.compareText. A widget's title is its
 * summary and an ExtraItem's title is its title field.
 */
class TitleComparator implements Comparator {

    public int compareTitles(SlidingItem itemA, SlidingItem itemB) {
        return CompareUtil.compareText(getTitle(itemA), getTitle(itemB));
    }

    public boolean isWidget(SlidingItem itemA) {
        return itemA instanceof WidgetItem;
    }

    public boolean isShortcut(SlidingItem itemA) {
        return itemA instanceof ExtraItem;
    }

    public String getTitle(SlidingItem itemA) {
        // Items that are neither a widget nor an ExtraItem compare with an empty title.
        String title = "";
        if (isWidget(itemA)) {
            title = ((WidgetItem) itemA).getSummary();
        } else if (isShortcut(itemA)) {
            title = ((ExtraItem) itemA).title;
        }

        return title;
    }

    @Override
    public int compare(Object a, Object b) {
        return compareTitles((SlidingItem) a, (SlidingItem) b);
    }
}
