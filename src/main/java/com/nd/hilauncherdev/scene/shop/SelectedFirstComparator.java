/*
 * Comparator that places selected scene items before unselected ones and treats items with equal
 * selection as equal; SceneSorter uses it for LOCAL lists. Arguments that are not SceneItem fail
 * the cast.
 */
package com.nd.hilauncherdev.scene.shop;

import java.util.Comparator;

/**
 * 选中的场景优先比较器
 */
class SelectedFirstComparator implements Comparator {

    final SceneSorter sorter;

    SelectedFirstComparator(SceneSorter sorter) {
        super();
        this.sorter = sorter;
    }

    public int compareSelected(SceneItem lhs, SceneItem rhs) {
        if (lhs.selected && !rhs.selected)
            return -1;
        else if (!lhs.selected && rhs.selected)
            return 1;
        else
            return 0;
    }

    public int compare(Object lhs, Object rhs) {
        return compareSelected((SceneItem) lhs, (SceneItem) rhs);
    }
}
