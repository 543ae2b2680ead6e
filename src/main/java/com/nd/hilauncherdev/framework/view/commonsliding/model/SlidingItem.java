/*
 * Interface for items placed in a sliding view where every method has a default, so an implementor
 * overrides only what it uses and inherits neutral flags for the rest.
 */
package com.nd.hilauncherdev.framework.view.commonsliding.model;

/**
 * 可放入滑屏视图的数据项。各项只覆盖用得到的方法；项在列表中的序号在各实现里名称不同
 * (getIndex、getPosition、getViewType、getSpan、getCurrentPage)，取值与设值依次转到下一个名称，
 * 所以无论覆盖了哪一个，经任一名称都能取到
 */
public interface SlidingItem {

	/**
	 * Example: if only getSpan and setSpan are overridden, setIndex(3) passes through setPosition
	 * and setViewType to setSpan(3), and getIndex then returns 3.
	 */
	default int getIndex() {
		return getPosition();
	}

	default void setIndex(int index) {
		setPosition(index);
	}

	default int getPosition() {
		return getViewType();
	}

	default void setPosition(int position) {
		setViewType(position);
	}

	default int getViewType() {
		return getSpan();
	}

	default void setViewType(int viewType) {
		setSpan(viewType);
	}

	default int getSpan() {
		return getCurrentPage();
	}

	default void setSpan(int span) {
		setCurrentPage(span);
	}

	/**
	 * This is the end of the chain: with nothing overridden, all five index getters return 0 and
	 * all five setters discard their value.
	 */
	default int getCurrentPage() {
		return 0;
	}

	default void setCurrentPage(int page) {
	}

	/**
	 * By default an item is selectable but is not a folder, selected, draggable, spanned or
	 * scrolling.
	 */
	default boolean isFolder() {
		return false;
	}

	default boolean isSelected() {
		return false;
	}

	default boolean isSelectable() {
		return true;
	}

	default boolean isDraggable() {
		return false;
	}

	default boolean isSpanned() {
		return false;
	}

	default boolean isScrolling() {
		return false;
	}
}
