/*
 * Orders NavigationLinkItem objects by ascending type: for types 3 and 5 the result is 3 - 5 = -2,
 * so the type 3 item sorts first, and casting in compare rejects other element types.
 */
package com.nd.hilauncherdev.mynavigation.a.b;

import com.nd.hilauncherdev.mynavigation.model.NavigationLinkItem;

import java.util.Comparator;

/**
 * 普通链接项的比较器
 */
class LinkItemComparator implements Comparator {

    public int compareItems(NavigationLinkItem leftItem,
                            NavigationLinkItem rightItem) {
        int leftType = leftItem.type;
        int rightType = rightItem.type;
        return leftType - rightType;
    }

    @Override
    public int compare(Object left, Object right) {
        NavigationLinkItem leftItem = (NavigationLinkItem) left;
        NavigationLinkItem rightItem = (NavigationLinkItem) right;
        return compareItems(leftItem, rightItem);
    }
}
