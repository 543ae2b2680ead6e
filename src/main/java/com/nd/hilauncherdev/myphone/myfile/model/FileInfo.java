/*
 * Common media fields shared by every record type in this model. Two records are equal when both
 * id and path match.
 */
package com.nd.hilauncherdev.myphone.myfile.model;

/**
 * 媒体文件公用属性
 *
 */
public class FileInfo {
	public long id;						//文件id
	public String displayName;			//显示的名称
	public String mimeType;				//文件类型
	public String path;					//文件的路径
	public long size;					//文件的大小
	public long dateModified;			//文件的修改时间
	public String album;				//专辑
	public long duration;				//时长（视频，音频）
	
	@Override
	public boolean equals(Object o){
		if(o instanceof FileInfo)
		{
			FileInfo other = (FileInfo)o;
			// Path is compared by content, so this record's path needs to be set.
			return this.id == other.id && this.path.equals(other.path);
		}
		else{
			return false;
		}
	}
}
