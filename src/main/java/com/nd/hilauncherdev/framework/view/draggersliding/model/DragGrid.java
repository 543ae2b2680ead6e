/*
 * Grid data group whose constructor passes the cell size, column and row counts and item list
 * unchanged to DraggerPageDataImpl.
 */
package com.nd.hilauncherdev.framework.view.draggersliding.model;

import java.util.List;

/**
 * 文件夹中按行列排成网格的数据组，允许拖动时其中的项可拖动排序
 */
public class DragGrid extends DraggerPageDataImpl {

	public DragGrid(int cellWidth, int cellHeight, int columns, int rows, List items) {
		super(cellWidth, cellHeight, columns, rows, items);
	}

	/**
	 * Paging on or off is mapped onto the inherited draggable flag, because this class keeps no
	 * separate paging state.
	 */
	public void setPagingEnabled(boolean enabled) {
		setDraggable(enabled);
	}
}
