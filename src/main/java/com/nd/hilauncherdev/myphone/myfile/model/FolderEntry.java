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
	public long albumId;		//专辑id
	public String albumName;	//专辑名
	public String folderPath;	//所在目录, 以"/"结尾
}
