/*
 * DraggerPageDataImpl plus a single mergeable flag; the constructor hands all of its arguments
 * unchanged to the superclass.
 */
package com.nd.hilauncherdev.framework.view.draggersliding.model;

import java.util.List;

/**
 * 抽屉中可拖动排序的数据组，可设定拖到其他项上时能否合并成文件夹
 */
public class DraggerPageImpl extends DraggerPageDataImpl implements DraggerPage {

	/**
	 * Starts true, so a new group allows merging until setMergeable(false) is called.
	 */
	private boolean mergeable = true;

	public DraggerPageImpl(int cellWidth, int cellHeight, int columns, int rows, List items) {
		super(cellWidth, cellHeight, columns, rows, items);
	}

	@Override
	public void setMergeable(boolean mergeable) {
		this.mergeable = mergeable;
	}

	@Override
	public boolean isMergeable() {
		return mergeable;
	}
}
