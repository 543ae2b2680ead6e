/*
 * Describes one page of a paged grid: its items, rows and columns, selection, tag, flags and a few
 * stored integers. The default methods give layout code other names for the same accessors, so
 * several names share one stored value; for example setRowSpacing(8) stores through
 * setScrollOffset, and getRowSpacing, getItemGapHeight and getScrollOffset then all return 8.
 */
package com.nd.hilauncherdev.framework.view.commonsliding.model;

import java.util.List;

public interface PageData {
	
	void setTag(Object tag);

	void setChecked(boolean checked);

	boolean isChecked();

	int getColumns();

	void setEditable(boolean isVisible);

	int getRows();

	Object getTag();
	
	List getItems();

	void setScrollOffset(int mScrollOffset);

	int getPageCount();

	void setPageWidth(int mPageWidth);

	int getPageIndex();

	void setSelectedItem(int mOldSelectedItem);

	int getPageSize();

	void setOffset(int offset);

	boolean isEditable();

	int getScrollOffset();

	int getPageWidth();

	int getOffset();

	int getSelectedItem();

	/**
	 * The loop flag has no slot of its own; it reads and writes the checked flag.
	 */
	default boolean isLoopEnabled() {
		return isChecked();
	}

	default void setLoopEnabled(boolean loop) {
		setChecked(loop);
	}

	default int getColumnNum() {
		return getColumns();
	}

	default int getColumnCount() {
		return getColumns();
	}

	default int getRowNum() {
		return getRows();
	}

	default int getRowCount() {
		return getRows();
	}

	/**
	 * 设定的格子宽度，排列时取其与平均宽度的较小者
	 */
	default int getCellWidth() {
		// Reads the page-index slot, while setCellWidth writes the selected-item slot, so the two
		// do not round-trip.
		return getPageIndex();
	}

	/**
	 * 设定的格子高度
	 */
	default int getCellHeight() {
		// Reads the page-size slot; setCellHeight writes the offset slot instead.
		return getPageSize();
	}

	/**
	 * 为true时格子固定为设定的大小
	 */
	default boolean isFixedCellSize() {
		return isEditable();
	}

	default List getDataList() {
		return getItems();
	}

	/**
	 * 排列时记下的行间距
	 */
	default void setRowSpacing(int spacing) {
		setScrollOffset(spacing);
	}

	default int getRowSpacing() {
		return getScrollOffset();
	}

	default int getItemGapHeight() {
		return getScrollOffset();
	}

	/**
	 * 排列时记下的列间距
	 */
	default void setColumnSpacing(int spacing) {
		setPageWidth(spacing);
	}

	default int getItemGap() {
		return getPageWidth();
	}

	default int getStartOffset() {
		return getPageWidth();
	}

	/**
	 * 排列时记下的实际格子高度
	 */
	default void setCellHeight(int height) {
		setOffset(height);
	}

	default int getExtraHeight() {
		return getOffset();
	}

	/**
	 * 排列时记下的实际格子宽度
	 */
	default void setCellWidth(int width) {
		setSelectedItem(width);
	}

	default int getEndOffset() {
		return getSelectedItem();
	}
}
