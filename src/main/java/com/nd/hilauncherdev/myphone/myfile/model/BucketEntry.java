/*
 * Gallery bucket record that adds bucket id and name, folder, cover image and contained entries to
 * the shared media fields. Two buckets are equal when both bucket id and folder path match.
 */
package com.nd.hilauncherdev.myphone.myfile.model;

import java.util.List;

public class BucketEntry extends FileInfo{
	public long bucketId;			//图库的bucket id
	public String bucketName;		//图库的bucket名称
	public List files;			//包含的条目
	public String folderPath;		//所在目录, 以"/"结尾
	public String coverPath;		//封面图片
	public long coverId;			//封面图片id
	@Override
	public boolean equals(Object o){
		if(o instanceof BucketEntry)
		{
			BucketEntry other = (BucketEntry)o;
			// The inherited id and path are ignored here, and folderPath is compared by content.
			return this.bucketId == other.bucketId && this.folderPath.equals(other.folderPath);
		}
		else{
			return false;
		}
	}
}
