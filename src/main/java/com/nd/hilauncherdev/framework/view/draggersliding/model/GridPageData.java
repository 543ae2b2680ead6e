/*
 * Grid data group that adds nothing to DraggerPageDataImpl; its constructor forwards cell width
 * and height, columns, rows and items unchanged.
 */
package com.nd.hilauncherdev.framework.view.draggersliding.model;

import java.util.List;

/**
 * 按行列排成网格的可拖动数据组
 */
public class GridPageData extends DraggerPageDataImpl {

	public GridPageData(int cellWidth, int cellHeight, int columns, int rows, List items) {
		super(cellWidth, cellHeight, columns, rows, items);
	}
}
