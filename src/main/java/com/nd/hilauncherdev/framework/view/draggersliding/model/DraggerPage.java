/*
 * Interface for a draggable data group that adds a mergeable flag, set and read through its two
 * methods.
 */
package com.nd.hilauncherdev.framework.view.draggersliding.model;

/**
 * 抽屉中可拖动排序的数据组
 */
public interface DraggerPage extends DraggerPageData {

	void setMergeable(boolean mergeable);

	boolean isMergeable();
}
