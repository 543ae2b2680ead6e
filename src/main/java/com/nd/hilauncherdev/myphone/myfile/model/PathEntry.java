package com.nd.hilauncherdev.myphone.myfile.model;

/**
 * 音频视频对应的文件实体
 */
public class PathEntry extends FileInfo {
	/**
	 * Id of the folder this file belongs to.
	 */
	public long folderId;			//对应的文件夹id
	public String filePath;			//文件路径
	public long dateAdded;
	public String description;
	public long bucketId;			//图库的bucket id
	public String bucketName;		//图库的bucket名称
}
