/*
 * Stores the grid size, a view map and a dirty flag for a CellAnimator; getCellCount is zero until
 * columns and rows are set.
 */
package com.nd.hilauncherdev.launcher;

import java.util.HashMap;

class PageGrid {

	final CellAnimator owner;
	int columns, rows;
	HashMap views;
	boolean dirty;

	PageGrid(CellAnimator animator) {
		owner = animator;
		views = new HashMap();
		dirty = false;
	}

	int getCellCount() {
		return columns * rows;
	}
}
