/*
 * Three methods must be implemented. The defaults send onDragOver to onDragEnter and onDropped to
 * onDragDrop, report no animation and accept every drop.
 */
package com.nd.hilauncherdev.framework;

import com.nd.hilauncherdev.launcher.DragView;

/**
 * 拖动物经过的图标：拖入时变暗，移出时恢复，放下时复原
 */
public interface DragListener {

	void onDragEnter(DragView dragView);

	void onDragExit(DragView dragView);

	void onDragDrop(DragView dragView);

	default void onDragOver(DragView dragView) {
		onDragEnter(dragView);
	}

	default void onDropped(DragView dragView) {
		onDragDrop(dragView);
	}

	default boolean isAnimating() {
		return false;
	}

	default boolean acceptsDrop() {
		return true;
	}
}
