package com.nd.hilauncherdev.myphone.myfile.model;

import java.util.List;

/**
 * 图片对应的文件夹实体
 */
public class FolderEntry extends FileInfo {
	/**
	 * Folder name as shown to the user, kept apart from the inherited displayName.
	 */
	public String name;			//文件夹名称
	public long totalSize;		//总量
	public List items;			//包含的条目
}
