/*
 * Sorts navigation lists in place by ascending type with the matching comparator; Collections.sort
 * is stable, so items sharing a type keep their order, and each list must be modifiable.
 */
package com.nd.hilauncherdev.mynavigation.a.b;

import java.util.Collections;
import java.util.List;

/**
 * 导航数据的排序器
 */
public class NavigationSorter {

    public static void sortCategories(List sites) {
        Collections.sort(sites, new CategoryItemComparator());
    }

    public static void sortBestItems(List appItems) {
        Collections.sort(appItems, new BestItemComparator());
    }

    public static void sortLinkItems(List linkItems) {
        Collections.sort(linkItems, new LinkItemComparator());
    }
}
