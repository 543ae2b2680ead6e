package com.nd.hilauncherdev.framework.view.commonsliding.model;

import java.util.List;

/**
 * Paging state for one page of a sliding grid view; the items list holds all entries, and
 * getPageCount derives how many pages they fill.
 */
public interface PageData {
	
	void setTag(Object tag);

	void setChecked(boolean checked);

	boolean isChecked();

	int getColumns();

	void setEditable(boolean isVisible);

	int getRows();

	Object getTag();
	
	/**
	 * Items are untyped; callers cast elements themselves.
	 */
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
	
}
