/*
 * Plain data holder for one list group: its title, raw item list, total size, item and selected
 * counts, file type and list position.
 */
package com.nd.hilauncherdev.myphone.mycleaner.cache;

import java.util.List;

public class AppLeftItem {

	/**
	 * 文件项标题
	 */
	public String title;
	
	/**
	 * 文件列表
	 */
	public List items;
	
	/**
	 * 总文件大小
	 */
	public long totalSize;
	
	/**
	 * 文件总数量
	 */
	public int itemCount;
	
	/**
	 * 选中项数量
	 */
	public int selectedCount;

	/**
	 * 文件类型，见FileTypes
	 */
	public int fileType;

	/**
	 * 列表中的位置：1为第一项，2为最后一项，0为其它
	 */
	public int section;
	
}
