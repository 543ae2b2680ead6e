/*
 * Orders scene items by their sceneId text through CompareUtil.compareText; SceneSorter uses it
 * for ONLINE lists. Both arguments must be SceneItem instances, or the casts throw
 * ClassCastException.
 */
package com.nd.hilauncherdev.scene.shop;

import java.util.Comparator;

import com.nd.hilauncherdev.kitset.util.CompareUtil;

/**
 * 根据场景id排序比较器
 */
class NameComparator implements Comparator {

    final SceneSorter sorter;

    NameComparator(SceneSorter sorter) {
        super();
        this.sorter = sorter;
    }

    public int compareName(SceneItem lhs, SceneItem rhs) {
        return CompareUtil.compareText(lhs.sceneId, rhs.sceneId);
    }

    public int compare(Object lhs, Object rhs) {
        return compareName((SceneItem) lhs, (SceneItem) rhs);
    }
}
