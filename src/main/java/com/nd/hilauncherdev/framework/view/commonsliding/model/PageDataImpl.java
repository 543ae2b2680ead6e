/*
 * Stores every PageData value in a plain field with matching getters and setters, and derives the
 * page count from the item list and the grid size.
 */
package com.nd.hilauncherdev.framework.view.commonsliding.model;

import java.util.List;

public class PageDataImpl implements PageData {
	
	private int pageIndex;
	private int columns;
	private int rows;
	private int pageSize;
	private List items;
	
	private int selectedItem;
	private boolean editable;
	private boolean checked = false;
	private Object tag;
	
	/**
	 * The scroll offset, page width, offset and selected item start at 0 and are read back through
	 * several PageData aliases, such as the row and column spacing.
	 */
	private int scrollOffset;
	private int pageWidth;
	private int offset;
	
	/**
	 * Keeps the given list itself, so later changes to it show up in getItems and getPageCount.
	 */
	public PageDataImpl(int curPage, int pageSize, int column, int row, List items) {
		this.pageIndex = curPage;
		this.pageSize = pageSize;
		this.columns = column;
		this.rows = row;
		
		this.items = items;
	}
	
	public void setColumns(int mColumns) {
		this.columns = mColumns;
	}

	@Override
	public void setTag(Object tag) {
		
		this.tag = tag;
	}

	public void setItems(List mItems) {
		this.items = mItems;
	}

	@Override
	public void setChecked(boolean checked) {
		this.checked = checked;
	}

	@Override
	public boolean isChecked() {
		return checked;
	}

	@Override
	public int getColumns() {
		return columns;
	}

	public void setRows(int mRows) {
		this.rows = mRows;
	}

	@Override
	public void setEditable(boolean editable) {
		this.editable = editable;
	}

	@Override
	public int getRows() {
		return rows;
	}

	public void setPageSize(int mPageSize) {
		this.pageSize = mPageSize;
	}

	@Override
	public Object getTag() {
		return tag;
	}

	public void setPageIndex(int mCurPage) {
		this.pageIndex = mCurPage;
	}

	@Override
	public List getItems() {
		return items;
	}

	@Override
	public void setScrollOffset(int scrollOffset) {
		this.scrollOffset = scrollOffset;
	}

	/**
	 * Rounds up the item count divided by rows times columns: 13 items on a 4 by 3 grid give (12 /
	 * 12) + 1 = 2, and 12 items give 1. A null or empty list still counts as one page.
	 */
	@Override
	public int getPageCount() {
		int totalGridSize = rows * columns;
		int pageCount = 0;
		if (items == null || items.size() == 0)
			pageCount = 1;
		else {
			// With items present, a zero row or column count makes this integer division throw
			// ArithmeticException.
			pageCount = ((items.size() - 1) / totalGridSize) + 1;
		}
		return pageCount;
	}

	@Override
	public void setPageWidth(int mPageWidth) {
		this.pageWidth = mPageWidth;
	}

	@Override
	public int getPageIndex() {
		return pageIndex;
	}

	@Override
	public void setSelectedItem(int mOldSelectedItem) {
		this.selectedItem = mOldSelectedItem;
	}

	@Override
	public int getPageSize() {
		return pageSize;
	}

	@Override
	public void setOffset(int offset) {
		this.offset = offset;

	}

	@Override
	public boolean isEditable() {
		return editable;
	}

	@Override
	public int getScrollOffset() {
		return scrollOffset;
	}

	@Override
	public int getPageWidth() {
		return pageWidth;
	}

	@Override
	public int getOffset() {
		return offset;
	}

	@Override
	public int getSelectedItem() {
		return selectedItem;
	}

}
