/*
 * Orders shortcut items by ascending x coordinate, computed as a.getX() minus b.getX(); an item
 * with a null values map counts as x = -1.
 */
package com.nd.hilauncherdev.scene.data;

import java.util.Comparator;

/**
 * 按X坐标比较排序
 */
class XPositionComparator implements Comparator<ShortcutItemInfo> {

	final SceneDatabase sorter;

	XPositionComparator(SceneDatabase sorter) {
		this.sorter = sorter;
	}

	public int compareX(ShortcutItemInfo a, ShortcutItemInfo b) {
		return a.getX() - b.getX();

	}

	public int compare(ShortcutItemInfo a, ShortcutItemInfo b) {
		return compareX(a, b);
	}

}
